/*
 * Dialog button listener that opens a URL in whichever app handles a VIEW intent. The URL and
 * WebView are captured at construction, and the WebView's context starts the intent.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

final class UrlViewClickListener implements DialogInterface.OnClickListener {
    private final WebView webView;
    private final String url;

    UrlViewClickListener(NovedadesWebViewClient novedadesWebViewClient, WebView view, String url) {
        webView = view;
        this.url = url;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
		webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
