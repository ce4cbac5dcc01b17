/*
 * Shows a static message page in a WebView and lets the back key step through the page's history
 * before leaving the screen. onCreate makes the back button finish the activity, stores the
 * WebView in a field and hands it to BussFunction.openurl with the page path. onKeyDown later
 * reads that field, so it relies on onCreate having run first.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratevio.BussFunction;

public class Inform extends Activity {

    WebView myWebView;
    ImageView backimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);

        LinearLayout btn = (LinearLayout) this.findViewById(R.id.backimg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        myWebView = (WebView) this.findViewById(R.id.informpage);
        BussFunction.openurl(myWebView,"static/message.html");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inform, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is only consumed while the WebView has history; with none, the default handling
        // runs and the activity closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
