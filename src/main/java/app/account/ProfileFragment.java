/*
 * Shows the user's profile (name, e-mail, photo, version text and referral code) with a banner,
 * plus rows that open help, referrals, terms, privacy, social pages and logout. onViewCreated
 * builds an ApiManager once and runs bindProfile then bindActions, both reading user data from the
 * repository's device id provider. Changing the e-mail goes through a bottom sheet:
 * validateAndSave checks the entry, saveEmail sends the field update, and on success the user is
 * fetched again before the dialog closes and both bind methods rerun. Navigation casts the context
 * to MainActivity.
 */
package app.account;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.vallelin.app.IntroActivity;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;
import com.squareup.picasso.Picasso;

import app.api.ApiManager;

import util.AppUtils;

public class ProfileFragment extends Fragment {

    /**
     * Set once onViewCreated has done its one-time setup.
     */
    private boolean loaded = false;
    private View rootView = null;
    /**
     * Set in onViewCreated rather than at inflation, so handlers may only run after that.
     */
    private Context context;
    private ApiManager repository;

    /**
     * Called from bindProfile, so it runs again after each e-mail save.
     */
    private void loadBanner() {
        FrameLayout adContainerView = rootView.findViewById(R.id.banner_container);
        ShimmerFrameLayout container =
                rootView.findViewById(R.id.shimmer_container_banner);
        ((MainActivity) context).dataStore.loadBannerAd(getActivity(), adContainerView, container);
    }

