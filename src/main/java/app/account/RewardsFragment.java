/*
 * Lists rewards fetched for a country in a two-column grid and runs the redeem flow when one is
 * tapped. A tap compares the cached point balance with the reward's coin cost. If the balance
 * covers it, a bottom-sheet order dialog opens, and its input field and checks depend on the
 * reward's type. Proceeding deducts the coins and submits a RedeemModel order through ApiManager.
 * Users above level 50 are deducted directly; the rest are deducted only after fetchOrders returns
 * no documents. Every outcome ends in finishRedeem, which closes the order dialog and then shows a
 * failure toast, nothing, or a success sheet; a failed order submission first adds the coins back.
 * The host activity must be MainActivity, because its header, ad manager and user-data calls are
 * reached by casting.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QuerySnapshot;
import com.hbb20.CountryCodePicker;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;
import com.model.APIResult;
import com.model.RedeemModel;
import com.model.RewardModel;
import com.squareup.picasso.Picasso;

import app.api.ApiManager;
import app.api.RewardsLoader;

import util.AppUtils;
import util.NotificationHelper;
import util.Prefs;
import util.ResultCallback;

import ui.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment shown inside MainActivity; its fields are filled once in onViewCreated and then shared
 * by the list, the order dialog and the redeem callbacks.
 */
