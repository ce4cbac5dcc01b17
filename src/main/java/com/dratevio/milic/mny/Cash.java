/*
 * Shows the user's withdrawable, locked and experience amounts and a masked bank card, then sends
 * a withdrawal request to the server when the cash button is pressed. All figures come from the
 * shared MainActivity.userAccountBean and are read once in onCreate. onClick checks the typed
 * amount and posts a CashSend as JSON under Constants.Paraname. The response callback then either
 * opens CashSuccess and closes this screen, or shows the server's reason. While the request runs,
 * a loading dialog is shown and the button is disabled; the callbacks dismiss the dialog and
 * re-enable the button as they finish.
 */
package com.dratevio.milic.mny;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dratevio.com.dratevio.iface.bean.CashRet;
import com.dratevio.com.dratevio.iface.bean.CashSend;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.math.BigDecimal;
import java.net.URLDecoder;

public class Cash extends MyActivity implements OnClickListener{
	
	/**
	 * Kept as a field so the HTTP callback can re-enable it after the request ends.
	 */
	Button btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		((TextView)findViewById(R.id.availamt)).setText(MainActivity.userAccountBean.getWithdrawedAmount());
		((TextView)findViewById(R.id.lockedamt)).setText(MainActivity.userAccountBean.getLockedAmount());
		String bankcard=MainActivity.userAccountBean.getBankcard();
		// Keeps only the last four digits behind ten asterisks, e.g. "12345678" becomes
		// "**********5678".
		bankcard="**********"+bankcard.subSequence(bankcard.length()-4, bankcard.length());
		((TextView)findViewById(R.id.bankcard)).setText(bankcard);
		((TextView)findViewById(R.id.tiyanamt)).setText(MainActivity.userAccountBean.getExperienceAmount());
		((LinearLayout)findViewById(R.id.backimg)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn=(Button)findViewById(R.id.cashbtn);
		// The activity itself handles the tap through onClick(View).
		btn.setOnClickListener(this);
	}

	

	

	@Override
	public void onClick(View v) {
		final Dialog dialog=BussFunction.createLoadingDialog(this);
		dialog.show();
		// Disabled first so a second tap cannot send a duplicate withdrawal while this one is
		// running.
		btn.setEnabled(false);
		BigDecimal cashamt;
		try {
			// An empty or non-numeric field makes BigDecimal throw NumberFormatException, handled
			// below by restoring the screen and asking for a valid amount.
			cashamt=new BigDecimal(((EditText)findViewById(R.id.cashamt)).getText().toString());
		} catch (NumberFormatException e) {
			dialog.dismiss();
			BussFunction.toast(this.getApplicationContext(), "请输入正确的提现金额！");
			btn.setEnabled(true);
			return;
		}
		// Only amounts above 50000 are refused as over the single-withdrawal limit; exactly 50000
		// passes because the test is compareTo > 0.
		if(cashamt.compareTo(new BigDecimal(50000))>0)
		{
			dialog.dismiss();
			BussFunction.toast(this.getApplicationContext(), "单笔提现限额5万元");
			btn.setEnabled(true);
		}
		else {
			CashSend cr=new CashSend();
			cr.setId(Constants.IntfCode_Cash);
			cr.setUserId(MainActivity.mobile);
			// The field text is sent as typed, not the parsed BigDecimal, so "100.50" goes out
			// unchanged.
			cr.setWithdrawAmt(((EditText)findViewById(R.id.cashamt)).getText().toString());
			HttpUtil httpUtil=new HttpUtil(this.getBaseContext());
			UrlParams params=new UrlParams();
			params.put(Constants.Paraname, new Gson().toJson(cr));
			httpUtil.post(Constants.ServerUrl, params , new StringHttpCallback() {
				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {
					dialog.dismiss();
					btn.setEnabled(true);
				}

				@Override
				public void onError(int statusCode, String content, Throwable error) {
					dialog.dismiss();
					BussFunction.toast(getApplicationContext(), "不好啦，系统通讯异常！");
					btn.setEnabled(true);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					dialog.dismiss();
					try {
						// The body is URL-decoded twice with UTF-8 before Gson parses it into
						// CashRet.
						content=URLDecoder.decode(URLDecoder.decode(content,"UTF-8"),"UTF-8");
						CashRet cr=new Gson().fromJson(content, CashRet.class);
						if(Constants.Success.equals(cr.getStatus()))
						{
							// Reloads the shared account data so other screens show the new
							// balances, then passes the typed amount and the full card number to
							// CashSuccess.
							MainActivity.refresh(getBaseContext());
							Intent intent=new Intent(Cash.this,CashSuccess.class);
							intent.putExtra("chargeamt", ((EditText)findViewById(R.id.cashamt)).getText().toString());
							intent.putExtra("chargecard", MainActivity.userAccountBean.getBankcard());
							startActivity(intent);
							finish();
						}
						else
						{
							BussFunction.toast(getApplicationContext(), cr.getReason());
							btn.setEnabled(true);
						}
					} catch (Exception e) {
						// A decoding or parsing failure lands here and is reported to the user as
						// a communication error.
						e.printStackTrace();
						BussFunction.toast(getApplicationContext(), "不好啦，系统通讯异常！");
					}
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_cash, menu);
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

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the screen after the superclass has handled the dialog button.
		super.onClick(dialog, which);
		finish();
	}
}
