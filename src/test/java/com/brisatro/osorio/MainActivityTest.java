/*
 * Drives MainActivity under Robolectric through its WebView's shadow. Each test launches the
 * activity through Launcher.launch, as the launcher would. It then calls the WebView's clients,
 * the menu, the back key or touch events directly. It checks views, toasts, dialogs, started
 * intents and the shadow's reload and back counters. No real page loads, so callbacks such as
 * onProgressChanged or onReceivedError are called by hand. The expected settings and portal
 * address pin down Config's values, so changing Config means changing these tests.
 */
package com.brisatro.osorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brisatro.pitpitan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    
    /**
     * Set by launch() at the start of each test.
     */
    private MainActivity activity;
    private WebView webView;
    
    /**
     * Every test calls this first; Launcher.launch also checks that the manifest's launcher entry
     * resolves to MainActivity.
     */
    private void launch() {
        activity = Launcher.launch();
        webView = activity.findViewById(R.id.webView);
    }
    
    @Test
    public void opensPortal() {
        launch();
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        // Config is expected to give this address, JavaScript and DOM storage on, zoom controls
        // off and text at 100 percent.
        assertEquals("https://portal.example/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getBuiltInZoomControls());
        assertEquals(100, settings.getTextZoom());
        assertNotNull(shadowOf(webView).getWebViewClient());
    }
    
    @Test
    public void progressBarFollowsLoading() {
        launch();
        ShadowWebView shadow = shadowOf(webView);
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // 40 is mid-load, so the bar shows and carries the value.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebViewClient().onPageFinished(webView, Config.PORTAL_URL);
        assertEquals(View.GONE, bar.getVisibility());
        // A late 100 after onPageFinished must leave the bar hidden, which the activity's check
        // for values below 100 ensures.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
    
    @Test
    public void adminPagesStayOut() {
        launch();
        // An address under the admin path and one ending in the bare admin segment must both be
        // cancelled with a toast.
        for (String url : new String[] {"https://portal.example/admin/users", "https://portal.example/admin"}) {
            assertTrue(url, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
            assertEquals(activity.getString(R.string.admin_page_blocked), ShadowToast.getTextOfLatestToast());
        }
        // Toasts are reset so the count below sees only toasts from the allowed URLs.
        ShadowToast.reset();
        // "administration" only begins like an admin segment, so these must load and show no
        // toast.
        for (String url : new String[] {"https://portal.example/pages/news", "https://portal.example/pages/administration"}) {
            assertFalse(url, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }
    
    @Test
    public void failedLoadSaysWhyAndRetries() {
        launch();
        // One code from each branch of onReceivedError: a network code, a URL code and a code
        // neither list names, which gets the general message.
        int[][] kinds = {
            {WebViewClient.ERROR_HOST_LOOKUP, R.string.error_network},
            {WebViewClient.ERROR_UNSUPPORTED_SCHEME, R.string.error_url},
            {WebViewClient.ERROR_FILE_NOT_FOUND, R.string.error_loading},
        };
        for (int[] kind : kinds) {
            shadowOf(webView).getWebViewClient().onReceivedError(webView, kind[0], "failed", Config.PORTAL_URL);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(kind[1]), shadowOf(dialog).getMessage().toString());
        }
        // Counted before the click so the check measures only the reload that Retry causes.
        int reloads = shadowOf(webView).getReloadInvocations();
        // The latest dialog is the one from the third error. Dialog button handling is posted to
        // the main looper, so idle lets it run before the count is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
    }
    
    @Test
    public void backGoesBackThenLeaves() {
        launch();
        // The WebView's history after following a link from the portal
        shadowOf(webView).pushEntryToHistory(Config.PORTAL_URL);
        shadowOf(webView).pushEntryToHistory("https://portal.example/pages/news");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no earlier entry left, back falls through to the default and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
    
    @Test
    public void videoPlaysFullScreenUntilBack() {
        launch();
        FrameLayout container = activity.findViewById(R.id.fullscreenContainer);
        // Any View serves as the page's full-screen view; the lambda records when the activity
        // reports that view hidden.
        View video = new View(activity);
        boolean[] hidden = {false};
        shadowOf(webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        
        // Back while in full screen must leave full screen and tell the callback. It must also
        // keep the activity open instead of walking history or finishing.
        activity.onBackPressed();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(hidden[0]);
        assertFalse(activity.isFinishing());
    }
    
    @Test
    public void menuReloadsSharesAndOpensInBrowser() {
        launch();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Items are checked in the order onCreateOptionsMenu adds them.
        int[] titles = {R.string.menu_reload, R.string.menu_share, R.string.menu_open_in_browser};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), menu.getItem(i).getTitle().toString());
        }
        // performIdentifierAction routes through onOptionsItemSelected, as a tap on the item
        // would.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
        // Share is wrapped in a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the current URL, which here is still the portal's start address.
        assertEquals(Config.PORTAL_URL, share.getStringExtra(Intent.EXTRA_TEXT));
        
        menu.performIdentifierAction(menu.getItem(2).getItemId(), 0);
        // getNextStartedActivity returns started intents one at a time in order, so this is the
        // browser intent, not the share.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Config.PORTAL_URL), view.getData());
    }
    
    @Test
    public void pullDownAtTopReloads() {
        launch();
        // A 30-pixel pull is expected to fall short of a quarter of the layout height; a 290-pixel
        // pull is expected to pass it.
        drag(10, 40);
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        drag(10, 300);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // Once scrolled down, the DOWN event records -1, so even a long drag does not reload.
        webView.scrollTo(0, 500);
        drag(10, 300);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
    
    /**
     * Sends a DOWN, a MOVE and an UP at a fixed x; the activity's listener reads only DOWN and UP,
     * and the UP's y is the drag's end.
     */
    private void drag(float fromY, float toY) {
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
