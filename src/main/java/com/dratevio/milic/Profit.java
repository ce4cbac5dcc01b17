/*
 * Opens a receipts page in a WebView and lets that page close the activity. onCreate registers
 * this activity as a JavaScript object under the name held in Constants.appServer, then loads the
 * page through BussFunction.openurl. After that the page can call close, while the back button
 * finishes the activity directly.
 */
package com.dratevio.milic;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.MyActivity;

public class Profit extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        LinearLayout btn =(LinearLayout) this.findViewById(R.id.backimg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebView myWebView = (WebView) this.findViewById(R.id.webprofit);
        // Registration comes before loading so that the object is available to the page's scripts;
        // only @JavascriptInterface methods are reachable from them.
        myWebView.addJavascriptInterface(this, Constants.appServer);
        BussFunction.openurl(myWebView,"static/receipts.html");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profit, menu);
        return true;
    }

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

    @JavascriptInterface
    public void close(){
        finish();
    }

}
