/*
 * Hosts the app's main screen: a four-page pager with a synced bottom bar, a profile header with
 * an animated points counter, and sub-pages pushed onto a fragment back stack. onCreate builds the
 * helpers, then either relaunches when no user id is stored, runs initialize() when online, or
 * shows a blocking no-connection dialog. Points are reloaded through userSession.fetchCurrentUser
 * and redrawn by animateUserPoints on resume, after a broadcast and after a recorded transaction.
 * showSubPageHeader hides the pager chrome, and popBackStackWithAds restores it when the last
 * back-stack entry is popped. It also runs a flexible in-app update through the Play Core listener
 * it implements.
 */
package com.vallelin.app;

import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.login.LoginManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import app.account.BalanceFragment;
import app.account.GamesFragment;
import app.account.HomeFragment;
import app.account.ProfileFragment;

import app.api.ApiManager;

import util.AdManager;
import util.CacheCleaner;
import util.CacheHelper;
import util.DataStore;
import util.ResultCallback;
import util.StorageUtils;
import util.AppUtils;
import util.Prefs;

import java.util.ArrayList;
import java.util.List;

import me.ibrahimsn.lib.SmoothBottomBar;

public class MainActivity extends AppCompatActivity implements InstallStateUpdatedListener {

    /**
     * Created in onCreate before initialize(); the header reads name, photo URL and points from
     * its getDeviceIdProvider().
     */
    public ApiManager userSession;
    public DataStore dataStore;
    public AdManager adManager;
    public ViewPager2 viewPager;
    private final String logTag = this.getClass().getName();
    private AppUtils appHelper;
    private SmoothBottomBar bottomBar;
    private AppUpdateManager appUpdateManager;
    private SignInClient signInClient;
    private Context context;
    /**
     * Read from Prefs key "user_id" in onCreate; an empty value sends the app through restartApp()
     * instead of initialize().
     */
    private String userId;
    /**
     * Registered in initialize() for the "com.vallelin.app.DISPLAY_MESSAGE" action and
     * unregistered in onDestroy. It acts only when the extras carry a non-empty "userpoints"
     * value: type "6" shows a toast and any other type reloads the points. For example, userpoints
     * "120" with type "3" calls refreshUserPoints().
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String userPoints = intent.getExtras().getString("userpoints");
                String type = intent.getExtras().getString("type");
                if (userPoints != null && !userPoints.isEmpty()) {
                    if ("6".equals(type)) {
                        AppUtils.showToast("Withdrawal Request Received", MainActivity.this.context, 1);
                    } else {
                        refreshUserPoints();
                    }
                }
                Log.d("FireMess", "Message Received");
            }
        }
    };

    /**
     * Built as a field initializer because registerForActivityResult must run before the activity
     * reaches STARTED; every result is passed to onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    private void signOutGoogle() {
        signInClient.signOut();
    }

    /**
     * Every device joins "Alerts" and also a topic named after the stored country code with spaces
     * removed, so "I N" becomes "IN"; with nothing stored it joins "XX".
     */
    private void subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("Alerts");
        String countryCode = Prefs.getString(this, "countrycode", "XX");
        FirebaseMessaging.getInstance().subscribeToTopic(countryCode.replace(" ", ""));
    }

    /**
     * Divides by 1024 × 1024, so 314572800 bytes gives 300.0, the threshold used by
     * clearCacheIfLarge.
     */
    public static double bytesToMb(long bytes) {
        return bytes / 1048576.0;
    }

    /**
     * Runs only from onCreate when online with a stored user id, after the helpers exist.
     * setupViews comes last because it reads userSession and builds the pager that intent
     * navigation needs.
     */
    private void initialize() {
        setUpNotifications();
        initializeSdks();
        registerReceiver(messageReceiver, new IntentFilter("com.vallelin.app.DISPLAY_MESSAGE"));
        setupViews();
    }

    /**
     * The channel exists only on API 26 and later. Calling this on each launch is allowed because
     * creating an existing channel id only updates its name and description.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The result goes to onUserDataLoaded, which reruns the counter animation only on success.
     */
    private void refreshUserPoints() {
        userSession.fetchCurrentUser(this::onUserDataLoaded);
    }

    /**
     * The native ad is loaded into the dialog's container with its shimmer view before showing.
     * The exit button dismisses and finishes this activity; close and stay only dismiss.
     */
    private void showExitDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);

        CardView stayButton = dialog.findViewById(R.id.button_stay);
        CardView exitButton = dialog.findViewById(R.id.button_exit);
        LinearLayout closeButton = dialog.findViewById(R.id.button_close);
        FrameLayout adPlaceholder = dialog.findViewById(R.id.native_max_container);
        ShimmerFrameLayout shimmerLayout = dialog.findViewById(R.id.shimmer_native_view_container);

        dataStore.loadNativeAd(this, 2, adPlaceholder, shimmerLayout);

        exitButton.setOnClickListener(v -> exitApp(dialog, v));
        closeButton.setOnClickListener(v -> closeDialog(dialog, v));
        stayButton.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    /**
     * Reads "type" and "url" from the launch intent; without a type nothing changes and the pager
     * stays on page 0.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            String type = intent.getStringExtra("type");
            String url = intent.getStringExtra("url");
            if (type != null) {
                navigateByType(type, url);
            }
        }
    }

    /**
     * Page indices follow setupViewPager: "1" opens Games, "3" Balance and "4" Profile. "2" opens
     * the url in a white custom tab only when a url is present. Any other type is ignored.
     */
    private void navigateByType(String type, String url) {
        if ("1".equals(type)) {
            viewPager.setCurrentItem(1);
        } else if ("2".equals(type) && url != null) {
            openCustomTab("#ffffff", Uri.parse(url));
        } else if ("3".equals(type)) {
            viewPager.setCurrentItem(2);
        } else if ("4".equals(type)) {
            viewPager.setCurrentItem(3);
        }
    }

    /**
     * Restores the normal header after showSubPageHeader(): the profile block becomes visible and
     * the close button is hidden again. An empty name shows "Guest".
     */
    private void updateProfileHeader() {
        findViewById(R.id.layout_profile).setVisibility(View.VISIBLE);
        findViewById(R.id.button_close).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.user_name)).setText(!userSession.getDeviceIdProvider().getName().isEmpty() ? userSession.getDeviceIdProvider().getName() : "Guest");
        Picasso.get()
                .load(userSession.getDeviceIdProvider().getPhotoUrl())
                .error(R.drawable.avtar)
                .into((ImageView) findViewById(R.id.profile_pic));
        findViewById(R.id.button_tutorial).setOnClickListener(this::openFaq);
        animateUserPoints();
    }

    /**
     * The token request, channel and topics come first; the permission check last may show a
     * dialog or the system prompt.
     */
    private void setUpNotifications() {
        requestFcmToken();
        createNotificationChannel();
        subscribeToTopics();
        checkNotificationPermission();
    }

    /**
     * initAppUpdate runs first so its listener is registered before any other SDK work.
     */
    private void initializeSdks() {
        initAppUpdate();
        AppUtils.initSdk(this);
        AppUtils.initAds(this);
        AppUtils.initFacebook(context);
        AppUtils.initMaxAds();
    }

    private void handleUpdateInfo(AppUpdateInfo info) {
        // An update is started only when one is available and the flexible type is allowed;
        // otherwise the status is only reported.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            startUpdateFlow(info);
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            showSnackbar(getResources().getString(R.string.update_installed));
        } else {
            Log.e(logTag, "checkForAppUpdateAvailability: something else");
        }
    }

    /**
     * Reloads the points after a credit transaction is stored, so the header shows the new total.
     */
    private void onRequestSuccess(DocumentReference documentReference) {
        refreshUserPoints();
    }

    /**
     * A failed transaction is only logged and the header keeps its old value.
     */
    private void onRequestFailure(Exception e) {
        Log.w(logTag, "Error adding document", e);
    }

    private static void dismissDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private void exitApp(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        this.finish();
    }

    private static void closeDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Logs only whether the token call succeeded, never the token value.
     */
    private static void logFcmToken(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseMessaging", "getToken failed", task.getException());
            return;
        }
        Log.d("FirebaseMessaging", "Token received");
    }

    private void openFaq(View v) {
        startActivity(new Intent(context, FAQActivity.class));
    }

    /**
     * Bound to the header close button by showSubPageHeader, so it acts like back.
     */
    private void onBackClicked(View v) {
        popBackStackWithAds();
    }

    private void openFaqFromButton(View v) {
        startActivity(new Intent(context, FAQActivity.class));
    }

    /**
     * Stores the answer under "app_alert", the same key checkNotificationPermission sets when
     * permission is already granted.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            Log.d("FCM", "Enabled");
            Prefs.putBoolean(this, "app_alert", true);
        } else {
            Log.d("FCM", "Disabled");
            Prefs.putBoolean(this, "app_alert", false);
        }
    }

    /**
     * The dialog is dismissed before the system permission prompt opens.
     */
    private void allowNotifications(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    private static void dismissConsentDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Installs the downloaded flexible update, which restarts the app; the listener is removed
     * since no more states are needed.
     */
    private void completeUpdate(View v) {
        appUpdateManager.completeUpdate();
        appUpdateManager.unregisterListener(this);
    }

    /**
     * Each index maps to the same pager page; indices outside 0–3 are ignored.
     */
    private boolean onTabSelected(int index) {
        switch (index) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                break;
        }
        return false;
    }

    private static void onConsentDismissed() {
        Log.d("GDPR Consent", "Dismissed");
    }

    /**
     * Reuses the current intent with animations suppressed on both finish and start, so onCreate
     * runs again and rechecks the network.
     */
    private void restartActivity(View v) {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * The value comes from ValueAnimator.ofInt, so it is an Integer shown as plain digits,
     * counting from 0 to 1500, for example.
     */
    private void onPointsAnimated(ValueAnimator animation) {
        ((TextView) findViewById(R.id.user_points)).setText(animation.getAnimatedValue().toString());
    }

    private void onUserDataLoaded(Task<?> task) {
        if (task.isSuccessful()) {
            animateUserPoints();
        }
    }

    /**
     * Shown only when the system says a rationale should be given. Allow launches the system
     * prompt; cancel only closes.
     */
    private void showMessagingConsentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_messaging_consent);

        CardView allowButton = dialog.findViewById(R.id.button_allow);
        CardView cancelButton = dialog.findViewById(R.id.button_cancel);

        allowButton.setOnClickListener(v -> allowNotifications(dialog, v));
        cancelButton.setOnClickListener(v -> dismissConsentDialog(dialog, v));
        dialog.show();
    }

    private void showSnackbar(String message) {
        Snackbar.make(findViewById(R.id.snack_view), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The bar listener moves the pager and the page callback moves the bar back, so swipes and
     * taps stay in step. handleIntentExtras runs last because it needs the adapter in place.
     */
    private void setupViews() {
        updateProfileHeader();
        bottomBar = findViewById(R.id.bottomBar);
        viewPager = findViewById(R.id.viewpager);
        bottomBar.setOnItemSelectedListener(this::onTabSelected);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("position", String.valueOf(position));
                bottomBar.setItemActiveIndex(position);
            }
        });
        setupViewPager(viewPager);
        handleIntentExtras();
    }

    /**
     * The flag is written by MainApplication after AppLovin initialises; when it is absent the
     * default false means no consent dialog.
     */
    private void checkGdprConsent() {
        if (Prefs.getBoolean(this, "gdpr_required", false)) {
            showAppLovinConsent();
        } else {
            Log.d("GDPR", "Does not Apply");
        }
    }

    /**
     * The add order fixes the page indices: 0 Home, 1 Games, 2 Balance, 3 Profile. navigateByType
     * and onTabSelected rely on these indices. Fragments must be added before setAdapter.
     */
    private void setupViewPager(ViewPager2 pager) {
        MainActivity.FragmentListAdapter adapter = new MainActivity.FragmentListAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new GamesFragment());
        adapter.addFragment(new BalanceFragment());
        adapter.addFragment(new ProfileFragment());
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pager.requestDisallowInterceptTouchEvent(false);
        pager.setAdapter(adapter);
    }

    /**
     * Runs on every onCreate, whatever the network branch. Above 300 MB both cleaners run; for
     * example, 350 MB clears both caches, while 120 MB skips them.
     */
    private void clearCacheIfLarge() {
        double sizeMb = bytesToMb(StorageUtils.getAppSize(getApplicationContext()));
        Log.d("AppSize", sizeMb + " MB");
        if (sizeMb > 300) {
            Log.d("AppSize", "Deleting Cache");
            CacheHelper.clear(this);
            CacheCleaner.clearAll(getApplicationContext());
        } else {
            Log.d("AppSize", "Skipping Cache");
        }
    }

    /**
     * Signs out of Firebase, Facebook and Google identity, so restartApp starts with no session.
     */
    private void signOutAll() {
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        signOutGoogle();
    }

    /**
     * Offers the exit dialog only when no sub-page is open. With zero entries, the following
     * popBackStackWithAds does nothing.
     */
    private void handleBackFromRoot() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showExitDialog();
        }
    }

    /**
     * Not cancelable, so the only way on is proceed, which restarts this activity.
     */
    private void showNoConnectionDialog(Context context) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_no_connection);
        dialog.setCancelable(false);
        CardView proceedButton = dialog.findViewById(R.id.proceed);
        proceedButton.setOnClickListener(this::restartActivity);
        dialog.show();
    }

    /**
     * Below API 33 nothing is asked or stored. If permission is granted, "app_alert" is set to
     * true. If a rationale is due, the custom consent dialog is shown. Otherwise the system prompt
     * opens directly.
     */
    public void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                Log.d("FCM", "Enabled");
                Prefs.putBoolean(this, "app_alert", true);
            } else if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                showMessagingConsentDialog();
                Log.d("FCM", "Ask Permission");
            } else {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
    }

    /**
     * Each back-stack pop waits for the ad to finish. Popping the last entry also brings back the
     * bottom bar and pager hidden by showSubPageHeader(). Pop failures are ignored so a late
     * callback cannot crash the activity.
     */
    public void popBackStackWithAds() {
        FragmentManager manager = getSupportFragmentManager();
        Log.d("MaxAds", "" + manager.getBackStackEntryCount());
        // With one entry the pop returns to the pager, so the chrome is restored. With two or more
        // entries, another sub-page remains and the chrome stays hidden.
        if (manager.getBackStackEntryCount() == 1) {
            adManager.showInterstitial(new ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    setChromeHidden(false);
                    try {
                        manager.popBackStack();
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            });
        } else if (manager.getBackStackEntryCount() > 1) {
            adManager.showInterstitial(new ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    try {
                        manager.popBackStack();
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            });
        }
    }

    /**
     * The listener is registered before the info query so states from a started flow reach
     * onStateUpdate.
     */
    public void initAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::handleUpdateInfo);
    }

    /**
     * Replaces the nav_host_fragment content and records a back-stack entry; these entries are
     * what back handling counts.
     */
    public void navigateToFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).addToBackStack(tag).commit();
    }

    /**
     * Each call starts a new 1500 ms count from 0 to the provider's current points, so the counter
     * replays on resume and after each successful reload.
     */
    public void animateUserPoints() {
        ValueAnimator animator = ValueAnimator.ofInt(0, userSession.getDeviceIdProvider().getPoints());
        animator.setDuration(1500);
        animator.addUpdateListener(this::onPointsAnimated);
        animator.start();
    }

    /**
     * Passes the values unchanged to recordCreditTransaction; success reloads the points and
     * failure is logged.
     */
    public void submitUserData(int transactionType, String offerName, int amount) {
        userSession.recordCreditTransaction(transactionType, offerName, amount, this::onRequestSuccess, this::onRequestFailure);
    }

    public void requestFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(MainActivity::logFcmToken);
    }

    /**
     * bottomBar is null until setupViews runs, so earlier calls are ignored. Showing the bar also
     * restores the normal profile header.
     */
    public void setBottomBarHidden(boolean hidden) {
        if (bottomBar != null) {
            if (hidden) {
                bottomBar.setVisibility(View.GONE);
            } else {
                updateProfileHeader();
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides or shows the bar and pager together; showSubPageHeader passes true and the last
     * back-stack pop passes false.
     */
    public void setChromeHidden(boolean hidden) {
        setBottomBarHidden(hidden);
        setViewPagerHidden(hidden);
    }

    public void hideProgressIndicator() {
        ((CircularProgressIndicator) findViewById(R.id.progressIndicator)).hide();
    }

    public void setViewPagerHidden(boolean hidden) {
        if (viewPager != null) {
            if (hidden) {
                viewPager.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The profile block is INVISIBLE rather than GONE, so the header keeps its layout while the
     * close button takes over as back.
     */
    public void showSubPageHeader() {
        setChromeHidden(true);
        findViewById(R.id.layout_profile).setVisibility(View.INVISIBLE);
        findViewById(R.id.button_close).setVisibility(View.VISIBLE);
        findViewById(R.id.button_close).setOnClickListener(this::onBackClicked);
        findViewById(R.id.button_tutorial).setOnClickListener(this::openFaqFromButton);
    }

    /**
     * Wipes all prefs and every sign-in, then starts the launcher activity with CLEAR_TOP and
     * finishes this one.
     */
    public void restartApp() {
        Prefs.clear(context);
        signOutAll();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays until the user acts, because the restart action is the only path to completeUpdate.
     */
    public void showUpdateDownloadedSnackbar() {
        Snackbar.make(findViewById(R.id.snack_view), getResources().getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.restart), this::completeUpdate)
                .show();
    }

    /**
     * super is not called, so back never closes the activity directly; leaving goes through the
     * exit dialog.
     */
    @Override
    public void onBackPressed() {
        handleBackFromRoot();
        popBackStackWithAds();
    }

    /**
     * context is set first because every helper takes it. The helpers are built before the network
     * branch because initialize() and restartApp use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        context = this;
        checkGdprConsent();
        userId = Prefs.getString(context, "user_id", "");
        signInClient = Identity.getSignInClient(this);
        userSession = new ApiManager(context);
        dataStore = new DataStore(context);
        adManager = new AdManager(this, context);
        appHelper = new AppUtils(context);
        Window window = getWindow();
        appHelper.applyWindowColor(window, R.color.material_color_primary_light);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.material_color_primary_light));
        if (appHelper.isNetworkAvailable()) {
            if (userId.isEmpty()) {
                restartApp();
            } else {
                initialize();
            }
        } else {
            showNoConnectionDialog(context);
        }
        clearCacheIfLarge();
    }

    /**
     * The receiver is registered only when initialize() ran, and unregistering an unregistered
     * receiver throws IllegalArgumentException, hence the catch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appUpdateManager != null) appUpdateManager.unregisterListener(this);
        try {
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only when online: first replays the counter with the cached points, then fetches fresh data,
     * which animates again on success.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appHelper.isNetworkAvailable()) {
            animateUserPoints();
            if (userSession != null) {
                refreshUserPoints();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * DOWNLOADED offers the restart snackbar; INSTALLED reports completion and stops listening.
     */
    @Override
    public void onStateUpdate(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar();
        } else if (installState.installStatus() == InstallStatus.INSTALLED) {
            showSnackbar(getResources().getString(R.string.update_installed));
            appUpdateManager.unregisterListener(this);
        }
    }

    /**
     * The same color is used for the toolbar and the navigation bar. Without an app that can open
     * the page, a toast is shown instead.
     */
    public void openCustomTab(String color, Uri url) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabColorSchemeParams colorScheme = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(Color.parseColor(color))
                    .setNavigationBarColor(Color.parseColor(color))
                    .build();
            builder.setShowTitle(true);
            builder.setDefaultColorSchemeParams(colorScheme);
            builder.build().launchUrl(context, url);
        } catch (ActivityNotFoundException ex) {
            AppUtils.showToast("You don't have any browser to open web page", context, 3);
        }
    }

    public void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // Request code 17362 marks this update flow's result; the flexible update type matches
            // the check in handleUpdateInfo.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 17362);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's dismissal callback only logs.
     */
    public void showAppLovinConsent() {
        AppLovinSdk.getInstance(this).getUserService().showConsentDialog(this, MainActivity::onConsentDismissed);
    }

    public void showProgressIndicator() {
        ((CircularProgressIndicator) findViewById(R.id.progressIndicator)).show();
    }

    /**
     * Holds pre-built fragment instances; createFragment returns the stored instance for each
     * position, and the item count is the number added.
     */
    public static class FragmentListAdapter extends FragmentStateAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public FragmentListAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
