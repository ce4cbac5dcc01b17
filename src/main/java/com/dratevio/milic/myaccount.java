/*
 * Builds the account screen from the logged-in user's data and links each row to another screen or
 * action. The name, VIP level and next-level hint are read from MainActivity.userAccountBean, so
 * that object must be set before this screen opens, or onCreate throws. Most rows simply open
 * another activity. The WeChat row also copies an account id to the clipboard first. The logout
 * row clears the stored gesture password, marks the session as logged out and closes the screen.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.milic.more.MoreList;
import com.dratevio.milic.util.WebActivity;

public class myaccount extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		((TextView) findViewById(R.id.username))
				.setText(MainActivity.userAccountBean.getUserName());
		((TextView) findViewById(R.id.userlevel))
				.setText(MainActivity.userAccountBean.getVipLevel());
		((TextView) findViewById(R.id.nextlevel)).setText("您再赚"
				+ MainActivity.userAccountBean.getNextVipGains() + "就能升到"
				+ MainActivity.userAccountBean.getNextVipLevel() + "啦");
		((LinearLayout) findViewById(R.id.backimg))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((LinearLayout) findViewById(R.id.usersetup_dtl))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openUsersetup();
					}
				});
		((LinearLayout) findViewById(R.id.anquan_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openact(Anquan.class);
					}
				});

		((LinearLayout) findViewById(R.id.miquan_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The coupon page gets two static page paths, while the help row below
						// passes a single template path.
						openact(WebActivity.class, "我的米券",
								"static/coupon.html", "static/help.html");
					}
				});
		((LinearLayout) findViewById(R.id.jifenmall_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openact(jifenmall.class);
					}
				});
		((LinearLayout) findViewById(R.id.aboutmilic_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openact(aboutus.class);
					}
				});
		((LinearLayout) findViewById(R.id.help_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openact(WebActivity.class, "帮助中心",
								"ftl/about/help.ftl");
					}
				});
		((LinearLayout) findViewById(R.id.more_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openact(MoreList.class);
					}
				});
		((LinearLayout) findViewById(R.id.weixin_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 复制到剪切板
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText(null,
								Constants.Weixinno);
						clipboardManager.setPrimaryClip(clipData);
						openact(Weixinkefu.class);
					}
				});
		((LinearLayout) findViewById(R.id.logout_acc))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 清空缓存的手势密码
						SharedPreferences mySharedPreferences = getSharedPreferences(
								Constants.localFile, Activity.MODE_APPEND);
						SharedPreferences.Editor editor = mySharedPreferences
								.edit();
						editor.putBoolean("handpass", false);
						editor.putString("handpassword", "");
						// commit() writes synchronously, so the cleared values are stored before
						// logonstat is flipped and the screen closes. Its boolean result is
						// ignored.
						editor.commit();
						// Resetting this static flag is what other screens read as logged out.
						// hongbao, for example, then sends an empty user id.
						MainActivity.logonstat = false;
						finish();
					}
				});
	}

	/**
	 * Opens user settings with an explicit Intent, the same as openact does for the other rows.
	 */
	public void openUsersetup() {
		Intent intent = new Intent(myaccount.this, Usersetup.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_myaccount, menu);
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
}
