/*
 * Shows page loading in a WebView through a thin horizontal ProgressBar that it adds as its own
 * child. A WebChromeClient set in the constructor drives the bar from load progress.
 * onScrollChanged moves the bar to the scroll offset so it stays at the top of the visible area.
 */
package com.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vallelin.app.R;

public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // The height of 8 is in raw pixels. addView replaces these LinearLayout params with
        // AbsoluteLayout params, which is why onScrollChanged can cast them.
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                8);
        progressBar.setLayoutParams(lp);
        Drawable pd = context.getResources().getDrawable(R.drawable.web_progress_bar_states);
        progressBar.setProgressDrawable(pd);
        addView(progressBar);

        // Setting another WebChromeClient later replaces this one and stops the bar from updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft,
                                   int oldTop) {
        // Children of a WebView scroll with its content, so x and y are set to the scroll offset
        // to keep the bar pinned at the visible top-left.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = left;
        lp.y = top;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; the next report below 100 shows it again.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

}
