/*
 * Hosts the help screens in one container. The groups fragment is placed first, and loadFragment
 * swaps in other fragments on the back stack. Fragments drive the shared spinner through
 * showProgress and hideProgress, and call onHomeFragmentShown to reset the title.
 */
package com.vallelin.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.account.FaqGroupsFragment;

/**
 * Help: the FAQ groups (FaqGroupsFragment), and a group's entries (FaqFragment) pushed over them.
 */
public class FAQActivity extends AppCompatActivity {

    private CircularProgressIndicator progressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        progressIndicator = findViewById(R.id.progressIndicator);
        // The close button goes through back handling. It first pops a pushed fragment and only
        // closes the activity from the groups list.
        findViewById(R.id.button_close).setOnClickListener(v -> onBackPressed());
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // shown fragment and the back stack itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.faq_container, new FaqGroupsFragment()).commit();
        }
    }

    public void loadFragment(Fragment fragment, String tag) {
        // addToBackStack makes back return to the previously shown fragment; tag names that back
        // stack entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.faq_container, fragment).addToBackStack(tag).commit();
    }

    public void showProgress() {
        progressIndicator.show();
    }

    public void hideProgress() {
        progressIndicator.hide();
    }

    /** The groups list is showing: the header reads "Help". */
    public void onHomeFragmentShown() {
        ((TextView) findViewById(R.id.title)).setText(R.string.help);
    }
}
