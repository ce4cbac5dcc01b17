/*
 * Start screen for users who are not logged in. Two icons and two text links open the message,
 * hongbao, login and registration screens. At creation, a request fetches the accumulated transfer
 * amount and shows it. Vertical swipes on the activity step a ViewFlipper through its pages, with
 * n tracking the current page between 1 and num. On resume, if MainActivity.logonstat is true, the
 * screen finishes and opens Index instead.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ant.liao.GifView;
import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.NoLoginRet;
import com.dratevio.com.dratevio.iface.bean.NoLoginSend;
import com.dratevio.milic.util.DensityUtil;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class nologon extends Activity {

	ViewFlipper viewFlipper = null;
	TextView tv;
	/**
	 * Y of the last ACTION_DOWN, compared with the release Y to decide the swipe direction.
	 */
	float startY;
	/**
	 * 1-based index of the page shown, kept between 1 and num so flipping never wraps around.
	 */
	int n = 1;
	int num = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nologon);
		LinearLayout msgicon = (LinearLayout) findViewById(R.id.msgicon);
		msgicon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openinform();
			}
		});
		LinearLayout hongbaoicon = (LinearLayout) findViewById(R.id.hongbaoicon);
		hongbaoicon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openhongbao();
			}
		});
		TextView login = (TextView) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openLogin();
			}
		});
		TextView regist = (TextView) findViewById(R.id.regist);
		regist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRegist();
			}
		});
		// init assigns the flipper that onTouchEvent uses.
		init();
		NoLoginSend ls = new NoLoginSend();
		ls.setId(Constants.IntfCode_Nologin);

		HttpUtil httpUtil = new HttpUtil(getBaseContext());
		UrlParams params = new UrlParams();
		params.put(Constants.Paraname, new Gson().toJson(ls));
		// Only the interface id is sent; on success the body is URL-decoded twice and parsed, and
		// the accumulated amount is written into the sumamt label.
		httpUtil.post(Constants.ServerUrl, params, new StringHttpCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onError(int errorNo, String strMsg, Throwable error) {
				String errMsg = getBaseContext().getResources().getString(R.string.commerror);
				BussFunction.toast(getApplicationContext(), errMsg);			
			}

			@Override
			public void onSuccess(int statusCode, String arg0) {
				try {
					String s = URLDecoder.decode(
							URLDecoder.decode(arg0, "UTF-8"), "UTF-8");
					Gson gson = new Gson();
					NoLoginRet lr = gson.fromJson(s,NoLoginRet.class);
					TextView sumamt = (TextView) findViewById(R.id.sumamt);
					sumamt.setText(lr.getAcculateTransferAmt());
				} catch (Exception e) {
					// A decode or parse failure only prints the trace, leaving the label as the
					// layout set it.
					e.printStackTrace();
				}
			}
		});
		
	}

	public void openinform() {
		Intent intent = new Intent(this, Inform.class);
		startActivity(intent);
	}

	public void openhongbao() {
		Intent intent = new Intent(this, hongbao.class);
		startActivity(intent);
	}

	public void openLogin() {
		Intent intent = new Intent(this, Login.class);
		startActivity(intent);
	}

	public void openRegist() {
		Intent intent = new Intent(this, Regist.class);
		startActivity(intent);
	}

	private void init() {
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		GifView gf1 = (GifView) findViewById(R.id.jingyu);
		gf1.setGifImage(R.drawable.jingyu);
		gf1.setGifImageType(GifView.GifImageType.COVER);
		// The 169 by 130 dp display size is converted to pixels for the current screen density.
		gf1.setShowDimension(DensityUtil.dip2px(getApplicationContext(), 169),
				DensityUtil.dip2px(getApplicationContext(), 130));

	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Releasing above the press point shows the next page, and releasing below it shows
			// the previous one. At page num or 1 the swipe is ignored, so from n = 4 an upward
			// swipe changes nothing; equal Y values do nothing.
			if (event.getY() < startY && n < num) {
				n++;

				viewFlipper.showNext();
			} else if (event.getY() > startY && n > 1) {
				n--;
				viewFlipper.showPrevious();
			}
			break;
		}
		// The default handler still gets the event after any flip.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_nologon, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("nologon", "==========================On nologon resume");
		if (MainActivity.logonstat == true) {
			// Finishing before starting Index keeps this screen out of the back stack once the
			// user is logged in.
			nologon.this.finish();
			Intent intent = new Intent(this, Index.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed with no action; every other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
