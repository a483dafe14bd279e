/*
 * Shows a web page inside a WebView, loading the URL passed in the launching intent's "url" extra
 * and titling the screen with its "name" extra, with JavaScript and automatic image loading turned
 * on.
 */
package in.co.fennovio;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class CartActivity extends AppCompatActivity {

    private WebView cartWebView; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); /*Back button*/

        final String url = getIntent().getStringExtra("url");

        setTitle(getIntent().getStringExtra("name"));

        cartWebView = findViewById(R.id.cart_webview);

        cartWebView.setWebViewClient(new MyBrowser());
        cartWebView.getSettings().setLoadsImagesAutomatically(true);
        cartWebView.getSettings().setJavaScriptEnabled(true);
        cartWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        cartWebView.getSettings().setAppCacheEnabled(true);
        cartWebView.setVisibility(View.VISIBLE);

        cartWebView.loadUrl(url);
    }

    /**
     * Loading the requested URL in the same view and returning true keeps each link the user taps
     * inside this WebView instead of handing it to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
