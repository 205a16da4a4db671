package com.brisatro.osorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.brisatro.pitpitan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    
    private MainActivity activity;
    private WebView webView;
    
    private void launch() {
        activity = Launcher.launch();
        webView = activity.findViewById(R.id.webView);
    }
    
    @Test
    public void opensPortal() {
        launch();
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertEquals("https://portal.example/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getBuiltInZoomControls());
        assertEquals(100, settings.getTextZoom());
        assertTrue(shadowOf(webView).getWebViewClient() != null);
    }
    
    @Test
    public void progressBarFollowsLoading() {
        launch();
        ShadowWebView shadow = shadowOf(webView);
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebViewClient().onPageFinished(webView, Config.PORTAL_URL);
        assertEquals(View.GONE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
