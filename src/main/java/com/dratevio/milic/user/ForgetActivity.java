/*
 * Final step of a password reset. It reads a new password twice and checks that both are filled in
 * and match. It then posts a change-password request built from the mobile number and code that
 * ForgetMsgActivity left in MainActivity's static fields. A loading dialog covers the click
 * handler and is dismissed on each early return and in the network callbacks. On a success status
 * the static user fields are cleared and Login is opened; otherwise the server's reason is shown.
 */
package com.dratevio.milic.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.com.dratevio.iface.bean.ChangeSend;
import com.dratevio.com.dratevio.iface.bean.RegistRet;
import com.dratevio.milic.Login;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class ForgetActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		LinearLayout backimg = (LinearLayout) findViewById(R.id.backimg);
		backimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The dialog is shown before validation, so each failed check below must dismiss
				// it before returning or it would stay on screen.
				final Dialog dialog = BussFunction
						.createLoadingDialog(ForgetActivity.this);
				dialog.show();
				String password = ((EditText) findViewById(R.id.password))
						.getText().toString();
				String password_ = ((EditText) findViewById(R.id.password_))
						.getText().toString();

				if (password == null || "".equals(password)) {
					BussFunction.toast(
							ForgetActivity.this.getApplicationContext(),
							"请输入密码！");
					dialog.dismiss();
					return;
				}

				if (password_ == null || "".equals(password_)) {
					BussFunction.toast(
							ForgetActivity.this.getApplicationContext(),
							"请再次输入密码！");
					dialog.dismiss();
					return;
				}

				// This is reached only when both fields are non-empty. The comparison is exact, so
				// a difference in case or whitespace counts as a mismatch.
				if (!password_.equals(password)) {
					BussFunction.toast(
							ForgetActivity.this.getApplicationContext(),
							"两次输入密码不一致！");
					dialog.dismiss();
					return;
				}

				ChangeSend rs = new ChangeSend();
				rs.setId(Constants.IntfCode_CHGPass);
				// MainActivity.mobile and MainActivity.code are the static values
				// ForgetMsgActivity stores just before opening this screen. If this activity
				// starts without that step, they may still be null here.
				rs.setUserId(MainActivity.mobile);
				rs.setPasswordType("login");
				rs.setChangePassword(password);
				rs.setCheckcode(MainActivity.code);
				HttpUtil httpUtil = new HttpUtil(getBaseContext());
				UrlParams params = new UrlParams();
				// The ChangeSend bean is serialized to JSON by Gson and sent as a single form
				// parameter named by Constants.Paraname.
				params.put(Constants.Paraname, new Gson().toJson(rs));
				httpUtil.post(Constants.ServerUrl, params,
						new StringHttpCallback() {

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
								Toast toast = Toast
										.makeText(
												ForgetActivity.this
														.getApplicationContext(),
												getBaseContext()
														.getResources()
														.getString(
																R.string.commerror),
												Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								dialog.dismiss();
								try {
									// The reply is URL-decoded twice as UTF-8 before parsing, so a
									// body of %2541 first becomes %41 and then A. A body that is
									// not valid percent-encoding throws, and the catch below shows
									// the generic error.
									String s = URLDecoder.decode(
											URLDecoder.decode(content, "UTF-8"),
											"UTF-8");
									RegistRet rr = new Gson().fromJson(s,
											RegistRet.class);
									// On success the static mobile number and account bean are
									// cleared. finish runs before openact so this screen leaves
									// the back stack while Login starts.
									if (Constants.Success.equals(rr.getStatus())) {
										MainActivity.mobile = null;
										MainActivity.userAccountBean = null;
										finish();
										openact(Login.class);
									} else {
										Toast toast = Toast.makeText(
												ForgetActivity.this
														.getApplicationContext(),
												rr.getReason(),
												Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									BussFunction.toast(ForgetActivity.this.getApplicationContext(), getString(R.string.commerror));
								}
							}
						});
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_forget, menu);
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