public class RewardsFragment extends Fragment {
    /**
     * Cached so that onCreateView inflates the layout only once and hands the same view back
     * whenever the fragment's view is requested again.
     */
    private View rootView = null;
    /**
     * Holds the order dialog built most recently by showRedeemDialog; the close button and the
     * proceed handler read this field rather than a captured local.
     */
    Dialog orderDialog;
    private FirebaseUser user;
    private ArrayList<RewardModel> rewards;
    private Context context;
    private RecyclerView recyclerView;
    private ApiManager repository;
    private RewardsLoader rewardsLoader;
    /**
     * Guards onViewCreated so that managers, the loader and the first rewards fetch are set up
     * once per fragment instance, even if the view is created again.
     */
    private boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first call inflates without attaching to the container; later calls skip inflation
        // and reuse the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rewards, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize only on the first creation of the view, also when restored from saved state.
        if (!initialized) {

            // Mark initialized before running the initialization code.
            initialized = true;

            rootView = getView();
            // This value is cast to MainActivity below and in several callbacks, so any other host
            // activity throws ClassCastException.
            context = getActivity();

                // Assign View References
                rootView = getView();

                // Initialize Dependencies / Managers
                repository = new ApiManager(context);
                user = FirebaseAuth.getInstance().getCurrentUser();
                rewardsLoader = new RewardsLoader();

                // Setup UI Components
                ((MainActivity) context).showSubPageHeader();
                recyclerView = rootView.findViewById(R.id.dynamic_listview);
                // The picker is hidden and serves only as the source of a country name code for
                // the rewards query.
                CountryCodePicker ccp = rootView.findViewById(R.id.ccp);
                ccp.setVisibility(View.GONE);

                // Load Data
                if (repository.getDeviceIdProvider().getStatus() == 3) {
                    // When the device provider reports status 3, no fetch is made and the
                    // empty-state message is shown directly.
                    hideProgress();
                    showNoRewards();
                } else {
                    // Passes the picker's currently selected country name code, which stays its
                    // default selection because the picker is never shown.
                    loadRewards(ccp.getSelectedCountryNameCode());
                }
            }
        }


    //region cleaning dialogs

    private void onCloseClicked(View vw) {
        ((MainActivity) context).adManager.showInterstitial(new ResultCallback() {
            // The order dialog is dismissed only after the interstitial callback returns, whatever
            // the rewarded flag says.
            @Override
            public void onResult(boolean rewarded) {
                // Dismiss only while the fragment is still attached.
                if (isAdded()) {
                    orderDialog.dismiss();
                }
            }
        });
    }

    /**
     * Forces the sheet to open fully expanded instead of peeking; the cast relies on the listener
     * being attached to a BottomSheetDialog, as showRedeemDialog does.
     */
    private static void expandBottomSheet(DialogInterface d) {
        BottomSheetDialog dialog = (BottomSheetDialog) d;
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Validates the typed address for the reward type, then calls redeem with the dialog held in
     * the orderDialog field. Types 1, 4 and 5 need non-empty text, and type 1 also needs at least
     * two characters, so "A" fails and "AB" passes. Types 2 and 3 must pass AppUtils.isValidEmail.
     * A type outside 1 to 5 matches no branch, so the tap does nothing.
     */
    private void onProceedClicked(RewardModel reward, EditText redeemAddress, TextView errorText, View vw) {
        if (reward.getType() == 1) {
            if (redeemAddress.getText().toString().isEmpty()) {
                errorText.setText(context.getResources().getString(R.string.enter_player_id));
                errorText.setVisibility(View.VISIBLE);
            } else if (redeemAddress.getText().toString().length() < 2) {
                errorText.setText(context.getResources().getString(R.string.invalid_player_id));
                errorText.setVisibility(View.VISIBLE);
            } else {
                errorText.setVisibility(View.GONE);
                redeem(orderDialog, reward, redeemAddress.getText().toString());
            }
        } else if (reward.getType() == 2) {
            if (redeemAddress.getText().toString().isEmpty()) {
                errorText.setText(context.getResources().getString(R.string.error_login_invalid_email));
                errorText.setVisibility(View.VISIBLE);
            } else if (isValidEmail(redeemAddress.getText().toString())) {
                errorText.setVisibility(View.GONE);
                redeem(orderDialog, reward, redeemAddress.getText().toString());
            } else {
                errorText.setText(context.getResources().getString(R.string.error_login_invalid_email));
                errorText.setVisibility(View.VISIBLE);
            }
        } else if (reward.getType() == 3) {
            if (redeemAddress.getText().toString().isEmpty()) {
                errorText.setText(context.getResources().getString(R.string.error_login_invalid_email));
                errorText.setVisibility(View.VISIBLE);
            } else if (isValidEmail(redeemAddress.getText().toString())) {
                errorText.setVisibility(View.GONE);
                redeem(orderDialog, reward, redeemAddress.getText().toString());
            } else {
                errorText.setText(context.getResources().getString(R.string.error_login_invalid_email));
                errorText.setVisibility(View.VISIBLE);
            }
        } else if (reward.getType() == 4) {
            if (redeemAddress.getText().toString().isEmpty()) {
                errorText.setText(context.getResources().getString(R.string.mobile_enter_mobile));
                errorText.setVisibility(View.VISIBLE);
            } else {
                errorText.setVisibility(View.GONE);
                redeem(orderDialog, reward, redeemAddress.getText().toString());
            }

        } else if (reward.getType() == 5) {
            if (redeemAddress.getText().toString().isEmpty()) {
                errorText.setText(context.getResources().getString(R.string.upi_enter_id));
                errorText.setVisibility(View.VISIBLE);
            } else {
                errorText.setVisibility(View.GONE);
                redeem(orderDialog, reward, redeemAddress.getText().toString());
            }
        }

    }

    /**
     * Mirrors onCloseClicked for the success sheet: the interstitial callback runs first, and the
     * sheet closes only while the fragment is attached.
     */
    private void onSuccessDismissClicked(final Dialog successDialog, View vw) {
        ((MainActivity) context).adManager.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean rewarded) {
                // Dismiss only while the fragment is still attached.
                if (isAdded()) {
                    successDialog.dismiss();
                }
            }
        });
    }
    //endregion

    //region api calls
    private void showRewards(ArrayList<RewardModel> rewardsList) {
        // Replaces the list set by loadRewards; an empty list shows the no-rewards message instead
        // of an adapter. Otherwise the adapter receives this same list reference, so the adapter
        // and the fragment share one list.
        rewards = rewardsList;
        if (rewards.isEmpty()) {
            hideProgress();
            showNoRewards();
        } else {
            // Specify an adapter.
            RewardAdapter rewardAdapter = new RewardAdapter(getActivity(), rewards);
            recyclerView.setHasFixedSize(true);

            // Two spans give the two-column grid.
            GridLayoutManager rvGridLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(rvGridLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(rewardAdapter);
            hideProgress();
        }
    }

    /**
     * Any load error shows the same empty-state screen as an empty list would.
     */
    private void onRewardsLoadFailed(Exception e) {
        e.printStackTrace();
        showNoRewards();
        hideProgress();
    }

    /**
     * Status 2 makes finishRedeem close the order dialog and open the success sheet; a local
     * notification is also posted and the balance is re-fetched.
     */
    private void onRedeemSuccess(Dialog orderDialog, APIResult r) {
        finishRedeem(orderDialog, 2);
        showSuccessNotification(context.getResources().getString(R.string.reward_request_title),
                context.getResources().getString(R.string.reward_request_body));
        refreshBalance();
    }

    /**
     * Runs as the redeemOrder failure callback, which is reached only after deductPoints
     * succeeded.
     */
    private void onRedeemFailed(Dialog orderDialog, RewardModel selectedReward, Exception e) {
        Log.w("Rewards", "Error writing document", e);
        // The coins were already deducted for this order, so they are given back.
        repository.addPoints(selectedReward.getCoins(), v -> refreshBalance(), Throwable::printStackTrace);
        finishRedeem(orderDialog, 0);
    }

    /**
     * Builds and submits the order once deductPoints has succeeded; the Void argument from that
     * callback is ignored. The reward's title and amount fill the gift_title format, and the
     * resulting description is also sent with code 12 and the coin cost through
     * MainActivity.submitUserData. The order is created with status 1 and the current revenue
     * setting. It also carries the device provider's name, the signed-in user's uid and an
     * expected date from estimateDeliveryDate.
     */
    private void submitRedeemCoins(RewardModel selectedReward, String country, String redeemAddress,
                                   Dialog orderDialog, Void unusedResult) {
        MainActivity mainActivity = (MainActivity) getActivity();
        String description = String.format(context.
                        getResources().getString(R.string.gift_title),
                selectedReward.getTitle(), selectedReward.getAmount());
        mainActivity.submitUserData(12, description, selectedReward.getCoins());

        RedeemModel orderModel = new RedeemModel();
        orderModel.setOid(selectedReward.getId());
        orderModel.setCountry(country);
        orderModel.setDescription(description);
        orderModel.setAmount(selectedReward.getAmount());
        orderModel.setRevenue(repository.getSettings().getRevenue(context));
        orderModel.setStatus(1);
        orderModel.setPoints(selectedReward.getCoins());
        orderModel.setPayment_method(selectedReward.getTitle());
        orderModel.setPayment_address(redeemAddress);
        orderModel.setName(repository.getDeviceIdProvider().getName());
        // user is read once in onViewCreated, so this needs a signed-in user at that time.
        orderModel.setUid(user.getUid());
        orderModel.setExpected(estimateDeliveryDate(new Date()));

        // Success routes to onRedeemSuccess; failure goes to onRedeemFailed, which refunds the
        // coins already deducted.
        repository.redeemOrder(orderModel, r -> onRedeemSuccess(orderDialog, r), e -> onRedeemFailed(orderDialog, selectedReward, e));
    }

    /**
     * deductPoints failed, so no coins were taken and the dialog only closes with the failure
     * toast.
     */
    private void onTransactionFailed(Dialog orderDialog, Exception e) {
        finishRedeem(orderDialog, 0);
        Log.w("Rewards", "Transaction failure.", e);
    }


    /**
     * Handles the fetchOrders result for users at level 50 or below. A failed task closes the
     * dialog with status 0. Zero documents lets the coins be deducted, followed by
     * submitRedeemCoins. Any returned document instead counts as a request already processing, and
     * no coins are taken: one document warns "1 Request Already Processing", three warn "3
     * Requests Already Processing". The dialog then closes with status 1, which shows no failure
     * toast.
     */
    private void checkPendingRedeems(Dialog orderDialog, RewardModel selectedReward,
                                     String country, String redeemAddress, Task<QuerySnapshot> t) {
        if (!t.isSuccessful()) {
            Log.w("Rewards", "Pending request check failed.", t.getException());
            finishRedeem(orderDialog, 0);
        } else if (t.getResult().size() <= 0) {
            repository.deductPoints(selectedReward.getCoins(),
                    v -> submitRedeemCoins(selectedReward, country, redeemAddress, orderDialog, v),
                    e -> onTransactionFailed(orderDialog, e));
        } else {
            if (t.getResult().size() == 1) {
                ToastHelper
                        .warning(context, String.format(
                                        "%s Request Already Processing",
                                        t.getResult().size()),
                                Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper
                        .warning(context, String.format(
                                        "%s Requests Already Processing",
                                        t.getResult().size()),
                                Toast.LENGTH_SHORT).show();
            }
            finishRedeem(orderDialog, 1);
        }

    }

    /**
     * Error path of fetchOrders itself: the exception text is shown in a toast before the dialog
     * closes with status 0.
     */
    private void onPendingCheckFailed(Dialog orderDialog, Exception e) {
        AppUtils.showToast(e.toString(), context, 3);
        finishRedeem(orderDialog, 0);
    }

    /**
     * Same outcome as onRedeemSuccess, reached from the path for users above level 50.
     */
    private void onRedeemSuccessRevenue(Dialog orderDialog, APIResult r) {
        finishRedeem(orderDialog, 2);
        showSuccessNotification(context.getResources().getString(R.string.reward_request_title),
                context.getResources().getString(R.string.reward_request_body));
        refreshBalance();
    }

    /**
     * Refunds the deducted coins through addPoints and re-fetches the balance once that succeeds,
     * then closes the dialog with the failure toast.
     */
    private void onRedeemFailedRevenue(Dialog orderDialog, RewardModel selectedReward, Exception e) {
        Log.w("Rewards", "Error writing document", e);
        repository.addPoints(selectedReward.getCoins(), v -> refreshBalance(), Throwable::printStackTrace);
        finishRedeem(orderDialog, 0);
    }

    /**
     * Builds the same order as submitRedeemCoins, for users above level 50 who skip the check of
     * existing orders; only the callbacks differ, routing to the Revenue variants.
     */
    private void submitRedeemRevenue(RewardModel selectedReward, String country, String redeemAddress,
                                     Dialog orderDialog, Void unusedResult) {
        MainActivity mainActivity = (MainActivity) getActivity();
        String description = String.format(context
                        .getResources().getString(R.string.gift_title), selectedReward.getTitle(),
                selectedReward.getAmount());
        mainActivity.submitUserData(12, description, selectedReward.getCoins());

        RedeemModel orderModel = new RedeemModel();
        orderModel.setOid(selectedReward.getId());
        orderModel.setCountry(country);
        orderModel.setDescription(description);
        orderModel.setAmount(selectedReward.getAmount());
        orderModel.setStatus(1);
        orderModel.setPoints(selectedReward.getCoins());
        orderModel.setRevenue(repository.getSettings().getRevenue(context));
        orderModel.setPayment_method(selectedReward.getTitle());
        orderModel.setPayment_address(redeemAddress);
        orderModel.setName(repository.getDeviceIdProvider().getName());
        orderModel.setUid(user.getUid());
        orderModel.setExpected(estimateDeliveryDate(new Date()));

        repository.redeemOrder(orderModel, r -> onRedeemSuccessRevenue(orderDialog, r),
                e -> onRedeemFailedRevenue(orderDialog, selectedReward, e));
    }

    /**
     * deductPoints failed on the direct path, so nothing needs refunding.
     */
    private void onRedeemFailedTransaction(Dialog orderDialog, Exception e) {
        finishRedeem(orderDialog, 0);
        Log.w("Rewards", "Transaction failure.", e);
    }

    /**
     * No-op callback used by refreshBalance; the fetched task is discarded.
     */
    private static void ignoreResult(Task<?> ignored) {
    }

    //endregion
    private void loadRewards(String countryCode) {
        // Starts from an empty list so that rewards is never null while the fetch is in flight,
        // and clears any earlier empty-state message.
        rewards = new ArrayList<>();
        hideErrorLayout();

        rewardsLoader.fetchRewards(countryCode,
                this::showRewards,
                this::onRewardsLoadFailed);
    }

    /**
     * When the prefs key "demo_enabled" is true, the method stops here with a toast and leaves the
     * dialog open. Otherwise the dialog spinner is shown, and the saved country code travels with
     * the order, or "XX" when none is stored.
     */
    private void redeem(Dialog orderDialog, RewardModel selectedReward, String redeemAddress) {
        if (Prefs.getBoolean(context, "demo_enabled", false)) {
            AppUtils.showToast("Disabled in Demo", context, 2);
        } else {
            showProgress(orderDialog);
            // A second tap must not start a second redeem; every outcome closes the dialog.
            orderDialog.findViewById(R.id.proceed).setEnabled(false);
            String country = Prefs.getString(context, "countrycode", "XX");
            chooseRedeemFlow(orderDialog, selectedReward, country, redeemAddress);

        }
    }


    /**
     * A level above 50 deducts coins at once and submits through submitRedeemRevenue. A level of
     * 50 or below first queries existing orders and hands the result to checkPendingRedeems. For
     * example, level 51 takes the direct path and level 50 the checked one.
     */
    private void chooseRedeemFlow(Dialog orderDialog, RewardModel selectedReward,
                                  String country, String redeemAddress) {
        // Above this level the pending-request check is skipped.
        if (repository.getDeviceIdProvider().getLevel() > 50) {
            repository.deductPoints(selectedReward.getCoins(),
                    v -> submitRedeemRevenue(selectedReward, country, redeemAddress, orderDialog, v),
                    e -> onRedeemFailedTransaction(orderDialog, e));
        } else {
            repository.fetchOrders(t -> checkPendingRedeems(orderDialog, selectedReward, country, redeemAddress, t),
                    e -> onPendingCheckFailed(orderDialog, e));
        }
    }


    //region utils
    private void showSuccessNotification(String title, String body) {
        // Posts a system notification through NotificationHelper with the given title and body.
        NotificationHelper notificationHelper = new NotificationHelper(context);
        notificationHelper.show(title, body);
    }

    /**
     * Uses the spinner inside the order dialog's layout, not the one in the fragment's root view;
     * finishRedeem hides it again.
     */
    private void showProgress(Dialog orderDialog) {
        CircularProgressIndicator progressIndicator = orderDialog.findViewById(R.id.progressIndicator);
        progressIndicator.show();

    }

    /**
     * Sets the no-rewards text on each call and changes visibility only when the layout was
     * hidden.
     */
    private void showNoRewards() {
        View errorLayout = rootView.findViewById(R.id.error_layout);
        TextView errorView = rootView.findViewById(R.id.errorView);
        errorView.setText(context.getResources().getString(R.string.fragmentrewards_no_rewards));
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks ApiManager to re-fetch the current user; the callback ignores the returned task.
     */
    private void refreshBalance() {
        repository.fetchCurrentUser(RewardsFragment::ignoreResult);
    }

    /**
     * Delegates to AppUtils; onProceedClicked uses it for types 2 and 3.
     */
    private Boolean isValidEmail(String redeemAddress) {
        return AppUtils.isValidEmail(redeemAddress);
    }
    //endregion

    //region dialogs

    private void showRedeemDialog(RewardModel selectedReward) {

        // Each call builds a new dialog and stores it in orderDialog, replacing any earlier
        // reference.
        orderDialog = new BottomSheetDialog(context);
        orderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        orderDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        orderDialog.setContentView(R.layout.dialog_order);

        ImageView image = orderDialog.findViewById(R.id.image);
        Picasso.get().load(selectedReward.getImage()).placeholder(R.drawable.placeholder_square).into(image);
        TextView title = orderDialog.findViewById(R.id.title);
        TextView coinsText = orderDialog.findViewById(R.id.coins);
        TextView errorText = orderDialog.findViewById(R.id.errorView);
        TextView info = orderDialog.findViewById(R.id.info);

        LinearLayout closeBtn = orderDialog.findViewById(R.id.button_close);
        EditText redeemAddress = orderDialog.findViewById(R.id.payment_address);
        redeemAddress.setSingleLine();
        redeemAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);

        CardView proceedBtn = orderDialog.findViewById(R.id.proceed);

        // The title uses the same gift_title format as the description of the submitted order.
        title.setText(String.format(context.getResources().getString(R.string.gift_title),
                selectedReward.getTitle(), selectedReward.getAmount()));
        coinsText.setText(String.format(Locale.ENGLISH, "%d Coins",
                selectedReward.getCoins()));
        // The date shown here and the expected date stored with the order follow the same
        // three-day rule.
        info.setText(Html.fromHtml(String.format("Expected delivery by <b>%s</b>",
                formatDeliveryDate(new Date()))));
        // The type picks the keyboard, hint and length limit for the address field, matching the
        // checks in onProceedClicked.
        if (selectedReward.getType() == 1) {
            redeemAddress.setInputType(InputType.TYPE_CLASS_TEXT);
            redeemAddress.setHint(context.getResources().getString(R.string.enter_player_id));
        } else if (selectedReward.getType() == 2) {
            redeemAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            redeemAddress.setHint(context.getResources().getString(R.string.enter_email));
            // Email types are pre-filled with the stored email when one exists, so the user can
            // proceed without typing.
            if (repository.getDeviceIdProvider().getEmail() != null && !repository.getDeviceIdProvider().getEmail().isEmpty()) {
                redeemAddress.setText(repository.getDeviceIdProvider().getEmail());
            }
        } else if (selectedReward.getType() == 3) {
            redeemAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            redeemAddress.setHint(context.getResources().getString(R.string.enter_email));
            if (repository.getDeviceIdProvider().getEmail() != null && !repository.getDeviceIdProvider().getEmail().isEmpty()) {
                redeemAddress.setText(repository.getDeviceIdProvider().getEmail());
            }
        } else if (selectedReward.getType() == 4) {
            InputFilter[] lengthFilters = new InputFilter[1];
            // Caps the mobile number at 10 characters as it is typed; onProceedClicked checks only
            // that it is non-empty.
            lengthFilters[0] = new InputFilter.LengthFilter(10);
            redeemAddress.setFilters(lengthFilters);
            redeemAddress.setInputType(InputType.TYPE_CLASS_PHONE);
            redeemAddress.setHint(context.getResources().getString(R.string.mobile_enter_mobile));
        } else if (selectedReward.getType() == 5) {
            InputFilter[] lengthFilters = new InputFilter[1];
            // Allows up to 255 characters for type 5, with a plain text keyboard.
            lengthFilters[0] = new InputFilter.LengthFilter(255);
            redeemAddress.setFilters(lengthFilters);
            redeemAddress.setInputType(InputType.TYPE_CLASS_TEXT);
            redeemAddress.setHint(context.getResources().getString(R.string.upi_enter_id));
        }

        closeBtn.setOnClickListener(this::onCloseClicked);

        orderDialog.setOnShowListener(RewardsFragment::expandBottomSheet);


        proceedBtn.setOnClickListener(vw -> onProceedClicked(selectedReward, redeemAddress, errorText, vw));
        // show dialog on activity
        if (isAdded()) {
            // Skipped when the fragment is detached, so the dialog is never shown for an activity
            // the fragment no longer belongs to.
            orderDialog.show();
        }

    }

    /**
     * Builds a fresh success sheet on each call; finishRedeem is the only caller and calls it only
     * for status 2 or higher.
     */
    private void showSuccessDialog() {

        Dialog successDialog = new BottomSheetDialog(context);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(R.layout.dialog_success);

        LinearLayout doneBtn = successDialog.findViewById(R.id.button_dismiss);

        doneBtn.setOnClickListener(vw -> onSuccessDismissClicked(successDialog, vw));
        if (isAdded()) {
            successDialog.show();
        }

    }

    // status: 0 = failed, 1 = a request is already pending, otherwise success
    private void finishRedeem(Dialog closeDialog, int status) {
        // Looked up before dismissing so that the indicator can still be hidden after the dialog
        // closes.
        CircularProgressIndicator progressIndicator = closeDialog.findViewById(R.id.progressIndicator);
        if (status == 0) {
            closeDialog.dismiss();
            ToastHelper.error(context,
                    "Failed",
                    Toast.LENGTH_SHORT).show();
        } else if (status == 1) {
            closeDialog.dismiss();
        } else {
            closeDialog.dismiss();
            showSuccessDialog();
        }
        progressIndicator.hide();
    }
    //endregion

    public void hideErrorLayout() {
        // Counterpart of showNoRewards; it is called before each rewards fetch.
        View errorLayout = rootView.findViewById(R.id.error_layout);
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the fragment's page-level spinner, which the list loading paths use.
     */
    public void hideProgress() {
        CircularProgressIndicator progressIndicator = rootView.findViewById(R.id.progressIndicator);
        progressIndicator.hide();
    }

    /**
     * A non-static inner adapter, so bindings and taps can reach the fragment's context,
     * repository and dialog methods.
     */
    public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {
        final ArrayList<RewardModel> rewards;
        final Context context;

        RewardAdapter(Context context, ArrayList<RewardModel> rewards) {
            this.context = context;
            this.rewards = rewards;
        }

        /**
         * Returns the base Adapter value, RecyclerView.NO_ID, so items carry no stable ids.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }

        /**
         * Inflates item_rewards without attaching it, because RecyclerView attaches the view
         * itself.
         */
        @NonNull
        @Override
        public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_rewards, parent, false);
            return new RewardViewHolder(itemView);
        }


        /**
         * Shows coins through the joy_x format string with the count passed as text; a 500-coin
         * reward is formatted from "500".
         */
        @Override
        public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {

            RewardModel reward = rewards.get(position);
            holder.title.setText(reward.getTitle());
            holder.amount.setText(reward.getAmount());
            holder.coins.setText(String.format(Locale.ENGLISH,
                    RewardsFragment.this.context.getResources().getString(R.string.joy_x),
                    String.valueOf(reward.getCoins())));
            holder.coins.setVisibility(View.VISIBLE);
            Picasso.get().load(reward.getImage()).placeholder(R.drawable.placeholder_square).into(holder.image);

        }

        /**
         * Holds the view lookups for one grid cell and handles taps on it.
         */
        class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final ImageView image;
            final TextView title;
            final TextView amount;
            final TextView coins;
            final LinearLayout balanceLayout;

            RewardViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                amount = itemView.findViewById(R.id.amount);
                coins = itemView.findViewById(R.id.coins);
                balanceLayout = itemView.findViewById(R.id.layout_balance);
                itemView.setOnClickListener(this);
            }

            /**
             * Compares the device provider's cached point balance with the tapped reward's cost.
             * For example, 400 points against a 500-coin reward warns "Insufficient Coins", while
             * exactly 500 points opens the order dialog.
             */
            @Override
            public void onClick(View v) {

                RewardModel item = rewards.get(getAbsoluteAdapterPosition());
                int userBalance = repository.getDeviceIdProvider().getPoints();
                if (userBalance < item.getCoins()) {
                    ToastHelper
                            .warning(RewardsFragment.this.context, "Insufficient Coins",
                                    Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showRedeemDialog(item);
                }

            }
        }

    }

    /**
     * Adds three days, moves a Saturday or Sunday result to the following Monday, and formats it
     * as "dd MMM, yyyy" in English. A Wednesday start reaches Saturday and gains two more days; a
     * Thursday start reaches Sunday and gains one; both land on Monday. A Monday start stays on
     * Thursday.
     */
    String formatDeliveryDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SATURDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, 2);
        } else if (dayOfWeek == Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return sdf.format(calendar.getTime());
    }

    /**
     * Applies the same three-day, weekend-to-Monday rule as formatDeliveryDate, but returns a Date
     * for the order's expected field instead of text.
     */
    Date estimateDeliveryDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SATURDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, 2);
        } else if (dayOfWeek == Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTime();
    }

}
