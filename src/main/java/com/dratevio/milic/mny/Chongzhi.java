/*
 * Runs a two-step bank-card top-up: getcode asks the server to start a charge and send a
 * verification code, and submit confirms the charge with that code. The ChargeRet from the first
 * step is kept in chargeRet. It supplies the out_trade_no and ticket that the second request must
 * carry, so submit refuses to run until a reply has been stored. After a successful first step, a
 * 60-second MyCount timer shows the countdown on the code button. A temporary listener blocks
 * repeat requests until the timer puts this activity back as the listener, and onDestroy cancels
 * any running timer.
 */
package com.dratevio.milic.mny;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.com.dratevio.iface.bean.Charge2Ret;
import com.dratevio.com.dratevio.iface.bean.Charge2Send;
import com.dratevio.com.dratevio.iface.bean.ChargeRet;
import com.dratevio.com.dratevio.iface.bean.ChargeSend;
import com.dratevio.milic.ChargeSuccess;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.math.BigDecimal;
import java.net.URLDecoder;

/**
 * 充值
 */
public class Chongzhi extends MyActivity implements OnClickListener{

	/**
	 * Amount field, read by both getcode and submit.
	 */
	EditText charge;
	private TextView getcodebtn;
	/** 倒计时 */
	private MyCount mc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		
		((LinearLayout)findViewById(R.id.backimg)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView)findViewById(R.id.acc_yue)).setText(MainActivity.userAccountBean.getEffectiveAmount());
		String bankcard=MainActivity.userAccountBean.getBankcard();
		// Masks all but the last four digits, e.g. "12345678" shows as "**********5678".
		bankcard="**********"+bankcard.subSequence(bankcard.length()-4, bankcard.length());
		((TextView)findViewById(R.id.bankcard)).setText(bankcard);
		
		charge=(EditText)findViewById(R.id.chargamt);
		getcodebtn=((TextView)findViewById(R.id.getcodeBtn));
		// Both the code button and the submit button go to onClick(View), which dispatches by view
		// id.
		getcodebtn.setOnClickListener(this);
		((Button)findViewById(R.id.chongzhi_btn)).setOnClickListener(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chongzhi, menu);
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
	 * Reply from the first step; it stays null until a getcode request gets a reply that can be
	 * parsed.
	 */
	ChargeRet chargeRet;
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.getcodeBtn:
			getcode();
			break;
		case R.id.chongzhi_btn:
			submit();
			break;
		default:
			break;
		}
	}
	
	public void getcode()
	{
		// charge.length() counts the characters in the field, so an empty field stops here before
		// any parsing.
		if(charge.length()==0)
		{
			BussFunction.toast(this, "请输入充值金额");
		}
		else
		{
			BigDecimal amt;
			try {
				amt=new BigDecimal(charge.getText().toString());
			} catch (NumberFormatException e) {
				// Text that cannot be parsed becomes zero, so it fails the range check below and
				// shows the range message instead of throwing.
				amt=BigDecimal.ZERO;
			}
			// Accepts 1 to 50000 inclusive; for example "0.5" and "50000.01" are refused, while
			// "1" and "50000" go through.
			if(amt.compareTo(new BigDecimal(1))>=0&&(amt.compareTo(new BigDecimal(50000))<=0)){
				final Dialog dialog=BussFunction.createLoadingDialog(this);
				dialog.show();
				ChargeSend ls=new ChargeSend();
				ls.setUserId(MainActivity.mobile);
				ls.setId(Constants.IntfCode_Charge);
				ls.setChargeAmt(charge.getText().toString());
				HttpUtil httpUtil=new HttpUtil(this.getBaseContext());
				UrlParams params=new UrlParams();
				params.put(Constants.Paraname, new Gson().toJson(ls));
				httpUtil.post(Constants.ServerUrl, params , new StringHttpCallback() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onError(int statusCode, String content, Throwable error) {
						dialog.dismiss();
						BussFunction.toast(getApplicationContext(), "不好啦，系统通讯异常");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						dialog.dismiss();
						try {
							content=URLDecoder.decode(URLDecoder.decode(content,"UTF-8"),"UTF-8");
							ChargeRet lr=new Gson().fromJson(content, ChargeRet.class);
							// Stored before the status is checked, so any parsed reply satisfies
							// submit's null check.
							chargeRet=lr;
							if(Constants.Success.equals(lr.getChargeStatus().getStatus())){
								mc = new MyCount(60000, 1000);
								// Swaps the click listener for the countdown so taps only ask the
								// user to wait; MyCount.onFinish restores this activity as the
								// listener.
								getcodebtn.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										BussFunction.toast(getApplicationContext(), "请耐心等待...");
									}
								});
								mc.start();
								// The server's reason text is shown on success as well as on
								// failure.
								BussFunction.toast(getApplicationContext(), lr.getChargeStatus().getReason());
							}
							else
								BussFunction.toast(getApplicationContext(), lr.getChargeStatus().getReason());
						} catch (Exception e) {
							e.printStackTrace();
							BussFunction.toast(getApplicationContext(), "不好啦，系统通讯异常");
						}
					}
				});

			}
			else
			{
				BussFunction.toast(this, "单笔充值金额不低于1元，不高于5万元");
			}
		}
	}

	public void submit()
	{
		EditText code=(EditText)findViewById(R.id.code);
		// Checks run in order: code, then amount, then that the first step has produced a reply.
		if(code.getText().length()==0)
		{
			BussFunction.toast(this, "请输入验证码！");
		}
		else
			if(charge.getText().length()==0)
			{
				BussFunction.toast(this, "请输入正确的充值金额！");
			}
			else
			if(chargeRet==null)
			{
				BussFunction.toast(this, "请先获取验证码！");
			}
			else
			{
				final Dialog dialog=BussFunction.createLoadingDialog(this);
				dialog.show();

				Charge2Send ls=new Charge2Send();
				ls.setUserId(MainActivity.mobile);
				ls.setId(Constants.IntfCode_Charge2);
				// The amount is read from the field again at submit time.
				ls.setChargeAmt(charge.getText().toString());
				ls.setCheckCode(code.getText().toString());
				// Ties this confirmation to the charge the server started in getcode.
				ls.setOut_trade_no(chargeRet.getChargeStatus().getOut_trade_no());
				ls.setTicket(chargeRet.getChargeStatus().getTicket());

				HttpUtil httpUtil=new HttpUtil(this.getBaseContext());
				UrlParams params=new UrlParams();
				params.put(Constants.Paraname, new Gson().toJson(ls));
				httpUtil.post(Constants.ServerUrl, params , new StringHttpCallback() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onError(int statusCode, String content, Throwable error) {
						dialog.dismiss();
						BussFunction.toast(getApplicationContext(), "不好啦，系统通讯异常");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						dialog.dismiss();
						try {
							content=URLDecoder.decode(URLDecoder.decode(content,"UTF-8"),"UTF-8");
							Charge2Ret lr=new Gson().fromJson(content, Charge2Ret.class);
							if(Constants.Success.equals(lr.getStatus())){
								// Closes this screen and opens ChargeSuccess with the typed amount
								// and the full card number.
								Chongzhi.this.finish();

								//充值成功页面
								Intent intent=new Intent(Chongzhi.this,ChargeSuccess.class);
								intent.putExtra("chargeamt", ((EditText)findViewById(R.id.chargamt)).getText().toString());
								intent.putExtra("chargecard", MainActivity.userAccountBean.getBankcard());
								startActivity(intent);
								
							}
							else
								BussFunction.toast(getApplicationContext(), lr.getReason());
						} catch (Exception e) {
							e.printStackTrace();
							BussFunction.toast(getApplicationContext(), "不好啦，系统通讯异常");
						}
					}
				});
			}
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mc exists only after a successful getcode, hence the null check; cancelling it stops
		// ticks that would keep updating this activity's button after the activity is destroyed.
		if(mc!=null)
			mc.cancel();
	}



	/**
	 * Countdown for the code button; it fires every countDownInterval and updates the button
	 * label.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds, e.g. 59800 ms shows as "59秒".
			getcodebtn.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// Relabels the button for another request and makes this activity its listener again,
			// undoing the wait listener set in getcode.
			getcodebtn.setText("再次获取");
			getcodebtn.setOnClickListener(Chongzhi.this);
		}
	}
}
