/*
 * Collects a mobile number, asks the server to send a verification code, and hands the number and
 * the typed code on to SetPassword. The get-code tap posts a MsgSend. On success it keeps the
 * returned reason in code and the number in mobile. The register tap refuses to go on until code
 * is non-empty. Values reach the next screen through MainActivity statics, so SetPassword depends
 * on this step having run.
 */
package com.dratevio.milic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.MsgRet;
import com.dratevio.com.dratevio.iface.bean.MsgSend;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class Regist extends Activity {

	/**
	 * Holds the reason field of a successful code reply; it stays null until the first success,
	 * which is what the register button checks.
	 */
	private String code;
	/**
	 * The number captured when the code request succeeded, so later edits to the field do not
	 * change what is passed on.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.backimg);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		TextView login = (TextView) findViewById(R.id.login_reg);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openact(Login.class);
				finish();
			}
		});

		TextView regist = (TextView) findViewById(R.id.getcodeBtn);
		regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The loading dialog is shown before the post and dismissed on every callback
				// path.
				final Dialog dialog = BussFunction.createLoadingDialog(Regist.this);
				dialog.show();
				String mobilenum = ((EditText) findViewById(R.id.mobilenum))
						.getText().toString();
				MsgSend msgSend = new MsgSend();
				msgSend.setId(Constants.IntfCode_Msg);
				msgSend.setUserId(mobilenum);
				HttpUtil httpUtil = new HttpUtil(getBaseContext());
				UrlParams params = new UrlParams();
				params.put(Constants.Paraname, new Gson().toJson(msgSend));
				httpUtil.post(Constants.ServerUrl, params,
						new StringHttpCallback() {

							public void onError(int statusCode, String content, Throwable error) {
								dialog.dismiss();
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												getBaseContext().getResources().getString(R.string.commerror),
												Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

							public void onStart() {
							}

							// Dismissing again after onSuccess or onError does no harm, because
							// dismissing a dialog that is not showing does nothing.
							public void onFinish() {
								dialog.dismiss();
							}

							public void onSuccess(int statusCode, String content) {
								dialog.dismiss();
								try {
									// Double URL decoding turns a twice-encoded body into JSON, as
									// in the other screens.
									String json = URLDecoder.decode(content, "UTF-8");
									json = URLDecoder.decode(json, "UTF-8");
									MsgRet msgRet = new Gson().fromJson(json,
											MsgRet.class);
									if (Constants.Success.equals(msgRet.getStatus())) {
										// A successful reply's reason is kept as the issued code;
										// a second request overwrites both code and mobile.
										code = msgRet.getReason();
										mobile = mobilenum;
										BussFunction.toast(getApplicationContext(), "验证码已经发到您的手机！");
									} else {
										Toast toast = Toast
												.makeText(
														getApplicationContext(),
														msgRet.getReason(),
														Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									BussFunction.toast(getApplicationContext(), getString(R.string.commerror));
								}

							}
						});
			}
		});

		Button regist_bt = (Button) this.findViewById(R.id.regist_bt);
		regist_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String codeinput = ((EditText) findViewById(R.id.code))
						.getText().toString();
				// Blocks registration until a code request has succeeded in this screen instance.
				if(code ==null || "".equals(code)){
					BussFunction.toast(getApplicationContext(), "请先获取验证码");
					return;
				}
				// Only emptiness of the typed code is checked here; its value goes on to
				// SetPassword as MainActivity.code.
				if("".equals(codeinput)){
					BussFunction.toast(getApplicationContext(), "验证码输入错误");
				}else{
					MainActivity.mobile = mobile;
					MainActivity.code = codeinput;
					// This screen is finished, so pressing back from SetPassword does not return
					// to it.
					finish();
					openact(SetPassword.class);
				}
			}
		});
	}

	public void openact(Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_regist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
