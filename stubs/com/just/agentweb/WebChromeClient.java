// Stand-in for AgentWeb's WebChromeClient: the chrome client handed to AgentWeb's WebView; it is the platform android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
