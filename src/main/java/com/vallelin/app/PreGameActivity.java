/*
 * Times a play session for a web game opened in a Custom Tab and turns the seconds played into a
 * coin reward. Launching the game starts a one-second countdown timer that adds to sessionSeconds;
 * when the activity comes back to the front, onResume reads the state flags and sessionSeconds to
 * pick a status message, the reward dialog, the too-short dialog, or the first launch. The reward
 * dialog sends claim, keep-playing and bonus choices through ads and requestReward, which checks
 * the stored last session against today's local date and the daily limit before calling the
 * check-in API. The check-in callbacks pick an outcome for finishDialog. The flags busy,
 * claimInProgress, startingGame, processingBonus and closingSession are shared by all these
 * callbacks, so onResume does not reopen a dialog while an ad or another dialog is in front.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.model.GameModel;
import com.model.GameSessionModel;

import app.api.ApiManager;

import util.AdCallback;
import util.AdManager;
import util.AppUtils;
import util.ResultCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PreGameActivity extends AppCompatActivity {

    private CardView playButton;
    private TextView statusText;
    private LottieAnimationView animationView;
    /**
     * Created by startSessionTimer on every launchGame. It is cancelled when the reward or
     * too-short dialog opens, and in onDestroy.
     */
    private CountDownTimer sessionTimer;
    private ApiManager sessionManager;
    /**
     * The minimum session length in seconds, taken from the settings minutes times 60; for
     * example, 3 minutes gives 180. A shorter session leads onResume to the too-short dialog.
     */
    private long minPlaySeconds;
    /**
     * Seconds counted by timer ticks. Nothing in this class resets it, so each relaunch continues
     * from the running total. Zero means the game has not been launched yet, which is the
     * first-pass branch of onResume.
     */
    private long sessionSeconds = 0;
    /**
     * True while a reward, result or too-short dialog is shown. The dismiss listeners clear it,
     * and onResume does nothing while it is set.
     */
    private boolean busy = false;
    /**
     * Set when a claim starts and not cleared anywhere in this class, so after a claim onResume no
     * longer reacts.
     */
    private boolean claimInProgress = false;
    /**
     * These three flags mark which ad is in front. onResume shows a matching status line instead
     * of opening a dialog, and each ad callback clears its own flag.
     */
    boolean startingGame = false;
    boolean processingBonus = false;
    boolean closingSession = false;
    /**
     * The reward dialog. finishDialog always dismisses this one, whatever dialog it is passed.
     */
    Dialog currentDialog;
    /**
     * Caps the minutes that earn coins, and sets the total length of the session timer.
     */
    private long maxSessionMinutes;
    /**
     * Starts as the settings reward rate. showPointsDialog then overwrites it with the computed
     * coin amount for display.
     */
    float coinRate;
    GameModel game;
    public AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregame_activity);
        Window window = getWindow();
        new AppUtils(this).applyWindowColor(window, R.color.white);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        sessionManager = new ApiManager(this);
        // The caller must put a GameModel under "intentData". onResume dereferences it on the
        // first pass, and it also supplies the URL, the title and isInstant.
        game = (GameModel) getIntent().getSerializableExtra("intentData");
        adManager = new AdManager(this, this);
        coinRate = sessionManager.getSettings().getRewardRate();
        // Settings hold minutes, so the value is multiplied by 60L to give seconds with long
        // arithmetic.
        minPlaySeconds = sessionManager.getSettings().getMinSessionMinutes() * 60L;
        maxSessionMinutes = sessionManager.getSettings().getMaxSessionMinutes() ;
        playButton  = findViewById(R.id.button_play);
        statusText = findViewById(R.id.loading_status);
        animationView = findViewById(R.id.animation_connecting);

        LinearLayout buttonClose = findViewById(R.id.button_close);
        playButton.setOnClickListener(view -> onPlayClick(view));
        buttonClose.setOnClickListener(view -> onCloseClick(view));

    };

    /**
     * Starts the timer and opens the tab, then hides the button so it cannot be tapped again until
     * showGameReady shows it.
     */
    private void onPlayClick(View view) {
        launchGame();
        statusText.setText(this.getResources().getString(R.string.starting_game));
        playButton.setVisibility(View.INVISIBLE);
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Decides what to show each time the activity returns, for example from the Custom Tab or an
     * ad. With minPlaySeconds 180, a total of 200 seconds (and today's limit not reached) shows
     * the reward dialog for 3 minutes. A total of 90 seconds shows the too-short dialog. A total
     * of 0 means the first pass.
     */
    @Override
    protected void onResume() {
        Log.d("Game", "Resumed");
        super.onResume();
        // Both guards must be false; otherwise a dialog or a claim already owns the screen.
        if (!busy && !claimInProgress) {
            if (startingGame) {
                animationView.setVisibility(View.VISIBLE);
                animationView.setAnimation(R.raw.loading_game);
                statusText.setText("Starting Game");
            } else if (processingBonus) {
                animationView.setVisibility(View.GONE);
                statusText.setText("Processing Bonus");
            } else if (closingSession) {
                animationView.setVisibility(View.GONE);
                statusText.setText("Closing Session");
            } else if (sessionSeconds > 0) {
                // checkSessionAllowance is called a second time to read its minutes. Both calls
                // see the same sessionSeconds, since the timer was not cancelled in between.
                if (checkSessionAllowance().allowed) {
                    if (sessionSeconds >= minPlaySeconds) {
                        showPointsDialog(checkSessionAllowance().minutes);
                    }else {
                        showNoPointsDialog();
                    }
                } else {
                    AppUtils.showToast("Maximum Games Played for Today", this, 2);
                    finish();
                }
            } else {
                // First pass: an instant game opens at once, and any other game first shows a
                // ready state after a delay.
                if (game.isInstant()){
                    launchGame();
                }else {
                    scheduleReadyCheck();
                }
            }
        }
    }

    /**
     * Posts showGameReady to run 5000 ms later on a new Handler.
     */
    private void scheduleReadyCheck() {
        Log.d("PreGame", "Running startgame code");
        Handler handler = new Handler();
        handler.postDelayed(()->showGameReady(), 5000);
    }

    @Override
    protected void onPause() {
        Log.d("Game", "Paused");
        super.onPause();
    }

    /**
     * Cancels the timer so ticks stop adding to sessionSeconds after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sessionTimer != null) sessionTimer.cancel();
        Log.d("Game", "destroyed");
    }

    /**
     * A repeat count of zero lets the loading animation stop after its current loop. Showing the
     * play button then lets the user launch the game.
     */
    private void showGameReady() {
        statusText.setText(this.getResources().getString(R.string.game_ready));
        animationView.setRepeatCount(0);
        playButton.setVisibility(View.VISIBLE);
    }

    private void beginSession() {
        startSessionTimer();
    }

    /**
     * Back is swallowed, so the screen is left only through the close, exit and menu home paths.
     */
    @Override
    public void onBackPressed() {
        //Do nothing
    }

    /**
     * Starts the timer before opening the tab. Each call builds a new timer that continues from
     * the current sessionSeconds.
     */
    final void launchGame(){
        beginSession();
        openInCustomTab(Uri.parse(game.getUrl()));
    }

    /**
     * Needs sessionTimer to be non-null. It is reached only from the dialogs, which onResume shows
     * only once sessionSeconds > 0, after a timer has ticked.
     */
    private void stopSessionTimer() {
        sessionTimer.cancel();
    }

    /*Checks whether another session is allowed today and how many minutes were played*/
    private SessionStatus checkSessionAllowance(){
        // In every branch, minutes is sessionSeconds/60 (integer division) when the minimum is
        // met, else 0. For example, 250 seconds with a 180-second minimum gives 4. Only a stored
        // session from today at or over the daily limit yields allowed = false.
        SessionStatus status ;
        long minPlayTime = minPlaySeconds;

        if (sessionManager.getDeviceIdProvider().getSessionModel()!=null){
            GameSessionModel lastSession = sessionManager.getDeviceIdProvider().getSessionModel();
            int maxSession = sessionManager.getSettings().getDailyLimit();
            long lastSessionTime = lastSession.getTime();
            int sessionCount = lastSession.getSession();

            Date currentGmtDate = new Date();
            String strCurrentDate = formatDate(currentGmtDate.getTime());
            String strLastSession  = formatDate(new Date(lastSessionTime).getTime());

            Log.d("Session gmtDate", ""+sessionManager.getDeviceIdProvider().getSessionModel().getTime());
            Log.d("last session", ""+sessionCount);
            Log.d("totalSession", ""+ maxSession);

            // Equal strings from formatDate mean both times fall on the same local calendar day,
            // so today's stored session count applies.
            if (strCurrentDate.contentEquals(strLastSession)){
                if (sessionCount < maxSession && sessionSeconds>=minPlayTime){
                    status = new SessionStatus((int) (sessionSeconds/60), true);
                    Log.d("SessionD", String.valueOf(sessionSeconds/60));
                }else if (sessionCount < maxSession){
                    status = new SessionStatus(0, true);
                }else {
                    status = new SessionStatus(0, false);
                }
            }else {
                if (sessionSeconds>=minPlayTime){
                    status = new SessionStatus((int) (sessionSeconds/60), true);
                    Log.d("SessionD", String.valueOf(sessionSeconds/60));
                }else {
                    status = new SessionStatus(0, true);
                }
            }
        }else {
            if (sessionSeconds>=minPlayTime){
                status = new SessionStatus((int) (sessionSeconds/60), true);
                Log.d("SessionD", String.valueOf(sessionSeconds/60));
            }else {
                status = new SessionStatus(0, true);
            }
        }
        return status;
    }

    /**
     * Here level is whole minutes played. The timer is cancelled so the count stays fixed while
     * the user chooses. Clearing busy is left to the dismiss listener.
     */
    private void showPointsDialog(int level){
        busy = true;
        cancelSessionTimer();
        currentDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        currentDialog.setContentView(R.layout.dialog_games_more_points);
        currentDialog.setCancelable(false);

        TextView txtCost = currentDialog.findViewById(R.id.cost);
        TextView txtTime = currentDialog.findViewById(R.id.time);
        TextView txtInfo = currentDialog.findViewById(R.id.info);
        Log.d("Level", ""+level);
        // With the examples from calculateCoins, rate 2 and 4 minutes give 8, which is then shown
        // in the cost and info texts.
        coinRate = calculateCoins(level);
        if (level <= maxSessionMinutes){
            txtCost.setText(String.format(getResources().getString(R.string.x_coins), String.valueOf(coinRate)));
        }else {
            txtCost.setText(String.format(getResources().getString(R.string.x_coins), String.valueOf(coinRate)));
        }
        // The time shown uses whole minutes, from integer division of sessionSeconds.
        txtTime.setText(String.format(getResources().getString(R.string.x_minutes),  String.valueOf(sessionSeconds/60)));
        txtInfo.setText(String.format(getResources().getString(R.string.max_coins_for_session), String.valueOf(maxSessionMinutes), String.valueOf(coinRate)));

        LinearLayout btnClose = currentDialog.findViewById(R.id.button_close);
        CardView btnClaim = currentDialog.findViewById(R.id.button_claim);
        CardView btnKeep = currentDialog.findViewById(R.id.button_keep);
        CardView btnBonus = currentDialog.findViewById(R.id.button_bonus);

        btnClose.setOnClickListener(view->onExitClick(view));
        btnClaim.setOnClickListener(view->onClaimClick(btnClaim, btnKeep, btnBonus, level, view));
        btnKeep.setOnClickListener(view->onKeepPlaying(btnClaim, btnKeep, btnBonus, view));
        btnBonus.setOnClickListener(view->onBonusClick(btnClaim, btnKeep, btnBonus, view));
        currentDialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        // The dialog is not cancelable, so it closes only through its buttons or finishDialog. It
        // is shown only if the activity is not already finishing.
        currentDialog.setCancelable(false);
        if (!this.isFinishing()) currentDialog.show();
    }

    /**
     * Runs the interstitial and then launches the game. The boolean result is ignored, so the
     * launch happens either way.
     */
    private void startGameAfterAd(){
        adManager.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean b) {
                startingGame = false;
                launchGame();
            }
        });
    }

    private void onExitClick(View view) {
        finish();
    }

    /**
     * The claim path depends on the device clock, which requestReward uses for date and
     * elapsed-seconds checks. All three buttons are disabled so only one choice is acted on, and
     * claimInProgress stops onResume from reacting while the request runs.
     */
    private void onClaimClick(CardView btnClaim, CardView btnKeep, CardView btnBonus, int level, View view) {
        if (AppUtils.isAutoTimeDisabled(PreGameActivity.this)){
            AppUtils.showToast("Set Time to Auto Update in Phone Settings", PreGameActivity.this, 4);
        }else {
            claimInProgress = true;
            btnClaim.setEnabled(false);
            btnKeep.setEnabled(false);
            btnBonus.setEnabled(false);
            if (!this.isFinishing())requestReward(false, game.getTitle(), level,  currentDialog, btnClaim);
        }

    }

    /**
     * Dismissing clears busy through the listener. Setting startingGame makes a resume during the
     * ad show a status line. After 2 seconds the interstitial runs, then launchGame restarts the
     * timer from the saved total.
     */
    private void onKeepPlaying(CardView btnClaim, CardView btnKeep, CardView btnBonus, View view) {
        btnClaim.setEnabled(false);
        btnKeep.setEnabled(false);
        btnBonus.setEnabled(false);

        currentDialog.dismiss();
        startingGame = true;
        animationView.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        new Handler().postDelayed(()->showInterstitialAd(), 2000);

    }

    /**
     * Sets processingBonus so onResume only shows a status line during the ad. btnClaim is passed
     * along because requestReward re-enables it when the daily limit is already reached.
     */
    private void onBonusClick(CardView btnClaim, CardView btnKeep, CardView btnBonus, View view) {
        btnClaim.setEnabled(false);
        btnKeep.setEnabled(false);
        btnBonus.setEnabled(false);
        currentDialog.dismiss();
        processingBonus = true;
        statusText.setText("Loading Rewarded Ad");
        animationView.setVisibility(View.GONE);
        new Handler().postDelayed(()->showRewardedAd(btnClaim), 2000);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        busy = false;

    }

    /**
     * With no stored session, the last count and time stay 0, so the elapsed seconds are large and
     * the last date falls on the epoch day. This sends the request down the new-day branch. A
     * bonus doubles the amount; for example, 10 coins become 20. Only a positive amount is sent.
     */
    final void requestReward(boolean bonus, String category,   float playedMinutes, Dialog dialog, CardView claimBtn){
        showProgress(dialog);
        GameSessionModel session = sessionManager.getDeviceIdProvider().getSessionModel();
        int maxSessions = sessionManager.getSettings().getDailyLimit();
        int lastSession = 0;
        if (session != null){
            lastSession = session.getSession();
        }
        long lastSessionTime = 0;
        if (session != null){
            lastSessionTime = session.getTime();
        }
        Date currentGmtDate = new Date();
        long secondsSinceLastSession = (currentGmtDate.getTime() - lastSessionTime) / 1000;

        float coins;
        if (!bonus) {
            coins = calculateCoins(playedMinutes);
        } else {
            coins = calculateCoins(playedMinutes) * 2;
        }
        if (coins > 0){
            String gmtDate = formatDate(currentGmtDate.getTime());
            String lastSessionDate  = formatDate(lastSessionTime);

            // Same day and under the limit: at least 60 seconds must have passed since the stored
            // session time, otherwise outcome 2 closes the activity.
            if (gmtDate.contentEquals(lastSessionDate) && lastSession < maxSessions){
                if (secondsSinceLastSession >= 60){
                    sessionManager.performGameCheckin(category, coins, result -> handleRewardResult(dialog, result), error -> handleRewardError(dialog, error));
                }else {
                    finishDialog(2, dialog);
                }

            }else if (gmtDate.contentEquals(lastSessionDate) && lastSession >= maxSessions){
                    claimBtn.setEnabled(true);
                    finishDialog(2, dialog);
            }
            else {
                // A different day, or no stored session, uses the new-day handlers, which do not
                // refresh the user on a non-success reply.
                if (secondsSinceLastSession >= 60){
                    sessionManager.performGameCheckin(category, coins, result -> handleNewDayResult(dialog, result), error -> handleNewDayError(dialog, error));
                }else {
                    finishDialog(2, dialog);
                }
            }
        }
    }

    /**
     * Hides the spinner, then dismisses currentDialog if the activity still exists. Outcome 0
     * shows the limit result, 1 shows the reward result, and any other value finishes the
     * activity.
     */
    private void finishDialog(int outcome, Dialog dialog){
        CircularProgressIndicator progressIndicator = dialog.findViewById(R.id.progressIndicator);;
        progressIndicator.hide();
        if (outcome == 0){
            if(!isDestroyed())currentDialog.dismiss();
            showResultDialog(0);
        } else if (outcome == 1) {
            if(!isDestroyed())currentDialog.dismiss();
            showResultDialog(1);
        }else {
            if(!isDestroyed())currentDialog.dismiss();
            finish();
        }
    }

    /**
     * Only the exact reply "success" records the claim and shows the reward result. Any other
     * reply, including "limit", refreshes the current user and then shows the limit result.
     */
    private void handleRewardResult(Dialog dialog, String result) {
        if (result.contentEquals("limit")){
            verifyReward(dialog);
        }else if (result.contentEquals("success")){
            sessionManager.getSettings().recordClaim(this);
            finishDialog(1, dialog);
        }else {
            verifyReward(dialog);
        }
    }

    /**
     * Any failure shows a toast and closes the activity through outcome 2.
     */
    private void handleRewardError(Dialog dialog, Exception e) {
        AppUtils.showToast(getString(R.string.text_failed), this, 3);
        finishDialog(2, dialog);
    }

    /**
     * Like handleRewardResult, but any reply other than "success" goes straight to the limit
     * result without refreshing the user.
     */
    private void handleNewDayResult(Dialog dialog, String result){
        if (result.contentEquals("limit")){
            finishDialog(0, dialog);
        }else if (result.contentEquals("success")){
            sessionManager.getSettings().recordClaim(this);
            finishDialog(1, dialog);
        }else {
            finishDialog(0, dialog);
        }
    }

    /**
     * Same handling as handleRewardError: toast, then outcome 2.
     */
    private void handleNewDayError(Dialog dialog, Exception e){
        AppUtils.showToast(getString(R.string.text_failed), this, 3);
        finishDialog(2, dialog);
    }

    /**
     * Status 1 gives the reward texts and animation, and anything else gives the limit ones. Both
     * buttons only dismiss, so the dismiss listener decides what happens next. The local
     * animationView hides the field of the same name.
     */
    private void showResultDialog(int status){
        busy = true;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_dismiss);
        dialog.setCancelable(false);

        LottieAnimationView animationView = dialog.findViewById(R.id.animation_connecting);
        TextView title = dialog.findViewById(R.id.title);
        TextView description = dialog.findViewById(R.id.description);
        LinearLayout btnClose = dialog.findViewById(R.id.button_close);
        CardView btnKeep = dialog.findViewById(R.id.button_keep);

        if (status == 1){
            animationView.setAnimation(R.raw.animation_reward);
            title.setText(this.getResources().getString(R.string.well_played));
            description.setText(this.getResources().getString(R.string.coins_credited_to_wallet));
        }else {
            animationView.setAnimation(R.raw.animation_limit);
            title.setText(this.getResources().getString(R.string.game_over));
            description.setText(this.getResources().getString(R.string.daily_limit_reached));
        }

        btnClose.setOnClickListener(view->dismissDialogOnClose(dialog, view));
        btnKeep.setOnClickListener(view->dismissDialogOnKeep(dialog, view));
        dialog.setOnDismissListener(dialogInterface -> onSessionClosed(dialogInterface));
        if (!this.isFinishing())dialog.show();
    }

    /**
     * Sets startingGame so a resume during the interstitial shows a status line instead of a
     * dialog. The activity finishes once the ad reports back.
     */
    private void onSessionClosed(DialogInterface dialogInterface) {
        busy = false;
        startingGame = true;
        animationView.setVisibility(View.GONE);
        statusText.setText("Closing Session");
        adManager.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean b) {
                startingGame = false;
                finish();
            }
        });
    }

    private static void dismissDialogOnKeep(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissDialogOnClose(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The dialog's layout must contain progressIndicator. On the bonus path this is the already
     * dismissed currentDialog.
     */
    private void showProgress(Dialog dialog){
        CircularProgressIndicator progressIndicator = dialog.findViewById(R.id.progressIndicator);;
        progressIndicator.show();
    }

    /**
     * The ring's maximum is minPlaySeconds and it animates from 0 to sessionSeconds over 2
     * seconds; for example, 90 of 180 fills half. The timer is cancelled, and busy is cleared by
     * the dismiss listener.
     */
    private void showNoPointsDialog(){
        busy = true;
        cancelSessionTimer();
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_games_no_points);

        LinearLayout btnClose = dialog.findViewById(R.id.button_close);
        CircularProgressBar progressBar = dialog.findViewById(R.id.progressBarRound);
        progressBar.setProgressMax(minPlaySeconds);
        progressBar.setProgress(0);
        progressBar.setProgressBarColor(ContextCompat.getColor(this, R.color.material_color_primary_dark));
        progressBar.setProgressWithAnimation(sessionSeconds, 2000L);

        CardView btnContinue = dialog.findViewById(R.id.button_keep);
        CardView btnExit = dialog.findViewById(R.id.button_exit);

        btnClose.setOnClickListener(view->onNoPointsCloseClick(view));
        btnContinue.setOnClickListener(view->onContinueClick(dialog, view));
        btnExit.setOnClickListener(view->onNoPointsExitClick(view));

        dialog.setCancelable(false);
        dialog.setOnDismissListener(dialogInterface -> onNoPointsDismissed(dialogInterface));
        if (!this.isFinishing()) dialog.show();
    }

    private void onNoPointsDismissed(DialogInterface dialogInterface) {
        busy = false;

    }

    /**
     * Shows an interstitial with closingSession set so onResume stays out of the way, then
     * finishes.
     */
    private void onNoPointsExitClick(View view) {
        closingSession = true;
        animationView.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        adManager.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean b) {
                closingSession = false;
                finish();
            }
        });
    }

    /**
     * Dismissing clears busy through the listener. An instant game relaunches at once. Any other
     * game waits 2 seconds, shows an interstitial, then relaunches, and the timer continues from
     * the saved total.
     */
    private void onContinueClick(Dialog dialog, View view) {
        if (game.isInstant()){
            dialog.dismiss();
            startingGame = false;
            animationView.setVisibility(View.GONE);
            statusText.setText(R.string.loading_game);
            launchGame();
        }else {
            dialog.dismiss();
            startingGame = true;
            animationView.setVisibility(View.GONE);
            statusText.setText(R.string.game_will_load_after_ad);
            new Handler().postDelayed(()->startGameAfterAd(), 2000);
        }

    }

    /**
     * Same flow as onNoPointsExitClick: interstitial, then finish.
     */
    private void onNoPointsCloseClick(View view) {
        closingSession = true;
        animationView.setVisibility(View.GONE);
        statusText.setText(R.string.game_will_load_after_ad);
        adManager.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean b) {
                closingSession = false;
                finish();
            }
        });
    }

    /**
     * When the rewarded ad completes, processingBonus is cleared and a doubled reward is requested
     * for whole minutes played. It passes currentDialog, which holds the spinner.
     */
    private void showRewardedAd(CardView claimBtn) {
        adManager.showRewarded(new AdCallback() {
            @Override
            public void onComplete() {
                processingBonus = false;
                if (!PreGameActivity.this.isFinishing())requestReward(true, game.getTitle(), sessionSeconds / 60,  currentDialog, claimBtn);
            }
        });
    }

    /**
     * The interstitial result is ignored, and the game relaunches either way.
     */
    private void showInterstitialAd() {
        adManager.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean b) {
                startingGame = false;
                launchGame();
            }
        });
    }

    /**
     * The result of the user refresh is not read. Completion always leads to the limit outcome.
     */
    private void verifyReward(Dialog dialog){
        sessionManager.fetchCurrentUser(task -> onVerifyComplete(dialog, task));
    }

    private void onVerifyComplete(Dialog dialog, Task task){
        finishDialog(0, dialog);
    }

    /**
     * Minutes above maxSessionMinutes are capped. If revenue times 100 is above 1, the full
     * settings rate applies. Otherwise the stored level sets a divisor: above 4000 gives a third,
     * 2000 to 4000 gives half, and lower gives full. For example, rate 2, cap 10, 12 minutes
     * played, level 2500 and low revenue give 2*10/2 = 10.
     */
    public float calculateCoins(float playedMinutes) {
        float coins = 0;
        float coinRate = sessionManager.getSettings().getRewardRate();
        int lastlevel = sessionManager.getDeviceIdProvider().getLevel();
        double revenue = sessionManager.getSettings().getRevenue(this)*100;
        if (revenue >1){
            Log.d("CRevenue", String.valueOf(revenue));
            if (playedMinutes <= maxSessionMinutes) {
                coins = coinRate * playedMinutes;
            } else {
                coins =  coinRate * maxSessionMinutes;
            }
        }else {
            if (lastlevel > 4000) {
                if (playedMinutes <= maxSessionMinutes) {
                    coins = (coinRate * playedMinutes) / 3;
                } else {
                    coins = (coinRate * maxSessionMinutes) / 3;
                }
            } else if (lastlevel >= 2000) {
                if (playedMinutes <= maxSessionMinutes) {
                    coins = (coinRate * playedMinutes) / 2;
                } else {
                    coins =  (coinRate * maxSessionMinutes) / 2;
                }
            } else {
                if (playedMinutes <= maxSessionMinutes) {
                    coins = coinRate * playedMinutes;
                } else {
                    coins = coinRate * maxSessionMinutes;
                }
            }
        }
        return coins;
    }

    /**
     * Formats as two-digit day, two-digit month and four-digit year in the device's default time
     * zone. Timestamps on the same local day give equal strings, which is what the same-day checks
     * compare.
     */
    public String formatDate(long date){
        Date currentGmtDate = new Date(date);
        DateFormat dft = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        dft.setTimeZone(TimeZone.getDefault());
        return  dft.format(currentGmtDate);
    }

    /**
     * Each tick adds one second and onFinish adds one more, so the count follows ticks, not the
     * wall clock. Resuming mid-session shortens the timer by the seconds already counted; for
     * example, a 10-minute cap with 200 seconds counted runs 600000 - 200000 = 400000 ms. A fresh
     * start runs the full cap.
     */
    private void startSessionTimer(){
        Log.d("New CurrentSession", String.valueOf(sessionSeconds));

        long minutes = maxSessionMinutes ;
        long totalDuration = minutes*60*1000;
        long currentMilliseconds =  sessionSeconds * 1000;
        if (sessionSeconds >0 && sessionSeconds < minutes*60) {
            sessionTimer =  new CountDownTimer(totalDuration-currentMilliseconds , 1000) { // Interval of 1 second
                public void onTick(long millisUntilFinished) {
                    sessionSeconds++;
                    Log.d("CurrentSession", String.valueOf(sessionSeconds));
                }

                public void onFinish() {
                    sessionSeconds++;
                }
            }.start();
        }else if (sessionSeconds > minutes*60) {
            sessionTimer =  new CountDownTimer(totalDuration-currentMilliseconds , 1000) { // Interval of 1 second
                public void onTick(long millisUntilFinished) {
                    sessionSeconds++;
                    Log.d("CurrentSession", String.valueOf(sessionSeconds));
                }

                public void onFinish() {
                    sessionSeconds++;
                }
            }.start();
        }
        else {
            sessionTimer =  new CountDownTimer(totalDuration , 1000) { // Interval of 1 second
                public void onTick(long millisUntilFinished) {
                    sessionSeconds++;
                    Log.d("CurrentSession", String.valueOf(sessionSeconds));
                }
                public void onFinish() {
                    sessionSeconds++;
                }
            }.start();
        }
    }

    /**
     * minutes is the whole minutes that count toward a reward (0 under the minimum). allowed says
     * whether today's session limit still permits a reward.
     */
    public static class SessionStatus {
        int minutes;
        boolean allowed;
        public SessionStatus(int minutes, boolean allowed) {
            this.minutes = minutes;
            this.allowed = allowed;
        }
    }

    /**
     * Uses a white toolbar and navigation bar. If no app can open the URL, a toast is shown, while
     * the timer already started by launchGame keeps counting.
     */
    public void openInCustomTab(Uri uri){
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(this, R.color.white))
                    .setNavigationBarColor(ContextCompat.getColor(this, R.color.white)).build());
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl( this, uri);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast("You don't have any browser to open web page", this, 3);
        }
    }

    /**
     * Delegates to stopSessionTimer, with the same non-null precondition.
     */
    private void cancelSessionTimer() {
        stopSessionTimer();
    }
    /**
     * Home finishes the activity, and the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
