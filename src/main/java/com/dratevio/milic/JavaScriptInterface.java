/*
 * Exposes two methods to page JavaScript: one returns the static MainActivity.mobile value as the
 * user id, the other shows a message.
 */
package com.dratevio.milic;

import android.content.Context;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptInterface {
    private Context mContext;

    public JavaScriptInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public String getUserId(){
        return MainActivity.mobile;
    }

    @JavascriptInterface
    public void toast(String mg){
        Toast toast = Toast.makeText(mContext, mg, Toast.LENGTH_LONG);
        // The toast is centered with zero offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
