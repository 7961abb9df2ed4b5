package sdk.eula;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy or user agreement: a web page by url, or the given text.
 */
public class WebViewActivity extends Activity {
    /**
     * Opens a screen with a title and either a url or text, passed as intent extras and read back
     * in onCreate, and puts one WebView in it as the whole content.
     */
    public static void startWithUrl(Activity activity, String title, String url) {
        start(activity, title, "url", url);
    }

    public static void startWithContent(Activity activity, String title, String content) {
        start(activity, title, "content", content);
    }

    private static void start(Activity activity, String title, String key, String value) {
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("title", title).putExtra(key, value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing title extra gives a null title.
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // The url extra takes precedence; only when it is absent is the content extra shown as
        // plain UTF-8 text.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/plain", "utf-8", null);
        }
    }
}
