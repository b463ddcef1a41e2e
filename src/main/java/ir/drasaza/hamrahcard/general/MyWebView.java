/*
 * Shows a WebView that loads the URL stored in AppState.webUrl, with JavaScript and DOM storage
 * enabled.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.util.AppState;

public class MyWebView  extends Activity{
    private WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        webView = (WebView)findViewById(R.id.webView1);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppState.webUrl);
    }
}
