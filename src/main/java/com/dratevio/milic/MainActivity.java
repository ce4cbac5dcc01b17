/*
 * Entry screen that never shows a layout. It picks the next screen from the static login flag and
 * the stored gesture setting, starts that screen and finishes itself. Its static fields hold the
 * session state that other screens and the tests read and reset.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.UserAccountBean;
import com.dratevio.server.CallServer;

import fund.GestureVerifyActivity;

public class MainActivity extends Activity {

    public static String mobile;
    public static boolean logonstat = false;
    public static UserAccountBean userAccountBean = new UserAccountBean();
    public static String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nologon is the default. logonstat is checked before the gesture flag, so a logged-in
        // session skips gesture verification.
        Class next = nologon.class;
        if (logonstat) {
            next = Index.class;
        } else if (getSharedPreferences(Constants.localFile, MODE_APPEND).getBoolean("handpass", false)) {
            next = GestureVerifyActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }

    /**
     * The tests wait for userAccountBean to fill after this call, so the data arrives some time
     * after it returns.
     */
    public static void refresh(Context context) {
        CallServer.refreshUserinfo(context);
    }
}
