/*
 * Offers two ways to top up, by credit card or by debit card, and routes the user by what the
 * shared MainActivity.userAccountBean already holds. Both routes need a non-empty idcard and
 * otherwise open ShimingRZ. The credit route then opens an external browser link. The debit route
 * also needs a bound bank card before opening Chongzhi, and falls back to a card-binding web page.
 */
package com.dratevio.milic.mny;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.milic.ShimingRZ;
import com.dratevio.milic.util.WebActivity;

public class Chargedialog extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chargedialog);
		ImageView backimg=(ImageView)findViewById(R.id.close);
		backimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView credit=(TextView)findViewById(R.id.chongzhi_xinyong);
		credit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A null idcard and an empty idcard are both treated as missing.
				if(MainActivity.userAccountBean.getIdcard()!=null&&!"".equals(MainActivity.userAccountBean.getIdcard()))
					link();
				else{
					openact(ShimingRZ.class);	
				}
        	}
        });
		
		TextView debit=(TextView)findViewById(R.id.chongzhi_chuxu);
		debit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(MainActivity.userAccountBean.getIdcard()!=null&&!"".equals(MainActivity.userAccountBean.getIdcard())){
					// With no bank card on file, the user is sent to the in-app bind page, titled
					// for binding a bank card, instead of Chongzhi.
					if(MainActivity.userAccountBean.getBankcard()!=null&&!"".equals(MainActivity.userAccountBean.getBankcard())){
						openact(Chongzhi.class);
					}
					else{
						openact(WebActivity.class,"绑定银行卡","static/bind.html");
					}
				}else{
					openact(ShimingRZ.class);	
				}
				// The debit route closes this chooser whichever screen it opened, while the credit
				// route leaves it open.
				finish();
        	}
        });
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chargedialog, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void link() {
		// Builds the link from the server address, the credit path and the user's mobile number,
		// and lets the system pick an app to handle ACTION_VIEW.
		String url= Constants.IP+Constants.CreditUrl+MainActivity.mobile;
		Intent intent=	new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

}
