/*
 * Builds a menu screen whose back row closes the activity and whose two other rows each open
 * WebActivity with a title and a page path under static/. The options menu inflates menu_more_list
 * and consumes the action_settings item without any further action.
 */
package com.dratevio.milic.more;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.dratevio.MyActivity;
import com.dratevio.milic.R;
import com.dratevio.milic.util.WebActivity;

public class MoreList extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_list);

		LinearLayout backimg = (LinearLayout) findViewById(R.id.backimg);
		backimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout suggest = (LinearLayout) findViewById(R.id.tiyijian);
		suggest.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// openact is inherited from MyActivity and gets the target activity class, the
				// page title and a page path relative to static/.
				openact(WebActivity.class, "给米小二提意见", "static/suggest.html");
			}
		});

		LinearLayout contactUs = (LinearLayout) findViewById(R.id.contanct_us);
		contactUs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openact(WebActivity.class, "联系我们", "static/about.html");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_more_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Returning true marks the settings item as handled. Every other item falls through to the
		// default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
