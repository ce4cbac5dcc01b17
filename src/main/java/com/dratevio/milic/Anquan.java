/*
 * Shows the account-security screen, filling in the signed-in user's masked ID card number, name
 * and mobile from MainActivity's static fields. It links rows to the mobile-change, password-reset
 * and real-name screens. A gesture-password switch mirrors the "handpass" flag in the preferences
 * file named by Constants.localFile. Turning the switch on closes this screen and opens
 * GestureEditActivity, while turning it off clears the stored flag and gesture.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.Constants;
import com.dratevio.milic.user.ForgetMsgActivity;
import com.dratevio.view.WiperSwitch;

import fund.GestureEditActivity;

public class Anquan extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anquan);
        // A missing "handpass" key reads as false, so the switch is set only when the flag was
        // saved as true.
        SharedPreferences preferences = getSharedPreferences(Constants.localFile, MODE_APPEND);
        boolean b=preferences.getBoolean("handpass",false);
        if(b){
            ((WiperSwitch)findViewById(R.id.openshoushi)).setChecked(true);
        }
        ((LinearLayout) findViewById(R.id.backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((LinearLayout) findViewById(R.id.modimob)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openact(ModiMobile.class);
            }
        });
        ((LinearLayout) findViewById(R.id.miquan_acc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openact(ForgetMsgActivity.class);
            }
        });

        // Keeps the first six and last four characters with eight asterisks between, so
        // "110101199001011234" shows as "110101********1234"; a null or empty id takes the
        // unverified branch instead.
        String idcard= MainActivity.userAccountBean.getIdcard();
        if(idcard!=null&&!"".equals(idcard)){
            idcard=MainActivity.userAccountBean.getIdcard().subSequence(0,6)+"********"+idcard.subSequence(idcard.length()-4,idcard.length());
            ((TextView) findViewById(R.id.idcard)).setText(idcard);
            ((TextView) findViewById(R.id.username)).setText(MainActivity.userAccountBean.getUserName());
        }else{
            ((TextView) findViewById(R.id.idcard)).setText("");
            ((TextView) findViewById(R.id.username)).setText("未实名认证");
            ((TextView) findViewById(R.id.username)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openact(ShimingRZ.class);
                }
            });
        }
        ((TextView) findViewById(R.id.mobilenum)).setText(MainActivity.mobile);

        ((WiperSwitch)findViewById(R.id.openshoushi)).setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                // Enabling saves no flag here; this screen is finished before the gesture editor
                // starts, so it is no longer in the back stack.
                if(checkState){
                    finish();
                    Intent intent=new Intent(Anquan.this,GestureEditActivity.class);
                    startActivity(intent);
                }else{
                    // Disabling clears both the flag and the stored gesture, and commit writes
                    // them synchronously before the listener returns.
                    SharedPreferences mySharedPreferences = getSharedPreferences(Constants.localFile,Activity.MODE_APPEND);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putBoolean("handpass",false);
                    editor.putString("handpassword","");
                    editor.commit();
                }
            }
        });
    }
    /**
     * Starts the given activity on top of this one, with no extras.
     */
    public void openact(Class clazz){
        Intent intent=new Intent(this,clazz);
        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_anquan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
