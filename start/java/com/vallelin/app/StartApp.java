/*
 * Boots the app from LoginActivity, then prints and screenshots the login screen. If the
 * start.guest system property is true, it also types the start.referral code, taps the guest
 * button, starts the MainActivity that login asked for and captures each of its four pages.
 * settle() runs posted main-thread work between steps. show() prints visible texts through a
 * recursive view walk and draws the window into a PNG.
 */
package com.vallelin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app under Robolectric, its host here, from the launcher,
 * prints the texts on each screen and writes a screenshot of it to target/screens. The host's part
 * only: the manifest's content providers and the device's id, as a device would have them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.vallelin.app.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.vallelin.app.FacebookInitProvider");
        // A fixed ANDROID_ID gives code that reads the device id a value to work with.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        show("login", login);
        // Boolean.getBoolean is true only when the property is set to "true", ignoring case.
        // Otherwise the run stops after the login screenshot.
        if (Boolean.getBoolean("start.guest")) {
            ((EditText) login.findViewById(R.id.referral_code)).setText(System.getProperty("start.referral", ""));
            login.findViewById(R.id.button_guest).performClick();
            settle();
            Intent next = shadowOf(login).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle();
            for (int page = 0; page < 4; page++) {
                // Passing false skips the smooth scroll, so the page is already in place when
                // settle() runs.
                main.viewPager.setCurrentItem(page, false);
                settle();
                show("page-" + page, main);
            }
        }
    }

    /** Runs what the app posted to the main thread, and gives image loads a moment. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idle plus 50 ms of real sleep give background threads about half a second
        // to post results, which the next idle then runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        // createBitmap throws if the decor view's width or height is 0, so show needs a laid-out
        // window. Under w360dp-h720dp-xhdpi the screen is 720 by 1440 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so a hidden container skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in brackets, so empty fields still appear in the
            // output.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
