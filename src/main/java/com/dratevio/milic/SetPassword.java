/*
 * Completes registration: the user enters a password twice, and the screen posts it with the
 * mobile number and code that Regist left in MainActivity. Validation runs after the loading
 * dialog is shown, so each rejecting branch dismisses the dialog before returning. On success the
 * returned user id and a logged-in flag go into MainActivity statics, CallServer.refreshUserinfo
 * is called with the base context, and Index is opened. Failures show a toast. A separate link
 * opens the phone dialer with the service number.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.RegistRet;
import com.dratevio.com.dratevio.iface.bean.RegistSend;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;
import com.dratevio.server.CallServer;

import java.net.URLDecoder;

public class SetPassword extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        Button setpasswordbtn =(Button) this.findViewById(R.id.setpasswordbtn);
        setpasswordbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog goes up before any checks, so every early return below must dismiss
                // it or it stays on screen.
                final Dialog dialog = BussFunction.createLoadingDialog(SetPassword.this);
                dialog.show();
                String password = ((EditText) findViewById(R.id.password))
                        .getText().toString();
                String password_ = ((EditText) findViewById(R.id.password_))
                        .getText().toString();
                // An empty first field stops here with a prompt and no request is sent.
                if (password == null || "".equals(password)) {
                    BussFunction.toast(getApplicationContext(), "请输入密码！");
                    dialog.dismiss();
                    return;
                }
                if (password_ == null || "".equals(password_)) {
                    BussFunction.toast(getApplicationContext(), "请再次输入密码！");
                    dialog.dismiss();
                    return;
                }
                // Checks run in order: first field empty, second field empty, then mismatch, so
                // "abc" and "abd" pass the first two and fail here.
                if (!password_.equals(password)) {
                    BussFunction.toast(getApplicationContext(), "两次输入密码不一致！");
                    dialog.dismiss();
                    return;
                }

                RegistSend rs = new RegistSend();
                rs.setId(Constants.IntfCode_Regist);
                // MainActivity.mobile and MainActivity.code are expected to have been set by
                // Regist; this screen reads them without checking.
                rs.setUserId(MainActivity.mobile);
                rs.setCheckcode(MainActivity.code);
                rs.setLoginPassword(password);
                HttpUtil httpUtil = new HttpUtil(getBaseContext());
                UrlParams params = new UrlParams();
                params.put(Constants.Paraname, new Gson().toJson(rs));
                // Same transport as the other screens: one JSON parameter posted to
                // Constants.ServerUrl.
                httpUtil.post(Constants.ServerUrl, params,
                        new StringHttpCallback() {

                            // The error path shows the generic message and then closes the dialog;
                            // a later onFinish may dismiss it again with no effect.
                            public void onError(int statusCode, String content, Throwable error) {
                                Toast toast = Toast
                                        .makeText(
                                                getApplicationContext(),
                                                getBaseContext().getResources().getString(R.string.commerror),
                                                Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                dialog.dismiss();
                            }

                            public void onStart() {

                            }

                            public void onFinish() {
                                dialog.dismiss();
                            }

                            public void onSuccess(int statusCode, String content) {
                                dialog.dismiss();
                                try {
                                    // Two rounds of URL decoding before parsing, matching the
                                    // other reply handlers.
                                    String json = URLDecoder.decode(content, "UTF-8");
                                    json = URLDecoder.decode(json, "UTF-8");
                                    RegistRet rr = new Gson().fromJson(json,
                                            RegistRet.class);
                                    if (Constants.Success.equals(rr.getStatus())) {
                                        // The registered number and login flag become the
                                        // in-memory session; unlike Login, nothing is written to
                                        // preferences here.
                                        MainActivity.mobile = rr.getUserId();
                                        MainActivity.logonstat = true;
                                        // User info is refreshed before this screen closes and
                                        // Index opens.
                                        CallServer.refreshUserinfo(getBaseContext());
                                        finish();
                                        openact(Index.class);
                                    } else {
                                        Toast toast = Toast
                                                .makeText(
                                                        getApplicationContext(),
                                                        rr.getReason(),
                                                        Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BussFunction.toast(getApplicationContext(), getString(R.string.commerror));
                                }

                            }
                        });
            }
        });

        TextView rexiantel=(TextView)findViewById(R.id.rexiantel);
        rexiantel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + Constants.KefuDianhua));
                startActivity(intent);
            }
        });

    }

    /**
     * Starts the given activity with no extras.
     */
    public void openact(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_set_password, menu);
        return true;
    }

    /**
     * The settings item is consumed with no action; other items go to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
