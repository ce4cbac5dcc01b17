/*
 * First step of a password reset. The code text view requests an SMS code for the typed mobile
 * number. The next button then forwards the number and the typed code to ForgetActivity through
 * MainActivity's static fields. After a successful send, the code view's listener is swapped for
 * one that only shows a wait toast. MyCount then counts 60 seconds down on that view and restores
 * the activity as its listener. The fields code and mobile are set only in the send's success
 * callback and are read by the next button.
 */
package com.dratevio.milic.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.com.dratevio.iface.bean.MsgRet;
import com.dratevio.com.dratevio.iface.bean.MsgSend;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class ForgetMsgActivity extends MyActivity implements OnClickListener{

	TextView tv;
	/**
	 * Holds the reason field of the last successful SMS reply. While it is null or empty, the next
	 * button refuses to continue.
	 */
	String code;
	/**
	 * Holds the mobile number captured when the SMS send succeeded, not the input's current text.
	 * Editing the field afterwards does not change what is forwarded.
	 */
	String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_msg);
		tv = (TextView)findViewById(R.id.getcodeBtn);

		LinearLayout backimg = (LinearLayout) findViewById(R.id.backimg);
		backimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView rexiantel = (TextView) findViewById(R.id.rexiantel);
		rexiantel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the Constants.KefuDianhua number filled in; it
				// does not place the call itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + Constants.KefuDianhua));
				startActivity(intent);
			}
		});
		
		tv.setOnClickListener(this);
		
		Button forget_bt = (Button) findViewById(R.id.forget_bt);
		forget_bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String codeinput = ((EditText) findViewById(R.id.code)).getText().toString();
				// Progress is blocked until an SMS request has succeeded at least once in this
				// activity instance.
				if(code==null||"".equals(code)){
					BussFunction.toast(
							ForgetMsgActivity.this.getApplicationContext(),
							"请先获取短信验证码");
					return ;
				}
				// A non-empty input stores the captured mobile and the typed code in
				// MainActivity's static fields, which ForgetActivity reads when it builds its
				// request. An empty input only shows an error toast.
				if(!"".equals(codeinput)){
					MainActivity.mobile = mobile;
					MainActivity.code = codeinput;
					finish();
					openact(ForgetActivity.class);
				}else{
					BussFunction.toast(
							ForgetMsgActivity.this.getApplicationContext(),
							"短信验证码错误");
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_forget_msg, menu);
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
	
	/**
	 * Holds the countdown started after a successful send, so that onDestroy can cancel it.
	 */
	private MyCount mc;
	
	@Override
	public void onClick(View v) {
		final Dialog dialog = BussFunction
				.createLoadingDialog(ForgetMsgActivity.this);
		dialog.show();
		
		final String mobilenum = ((EditText) findViewById(R.id.mobilenum)).getText()
				.toString();// 手机号码

		MsgSend msgS = new MsgSend();
		msgS.setId(Constants.IntfCode_Msg);
		msgS.setUserId(mobilenum);

		HttpUtil httpUtil = new HttpUtil(getBaseContext());
		UrlParams params = new UrlParams();
		params.put(Constants.Paraname, new Gson().toJson(msgS));
		httpUtil.post(Constants.ServerUrl, params, new StringHttpCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onError(int statusCode, String content,
					Throwable error) {
				dialog.dismiss();
				Toast toast = Toast.makeText(ForgetMsgActivity.this
						.getApplicationContext(), getBaseContext()
						.getResources().getString(R.string.commerror),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				dialog.dismiss();
				try {
					String s = URLDecoder.decode(
							URLDecoder.decode(content, "UTF-8"), "UTF-8");
					MsgRet msgRet = new Gson().fromJson(s, MsgRet.class);
					if (Constants.Success.equals(msgRet.getStatus())) {
						code = msgRet.getReason();
						mobile = mobilenum;
						BussFunction.toast(ForgetMsgActivity.this.getApplicationContext(),"验证码已经发到您的手机！");
						// A 60000 ms countdown with 1000 ms intervals calls onTick about once a
						// second for roughly 60 ticks before onFinish.
						mc = new MyCount(60000, 1000);

						// The listener is replaced before the timer starts so that taps during the
						// countdown only show a wait message. MyCount.onFinish puts the activity
						// back as the listener.
						tv.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								BussFunction.toast(
										ForgetMsgActivity.this.getApplicationContext(),
										"请耐心等待...");
							}
						});
						mc.start();
					} else {
						Toast toast = Toast.makeText(ForgetMsgActivity.this.getApplicationContext(),msgRet.getReason(),Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					BussFunction.toast(ForgetMsgActivity.this.getApplicationContext(), getString(R.string.commerror));
				}
			}
		});
	}
	
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv.setText("再次获取");
			tv.setOnClickListener(ForgetMsgActivity.this);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 42500 ms left shows as 42 followed by the seconds
			// suffix.
			tv.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mc exists only after a successful send, hence the null check. Cancelling stops further
		// ticks from updating tv after the activity is destroyed.
		if(mc!=null){
			mc.cancel();
		}
	}
}
