/*
 * Static helpers shared by the screens: one loads a server page into a WebView, one builds a
 * spinner dialog that blocks, and one shows a long toast centred on screen.
 */
package com.dratevio;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class BussFunction {

    public static void openurl(WebView webView, String path) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The path is joined to Constants.IP as plain text, with no separator added, so the base
        // or the path must supply any slash; the default WebViewClient set above makes links open
        // inside this WebView.
        webView.loadUrl(Constants.IP + path);
    }

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside taps cannot dismiss it, so the caller must dismiss it itself.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void toast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
