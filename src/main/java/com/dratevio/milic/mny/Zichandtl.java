/*
 * Shows the user's account figures taken from the shared bean in MainActivity.userAccountBean:
 * accumulated gains, yesterday's gains, the invested amount, the available amount and the included
 * trial funds. The back bar closes the screen.
 */
package com.dratevio.milic.mny;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.com.dratevio.iface.bean.UserAccountBean;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;

public class Zichandtl extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zichandtl);
		// The bean is read once at creation, so the screen shows the values as they stood then and
		// does not refresh later. MainActivity must have set the static field before this screen
		// opens; if it is null, the first getter call throws.
		UserAccountBean userAccountBean = MainActivity.userAccountBean;
		((TextView)findViewById(R.id.zcdtl_sumamt)).setText(userAccountBean.getAcculateGains());
		((TextView)findViewById(R.id.zcdtl_yest)).setText(userAccountBean.getYesterdayGains());
		((TextView)findViewById(R.id.zcdtl_investamt)).setText(userAccountBean.getInvestingAmount());
		((TextView)findViewById(R.id.zcdtl_availamt)).setText(userAccountBean.getEffectiveAmount());
		((TextView)findViewById(R.id.zcdtl_tiyanjin)).setText("(含体验金："+userAccountBean.getExperienceAmount()+")");
		((LinearLayout)findViewById(R.id.backimg)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_zichandtl, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action; every other item falls back to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
