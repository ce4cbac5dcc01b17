/*
 * Screen that closes on a backimg tap and loads static/activity.html into its activitypage WebView
 * through BussFunction.openurl, which prefixes Constants.IP and turns JavaScript on.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dratevio.BussFunction;

/**
 * 活动页
 */
public class activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        ((LinearLayout) findViewById(R.id.backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WebView comes fresh from setContentView on each onCreate, so a recreated screen
        // reloads the page.
        BussFunction.openurl((WebView) findViewById(R.id.activitypage), "static/activity.html");
    }
}
