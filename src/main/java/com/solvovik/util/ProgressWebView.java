/*
 * Adds a 3 dp horizontal progress bar as a child at the top left of the WebView. The constructor
 * installs its own chrome client, which drives the bar and forwards progress and title calls to
 * callerClient. setWebChromeClient only records the caller's client, so the bar's client is never
 * replaced.
 */
package com.solvovik.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;
    private WebChromeClient callerClient;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView lays out its children as an AbsoluteLayout, so the bar uses these params at x
        // and y of 0.
        addView(progressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides when a load completes and shows again on the next page's progress.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                if (callerClient != null) {
                    callerClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callerClient != null) {
                    callerClient.onReceivedTitle(view, title);
                }
            }
        });
    }

    /** Keeps the progress bar going: the caller's client gets the progress and title calls. */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Only progress and title calls reach this client; it can be set at any time, as it is
        // read on each callback.
        callerClient = client;
    }
}
