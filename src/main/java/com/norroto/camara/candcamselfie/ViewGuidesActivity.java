package com.norroto.camara.candcamselfie;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the guides page shipped in the app's assets.
 */
public class ViewGuidesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/guides.html");
    }
}
