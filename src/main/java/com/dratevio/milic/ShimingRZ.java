/*
 * Submits a real-name check: the user's name and ID card number are posted as a RealNameSend to
 * the common server endpoint, together with the mobile number held in MainActivity. A successful
 * reply updates the MainActivity session statics and closes the screen. Any failure is reported
 * with a centered toast. No loading dialog or local input checks are used, so fields are sent
 * exactly as entered, even when empty.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.RealNameRet;
import com.dratevio.com.dratevio.iface.bean.RealNameSend;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class ShimingRZ extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming_rz);

        // The back area closes this screen without sending anything.
        LinearLayout btn = (LinearLayout) this.findViewById(R.id.backimg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button realnamebtn =(Button) this.findViewById(R.id.realnamebtn);
        realnamebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = ((EditText) findViewById(R.id.username))
                        .getText().toString();
                String idcard = ((EditText) findViewById(R.id.idcard))
                        .getText().toString();
                RealNameSend rns = new RealNameSend();
                // The user id comes from the in-memory session, so this screen expects a prior
                // login or registration to have set MainActivity.mobile.
                rns.setUserId(MainActivity.mobile);
                rns.setId(Constants.IntfCode_Realname);
                rns.setIdCard(idcard);
                rns.setUserName(username);
                HttpUtil httpUtil = new HttpUtil(getBaseContext());
                UrlParams params = new UrlParams();
                params.put(Constants.Paraname, new Gson().toJson(rns));
                // Reply handling follows the shared pattern: network errors give the generic
                // message, and replies are decoded and then parsed.
                httpUtil.post(Constants.ServerUrl, params, new StringHttpCallback() {

                    public void onError(int statusCode, String content, Throwable error) {
                        Toast toast = Toast
                                .makeText(
                                        getApplicationContext(),
                                        getBaseContext().getResources().getString(R.string.commerror),
                                        Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    // No progress UI exists here, so start and finish do nothing.
                    public void onStart() {

                    }

                    public void onFinish() {

                    }

                    public void onSuccess(int statusCode, String content) {
                        try {
                            // The body is decoded twice before Gson parses it; for example "%2522"
                            // becomes "%22" and then a quote mark.
                            String json = URLDecoder.decode(content, "UTF-8");
                            json = URLDecoder.decode(json, "UTF-8");
                            RealNameRet lr = new Gson().fromJson(json, RealNameRet.class);
                            // A null or any other status takes the else branch and shows the
                            // server's reason.
                            if (Constants.Success.equals(lr.getStatus())) {
                                // On success the session number is reset to the server's user id
                                // and the session is marked logged in, then the screen returns to
                                // the previous one.
                                MainActivity.mobile = lr.getUserId();
                                MainActivity.logonstat = true;
                                finish();
                            } else {
                                Toast toast = Toast
                                        .makeText(
                                                getApplicationContext(),
                                                lr.getReason(),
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

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shiming_rz, menu);
        return true;
    }

    /**
     * Only the settings item is consumed, with no action; others go to the default handler.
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
