// Stand-in for AgentWeb's WebViewClient: the page client handed to AgentWeb's WebView; it is the platform android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
