/*
 * Shows a web portal inside one WebView and keeps the user inside it. onCreate applies settings
 * from Config and installs a WebViewClient that cancels admin URLs and turns page load errors into
 * a retry dialog. It also installs a WebChromeClient that drives the progress bar and swaps the
 * WebView for a full-screen container when the page asks for one. The options menu, the back key
 * and the pull-to-refresh touch listener all act on the same WebView. customView is set in
 * onShowCustomView and nulled in leaveFullScreen, and back uses it to tell whether full screen is
 * on.
 */
package com.brisatro.osorio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brisatro.pitpitan.R;

/**
 * The launcher activity: a WebView that opens the residents' portal
 */
public class MainActivity extends Activity {
    
    /**
     * Holds the whole portal; every menu action, back press and reload goes through it.
     */
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Hidden until the page asks for full screen, then holds the page's view in place of the
     * WebView.
     */
    private FrameLayout fullscreenContainer;
    
    // The page's full-screen video view, while it is shown
    private View customView;
    /**
     * leaveFullScreen tells it the page's view was dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    
    // Where a pull to refresh drag began, or -1 when it began below the page's top
    private float pullStartY = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        fullscreenContainer = findViewById(R.id.fullscreenContainer);
        
        // Settings are applied before the loadUrl at the end of onCreate, so the first page
        // already runs with them.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(Config.ENABLE_JAVASCRIPT);
        settings.setDomStorageEnabled(Config.ENABLE_DOM_STORAGE);
        settings.setBuiltInZoomControls(Config.ENABLE_ZOOM_CONTROLS);
        settings.setTextZoom(Config.DEFAULT_ZOOM_LEVEL);
        
        // Portal links load here, not in a browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Admin pages: ADMIN_PATH anywhere, or a path that ends in the bare ADMIN_KEYWORD
                String path = Uri.parse(url).getPath();
                // The slash before the keyword limits the match to a whole last path segment, so a
                // segment that only begins with the keyword passes. Returning true cancels the
                // load and the WebView stays on its page; false lets the WebView load the link
                // itself.
                if (url.contains(Config.ADMIN_PATH)
                        || (path != null && path.endsWith("/" + Config.ADMIN_KEYWORD))) {
                    Toast.makeText(MainActivity.this, R.string.admin_page_blocked, Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Called for the main page only: a failed image or script shows nothing
                int message = R.string.error_loading;
                // Network failures get one message and malformed or unknown-scheme URLs another.
                // Any other code, such as a missing file, keeps the general message.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    message = R.string.error_network;
                } else if (errorCode == ERROR_BAD_URL || errorCode == ERROR_UNSUPPORTED_SCHEME) {
                    message = R.string.error_url;
                }
                // Retry reloads the same WebView that reported the error.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.retry, (dialog, which) -> view.reload())
                        .show();
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar once the page is done, however far onProgressChanged last set it.
                progressBar.setVisibility(View.GONE);
            }
        });
        
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (Config.SHOW_PROGRESS_BAR) {
                    // 100 may come after onPageFinished: it must not show the bar again
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    // The WebView reports progress as a percentage from 0 to 100.
                    progressBar.setProgress(newProgress);
                }
            }
            
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Keeping the view and callback lets onBackPressed and onHideCustomView undo this
                // later.
                customView = view;
                customViewCallback = callback;
                fullscreenContainer.addView(view);
                fullscreenContainer.setVisibility(View.VISIBLE);
                // The WebView is hidden, not removed, so its page and history stay as they were.
                webView.setVisibility(View.GONE);
            }
            
            @Override
            public void onHideCustomView() {
                // The page leaving full screen by itself takes the same path as the back key.
                leaveFullScreen();
            }
        });
        
        if (Config.ENABLE_PULL_TO_REFRESH) {
            // A drag down from the page's top by over a quarter of the layout (the WebView fills it)
            // reloads; the WebView still gets every touch and scrolls as usual
            webView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The start is recorded only when the page is scrolled to its very top;
                    // otherwise -1 marks the drag as no pull, and the UP check skips it. Example:
                    // with a parent 1600 pixels high the threshold is 400, so a drag from 10 to
                    // 420 moves 410 and reloads.
                    pullStartY = webView.getScrollY() == 0 ? event.getY() : -1;
                } else if (event.getAction() == MotionEvent.ACTION_UP && pullStartY >= 0
                        && event.getY() - pullStartY > ((View) webView.getParent()).getHeight() / 4f) {
                    webView.reload();
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // taps still reach the page.
                return false;
            });
        }
        
        // The first page load; later loads come from links, reloads and history.
        webView.loadUrl(Config.PORTAL_URL);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item's id is its title's string id
        menu.add(Menu.NONE, R.string.menu_reload, Menu.NONE, R.string.menu_reload);
        menu.add(Menu.NONE, R.string.menu_share, Menu.NONE, R.string.menu_share);
        menu.add(Menu.NONE, R.string.menu_open_in_browser, Menu.NONE, R.string.menu_open_in_browser);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids are the string ids given in onCreateOptionsMenu, so they compare straight against
        // R.string values.
        int id = item.getItemId();
        if (id == R.string.menu_reload) {
            webView.reload();
        } else if (id == R.string.menu_share) {
            // Shares the address of the page shown now, not the portal's start page.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, webView.getUrl());
            startActivity(Intent.createChooser(share, getString(R.string.menu_share)));
        } else if (id == R.string.menu_open_in_browser) {
            // Hands the current address to whatever app handles ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
        } else {
            // Unknown items go to the framework, whose result is returned; handled items return
            // true to mark the selection consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    /**
     * Undoes onShowCustomView: removes the page's view, shows the WebView again, then tells the
     * callback the view is gone.
     */
    private void leaveFullScreen() {
        fullscreenContainer.removeView(customView);
        fullscreenContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Cleared so onBackPressed no longer sees full screen on the next press.
        customView = null;
        customViewCallback.onCustomViewHidden();
    }
    
    @Override
    public void onBackPressed() {
        // Full screen is left first, then history is walked, and only with no history left does
        // the default back finish the activity.
        if (customView != null) {
            leaveFullScreen();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
