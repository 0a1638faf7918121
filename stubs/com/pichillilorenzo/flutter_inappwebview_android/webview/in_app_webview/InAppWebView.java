// Stand-in for the Flutter in-app web view plugin's WebView, which no package registry here serves.
// It is a plain WebView with the constructor that callers need, and nothing of the plugin.
package com.pichillilorenzo.flutter_inappwebview_android.webview.in_app_webview;

import android.content.Context;
import android.webkit.WebView;

public class InAppWebView extends WebView {

    public InAppWebView(Context context) {
        super(context);
    }
}
