package com.brisatro.osorio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brisatro.pitpitan.R;

/**
 * The launcher activity: a WebView that opens the residents' portal
 */
public class MainActivity extends Activity {
    
    private WebView webView;
    private ProgressBar progressBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(Config.ENABLE_JAVASCRIPT);
        settings.setDomStorageEnabled(Config.ENABLE_DOM_STORAGE);
        settings.setBuiltInZoomControls(Config.ENABLE_ZOOM_CONTROLS);
        settings.setTextZoom(Config.DEFAULT_ZOOM_LEVEL);
        
        // Portal links load here, not in a browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (Config.SHOW_PROGRESS_BAR) {
                    // 100 may come after onPageFinished: it must not show the bar again
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        
        webView.loadUrl(Config.PORTAL_URL);
    }
}
