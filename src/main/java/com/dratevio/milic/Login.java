/*
 * Signs a user in by mobile number and password against the shared server endpoint, and links to
 * registration and password recovery. The mobile field is prefilled from the local preference
 * file. The login button packs the fields into a LoginSend, serializes it with Gson and posts it.
 * A successful reply is written both to preferences and to MainActivity's static fields, which
 * other screens read as the current session, and then MainActivity is opened. Failures show only
 * as centered toasts.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.LoginRet;
import com.dratevio.com.dratevio.iface.bean.LoginSend;
import com.dratevio.milic.user.ForgetMsgActivity;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class Login extends Activity {

    private static final String LOG_TAG = "Login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        LinearLayout btn =(LinearLayout) this.findViewById(R.id.backimg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Reads the number saved by the last successful login; the empty default leaves the field
        // blank on first run.
        SharedPreferences sharedPreferences= getSharedPreferences(Constants.localFile,
                Context.MODE_APPEND);
        String mobilenum = sharedPreferences.getString("mobile", "");
        ((EditText)findViewById(R.id.mobilenum)).setText(mobilenum);

        //点击登录
        Button loginbtn=(Button) this.findViewById(R.id.loginbtn);
        // Each tap reads the current field values, so edits made after a failed attempt are picked
        // up on the next tap.
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mobilenum = ((EditText)findViewById(R.id.mobilenum)).getText().toString();
                String  password  =  ((EditText)findViewById(R.id.password)).getText().toString();
                LoginSend ls = new LoginSend();
                ls.setUserId(mobilenum);
                ls.setId(Constants.IntfCode_Login);
                ls.setLoginPassword(password);
                // Login type is fixed to "normal"; this screen sends no other type.
                ls.setLoginType("normal");
                HttpUtil httpUtil = new HttpUtil(getBaseContext());
                UrlParams params=new UrlParams();
                // The whole request travels as one JSON string in a single parameter named by
                // Constants.Paraname.
                params.put(Constants.Paraname,new Gson().toJson(ls));
                httpUtil.post(Constants.ServerUrl,params,new StringHttpCallback() {

                    // Transport failures show the generic commerror text; content from the server
                    // is not displayed.
                    @Override
                    public void onError(int statusCode, String content, Throwable error) {
                        Toast toast
                                = Toast.makeText(getApplicationContext(), getBaseContext().getResources().getString(R.string.commerror),
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }


                    // No progress indicator is used on this screen, so start and finish need no
                    // work.
                    public void onStart() {

                    }


                    public void onFinish() {

                    }


                    public void onSuccess(int statusCode, String content) {
                        try {
                            // The body is URL-decoded twice, so text encoded two times arrives as
                            // plain JSON: for example "%257B" becomes "%7B" and then "{".
                            String json = URLDecoder.decode(content, "UTF-8");
                            json = URLDecoder.decode(json, "UTF-8");
                            Log.d(LOG_TAG, json);
                            LoginRet lr = new Gson().fromJson(json, LoginRet.class);
                            // Constants.Success is the receiver, so a null status falls through to
                            // the else branch instead of throwing.
                            if (Constants.Success.equals(lr.getStatus())) {
                                SharedPreferences sharedPreferences = getSharedPreferences(Constants.localFile,
                                        Context.MODE_APPEND);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Stores the user id returned by the server rather than the typed
                                // text, so the next prefill shows what the server answered.
                                editor.putString("mobile", lr.getUserId());
                                editor.putBoolean("logonstat", true);
                                editor.commit();
                                // These statics are the in-memory session that other screens read;
                                // they are set before MainActivity starts.
                                MainActivity.mobile = lr.getUserId();
                                MainActivity.logonstat = true;
                                MainActivity.userAccountBean = lr.getUserAccountBean();
                                // finish() takes this screen off the back stack; the activity is
                                // torn down only after this callback returns, so the following
                                // startActivity still runs.
                                finish();
                                openact(MainActivity.class);
                            } else {
                                // The server's reason text is shown as-is, so its wording decides
                                // what the user sees.
                                Toast toast
                                        = Toast.makeText(getApplicationContext(), lr.getReason(),
                                        Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.commerror, Toast.LENGTH_LONG).show();
                        }

                    }


                });
            }


        });

        TextView regist=(TextView)findViewById(R.id.regist_login);
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration replaces this screen rather than stacking on it, while
                // forgot-password below keeps Login underneath to return to.
                openact(Regist.class);
                finish();
            }
        });

        TextView forget=(TextView)findViewById(R.id.forget);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(ForgetMsgActivity.class);
            }
        });

    }

    /**
     * Starts the given activity from this one with no extras; data for the next screen travels
     * through MainActivity statics instead.
     */
    public void openact(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    /**
     * The settings item is consumed without any action; other items go to the default handling.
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

    /**
     * Shows msg as a long toast centered on screen, the same style the login callbacks build
     * inline.
     */
    public void getToast(String msg) {
        Toast toast
                = Toast.makeText(getApplicationContext(), msg,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
