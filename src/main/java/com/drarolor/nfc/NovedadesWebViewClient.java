package com.drarolor.nfc;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page state through the activity's isLoading and hasError flags, which control when the
 * progress bar is hidden.
 */
final class NovedadesWebViewClient extends WebViewClient
{
  private NovedadesActivity activity;

  private NovedadesWebViewClient(NovedadesActivity paramNovedadesActivity)
  {
    this.activity = paramNovedadesActivity;
  }

  NovedadesWebViewClient(NovedadesActivity paramNovedadesActivity, byte paramByte)
  {
    this(paramNovedadesActivity);
  }

  // Web links are confirmed in a dialog before leaving the view.
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    boolean bool = true;
    // A navigation that starts before the current page has finished sets hasError. The next
    // onPageFinished then leaves the progress bar visible and clears the flag.
    if (!this.activity.isLoading)
      this.activity.hasError = true;
    this.activity.isLoading = false;
    // Only http and https links are held for confirmation. Returning true stops the WebView from
    // loading them itself.
    if ((paramString != null) && ((paramString.startsWith("http://")) || (paramString.startsWith("https://"))))
    {
      AlertDialog localAlertDialog = new AlertDialog.Builder(this.activity.context).create();
      localAlertDialog.setTitle(this.activity.getResources().getString(R.string.aviso));
      localAlertDialog.setMessage(this.activity.getResources().getString(R.string.abrirNavegador));
      String str = this.activity.getResources().getString(R.string.aceptar);
      UrlViewClickListener localUrlViewClickListener = new UrlViewClickListener(this, paramWebView, paramString);
      localAlertDialog.setButton(str, localUrlViewClickListener);
      String str2 = this.activity.getResources().getString(R.string.cancelar);
      CancelDialogClickListener localCancelDialogClickListener = new CancelDialogClickListener(this);
      localAlertDialog.setButton2(str2, localCancelDialogClickListener);
      localAlertDialog.show();
    }
    else
    {
      // Null and other schemes go back to the WebView to handle as usual.
      bool = false;
    }
    return bool;
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    // A new load counts as unfinished until onPageFinished runs.
    this.activity.isLoading = false;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    // A finish that follows a mid-load navigation does not hide the bar. It only resets hasError
    // for the next page.
    if (!this.activity.hasError)
      this.activity.isLoading = true;
    if ((this.activity.isLoading) && (!this.activity.hasError))
      this.activity.progressBar.setVisibility(4);
    else
      this.activity.hasError = false;
  }

  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    // Stops the indeterminate animation before hiding the bar.
    this.activity.progressBar.setIndeterminate(false);
    this.activity.progressBar.setVisibility(4);
    String str = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body><p style=\"padding:10px;font-size:18px;\">" + this.activity.getResources().getString(R.string.error_carga_webview) + "</p>" + "<div style=\"position:absolute;bottom:0;\"><img src=\"android_error.png\" alt=\"\"/>" + "</div>" + "</body>" + "</html>";
    // With the asset base URL, the relative image src loads android_error.png from the app's
    // assets. The error text comes from resources, and the page is declared UTF-8.
    this.activity.webView.loadDataWithBaseURL("file:///android_asset/", str, "text/html", "utf-8", null);
  }
}
