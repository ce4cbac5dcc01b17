/*
 * Shows the signed-in user's points, read from the account bean held statically on MainActivity,
 * closes when the back layout is tapped, and answers taps on the mall image with a fixed toast
 * notice.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.BussFunction;

public class jifenmall extends Activity {
	ImageView backimg;
	WebView myWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById lookups below, or they return null.
		setContentView(R.layout.activity_jifenmall);
		((TextView) findViewById(R.id.myjifen))
				.setText(MainActivity.userAccountBean.getUserPoints());
		((LinearLayout) findViewById(R.id.backimg))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ends this activity so the previous screen shows again.
						finish();
					}
				});
		((ImageView) findViewById(R.id.mall))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						BussFunction.toast(getApplicationContext(), "系统建设中，敬请期待...");
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_jifenmall, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action; other items go to the superclass.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
