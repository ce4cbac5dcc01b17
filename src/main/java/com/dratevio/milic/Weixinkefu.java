/*
 * Screen that inflates its layout, wires the backimg container to finish(), and fills the weixinno
 * text with a fixed message built around Constants.Weixinno. It keeps no state, so each launch
 * rebuilds the same text.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.Constants;

public class Weixinkefu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixinkefu);
        ((LinearLayout) findViewById(R.id.backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.weixinno)).setText("微信号" + Constants.Weixinno + "已复制，请在微信中添加客服");
    }
}
