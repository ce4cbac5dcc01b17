/*
 * Confirmation screen shown after a top-up. It reads the amount and card number from the launching
 * Intent's "chargeamt" and "chargecard" extras and displays them. Its two buttons each close the
 * screen and open either Index or the project list.
 */
package com.dratevio.milic;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratevio.MyActivity;
import com.dratevio.milic.list.ProjectList;

 public class ChargeSuccess extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_success);
        String chargeamt=getIntent().getStringExtra("chargeamt");
        // chargecard must be present and at least four characters long. Only its last four
        // characters are shown, e.g. "6222001234" gives "1234"; a null or shorter value makes
        // onCreate throw.
        String chargecard=getIntent().getStringExtra("chargecard");
        ((TextView)findViewById(R.id.chargeamt)).setText("充值金额："+chargeamt+"元");
        ((TextView)findViewById(R.id.chargecard)).setText("充值卡号：尾号"+chargecard.subSequence(chargecard.length()-4,chargecard.length()));
        ((Button) findViewById(R.id.retback)).setOnClickListener(this);
        ((Button) findViewById(R.id.touzi_btn)).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_charge_success, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retback:
                // finish() only marks this screen to close, and the openact that follows still
                // runs, so the new screen replaces this one instead of opening on top of it.
                finish();
                openact(Index.class);
                break;
            case R.id.touzi_btn:
                finish();
                openact(ProjectList.class);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; every other item goes to the platform
        // default.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
