/*
 * Opens the URL held in WebParam inside a WebView with JavaScript enabled, and reports back to the
 * caller. When page script calls JSBridge.showMessageInNative, the activity finishes with
 * RESULT_OK and the message stored as the JS result. The back header button finishes with
 * RESULT_CANCELED and an empty result value instead. The WebViewClient only logs page loads and
 * errors.
 */
package it.nbf.piazzabm.ui.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;

import web.WebParam;

public class WebActivity extends BaseActivity
{
    WebView webView;

    WebParam webParam;

    /**
     * WebView calls the JavascriptInterface methods on its own background thread, not the UI
     * thread.
     */
    public class JsBridge
    {
        @JavascriptInterface
        public void showMessageInNative(String message)
        {
            Logger.info("SP_WebActivity", "JSBridge_return: " + message);

            Intent intent = new Intent();
            // setResult receives the same Intent object that gets the extra on the following
            // lines.
            setResult(RESULT_OK, intent);
            webParam.setJsResult(message);
            intent.putExtra("WEBACTIVITY_PARAM", webParam);
            finish();
        }
    }

    @Override
    public void onBackHeaderButtonClick(View view)
    {
        super.onBackHeaderButtonClick(view);

        Intent intent = new Intent();
        this.setResult(RESULT_CANCELED, intent);
        // Cancelling clears the result value, so callers can tell this exit from the JavaScript
        // one.
        webParam.setResultValue("");
        intent.putExtra("WEBACTIVITY_PARAM", webParam);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_layout);

        webView = (WebView) findViewById(R.id.web_wv);

        webParam = WebParam.load(this);

        setHeaderTitle(webParam.getTitle());

        if(webParam.shouldBindBack()) bindBackToFinish();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                Logger.info("SP_WebActivity", "onPageFinished:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Logger.error("SP_WebActivity", errorCode + "|" + description + "|" + failingUrl);
            }

            // On API 23 and up, this overload forwards to the older one so that both log in the
            // same "code|description|url" format.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });

        webView.loadUrl(webParam.getUrl());
        Logger.info("SP_WebActivity", webParam.getUrl());

        // Pages reach the bridge by the name JSBridge and call showMessageInNative to hand a
        // string back.
        webView.addJavascriptInterface(new JsBridge(), "JSBridge");
    }
}
