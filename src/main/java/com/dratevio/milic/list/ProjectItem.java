/*
 * Investment screen for one project. It reads the project's name, remaining investable amount,
 * annual rate and id from the launching intent, and shows them with the account's effective
 * balance. As the user types an amount, it updates an expected-income figure. The invest button
 * checks the amount against the balance and the remaining amount, then posts a JSON request and
 * shows the server's reason in a dialog that closes the screen. The balance is read from
 * MainActivity.userAccountBean, and MainActivity.refresh is called on create, on resume and after
 * a successful post.
 */
package com.dratevio.milic.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.InvestRet;
import com.dratevio.com.dratevio.iface.bean.InvestSend;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.math.BigDecimal;
import java.net.URLDecoder;

public class ProjectItem extends Activity {
	EditText investamt;
	TextView supposeamt;
	String rate; // 年利率
	String remainamt; // 剩余可投
	/**
	 * Project id from the intent, sent as the project id of the invest request.
	 */
	String proid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_item);
		MainActivity.refresh(this);

		investamt = (EditText) findViewById(R.id.investamt);
		supposeamt = (TextView) findViewById(R.id.supposeamt);
		// Kept as a string, so each validation step parses it again with BigDecimal.
		remainamt = getIntent().getStringExtra("remainamt");

		LinearLayout returnback = (LinearLayout) findViewById(R.id.backimg);
		returnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProjectItem.this.finish();
			}
		});

		TextView textp = (TextView) findViewById(R.id.projectname);
		textp.setText(getIntent().getStringExtra("proname"));

		// 初始化账户余额
		TextView textm = (TextView) findViewById(R.id.effectAmt);
		textm.setText(MainActivity.userAccountBean.getEffectiveAmount());

		TextView remainamt1 = (TextView) findViewById(R.id.remainamt);
		remainamt1.setText("项目剩余" + getIntent().getStringExtra("remainamt")
				+ "元可投");
		rate = getIntent().getStringExtra("profit");
		proid = getIntent().getStringExtra("proid");

		TextView allinvest = (TextView) findViewById(R.id.allinvest);

		allinvest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Fills the field with the whole effective balance; the text change also triggers
				// the expected-income update below.
				investamt.setText(MainActivity.userAccountBean
						.getEffectiveAmount());
			}

		});

		investamt.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			// 预计收益 = 金额 * 年利率(%) / 36500
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Empty text shows 0.0 without parsing, and input BigDecimal cannot parse, such as
				// a lone ".", takes the same path.
				if (investamt.getText() == null
						|| "".equals(investamt.getText().toString())) {
					supposeamt.setText("0.0");
					return;
				}
				BigDecimal amt;
				try {
					amt = new BigDecimal(investamt.getText().toString());
				} catch (NumberFormatException e) {
					supposeamt.setText("0.0");
					return;
				}
				// Rounded half-up to two places, so an amount of 10000 at rate 7.3 gives 73000 /
				// 36500 = 2.00.
				BigDecimal shouyi = amt.multiply(new BigDecimal(rate)).divide(
						new BigDecimal(365 * 100), 2, BigDecimal.ROUND_HALF_UP);
				supposeamt.setText(shouyi.toString());
			}
		});

		Button btn = (Button) findViewById(R.id.investbtn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The checks run in order and stop at the first failure: empty, unparsable, above
				// balance, above remaining, then the under-50 rule.
				if ("".equals(((EditText) findViewById(R.id.investamt)).getText()
						.toString())) {
					String msg = "请输入投资金额！";
					BussFunction.toast(getApplicationContext(), msg);
					return;
				}
				BigDecimal amt;
				try {
					amt = new BigDecimal(((EditText) findViewById(R.id.investamt))
							.getText().toString());
				} catch (NumberFormatException e) {
					BussFunction.toast(getApplicationContext(), "请输入投资金额！");
					return;
				}
				// compareTo ignores scale, so 100 and 100.00 compare equal here and in the checks
				// below.
				if (amt.compareTo(new BigDecimal(
						MainActivity.userAccountBean.getEffectiveAmount())) > 0) {
					String msg = "投资金额大于账户余额！如已充值，到账可能延时，请稍候再试！";
					BussFunction.toast(getApplicationContext(), msg);
					return;
				}
				if (new BigDecimal(remainamt).compareTo(amt) < 0) {
					String msg = "投资金额不能大于剩余可投金额！";
					BussFunction.toast(getApplicationContext(), msg);
					return;
				}
				// When less than 50 remains, only the exact remainder is accepted: with 30 left,
				// 20 is rejected and 30 or 30.00 passes.
				if (new BigDecimal(remainamt).compareTo(new BigDecimal(50)) < 0) {
					if (amt.compareTo(new BigDecimal(remainamt)) != 0) {
						String msg = "可投小于50元时必须全部投完";
						BussFunction.toast(getApplicationContext(), msg);
						return;
					}
				}

				InvestSend ls = new InvestSend();
				ls.setId(Constants.IntfCode_Invest);
				ls.setUserId(MainActivity.mobile);
				// The raw field text is sent rather than the parsed BigDecimal, so it keeps the
				// user's formatting.
				ls.setInvestAmt(((EditText) findViewById(R.id.investamt))
						.getText().toString());
				ls.setProjectId(proid);

				HttpUtil httpUtil = new HttpUtil(getBaseContext());
				UrlParams params = new UrlParams();
				// The request bean is serialized to JSON and sent as the single parameter named by
				// Constants.Paraname.
				params.put(Constants.Paraname, new Gson().toJson(ls));
				httpUtil.post(Constants.ServerUrl, params,
						new StringHttpCallback() {
							@Override
							public void onStart() {

							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onError(int errorNo, String strMsg,
									Throwable error) {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												getBaseContext().getResources()
														.getString(
																R.string.commerror),
												Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

							@Override
							public void onSuccess(int statusCode, String arg0) {
								// Shared account data is refreshed before parsing, so this happens
								// even when the body cannot be decoded.
								MainActivity.refresh(getBaseContext());
								try {
									// The body is URL-decoded twice before JSON parsing; any
									// decode or parse exception falls through to the generic error
									// toast.
									String s = URLDecoder.decode(
											URLDecoder.decode(arg0, "UTF-8"),
											"UTF-8");
									Gson gson = new Gson();
									InvestRet lr = gson.fromJson(s,
											InvestRet.class);

									// Confirming and cancelling the dialog both finish the
									// activity, so the user leaves the screen either way.
									new AlertDialog.Builder(ProjectItem.this)
											.setTitle("提示：")
											.setMessage(lr.getReason())
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															ProjectItem.this
																	.finish();
														}
													})
											.setOnCancelListener(
													new DialogInterface.OnCancelListener() {

														@Override
														public void onCancel(
																DialogInterface dialog) {
															ProjectItem.this
																	.finish();
														}
													}).show();
								} catch (Exception e) {
									e.printStackTrace();
									BussFunction.toast(getApplicationContext(), getString(R.string.commerror));
								}
							}
						});
			}
		});

		// 设置按钮点击上色
		Button button = (Button) findViewById(R.id.investbtn);
		button.setOnTouchListener(new View.OnTouchListener() {

			// Changes the button's gradient colour on press and release; the background must be a
			// GradientDrawable for the cast to succeed.
			public boolean onTouch(View v, MotionEvent event) {
				GradientDrawable myGrad;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myGrad = (GradientDrawable) v.getBackground();
					myGrad.setColor(getResources().getColor(R.color.Btndown));
					break;
				case MotionEvent.ACTION_UP:
					myGrad = (GradientDrawable) v.getBackground();
					myGrad.setColor(getResources().getColor(R.color.TJD));
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the click listener above still
				// runs.
				return false;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes shared account data each time the screen comes back to the foreground; the
		// invest checks read the balance at click time.
		MainActivity.refresh(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_project_item, menu);
		return true;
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
