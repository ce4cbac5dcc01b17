/*
 * Hosts a web page for the award section. The back bar closes the activity, and the WebView gets a
 * JavaScript bridge to this activity before it loads "static/award.html".
 */
package com.dratevio.milic.mny;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.milic.JavaScriptInterface;
import com.dratevio.milic.R;

public class Prize extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize);
		((LinearLayout)findViewById(R.id.backimg)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		WebView mywebview=(WebView)findViewById(R.id.mywebview);
		// The bridge must be added before the page loads, because injected objects only appear to
		// pages loaded afterwards; scripts reach it under the name in Constants.appServer.
		mywebview.addJavascriptInterface(new JavaScriptInterface(this), Constants.appServer);
    	BussFunction.openurl(mywebview, "static/award.html");
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_prize, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action; every other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
