package com.drarolor.nfc;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page state through the activity's loadingFinished and redirect flags, which control when the
 * progress bar is hidden.
 */
final class NovedadesWebViewClient extends WebViewClient
{
  private NovedadesActivity activity;

  NovedadesWebViewClient(NovedadesActivity novedadesActivity)
  {
    this.activity = novedadesActivity;
  }

  // Web links are confirmed in a dialog before leaving the view.
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // A navigation that starts before the current page has finished sets redirect. The next
    // onPageFinished then leaves the progress bar visible and clears the flag.
    if (!this.activity.loadingFinished)
      this.activity.redirect = true;
    this.activity.loadingFinished = false;
    // Only http and https links are held for confirmation. Returning true stops the WebView from
    // loading them itself.
    if ((url != null) && ((url.startsWith("http://")) || (url.startsWith("https://"))))
    {
      AlertDialog alertDialog = new AlertDialog.Builder(this.activity.context).create();
      alertDialog.setTitle(this.activity.getResources().getString(R.string.aviso));
      alertDialog.setMessage(this.activity.getResources().getString(R.string.abrirNavegador));
      alertDialog.setButton(this.activity.getResources().getString(R.string.aceptar), new UrlViewClickListener(this, view, url));
      alertDialog.setButton2(this.activity.getResources().getString(R.string.cancelar), new CancelDialogClickListener(this));
      alertDialog.show();
      return true;
    }
    // Null and other schemes go back to the WebView to handle as usual.
    return false;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    // A new load counts as unfinished until onPageFinished runs.
    this.activity.loadingFinished = false;
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    // A finish that follows a mid-load navigation does not hide the bar. It only resets redirect
    // for the next page.
    if (!this.activity.redirect)
      this.activity.loadingFinished = true;
    if ((this.activity.loadingFinished) && (!this.activity.redirect))
      this.activity.progressBar.setVisibility(View.INVISIBLE);
    else
      this.activity.redirect = false;
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    // Stops the indeterminate animation before hiding the bar.
    this.activity.progressBar.setIndeterminate(false);
    this.activity.progressBar.setVisibility(View.INVISIBLE);
    String data = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body><p style=\"padding:10px;font-size:18px;\">" + this.activity.getResources().getString(R.string.error_carga_webview) + "</p>" + "<div style=\"position:absolute;bottom:0;\"><img src=\"android_error.png\" alt=\"\"/>" + "</div>" + "</body>" + "</html>";
    // With the asset base URL, the relative image src loads android_error.png from the app's
    // assets. The error text comes from resources, and the page is declared UTF-8.
    this.activity.webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
  }
}
