/*
 * Generic page screen driven by intent extras: caption fills the title, url is loaded at start,
 * and an optional url2 makes the link2 text reload the same WebView with a second path. The
 * activity itself is exposed to page JavaScript under the name Constants.appServer.
 */
package com.dratevio.milic.util;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.milic.R;

public class WebActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((LinearLayout) findViewById(R.id.backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.caption)).setText(getIntent().getStringExtra("caption"));

        final WebView myWebView = (WebView) findViewById(R.id.webpage);
        // Added before the first loadUrl because a WebView only exposes an interface to pages
        // loaded after it is added.
        myWebView.addJavascriptInterface(this, Constants.appServer);
        BussFunction.openurl(myWebView, getIntent().getStringExtra("url"));

        final String url2 = getIntent().getStringExtra("url2");
        TextView link2 = (TextView) findViewById(R.id.link2);
        // Without a url2 extra the link is GONE, taking no space; otherwise it gets the reload
        // listener.
        if (url2 == null) {
            link2.setVisibility(View.GONE);
        } else {
            link2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BussFunction.openurl(myWebView, url2);
                }
            });
        }
    }
}
