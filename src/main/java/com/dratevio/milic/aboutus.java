/*
 * Screen that puts Constants.version into its version text and closes when backimg is tapped. Both
 * lookups cast by id, so the layout must define backimg as a LinearLayout and version as a
 * TextView.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.Constants;

public class aboutus extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ((LinearLayout) findViewById(R.id.backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.version)).setText("版本号：" + Constants.version);
    }
}
