/*
 * Runs a web game in a full-screen WebView, counts play time in playedSeconds with a one-second
 * CountDownTimer, and then offers a coin reward for it. When the page calls exitGame, the close
 * button is pressed or the activity returns from the background, the same daily-allowance check
 * runs. It then shows the claim screen once minSessionSeconds is reached, or a progress screen
 * before that. Claims go through requestReward, which compares local calendar days with the stored
 * session, and end on a result screen or close the activity. The ad, claim, result and running
 * flags stop onResume from redrawing screens mid-flow.
 */
package com.vallelin.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.model.GameModel;
import com.model.GameSessionModel;

import app.api.ApiManager;

import util.AdManager;
import util.AppUtils;
import util.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PreGameActivityWeb extends AppCompatActivity {
    private static int defaultOrientation;
    private CountDownTimer playTimer; /**Time played in this app**/
    /**
     * playedSeconds is the running play time and keeps its value across pauses; minSessionSeconds
     * is the settings minimum in seconds; rewardCoins is recomputed by calculateCoins when the
     * claim offer is shown.
     */
    private long playedSeconds = 0,minSessionSeconds; private float rewardCoins;
    private RelativeLayout noPointsLayout,gameLayout,claimLayout,dismissLayout; private CardView keepDismissButton; private WebView gameWebView;
    private boolean gameRunning = false,claimPending = false,sessionStarted = false,resultShown = false; private LinearLayout closeButton;
    public AdManager adManager; private ApiManager sessionManager; private long maxSessionMinutes;
    /**
     * Package-private so the ad callback classes can clear these flags and read game; while any of
     * them is true, onResume leaves the screen alone.
     */
    boolean adShowing = false,bonusAdShowing = false,keepAdShowing = false; GameModel game;

    /**
     * Back presses are ignored, so the screen is left only through the buttons and flows that call
     * finish.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow(); supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); window.setStatusBarColor(getResources().getColor(R.color.md_black_1000));
        setContentView(R.layout.pregame_activity_web);
        noPointsLayout = findViewById(R.id.layout_no_points); gameLayout = findViewById(R.id.layout_game); claimLayout = findViewById(R.id.layout_claim_points);
        dismissLayout = findViewById(R.id.layout_dismiss); keepDismissButton = findViewById(R.id.button_keep_dismiss); setupWebView();
        sessionManager = new ApiManager(this);

        // The launching intent must carry a serializable GameModel under intentData; it supplies
        // the URL, title and orientation used below.
        game = (GameModel) getIntent().getSerializableExtra("intentData");
        if(game.getOrientation() == defaultOrientation) {this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);} else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        adManager = new AdManager(this, this);

        rewardCoins = sessionManager.getSettings().getRewardRate();
        // Settings are read once: the minimum session is converted from minutes to seconds, so 5
        // minutes gives 300, while the maximum stays in minutes for startTimer and calculateCoins.
        minSessionSeconds = sessionManager.getSettings().getMinSessionMinutes() * 60L;
        maxSessionMinutes = sessionManager.getSettings().getMaxSessionMinutes();
        closeButton = findViewById(R.id.button_close);
    }

    /**
     * Web data is wiped and the WebView destroyed with the activity, so cookies and storage from
     * this game are not kept for the next launch.
     */
    @Override
    protected void onDestroy() { super.onDestroy(); clearWebData(); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { if (item.getItemId() == android.R.id.home) {finish();} return super.onOptionsItemSelected(item); }

    /**
     * Leaving the activity stops counting; playedSeconds keeps its value so onResume can decide
     * what to show.
     */
    @Override
    protected void onPause() { gameRunning = false; stopTimer(); super.onPause(); }

    /**
     * Does nothing while a flag marks an ad, a pending claim, a result screen or live play. After
     * some play it runs the allowance check; with no play yet it starts the session, which is what
     * the first display after onCreate does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(gameRunning || claimPending || adShowing || bonusAdShowing || keepAdShowing || resultShown) {} else if(playedSeconds > 0) {
            if(getAllowance().allowed){
                if(playedSeconds >= minSessionSeconds) {showClaimOffer(getAllowance().minutes);} else {showTimerLayout();}
            } else {AppUtils.showToast("Maximum Games Played for Today",this, 2);finish();}
        } else {startSession();}
    }

    /**
     * Blocks only when a stored session exists, its last time is on today's local date and its
     * count has reached the daily limit; another day or no session allows. minutes is whole
     * minutes played once the minimum is met, otherwise 0; for example, 430 s with a 300 s minimum
     * gives 7.
     */
    private SessionLimit getAllowance(){
        SessionLimit sessionLimit;
        if(sessionManager.getDeviceIdProvider().getSessionModel() != null) {
            GameSessionModel sessionModel = sessionManager.getDeviceIdProvider().getSessionModel();
            int maxDailySessions = sessionManager.getSettings().getDailyLimit();
            long lastTime = sessionModel.getTime(); int sessionCount = sessionModel.getSession();
            String today = this.formatDay(new Date().getTime());
            String lastPlayedDate = this.formatDay(new Date(lastTime).getTime());
            if(today.contentEquals(lastPlayedDate)) {
                if (sessionCount < maxDailySessions) {
                    if (playedSeconds >= minSessionSeconds) {
                        sessionLimit = new SessionLimit((int) (playedSeconds / 60), true);
                        Log.d("SessionD", String.valueOf(playedSeconds / 60));
                    } else {sessionLimit = new SessionLimit(0, true);}
                } else {sessionLimit = new SessionLimit(0, false);}
            } else {
                if (playedSeconds >= minSessionSeconds) {
                    sessionLimit = new SessionLimit((int) (playedSeconds / 60), true);
                } else {sessionLimit = new SessionLimit(0, true);}
            }
        } else {
            if (playedSeconds >= minSessionSeconds) {
                sessionLimit = new SessionLimit((int) (playedSeconds / 60), true);
            } else {sessionLimit = new SessionLimit(0, true);}
        }
        return sessionLimit;
    }

    /**
     * Result pair read by the allowance callers: whole minutes to offer, and whether a claim is
     * allowed today.
     */
    public static class SessionLimit {
        int minutes;  boolean allowed;
        public SessionLimit(int minutes, boolean allowed) {this.minutes = minutes;this.allowed = allowed;}
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        gameWebView = findViewById(R.id.game_web_view);
        gameWebView.setWebViewClient(new WebViewClient());
        gameWebView.setSoundEffectsEnabled(true);
        gameWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call the WebBridge methods through a global named AndroidInterface.
        gameWebView.addJavascriptInterface(new WebBridge(this), "AndroidInterface"); // Add the interface
        // Returning true marks each console message as handled, so it is not passed on to the
        // default logging.
        gameWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return true; }
        });
        gameWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        gameWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        gameWebView.getSettings().setGeolocationEnabled(true);
        gameWebView.getSettings().setDatabaseEnabled(false);
        gameWebView.getSettings().setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        gameWebView.getSettings().setDomStorageEnabled(true);
        gameWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        gameWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        gameWebView.getSettings().setUseWideViewPort(true);
        gameWebView.getSettings().setSaveFormData(true);
    }

    private void clearWebData() {
        gameWebView.clearCache(true); gameWebView.clearHistory(); gameWebView.clearFormData();
        gameWebView.clearMatches(); CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush(); WebStorage.getInstance().deleteAllData();
        // The localStorage clear is sent before destroy, since the WebView can no longer load
        // anything afterwards.
        gameWebView.loadUrl("javascript: localStorage.clear();"); gameWebView.destroy();
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView thread, not the main thread, so
     * each one moves to the UI thread before touching views or timers.
     */
    public class WebBridge {
        private final Context context;
        public WebBridge(Context context) { this.context = context; }

        @JavascriptInterface
        public void exitGame() { runOnUiThread(this::checkLimitAndStart); }

        /**
         * adShowing is raised first so a pause and resume caused by the ad leave the screen alone;
         * on a true result the timer is cancelled and recreated for the time still left.
         */
        @JavascriptInterface
        public void showAd() {
            runOnUiThread(() -> { adShowing = true; adManager.showInterstitial(new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    adShowing = false;
                    if(result) { stopTimer(); restartTimer(); }
                }
            }); });
        }

        /**
         * Same allowance check as onResume and onClaimClick: the claim offer at or past the
         * minimum, the progress screen before it, and a toast plus finish once today's limit is
         * used.
         */
        private void checkLimitAndStart() {
            if(getAllowance().allowed){
                if(playedSeconds >= minSessionSeconds) {showClaimOffer(getAllowance().minutes);} else {showTimerLayout();}
            } else {AppUtils.showToast("Maximum Games Played for Today",PreGameActivityWeb.this,2);
                finish();
            }
        }
    }

    /**
     * Shows only the game layout, marks play as running and points the close button at the
     * allowance check; callers start the timer separately.
     */
    final void resumeGame() { gameWebView.onResume(); gameRunning = true; applyOrientation();
        noPointsLayout.setVisibility(View.GONE); claimLayout.setVisibility(View.GONE);
        gameLayout.setVisibility(View.VISIBLE); dismissLayout.setVisibility(View.GONE);
        closeButton.setOnClickListener(this::onClaimClick);
    }

    private void onClaimClick(@NonNull View v) {
        if(getAllowance().allowed){
            if(playedSeconds >= minSessionSeconds) {showClaimOffer(getAllowance().minutes);} else {showTimerLayout();}
        } else {AppUtils.showToast("Maximum Games Played for Today",this, 2);finish();}
    }

    /**
     * Counts down what remains of the maximum session: with a 10 minute maximum, allocated is
     * 600000 ms, and after 120 played seconds the new timer runs 480000 ms. With nothing played
     * yet, or exactly the maximum, the full allocation is used. Each tick and the finish add one
     * to playedSeconds, so it is a count of ticks.
     */
    private void startTimer() {
        long allocated = maxSessionMinutes * 60 * 1000, claimed = playedSeconds * 1000;
        if(playedSeconds > 0 && playedSeconds < maxSessionMinutes * 60) {
            playTimer = new CountDownTimer(allocated - claimed, 1000) {
                    @Override public void onTick(long millisUntilFinished) {
                        playedSeconds += 1;
                    }
                    @Override public void onFinish() {
                        playedSeconds += 1;
                    }
                }.start();
        } else if(playedSeconds > maxSessionMinutes * 60) {
            playTimer = new CountDownTimer(allocated-claimed, 1000) {
                    @Override public void onTick(long millisUntilFinished) {
                        playedSeconds += 1;
                    }
                    @Override public void onFinish() {
                        playedSeconds += 1;
                    }
                }.start();
        } else {
            playTimer = new CountDownTimer(allocated, 1000) {
                    @Override public void onTick(long millisUntilFinished) {
                        playedSeconds += 1;
                    }
                    @Override public void onFinish() {
                        playedSeconds += 1;
                    }
                }.start();
        }
    }

    /**
     * Creates a new timer without cancelling the old one, so callers stop the previous timer
     * first; two live timers would both add to playedSeconds.
     */
    final void restartTimer() { startTimer(); }
    private void cancelTimer() { playTimer.cancel(); }
    private void stopTimer() { cancelTimer(); }

    /**
     * The timer starts counting first, then the page loads, then the game layout is shown and
     * marked running.
     */
    private void startSession() { restartTimer(); loadGameUrl(); resumeGame(); }
    private void loadGameUrl() {gameWebView.loadUrl(game.getUrl());}
    private void applyOrientation() { if(game.getOrientation() == defaultOrientation) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR); } else { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR); } }
    /**
     * Pauses the WebView, locks portrait and shows only the claim layout.
     */
    private void showClaimLayout() { gameWebView.onPause(); gameRunning = false; setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); noPointsLayout.setVisibility(View.GONE); claimLayout.setVisibility(View.VISIBLE); gameLayout.setVisibility(View.GONE); dismissLayout.setVisibility(View.GONE); }

    /**
     * Stopping the timer first freezes playedSeconds, so the minutes, coins and texts shown agree.
     * All three buttons are re-enabled here because each click handler disables them to prevent a
     * second tap.
     */
    private void showClaimOffer(int playedMinutes) {
        stopTimer();
        TextView costTextView = findViewById(R.id.cost), timeTextView = findViewById(R.id.time), infoTextView = findViewById(R.id.info);
        rewardCoins = calculateCoins(playedMinutes); if(playedMinutes <= maxSessionMinutes){costTextView.setText(String.format(getResources().getString(R.string.x_coins),String.valueOf(rewardCoins)));} else {costTextView.setText(String.format(getResources().getString(R.string.x_coins),String.valueOf(rewardCoins)));}
        // Minutes shown use integer division of playedSeconds, so 430 s shows 7.
        timeTextView.setText(String.format(getResources().getString(R.string.x_minutes),String.valueOf(playedSeconds/60))); infoTextView.setText(String.format(getResources().getString(R.string.max_coins_for_session),String.valueOf(maxSessionMinutes), String.valueOf(rewardCoins)));
        CardView claimRewardsButton = findViewById(R.id.button_claim), keepClaimButton = findViewById(R.id.button_keep_claim), watchBonusButton = findViewById(R.id.button_bonus);
        claimRewardsButton.setEnabled(true); keepClaimButton.setEnabled(true); watchBonusButton.setEnabled(true);
        // From the claim screen, the close button just closes the activity.
        closeButton.setOnClickListener(this::onCloseClick);
        claimRewardsButton.setOnClickListener(v -> onClaimRewardClick(claimRewardsButton,keepClaimButton,watchBonusButton,playedMinutes,v));
        keepClaimButton.setOnClickListener(v -> onKeepAdClick(claimRewardsButton,keepClaimButton,watchBonusButton,v));
        watchBonusButton.setOnClickListener(v -> onBonusClick(claimRewardsButton,keepClaimButton,watchBonusButton,playedMinutes,v));
        showClaimLayout();
    }

    private void onCloseClick(@NonNull View v) { finish(); }

    /**
     * Claiming is refused while automatic time is off, because requestReward compares device dates
     * and times; the buttons stay enabled for a retry. Otherwise claimPending keeps onResume idle
     * and the buttons are disabled before the request.
     */
    private void onClaimRewardClick(CardView claimReward, CardView keepClaim, CardView watchBonus,int playedMinutes, @NonNull View v) {
        if(AppUtils.isAutoTimeDisabled(this)) {
            AppUtils.showToast("Set Time to Auto Update in Phone Settings", this, 4);
        } else {
            claimPending = true; claimReward.setEnabled(false); keepClaim.setEnabled(false); watchBonus.setEnabled(false);
            if(!isFinishing()) {requestReward(false,game.getTitle(), playedMinutes, claimReward);}
        }
    }

    /**
     * Skips the claim and goes back to play after an interstitial, through ResumeSessionAfterAd.
     */
    private void onKeepAdClick(CardView claimReward, CardView keepClaim, CardView watchBonus, @NonNull View v) {
        claimReward.setEnabled(false); keepClaim.setEnabled(false); watchBonus.setEnabled(false);
        adShowing = true;adManager.showInterstitial(new ResumeSessionAfterAd(this));
    }

    /**
     * The rewarded ad leads, through ClaimAfterAd, to requestReward with rewardedAd true, which
     * doubles the coins.
     */
    private void onBonusClick(CardView claimReward, CardView keepClaim, CardView watchBonus,int playedMinutes, @NonNull View v) {
        claimReward.setEnabled(false); keepClaim.setEnabled(false); watchBonus.setEnabled(false);
        bonusAdShowing = true; adManager.showRewarded(new ClaimAfterAd(this,playedMinutes,claimReward));
    }

    /**
     * Shows progress, then decides from the stored session. With no session, count and lastTime
     * are 0, so the last date is the epoch day. Same day under the limit, and another day, both
     * need 60 or more seconds since lastTime before performGameCheckin, each with its own
     * handlers. Otherwise the activity closes through showOutcome(2). If coins is zero or below,
     * nothing further happens.
     */
    final void requestReward(boolean rewardedAd,String gameTitle, float playedMinutes, CardView claimButton) {
        showProgress();
        GameSessionModel sessionModel = sessionManager.getDeviceIdProvider().getSessionModel();
        int maxDailySessions = sessionManager.getSettings().getDailyLimit();
        int sessionCount = sessionModel != null ? sessionModel.getSession():0;
        long lastTime = sessionModel != null ? sessionModel.getTime():0L, newTime = (new Date()).getTime();
        // With rate 2, 10 minutes in the full tier gives 20 coins, or 40 after the rewarded ad.
        float coins = !rewardedAd ? calculateCoins(playedMinutes) : calculateCoins(playedMinutes) * 2;
        // Whole seconds since the stored session time; for example, 45 is under 60, so the
        // activity closes without a claim.
        long secondsSinceLastClaim = (((newTime - lastTime) / (1000)));
        if(coins > 0) {
            String today = formatDay(newTime);
            String lastPlayedDate = formatDay(lastTime);
            if(today.contentEquals(lastPlayedDate) && sessionCount < maxDailySessions) {
                if (secondsSinceLastClaim >= 60) {
                    sessionManager.performGameCheckin(gameTitle, coins, this::handleSameDayClaimResult,this::handleSameDayClaimError);
                } else {
                    showOutcome(2);
                }
            } else if (today.contentEquals(lastPlayedDate) && sessionCount >= maxDailySessions) {
                claimButton.setEnabled(true); showOutcome(2); // Daily session limit reached
            } else {
                if (secondsSinceLastClaim >= 60) {
                    sessionManager.performGameCheckin(gameTitle, coins, this::handleClaimResult,this::handleClaimError);
                }  else {
                    showOutcome(2);
                }
            }
        }
    }

    /**
     * Only the exact string success records the claim and shows the reward screen; limit and any
     * other string show the limit screen.
     */
    private void handleClaimResult(String result) {
        if(result.contentEquals("limit")) {
            showOutcome(0);
        } else if(result.contentEquals("success")) {
            sessionManager.getSettings().recordClaim(this);
            showOutcome(1);
        } else {
            showOutcome(0);
        }
    }

    /**
     * A failed checkin shows a toast and then closes the activity through showOutcome(2).
     */
    private void handleClaimError(Exception exception) {
        AppUtils.showToast(getString(R.string.text_failed), this, 3);
        showOutcome(2);
    }

    /**
     * On the same-day path, a result other than success fetches the current user first, and
     * onUserFetched then shows the limit screen.
     */
    private void handleSameDayClaimResult(String result) {
        if(result.contentEquals("limit")) {
            finishSession();
        } else if(result.contentEquals("success")) {
            sessionManager.getSettings().recordClaim(this);
            showOutcome(1);
        } else {
            finishSession();
        }
    }

    private void handleSameDayClaimError(Exception exception) {
        AppUtils.showToast(getString(R.string.text_failed), this, 3);
        showOutcome(2);
    }

    /**
     * Hides the progress indicator; 0 shows the limit screen, 1 the reward screen, and any other
     * code closes the activity.
     */
    private void showOutcome(int outcome) {
        CircularProgressIndicator progress = findViewById(R.id.progressIndicator);
        progress.hide();
        if(outcome==0) {
            showResultScreen(0);
        } else if(outcome==1) {
            showResultScreen(1);
        } else {
            finish();
        }
    }

    /**
     * resultShown stops onResume from redrawing once this screen is up. The close button runs an
     * interstitial before finishing, while the dismiss button finishes at once.
     */
    private void showResultScreen(int outcome) {
        resultShown = true;
        LottieAnimationView animation = findViewById(R.id.animation_connecting);
        TextView title = findViewById(R.id.title_dismiss); TextView description = findViewById(R.id.description);
        if(outcome==1) {
            animation.setAnimation(R.raw.animation_reward); title.setText(getResources().getString(R.string.well_played));
            description.setText(getResources().getString(R.string.coins_credited_to_wallet));
        } else {
            animation.setAnimation(R.raw.animation_limit); title.setText(getResources().getString(R.string.game_over));
            description.setText(getResources().getString(R.string.daily_limit_reached));
        }
        closeButton.setOnClickListener(this::onCloseAdClick);
        keepDismissButton.setOnClickListener(this::onDismissClick);
        showDismissLayout();
    }

    /**
     * Same WebView pause and portrait lock as the claim screen, showing only the dismiss layout.
     */
    private void showDismissLayout() { gameWebView.onPause(); gameRunning = false; setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); noPointsLayout.setVisibility(View.GONE); claimLayout.setVisibility(View.GONE); gameLayout.setVisibility(View.GONE); dismissLayout.setVisibility(View.VISIBLE); }

    /**
     * adShowing keeps onResume idle while the interstitial covers the screen; FinishAfterAd then
     * clears it and closes the activity.
     */
    private void onCloseAdClick(@NonNull View v) {adShowing = true;adManager.showInterstitial(new FinishAfterAd(this));}

    private void onDismissClick(@NonNull View v) { finish(); }

    private void showProgress() { CircularProgressIndicator progress = findViewById(R.id.progressIndicator); progress.show(); }

    /**
     * Pauses the WebView, marks play stopped, locks portrait and shows only the layout for not yet
     * reaching the minimum.
     */
    @SuppressLint("SetTextI18n")
    private void showNoPointsLayout() {gameWebView.onPause();gameRunning = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);noPointsLayout.setVisibility(View.VISIBLE);
        claimLayout.setVisibility(View.GONE);gameLayout.setVisibility(View.GONE);dismissLayout.setVisibility(View.GONE); }

    /**
     * Shown before the minimum is reached: the ring's maximum is minSessionSeconds, and it
     * animates from 0 to playedSeconds over two seconds, so 120 of 300 seconds fills 40 percent.
     * Stopping the timer keeps playedSeconds still on this screen.
     */
    private void showTimerLayout() {
        stopTimer();
        final CircularProgressBar circularProgressBar = findViewById(R.id.progressBarRound); circularProgressBar.setProgressMax(minSessionSeconds);
        circularProgressBar.setProgress(0f); circularProgressBar.setProgressBarColor(ContextCompat.getColor(this,R.color.material_color_primary_dark));
        circularProgressBar.setProgressWithAnimation(playedSeconds,2000L);
        View keepButton = findViewById(R.id.button_keep), exitButton = findViewById(R.id.button_exit);
        findViewById(R.id.button_close).setOnClickListener(this::onCloseButtonClick);
        keepButton.setOnClickListener(this::onKeepButtonClick); exitButton.setOnClickListener(this::onExitButtonClick);
        showNoPointsLayout();
    }

    /**
     * The game layout is restored before the interstitial so it shows after the ad; ResumeAfterAd
     * restarts the timer only on a true result, otherwise the game shows with the timer stopped.
     */
    private void onCloseButtonClick(@NonNull View v) {resumeGame();adShowing = true;adManager.showInterstitial(new ResumeAfterAd(this));}

    /**
     * Same flow as the close button, with RetryAfterAd as the callback.
     */
    private void onKeepButtonClick(@NonNull View v) { resumeGame();adShowing = true;adManager.showInterstitial(new RetryAfterAd(this)); }

    /**
     * Uses keepAdShowing rather than adShowing; ExitAfterAd clears it and closes the activity
     * whatever the ad result.
     */
    private void onExitButtonClick(@NonNull View v) { keepAdShowing = true;adManager.showInterstitial(new ExitAfterAd(this)); }

    /**
     * The fetched snapshot is not read; the limit screen is shown whenever this callback runs.
     */
    private void onUserFetched(@NonNull Task<DocumentSnapshot> task) { showOutcome(0); }

    /**
     * Minutes are capped at maxSessionMinutes and multiplied by the reward rate. The full amount
     * is paid when revenue times 100 exceeds 1.0. Otherwise levels above 4000 get a third, levels
     * from 2000 to 4000 a half, and lower levels the full amount. For example, rate 2, a 10 minute
     * maximum, 12 minutes and level 2500 give 10 * 2 / 2 = 10.
     */
    public float calculateCoins(float time) {
        float rewardRate = sessionManager.getSettings().getRewardRate();
        int userLevel = sessionManager.getDeviceIdProvider().getLevel();
        if((sessionManager.getSettings().getRevenue(this)*100)>1.0) {
            if(time <= maxSessionMinutes) {return (time * rewardRate);} else {return (maxSessionMinutes*rewardRate);}
        } else if (userLevel > 4000) {
            if(time <= maxSessionMinutes) {return (time * rewardRate)/3;} else {return ((maxSessionMinutes*rewardRate)/3);}
        } else if(userLevel >= 2000) {if(time <= maxSessionMinutes) {return ((time * rewardRate)/2);} else {return ((maxSessionMinutes*rewardRate)/2);} }
        else { if(time <= maxSessionMinutes) {return (time * rewardRate);} else {return (maxSessionMinutes*rewardRate);} }
    }
    /**
     * Reduces a millisecond time to day, month and year in the device time zone, so two times
     * compare equal only on the same local calendar day; 23:59 and 00:01 the next day differ.
     */
    public String formatDay(long sysTime) {
        Date dateGet = new Date(sysTime);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(dateGet);
    }

    /**
     * Fetches the current user, then shows the limit screen through onUserFetched.
     */
    private void finishSession() { sessionManager.fetchCurrentUser(this::onUserFetched); }

}
