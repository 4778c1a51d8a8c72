/*
 * Opens a game's URL in a web view, with the game's title above it and a close button.
 */
package com.vallelin.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.GameModel;
import com.view.ProgressWebView;

/**
 * Shows the page of the game handed in "intentData".
 */
public class InterActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter);
        // The extra must be present: a missing one gives null and the next line throws.
        GameModel game = (GameModel) getIntent().getSerializableExtra("intentData");
        ((TextView) findViewById(R.id.title)).setText(game.getTitle());
        findViewById(R.id.button_close).setOnClickListener(v -> finish());
        ProgressWebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps navigations inside this web view instead of handing them to
        // a browser. JavaScript and DOM storage are turned on for pages that need scripts and
        // local storage.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(game.getUrl());
    }
}
