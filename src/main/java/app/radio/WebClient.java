package app.radio;

import android.webkit.WebViewClient;

/**
 * The cooperation page's WebViewClient: links open inside the page's WebView.
 */
public final class WebClient extends WebViewClient {
}
