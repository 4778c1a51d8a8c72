/*
 * Runs one timed play of a web game and turns the time played, or an ad revenue figure from
 * settings, into a coin claim. onCreate reads the game from the intent and the session bounds from
 * settings. The first onResume shows the play button after a delay, and play starts a count-up
 * timer and opens the game URL in a Custom Tab. When the user returns, onResume picks one dialog:
 * a revenue claim, a minute-based claim, a no-points notice, or a daily-limit exit. Claims go
 * through checkRewardAndClaim to ApiManager and end in finishWithResult. The flags dialogOpen,
 * claiming, adPending, bonusAdPending and sessionClosing keep later onResume calls from running
 * that choice again.
 */
package com.vallelin.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.api.ApiManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.model.GameModel;
import com.model.GameSessionModel;

import util.AdCallback;
import util.AdManager;
import util.AppUtils;
import util.ResultCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NewPreGameActivity extends AppCompatActivity {

    /* ═══════════════════════════════════════════════════════════════
     *  CONSTANTS
     * ═══════════════════════════════════════════════════════════════ */

    public final float POINTS_PER_MINUTE = 0.25f;
    /**
     * Revenue must be strictly greater than this to count: currentRevenue returns 0 for anything
     * up to and including 1.0, and onResume compares against it again.
     */
    private final int MIN_REVENUE = 1;
    
    
    /**
     * Game read from the launching intent under "intentData"; its title is sent with every claim
     * and its URL is opened by launchGame.
     */
    GameModel game;

    /**
     * Result of computeSessionLimit: whole claimable minutes (0 below the minimum or when blocked)
     * and whether today's claim count still allows a claim; onResume reads only allowed.
     */
    public static class SessionLimit {
        int minutes;
        boolean allowed;
        public SessionLimit(int minutes, boolean allowed) {
            this.minutes = minutes;
            this.allowed = allowed;
        }
    }

    /* ═══════════════════════════════════════════════════════════════
     *  MEMBER VARIABLES
     * ═══════════════════════════════════════════════════════════════ */

    // ── Dialog & game state ─────────────────────────────────────
    Dialog dialog;
    /**
     * Minimum play time in seconds, from the settings' minute value times 60; shorter sessions get
     * the no-points dialog instead of a claim.
     */
    private long minSessionSeconds;
    /**
     * Upper bound in minutes for both the timer length and the minutes coinsForPoints will pay
     * for.
     */
    private long sessionLimitMinutes;
    private ApiManager sessionManager;
    private AdManager adLoader;
    /**
     * Seconds played, raised by one per timer tick; nothing in this class resets it, so a relaunch
     * continues from the earlier total.
     */
    private long sessionSeconds = 0;


    /**
     * Null until launchGame first runs; stopTimer dereferences it, and the dialogs that call
     * stopTimer open only when sessionSeconds > 0, which requires a started timer.
     */
    private CountDownTimer sessionTimer;
    private TextView statusText;
    private LottieAnimationView loadingAnimation;
    private CardView playButton;

    /**
     * While any of these flags is set, onResume only updates the status text or returns, so coming
     * back from an ad or a dialog does not re-run the claim choice.
     */
    private boolean dialogOpen = false;
    private boolean claiming = false;
    boolean adPending = false;
    boolean bonusAdPending = false;
    boolean sessionClosing = false;

    /* ═══════════════════════════════════════════════════════════════
     *  METHODS
     * ═══════════════════════════════════════════════════════════════ */

    // ── Claim confirmation dialog ───────────────────────────────

    private void showClaimDialog(int minutes) {
        // Set before the timer stops so an onResume during the dialog skips the claim logic;
        // onClaimDismissed clears it.
        dialogOpen = true;
        // Freezes sessionSeconds at the value the offered coins were computed from.
        stopTimer();

        // Full-screen theme plus a transparent window background lets the layout draw its own card
        // over the activity.
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_games_claim_points);
        // Only the dialog's buttons can close it; back presses are also ignored activity-wide.
        dialog.setCancelable(false);

        TextView coinsView = dialog.findViewById(R.id.game_coins);
        // For example 10 minutes played gives 10 × 0.25 = 2.5 coins.
        float coins = coinsForPoints(minutes);
        coinsView.setText(String.format(getResources().getString(R.string.x_coins), String.valueOf(coins)));

        LinearLayout closeBtn = dialog.findViewById(R.id.button_close);
        CardView claimBtn = dialog.findViewById(R.id.button_claim);
        CardView keepBtn = dialog.findViewById(R.id.button_keep);
        CardView bonusBtn = dialog.findViewById(R.id.button_bonus);
        // Only showBonusClaimDialog offers the bonus option; here the button stays hidden.
        bonusBtn.setVisibility(View.GONE);

        // Closing finishes the activity without submitting anything.
        closeBtn.setOnClickListener(v -> onCloseClick(v));

        // The coin value captured when the dialog was built is the amount submitted.
        claimBtn.setOnClickListener(v -> onClaimConfirmed(claimBtn, keepBtn, bonusBtn, coins, v));
        keepBtn.setOnClickListener(v -> onKeepClick(claimBtn, keepBtn, bonusBtn, v));

        // Dismissal only clears dialogOpen; what follows depends on which button caused it.
        dialog.setOnDismissListener(di -> onClaimDismissed(di));

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A credited value of 1 shows the reward text; any other value shows the daily-limit text.
     * Either button only dismisses, and onResultDismissed then shows an interstitial and finishes.
     */
    private void showResultDialog(int credited) {
        dialogOpen = true;
        Dialog result = new Dialog(this);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        result.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        result.setContentView(R.layout.dialog_dismiss);

        LottieAnimationView anim = result.findViewById(R.id.animation_connecting);
        TextView title = result.findViewById(R.id.title);
        TextView description = result.findViewById(R.id.description);
        LinearLayout closeBtn = result.findViewById(R.id.button_close);
        CardView keepBtn = result.findViewById(R.id.button_keep);

        if (credited == 1) {
            anim.setAnimation(R.raw.animation_reward);
            title.setText(getResources().getString(R.string.well_played));
            description.setText(getResources().getString(R.string.coins_credited_to_wallet));
        } else {
            anim.setAnimation(R.raw.animation_limit);
            title.setText(getResources().getString(R.string.game_over));
            description.setText(getResources().getString(R.string.daily_limit_reached));
        }

        // Both buttons just dismiss; the follow-up lives in the dismiss listener so it runs once
        // whichever is pressed.
        closeBtn.setOnClickListener(v -> NewPreGameActivity.dismissDialog(result, v));
        keepBtn.setOnClickListener(v -> NewPreGameActivity.dismissDialogOnKeep(result, v));

        result.setOnDismissListener(di -> onResultDismissed(di));

        if (!isFinishing()) {
            result.show();
        }
    }

    // ── Loading-state helpers ──────────────────────────────────

    /** Hides the loading animation and updates the dialog's progress indicator before a claim request. */
    private void hideLoading(Dialog dlg) {
        // Hides the background animation and shows the dialog's own progress indicator;
        // finishWithResult hides that indicator again.
        loadingAnimation.setVisibility(View.GONE);
        CircularProgressIndicator progress =
                dlg.findViewById(R.id.progressIndicator);
        progress.show();
    }

    // ── No-points dialog (session shorter than the minimum) ────

    private void showNoPointsDialog() {
        // Same gating as the claim dialog: onResume stays inert while this is shown and the timer
        // is frozen.
        dialogOpen = true;
        stopTimer();

        Dialog cautionDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        cautionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cautionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cautionDialog.setContentView(R.layout.dialog_games_no_points);

        LinearLayout closeBtn = cautionDialog.findViewById(R.id.button_close);

        CircularProgressBar progressBar =
                cautionDialog.findViewById(R.id.progressBarRound);
        // The ring's maximum is the minimum session, animated up to the time played over 2 s; with
        // a 300 s minimum and 120 s played it fills to 40 %.
        progressBar.setProgressMax(minSessionSeconds);
        progressBar.setProgress(0f);
        progressBar.setProgressBarColor(
                ContextCompat.getColor(this, R.color.material_color_primary_dark));
        progressBar.setProgressWithAnimation(sessionSeconds, 2000L);

        CardView keepBtn = cautionDialog.findViewById(R.id.button_keep);
        CardView exitBtn = cautionDialog.findViewById(R.id.button_exit);

        // The close and exit buttons both show an interstitial and then finish; keep shows an ad
        // and relaunches the game.
        closeBtn.setOnClickListener(v -> onExitClick(v));
        keepBtn.setOnClickListener(v -> onNoPointsKeep(cautionDialog, v));
        exitBtn.setOnClickListener(v -> onNoPointsExit(v));

        cautionDialog.setCancelable(false);
        cautionDialog.setOnDismissListener(di -> onNoPointsDialogDismissed(di));

        if (!isFinishing()) {
            cautionDialog.show();
        }
    }

    // ── Timer helpers ──────────────────────────────────────────

    private void startSessionTimer() {
        // Counts play time upward: each one-second tick and the final onFinish add one to
        // sessionSeconds, so only the timer's total length bounds the count and the remaining-time
        // argument is unused.
        Log.d("New CurrentSession", String.valueOf(sessionSeconds));
        // For a 30-minute limit: 1800 s, so a fresh timer runs 1,800,000 ms.
        long limitSeconds = sessionLimitMinutes * 60;
        long sessionMs = limitSeconds * 1000;
        long startMs = sessionSeconds * 1000;

        // Resume an interrupted timer if within the session window
        if (sessionSeconds > 0 && sessionSeconds < (sessionLimitMinutes * 60)) {
            // Resume case runs only for what is left; with 600 s already played of 1800 it runs
            // 1,200,000 ms, about 1200 more ticks.
            sessionTimer = new CountDownTimer(sessionMs - startMs, 1000) {
                @Override
                public void onFinish() {
                    sessionSeconds = sessionSeconds + 1;
                }

                @Override
                public void onTick(long ms) {
                    sessionSeconds = sessionSeconds + 1;
                    Log.d("CurrentSession", String.valueOf(sessionSeconds));
                }
            }.start();
        } else if (sessionSeconds > sessionLimitMinutes * 60) {
            sessionTimer = new CountDownTimer(sessionMs - startMs, 1000) {
                @Override
                public void onFinish() {
                    sessionSeconds = sessionSeconds + 1;
                }

                @Override
                public void onTick(long ms) {
                    sessionSeconds = sessionSeconds + 1;
                    Log.d("CurrentSession", String.valueOf(sessionSeconds));
                }
            }.start();
        } else {
            // Fresh session
            sessionTimer = new CountDownTimer(sessionMs, 1000) {
                @Override
                public void onFinish() {
                    sessionSeconds = sessionSeconds + 1;
                }

                @Override
                public void onTick(long ms) {
                    sessionSeconds = sessionSeconds + 1;
                    Log.d("CurrentSession", String.valueOf(sessionSeconds));
                }
            }.start();
        }
    }

    /**
     * Shows the play button 5 s later; the no-argument Handler posts to the calling thread's
     * looper, here the main thread from onResume.
     */
    private void scheduleReadyCheck() {
        Runnable readyCheck = () -> showGameReady();
        new Handler().postDelayed(readyCheck, 5000);
    }

    /**
     * Every launch goes through here, so each relaunch creates a new timer that picks up from the
     * current sessionSeconds.
     */
    private void startSession() {
        startSessionTimer();
    }

    private void cancelTimer() {
        sessionTimer.cancel();
    }

    /**
     * Cancelling keeps sessionSeconds as it is, so the count resumes from there on the next
     * launch.
     */
    private void stopTimer() {
        cancelTimer();
    }

    // ── Session result handling ────────────────────────────────

    /** Runs the user fetch, then shows the daily-limit result. */
    private void awaitSessionResult(Dialog dlg) {
        // The callback ignores the fetched task and always ends in the daily-limit result.
        sessionManager.fetchCurrentUser(task -> onSessionTaskDone(dlg, task));
    }

    /** Calculates the claimable minutes and whether another claim is allowed today. */
    private SessionLimit computeSessionLimit() {
        // Three paths give the same minute result: no record, a new day, or the same day under the
        // limit; only the same day at or over the limit sets allowed to false.
        SessionLimit limit;

        // Below this many seconds the claimable minutes are 0, but the claim stays allowed.
        long threshold = minSessionSeconds;

        if (sessionManager.getDeviceIdProvider().getSessionModel() != null) {
            // Session record exists – check daily limits
            GameSessionModel gameSession = sessionManager.getDeviceIdProvider().getSessionModel();
            int totalAllowed = sessionManager.getSettings().getDailyLimit();
            long lastActiveTime = gameSession.getTime();
            int currentSession = gameSession.getSession();

            // Days are compared as ddMMyyyy strings in the device's default time zone.
            String todayGmt  = formatDay(new Date().getTime());
            String lastGmtDate = formatDay(new Date(lastActiveTime).getTime());

            Log.d("Session gmtDate", "" + sessionManager.getDeviceIdProvider().getSessionModel().getTime());
            Log.d("last session", "" + currentSession);
            Log.d("totalSession", "" + totalAllowed);

            // Same calendar day as the stored record: the stored session count is compared with
            // the daily limit.
            if (todayGmt.contentEquals(lastGmtDate)) {
                // ── Same day — enforce the daily session limit ──
                if (currentSession < totalAllowed) {
                    if (sessionSeconds >= threshold) {
                        // Minutes are floored; 359 s gives 5.
                        limit = new SessionLimit((int) (sessionSeconds / 60), true);
                        Log.d("SessionD", String.valueOf(sessionSeconds / 60));
                    } else {
                        limit = new SessionLimit(0, true);
                    }
                } else {
                    // daily session limit reached
                    limit = new SessionLimit(0, false);
                }
            } else {
                // ── New day ───────────────────────────────────────
                if (sessionSeconds >= threshold) {
                    limit = new SessionLimit((int) (sessionSeconds / 60), true);
                    Log.d("SessionD", String.valueOf(sessionSeconds / 60));
                } else {
                    limit = new SessionLimit(0, true);
                }
            }
        } else {
            // No session record yet
            if (sessionSeconds >= threshold) {
                limit = new SessionLimit((int) (sessionSeconds / 60), true);
                Log.d("SessionD", String.valueOf(sessionSeconds / 60));
            } else {
                limit = new SessionLimit(0, true);
            }
        }
        return limit;
    }

    final void checkRewardAndClaim(String game, float points, Dialog dlg, CardView claimBtn) {
        // Shows the progress indicator before any branch, so every path that reaches
        // finishWithResult hides it again.
        hideLoading(dlg);

        GameSessionModel existingSession = sessionManager.getDeviceIdProvider().getSessionModel();
        int allowedSessions = sessionManager.getSettings().getDailyLimit();

        // With no stored record, session 0 and time 0 make the last day the epoch's day and the
        // gap very large, so the different-day path submits.
        int currentSession = (existingSession != null) ? existingSession.getSession() : 0;
        long lastActiveTime = (existingSession != null) ? existingSession.getTime() : 0;
        long nowTime = new Date().getTime();
        // Seconds since the stored session time; every submitting path needs at least 60.
        long secondsSinceLast = (nowTime - lastActiveTime) / 1000;

        // Non-positive points send no request and leave the dialog as it is.
        if (points > 0) {
            Log.d("reward", "greater than 0");

            String todayGmt = formatDay(nowTime);
            String lastDay = formatDay(lastActiveTime);

            // ─── Same day as last session, session count below the limit ───
            if (todayGmt.contentEquals(lastDay) && currentSession < allowedSessions) {
                // A claim within 60 s of the stored time closes without credit (result 2).
                if (secondsSinceLast >= 60) {
                    // Same-day replies go to onRewardResult, where a "limit" or unknown reply
                    // triggers a user fetch before the limit dialog.
                    sessionManager.performGameCheckinAlt(game, points,
                            result -> onRewardResult(dlg, result),
                            err -> onRewardError(dlg, err));
                } else {
                    finishWithResult(2, dlg);
                }

                // ─── Same day, session limit reached – re-enable the claim button ─
            } else if (todayGmt.contentEquals(lastDay) && currentSession >= allowedSessions) {
                // The daily limit is already reached, so no request is sent and the activity
                // finishes without credit.
                claimBtn.setEnabled(true);
                finishWithResult(2, dlg);

                // ─── Different day – submit points ───────────────
            } else if (secondsSinceLast >= 60) {
                // Different-day replies go to onClaimResult, which maps any non-success reply
                // straight to the limit dialog.
                sessionManager.performGameCheckinAlt(game, points,
                        result -> onClaimResult(dlg, result),
                        err -> onClaimError(dlg, err));
            } else {
                finishWithResult(2, dlg);
            }
        } else {
            Log.d("reward", "less than 1");
        }
    }

    /**
     * Codes: 0 shows the limit dialog, 1 shows the credited dialog, anything else finishes. dlg is
     * used only for the progress indicator; dismissal goes through the dialog field, which every
     * caller passes as dlg.
     */
    private void finishWithResult(int result, Dialog dlg) {
        CircularProgressIndicator progress =
                dlg.findViewById(R.id.progressIndicator);
        progress.hide();

        if (result == 0) {
            // 0 = session limit reached but none credited
            if (!isDestroyed()) this.dialog.dismiss();
            showResultDialog(0);
        } else if (result == 1) {
            // 1 = points credited successfully
            if (!isDestroyed()) this.dialog.dismiss();
            showResultDialog(1);
        } else {
            // 2 = no points added to wallet
            if (!isDestroyed()) this.dialog.dismiss();
            // No result dialog on this path; the activity ends straight away.
            finish();
        }
    }


    /**
     * Only "success" records the claim locally and reports credit; every other reply fetches the
     * user and then shows the limit dialog.
     */
    private void onRewardResult(Dialog dlg, String result) {
        if (result.contentEquals("limit")) {
            awaitSessionResult(dlg);
        } else if (result.contentEquals("success")) {
            sessionManager.getSettings().recordClaim(this);
            finishWithResult(1, dlg);
        } else {
            awaitSessionResult(dlg);
        }
    }

    /**
     * A request failure shows a toast and ends without credit.
     */
    private void onRewardError(Dialog dlg, Exception e) {
        AppUtils.showToast(getString(R.string.text_failed), this, 3);
        finishWithResult(2, dlg);
    }

    /**
     * Same as onRewardResult, except that non-success replies show the limit dialog without a
     * fetch.
     */
    private void onClaimResult(Dialog dlg, String result) {
        if (result.contentEquals("limit")) {
            finishWithResult(0, dlg);
        } else if (result.contentEquals("success")) {
            sessionManager.getSettings().recordClaim(this);
            finishWithResult(1, dlg);
        } else {
            finishWithResult(0, dlg);
        }
    }

    /**
     * Same failure handling as onRewardError.
     */
    private void onClaimError(Dialog dlg, Exception e) {
        AppUtils.showToast(getString(R.string.text_failed), this, 3);
        finishWithResult(2, dlg);
    }

    // ── Background click handlers ──────────────────────────────

    /** Starts the game and hides the play button. */
    private void onPlayClick(View v) {
        // Starting the timer and opening the tab comes first; the status text and hidden button
        // are what the user sees on returning.
        launchGame();
        statusText.setText(getResources().getString(R.string.starting_game));
        playButton.setVisibility(View.INVISIBLE); // Hide the play button
    }

    /**
     * Leaves without a claim, even after play.
     */
    private void onCloseClick(View v) {
        finish();
    }

    // ── Interstitial / reward-ad callbacks ─────────────────────

    private void showInterstitialAd() {
        // The callback runs whatever the shown flag says, clearing adPending before relaunching
        // the game.
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onResult(boolean shown) {
                adPending = false;
                launchGame();
            }
        };
        adLoader.showInterstitial(cb);
    }



    /**
     * The buttons are disabled before the dialog closes so repeated taps cannot queue two ads or
     * relaunches.
     */
    private void onKeepWithAd(CardView claimBtn, CardView keepBtn,
                              CardView bonusBtn, View v) {
        claimBtn.setEnabled(false);
        keepBtn.setEnabled(false);
        bonusBtn.setEnabled(false);
        dialog.dismiss();
        // Makes the onResume that follows the ad only show the loading state instead of reopening
        // a dialog.
        adPending = true;
        statusText.setText("Loading Ad");
        loadingAnimation.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        Runnable adReady = () -> showInterstitialAd();
        // The interstitial is requested 2 s after the status text changes.
        new Handler().postDelayed(adReady, 2000);
    }

    /**
     * After the rewarded ad, submits twice the offered amount, for example 2.5 becomes 5.0,
     * through the same claim path.
     */
    private void showRewardedAd(float points, CardView claimBtn) {
        AdCallback cb = new AdCallback() {
            @Override
            public void onComplete() {
                bonusAdPending = false;
                // Skips the claim if the activity is already finishing when the ad completes.
                if (!isFinishing()) {
                    // The dialog field was dismissed in onBonusClick, but its progress indicator
                    // is still looked up and shown and hidden through it.
                    checkRewardAndClaim(game.getTitle(), points * 2, dialog, claimBtn);
                }
            }
        };
        adLoader.showRewarded(cb);
    }

    /**
     * Same disable-and-dismiss pattern as the keep handlers, then the rewarded ad after 2 s.
     */
    private void onBonusClick(CardView claimBtn, CardView keepBtn,
                              CardView bonusBtn, float points, View v) {
        claimBtn.setEnabled(false);
        keepBtn.setEnabled(false);
        bonusBtn.setEnabled(false);
        dialog.dismiss();
        // While set, onResume shows "Processing Bonus" instead of re-running the claim choice.
        bonusAdPending = true;
        statusText.setText("Loading Rewarded Ad");
        loadingAnimation.setVisibility(View.GONE);
        Runnable adReady = () -> showRewardedAd(points, claimBtn);
        new Handler().postDelayed(adReady, 2000);
    }

    // ── Dialog-dismissal callbacks ─────────────────────────────

    private void onClaimDismissed(DialogInterface di) {
        // Clearing the flag lets a later onResume choose a dialog again, unless another flag still
        // holds it.
        dialogOpen = false;
    }

    /**
     * Closing the revenue dialog finishes without submitting.
     */
    private void onClaimCloseClick(View v) {
        finish();
    }

    private void onClaimConfirmed(CardView claimBtn, CardView keepBtn,
                                  CardView bonusBtn, float points, View v) {
        // claiming is never cleared in this class, so every later onResume returns early.
        claiming = true;
        claimBtn.setEnabled(false);
        keepBtn.setEnabled(false);
        bonusBtn.setEnabled(false);
        if (!isFinishing()) {
            // The dialog field is passed so its progress indicator can be used during the request.
            checkRewardAndClaim(game.getTitle(), points, dialog, claimBtn);
        }
    }

    /**
     * Same as showInterstitialAd: once the ad closes, shown or not, the game relaunches and the
     * timer continues.
     */
    private void showClaimAd() {
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onResult(boolean shown) {
                adPending = false;
                launchGame();
            }
        };
        adLoader.showInterstitial(cb);
    }

    /**
     * Keeps playing without claiming; the coins are not submitted and the time already played
     * stays counted.
     */
    private void onKeepClick(CardView claimBtn, CardView keepBtn,
                             CardView bonusBtn, View v) {
        claimBtn.setEnabled(false);
        keepBtn.setEnabled(false);
        bonusBtn.setEnabled(false);
        dialog.dismiss();
        adPending = true;
        loadingAnimation.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        Runnable adReady = () -> showClaimAd();
        new Handler().postDelayed(adReady, 2000);
    }

    /**
     * Same steps as onClaimConfirmed, but the amount is the revenue figure from
     * showBonusClaimDialog.
     */
    private void onClaimWithRevenue(CardView claimBtn, CardView keepBtn,
                                    CardView bonusBtn, float points, View v) {
        claiming = true;
        claimBtn.setEnabled(false);
        keepBtn.setEnabled(false);
        bonusBtn.setEnabled(false);
        if (!isFinishing()) {
            checkRewardAndClaim(game.getTitle(), points, dialog, claimBtn);
        }
    }

    /**
     * Static helper; the clicked view is unused.
     */
    private static void dismissDialog(Dialog dlg, View v) {
        dlg.dismiss();
    }

    /**
     * Kept separate from dismissDialog only as the keep button's listener; it does the same thing.
     */
    private static void dismissDialogOnKeep(Dialog dlg, View v) {
        dlg.dismiss();
    }

    /**
     * Sets adPending first, so the onResume after the interstitial does nothing before finish
     * runs.
     */
    private void onResultDismissed(DialogInterface di) {
        dialogOpen = false;
        adPending = true;
        loadingAnimation.setVisibility(View.GONE);
        statusText.setText("Closing Session");
        adLoader.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean shown) {
                adPending = false;
                finish();
            }
        });
    }

    /**
     * sessionClosing holds onResume on "Closing Session" while the ad is on screen.
     */
    private void onExitClick(View v) {
        sessionClosing = true;
        loadingAnimation.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        adLoader.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean shown) {
                sessionClosing = false;
                finish();
            }
        });
    }

    /**
     * Relaunches the game after the interstitial so the user can reach the minimum time.
     */
    private void showNoPointsAd() {
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onResult(boolean shown) {
                adPending = false;
                launchGame();
            }
        };
        adLoader.showInterstitial(cb);
    }

    /**
     * Dismissing triggers onNoPointsDialogDismissed, and the ad follows 2 s later.
     */
    private void onNoPointsKeep(Dialog noPointsDlg, View v) {
        noPointsDlg.dismiss();
        adPending = true;
        loadingAnimation.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        Runnable adReady = () -> showNoPointsAd();
        new Handler().postDelayed(adReady, 2000);
    }

    /**
     * Same as onExitClick: interstitial, then finish, with no claim.
     */
    private void onNoPointsExit(View v) {
        sessionClosing = true;
        loadingAnimation.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        adLoader.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean shown) {
                sessionClosing = false;
                finish();
            }
        });
    }

    /**
     * Only clears dialogOpen; the follow-up depends on which button caused the dismissal.
     */
    private void onNoPointsDialogDismissed(DialogInterface di) {
        dialogOpen = false;
    }

    /** Shows the play button once the delayed ready check runs. */
    private void showGameReady() {
        // Zero repeats lets the current animation loop play out and then stop.
        statusText.setText(getResources().getString(R.string.game_ready));
        loadingAnimation.setRepeatCount(0);
        playButton.setVisibility(View.VISIBLE); // Show the play button
    }




    /** Fetch completed — shows the daily-limit result; dismissing it closes the activity. */
    private void onSessionTaskDone(Dialog dlg, Task task) {
        // The task is ignored; the result is always the daily-limit dialog.
        finishWithResult(0, dlg);
    }

    /**
     * The timer starts before the tab opens, so all time away from this activity counts as play
     * until the next onResume stops it through a dialog.
     */
    final void launchGame() {
        startSession();
        openInBrowser(Uri.parse(game.getUrl()));
    }

    // ── Revenue helpers ────────────────────────────────────────

    private void showBonusClaimDialog() {
        // Same dialog as showClaimDialog, but the amount comes from currentRevenue and the bonus
        // button can appear.
        dialogOpen = true;
        stopTimer();

        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_games_claim_points);
        dialog.setCancelable(false);

        TextView coinsView = dialog.findViewById(R.id.game_coins);
        // Recomputed here, so it can differ from the figure onResume checked if settings changed
        // in between.
        float coins = currentRevenue();
        coinsView.setText(String.format(getResources().getString(R.string.x_coins), String.valueOf(coins)));

        LinearLayout closeBtn = dialog.findViewById(R.id.button_close);
        CardView claimBtn = dialog.findViewById(R.id.button_claim);
        CardView keepBtn = dialog.findViewById(R.id.button_keep);
        CardView bonusBtn = dialog.findViewById(R.id.button_bonus);

        Log.d("bonus", "" + sessionManager.getSettings().isBonusEnabled());
        // The bonus button appears only when settings enable it; it leads to onBonusClick.
        if (sessionManager.getSettings().isBonusEnabled()) {
            bonusBtn.setVisibility(View.VISIBLE);
        } else {
            bonusBtn.setVisibility(View.GONE);
        }

        closeBtn.setOnClickListener(v -> onClaimCloseClick(v));

        claimBtn.setOnClickListener(v -> onClaimWithRevenue(claimBtn, keepBtn, bonusBtn, coins, v));
        keepBtn.setOnClickListener(v -> onKeepWithAd(claimBtn, keepBtn, bonusBtn, v));
        bonusBtn.setOnClickListener(v -> onBonusClick(claimBtn, keepBtn, bonusBtn, coins, v));

        dialog.setOnDismissListener(di -> onClaimDismissed(di));

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value before rounding HALF_UP, so 1.005,
     * stored as slightly below it, rounds to 1.0 rather than 1.01.
     */
    public double roundToCents(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Multiplies stored revenue by the settings multiplier and rounds to cents; for example 2.0 ×
     * 0.7 = 1.4 is returned, while 1.0 or less returns 0.
     */
    public float currentRevenue(){
        double revenue = sessionManager.getSettings().getRevenue(this);

        float gameRevenue = (float) roundToCents(sessionManager.getSettings().getRevenueMultiplier() * revenue);
        if (gameRevenue > MIN_REVENUE){
            Log.d("Curr Revenue", String.valueOf(revenue));
            Log.d("Game Revenue", String.valueOf(gameRevenue));
            return gameRevenue;
        }else{
            return 0;
        }
    }

    // ── Points calculation ─────────────────────────────────────

    public float coinsForPoints(int minutes) {
        // Caps minutes at the session limit; with a 30-minute limit, 45 minutes pays 30 × 0.25 =
        // 7.5.
        int cappedMinutes = (minutes <= sessionLimitMinutes)
                ? minutes
                : (int) sessionLimitMinutes;
        return cappedMinutes * POINTS_PER_MINUTE;
    }

    // ── Day formatting ─────────────────────────────────────────

    public String formatDay(long timeMs) {
        // A fresh formatter is built on each call; the string is only compared for equality, so
        // the day-month-year order does not matter.
        Date date = new Date(timeMs);
        SimpleDateFormat fmt = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        fmt.setTimeZone(TimeZone.getDefault());
        return fmt.format(date);
    }

    @Override
    public void onBackPressed() {
        // Intentionally do nothing to prevent dismissal on back press
    }

    /* ═══════════════════════════════════════════════════════════════
     *  LIFECYCLE
     * ═══════════════════════════════════════════════════════════════ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything set up here, the managers, the game and the views, must exist before onResume
        // runs, since it uses all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregame_activity);

        AppUtils appUtils = new AppUtils(this);
        appUtils.applyWindowColor(getWindow(), R.color.white);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        // Settings, the stored session record and claim requests all come from this manager.
        sessionManager = new ApiManager(this);
        adLoader = new AdManager(this, this);
        // A cast failure or a missing extra here would surface later, when game.getUrl or
        // game.getTitle runs.
        game = (GameModel) getIntent().getSerializableExtra("intentData");

        // Cast to long before multiplying, so 5 minutes becomes 300 seconds.
        minSessionSeconds = (long) sessionManager.getSettings().getMinSessionMinutes() * 60;
        sessionLimitMinutes = sessionManager.getSettings().getMaxSessionMinutes();

        // The play button starts the game; the close button leaves without claiming.
        playButton = findViewById(R.id.button_play);
        statusText = findViewById(R.id.loading_status);
        loadingAnimation = findViewById(R.id.animation_connecting);
        LinearLayout closeBtn = findViewById(R.id.button_close);


        // Attach click listeners
        playButton.setOnClickListener(v -> onPlayClick(v));
        closeBtn.setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after the first launch, hence the null check.
        if (sessionTimer != null) sessionTimer.cancel();

        Log.d("Current", "destroyed");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle the toolbar home button
        switch (item.getItemId()) {
            // The toolbar home button finishes like the close button, skipping any claim.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: open dialogs and claims block everything, then the three ad or closing
        // states only set text, and only then is the claim choice made.
        if (dialogOpen || claiming) return;

        if (adPending) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.setAnimation(R.raw.loading_game);
            statusText.setText("Starting Game");
            return;
        }
        if (bonusAdPending) {
            loadingAnimation.setVisibility(View.GONE);
            statusText.setText("Processing Bonus");
            return;
        }
        if (sessionClosing) {
            loadingAnimation.setVisibility(View.GONE);
            statusText.setText("Closing Session");
            return;
        }

        // Revenue is checked before the daily limit, so a revenue above the minimum always offers
        // the bonus claim dialog.
        float revenue = currentRevenue();

        // ── Case 1: user has played (sessionSeconds > 0) ──
        if (sessionSeconds > 0) {
            Log.d("currRevenue", "" + revenue);

            if (revenue > MIN_REVENUE) {
                showBonusClaimDialog();
            } else if (computeSessionLimit().allowed) {
                // For example 725 s gives 12 minutes; if that is under the minimum seconds, the
                // no-points dialog appears instead.
                int minutesPlayed = (int) (sessionSeconds / 60);
                if (sessionSeconds >= minSessionSeconds) {
                    showClaimDialog(minutesPlayed);
                } else {
                    showNoPointsDialog();
                }
            } else {
                // The daily limit was reached, so the activity ends with a toast and no dialog.
                AppUtils.showToast("Maximum Games Played for Today", this, 2);
                finish();
            }
        }
        // ── Case 2: no play yet ──
        else {
            // No time played yet, so the play button is shown after the delay.
            scheduleReadyCheck();
        }
    }


    // ── External browser launcher ─────────────────────────────

    public void openInBrowser(Uri uriLink) {
        // Opens the game in a Custom Tab with white toolbar and navigation bar; with no browser
        // installed it shows a toast, although the timer has already started.
        try {
            CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
            tabsBuilder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(this, R.color.white))
                        .setNavigationBarColor(ContextCompat.getColor(this, R.color.white))
                        .build());
            tabsBuilder.build().launchUrl(this, uriLink);
        } catch (ActivityNotFoundException ex) {
            AppUtils.showToast("You don't have any browser to open web page", this, 3);
        }
    }
}
