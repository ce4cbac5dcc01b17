/*
 * Shows the mobile number held in MainActivity.mobile, plus a hotline line built from
 * Constants.KefuDianhua. Tapping the hotline opens the phone dialer with that number; the back
 * area closes the screen.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.Constants;

/**
 * 修改绑定手机：需致电客服
 */
public class ModiMobile extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modi_mobile);
        ((LinearLayout) findViewById(R.id.backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is edited or saved on this screen, so closing needs no cleanup.
                finish();
            }
        });
        ((TextView) findViewById(R.id.mobilenum)).setText(MainActivity.mobile);
        TextView rexiantel = (TextView) findViewById(R.id.rexiantel);
        rexiantel.setText("客服热线：" + Constants.KefuDianhua);
        rexiantel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.KefuDianhua)));
            }
        });
    }
}