    // Opens the page in the Facebook app when it is installed, else in the browser.
    private void openFacebook() {
        // getPackageInfo throws when the Facebook app is not installed. The catch also covers any
        // failure of the first startActivity, and both lead to the web address.
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/ExampleBrand-100000000000001")));
        }
    }

    private void openInstagram() {
        Uri uri = Uri.parse("http://instagram.com/_u/examplebrand");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the intent to the Instagram app makes startActivity throw
        // ActivityNotFoundException when that app is absent; the fallback intent has no package,
        // so any handler of the web link can take it.
        instagramIntent.setPackage("com.instagram.android");
        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/examplebrand")));
        }
    }

    private void openYoutube() {
        Uri uri = Uri.parse("https://www.youtube.com/@examplebrand");
        // No package is set, so any app that handles this URI may open it.
        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(youtubeIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/@examplebrand")));
        }
    }

    /**
     * Binds every row's click handler. setOnClickListener replaces earlier listeners, so calling
     * this again after an e-mail save does not stack them.
     */
    private void bindActions() {
        TextView linkEmail = rootView.findViewById(R.id.link_email);
        LinearLayout termsLayout = rootView.findViewById(R.id.layout_terms);
        LinearLayout privacyLayout = rootView.findViewById(R.id.layout_privacy);
        LinearLayout youtubeLayout = rootView.findViewById(R.id.layout_youtube);
        LinearLayout fbLayout = rootView.findViewById(R.id.layout_facebook);
        LinearLayout instaLayout = rootView.findViewById(R.id.layout_instagram);
        LinearLayout logoutLayout = rootView.findViewById(R.id.layout_logout);
        LinearLayout faqLayout = rootView.findViewById(R.id.layout_faq);
        linkEmail.setOnClickListener(this::onEditClick);
        faqLayout.setOnClickListener(this::openIntro);
        rootView.findViewById(R.id.layout_referrals).setOnClickListener(this::openReferrals);
        termsLayout.setOnClickListener(this::openTerms);
        privacyLayout.setOnClickListener(this::openPrivacy);
        youtubeLayout.setOnClickListener(this::onYoutubeClick);
        fbLayout.setOnClickListener(this::onFacebookClick);
        instaLayout.setOnClickListener(this::onInstagramClick);
        logoutLayout.setOnClickListener(this::logout);
        // The link to add an e-mail is only offered while none is set.
        if (!TextUtils.isEmpty(repository.getDeviceIdProvider().getEmail())) {
            linkEmail.setVisibility(View.GONE);
        } else {
            linkEmail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty e-mail shows as blank and an empty name as "Guest"; getName() is called directly,
     * so it must not return null.
     */
    private void bindProfile() {
        TextView name = rootView.findViewById(R.id.user_name);
        TextView email = rootView.findViewById(R.id.user_email);
        ImageView imageView = rootView.findViewById(R.id.profile_pic);
        TextView version = rootView.findViewById(R.id.version);
        if (!TextUtils.isEmpty(repository.getDeviceIdProvider().getEmail())) {
            email.setText(repository.getDeviceIdProvider().getEmail());
        } else {
            email.setText("");
        }
        name.setText(!repository.getDeviceIdProvider().getName().isEmpty() ?
                repository.getDeviceIdProvider().getName() : "Guest");
        // Picasso shows the bundled avatar drawable when the photo URL fails to load.
        Picasso.get().load(repository.getDeviceIdProvider().getPhotoUrl())
                .error(R.drawable.avtar)
                .into(imageView);
        // The version resource is filled with a fixed string here.
        version.setText(String.format(context.getResources()
                .getString(R.string.app_version),
                "100068"));
        ((TextView) rootView.findViewById(R.id.my_referral_code)).setText(String.format(context.getResources()
                .getString(R.string.your_referral_code), repository.getDeviceIdProvider().getReferralCode()));
        loadBanner();
    }

    /**
     * Static and uses the indicator's own context for the toast; the dialog stays open so the user
     * can try again.
     */
    private static void hideProgressOnError(CircularProgressIndicator progressIndicator, Exception e) {
        progressIndicator.hide();
        AppUtils.showToast(e.getMessage(), progressIndicator.getContext(), Toast.LENGTH_LONG);
    }

    /**
     * Shows the dialog's progress indicator for the update. Success goes through a user reload,
     * and failure hides the indicator and shows the error with the dialog left open.
     */
    private void saveEmail(Dialog dialog, String email) {
        // The indicator is looked up in the dialog's layout, not in the fragment's.
        CircularProgressIndicator progressIndicator = dialog.findViewById(R.id.progressIndicator);
        progressIndicator.show();
        repository.updateUserField(
                "email",
                email,
                task -> onEmailUpdated(progressIndicator, dialog, task),
                e -> hideProgressOnError(progressIndicator, e)
        );
    }

    /**
     * Builds a new bottom sheet on each call; the missing title and transparent window background
     * leave only the layout's own shape visible.
     */
    private void showEditDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.setContentView(R.layout.dialog_edit_profile);
        TextView errorTV = bottomSheetDialog.findViewById(R.id.error);
        LinearLayout closeButton = bottomSheetDialog.findViewById(R.id.button_close);
        EditText email = bottomSheetDialog.findViewById(R.id.edit_email);
        LinearLayout saveDetails = bottomSheetDialog.findViewById(R.id.button_save);
        // The handlers are attached only when findViewById found the views.
        if (saveDetails != null) {
            saveDetails.setOnClickListener(v -> validateAndSave(email, bottomSheetDialog, errorTV, v));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> dismissDialog(bottomSheetDialog, v));
        }
        // The sheet is shown only while the fragment is attached to its activity.
        if (isAdded()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Empty input returns with no message, a malformed address shows the invalid-e-mail text, and
     * only a valid address is sent to saveEmail.
     */
    private void validateAndSave(EditText email, BottomSheetDialog bottomSheetDialog, TextView errorTV, View v) {
        String emailValue = email.getText().toString();
        if (emailValue.isEmpty()) {
            return;
        }
        if (!AppUtils.isValidEmail(emailValue)) {
            errorTV.setText(context.getResources().getString(R.string.invalid_email));
            return;
        }
        saveEmail(bottomSheetDialog, emailValue);
    }

    private static void dismissDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onEditClick(View view) {
        showEditDialog();
    }

    /**
     * The FAQ row starts IntroActivity.
     */
    private void openIntro(View view) {
        startActivity(new Intent(context, IntroActivity.class));
    }

    private void openReferrals(View view) {
        ((MainActivity) context).navigateToFragment(new ReferralsFragment(), "FragmentReferrals");
    }

    /**
     * The terms and privacy rows open the same TermsFragment and differ only in the "linkTo"
     * string passed as its argument.
     */
    private void openTerms(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("linkTo", "Terms & Conditions");
        Fragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        ((MainActivity) context).navigateToFragment(fragment, "FragmentTerms");
    }

    private void openPrivacy(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("linkTo", "Privacy Policy");
        Fragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        ((MainActivity) context).navigateToFragment(fragment, "FragmentTerms");
    }

    private void onYoutubeClick(View view) {
        openYoutube();
    }

    private void onFacebookClick(View view) {
        openFacebook();
    }

    private void onInstagramClick(View view) {
        openInstagram();
    }

    /**
     * Logging out is handed entirely to MainActivity's restartApp.
     */
    private void logout(View view) {
        ((MainActivity) context).restartApp();
    }

    /**
     * The fetch task's outcome is not checked. The indicator is hidden and the dialog closed
     * before rebinding, and the toast inserts the word "email" into the saved-data message.
     */
    private void onEmailSaved(CircularProgressIndicator progressIndicator,
                              Dialog dialog, Task task) {
        progressIndicator.hide();
        dialog.dismiss();
        bindProfile();
        bindActions();
        AppUtils.showToast(String.format(context.getResources()
                .getString(R.string.profile_data_saved), "email"), context, Toast.LENGTH_LONG);
    }

    // Reloads the user before the profile is shown again; a failed update is left to the failure
    // listener.
    private void onEmailUpdated(CircularProgressIndicator progressIndicator,
                                Dialog dialog, Task task) {
        if (task.isSuccessful()) {
            repository.fetchCurrentUser(t -> onEmailSaved(progressIndicator, dialog, t));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept and reused when the fragment's view is recreated.
        if (rootView == null) {
            // Unlike the other fragments here, the context is not captured at inflation;
            // onViewCreated does that.
            rootView = inflater.inflate(R.layout.fragment_profile, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup is skipped on repeat creation, so the repository and bindings are made once.
        if (loaded) {
            return;
        }

        loaded = true;
        // getView returns the view from onCreateView, which is the kept rootView.
        rootView = getView();
        context = getContext();
        repository = new ApiManager(context);
        bindProfile();
        bindActions();
    }
}
