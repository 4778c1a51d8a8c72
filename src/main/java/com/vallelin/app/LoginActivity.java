package com.vallelin.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.model.UserModel;

import app.account.GamesFragment;
import app.api.ApiManager;

import util.AppSettings;
import util.AppUtils;
import util.Prefs;

/**
 * The launcher. A signed-in user goes straight on to MainActivity once the settings are fresh;
 * anyone else signs in as a guest, with an optional referral code.
 */
public class LoginActivity extends AppCompatActivity {

    private CardView guestButton;
    private EditText referralCode;
    private CircularProgressIndicator progressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A stored user_id means an earlier sign-in. The guest form below is never set up on this
        // path, so its fields stay null.
        if (!Prefs.getString(this, "user_id", "").isEmpty()) {
            AppSettings.refresh(this, this::openMain);
            return;
        }
        guestButton = findViewById(R.id.button_guest);
        referralCode = findViewById(R.id.referral_code);
        progressIndicator = findViewById(R.id.progressIndicator);
        guestButton.setOnClickListener(this::signInAsGuest);
    }

    private void signInAsGuest(View view) {
        // Stays disabled until sign-in fails, so a double tap can't start two anonymous sign-ins.
        guestButton.setEnabled(false);
        progressIndicator.show();
        // Settings are fetched first. refresh runs its callback even when the read fails, so
        // sign-in always follows.
        AppSettings.refresh(this, () -> FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this::onSignedIn));
    }

    private void onSignedIn(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Saves a new, empty UserModel for the anonymous account before any user id is stored.
            new ApiManager(this).saveUser(new UserModel(), this::onUserSaved, this::onSignInFailed);
        } else {
            onSignInFailed(task.getException());
        }
    }

    private void onSignInFailed(Exception e) {
        Log.w("Login", "Guest sign-in failed", e);
        progressIndicator.hide();
        guestButton.setEnabled(true);
        AppUtils.showToast(getString(R.string.login_failed), this, 3);
    }

    /**
     * Stores the new user's id, links the referrer when the code belongs to a user (an unknown
     * code links nothing) and goes on while the referral is credited.
     */
    private void onUserSaved(Void unused) {
        // Stored only after the user document is saved. A failed save leaves no user_id, and the
        // next launch shows the form again.
        Prefs.putString(this, "user_id", FirebaseAuth.getInstance().getCurrentUser().getUid());
        String code = referralCode.getText().toString().trim();
        if (!code.isEmpty()) {
            ApiManager apiManager = new ApiManager(this);
            // A referral code is a user's uid, the same value DeviceIdProvider.getReferralCode
            // hands out.
            apiManager.fetchUserByUid(code, referrer -> linkReferrer(apiManager, referrer),
                    e -> Log.w("Login", "Referral lookup failed", e));
        }
        // MainActivity opens without waiting for the lookup. A failed lookup or link is only
        // logged.
        openMain();
    }

    private static void linkReferrer(ApiManager apiManager, UserModel referrer) {
        // null means no user has that uid, so nothing is linked.
        if (referrer != null) {
            apiManager.linkDevice(referrer.getId(), result -> Log.d("Login", "Referral " + result),
                    e -> Log.w("Login", "Referral link failed", e));
        }
    }

    /** Fills the games cache that the home page reads, then opens MainActivity. */
    private void openMain() {
        GamesFragment.loadGames(this, games -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
