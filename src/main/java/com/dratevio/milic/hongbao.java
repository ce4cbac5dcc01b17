/*
 * Shows the daily sign-in screen, loads yesterday's and today's sign-in figures from the server,
 * and submits today's sign-in. onCreate first wires the login and register shortcuts for a
 * logged-out user, then posts a sign-in query. A successful reply fills the figures and rewires
 * the history text and the sign button according to the returned sign flag. Only the branch for an
 * unrecognised flag routes the button to onClick(View), which posts the sign-in confirmation and
 * greys the button out when it succeeds.
 */
package com.dratevio.milic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.com.dratevio.iface.bean.SignQueryRet;
import com.dratevio.com.dratevio.iface.bean.SignQuerySend;
import com.dratevio.com.dratevio.iface.bean.SignRet;
import com.dratevio.com.dratevio.iface.bean.SignSend;
import com.dratevio.milic.mny.Prize;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class hongbao extends MyActivity implements OnClickListener {
	ImageView backimg;
	TextView tv;
	Button signBtn;
	/**
	 * Sign flag from the latest query reply; stays null until a successful reply arrives.
	 */
	String isSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hongbao);
		tv = ((TextView) findViewById(R.id.prizehis));
		signBtn = ((Button) findViewById(R.id.signbtn));
		((LinearLayout) findViewById(R.id.backimg))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// When logged out, the user id is cleared right below, so the query goes out without a
		// user.
		SignQuerySend send = new SignQuerySend();
		send.setUserId(MainActivity.mobile);
		// This runs before the request is sent, so a successful reply can replace these texts and
		// listeners in the branches below.
		if (MainActivity.logonstat == false) {
			send.setUserId("");
			tv.setText("登录");
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					openact(Login.class);
				}
			});
			signBtn.setText("注册");
			signBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					openact(Regist.class);
				}
			});

		}
		send.setId(Constants.IntfCode_Sign);
		HttpUtil httpUtil = new HttpUtil(getBaseContext());
		UrlParams params = new UrlParams();
		String json = new Gson().toJson(send);
		params.put(Constants.Paraname, json);
		// Callbacks run after onCreate returns. The screen stays in its initial state until the
		// reply is parsed.
		httpUtil.post(Constants.ServerUrl, params, new StringHttpCallback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onError(int statusCode, String content, Throwable error) {
				BussFunction
						.toast(getApplicationContext(), getBaseContext()
								.getResources().getString(R.string.commerror));

			}

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					// The body is URL-decoded twice, which undoes two layers of encoding: "%25E5"
					// becomes "%E5" on the first pass and then the raw byte on the second.
					content = URLDecoder.decode(
							URLDecoder.decode(content, "UTF-8"), "UTF-8");
					SignQueryRet signRet = new Gson().fromJson(content,
							SignQueryRet.class);
					// Any status other than Constants.Success leaves the screen as set up earlier
					// and shows no message.
					if (Constants.Success.equals(signRet.getStatus())) {
						((TextView) findViewById(R.id.qiandaonum))
								.setText(signRet.getYesterdaySignNum());
						((TextView) findViewById(R.id.hongbaoamt))
								.setText(signRet.getYesterdayRedAmt());
						((TextView) findViewById(R.id.todaysignnum))
								.setText(signRet.getTodaySignNum());
						((TextView) findViewById(R.id.yestprize))
								.setText("昨日签到奖励"
										+ signRet.getYesterdayPrizeAmt()
										+ "元，相当于帮您多投"
										+ signRet.getExtraInvestAmt() + "元");
						// 判断是否签到
						isSign = signRet.getIsSign();

						// "Y" means already signed today, so the button is disabled and the
						// history text opens the prize list.
						if ("Y".equals(isSign)) {
							signBtn.setEnabled(false);
							signBtn.setText("已签到");
							signBtn.setBackgroundColor(Color.GRAY);
							tv.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									openact(Prize.class);
								}
							});
						} else if ("I".equals(isSign)) {
							// For "I" the button stays enabled, but both taps only show a toast
							// and no sign-in is posted.
							signBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									BussFunction
											.toast(getApplicationContext(),
													"在投资金少于1000！");
								}
							});
							tv.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									BussFunction
											.toast(getApplicationContext(),
													"暂无奖励记录哦！");

								}
							});
						} else if ("R".equals(isSign)) {
							// For "R" the screen shows the same login and register shortcuts as
							// the logged-out case, but without finishing this screen first.
							tv.setText("登录");
							tv.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									openact(Login.class);
								}
							});
							signBtn.setText("注册");
							signBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									openact(Regist.class);
								}
							});
						} else {
							// This branch catches any other flag, including a null one. It is the
							// only path that hands the button to this activity's onClick(View).
							tv.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									openact(Prize.class);
								}
							});
							signBtn.setOnClickListener(hongbao.this);
						}
					}
				} catch (Exception e) {
					// Catches a failed decode, malformed JSON or an empty body, which leaves
					// signRet null and throws on getStatus.
					e.printStackTrace();
					BussFunction.toast(getApplicationContext(), getString(R.string.commerror));
				}
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_hongbao, menu);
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
	 * Posts the sign-in confirmation for the current mobile number and shows a loading dialog
	 * until the reply arrives.
	 */
	@Override
	public void onClick(View v) {

		// The dialog is dismissed in onFinish, onError and onSuccess, so every path closes it.
		final Dialog dialog = BussFunction.createLoadingDialog(this);
		dialog.show();
		SignSend signSend = new SignSend();
		signSend.setUserId(MainActivity.mobile);
		signSend.setId(Constants.IntfCode_Signconfirm);
		signSend.setSignFlag("Y");
		HttpUtil httpUtil = new HttpUtil(getBaseContext());
		UrlParams params = new UrlParams();
		String json = new Gson().toJson(signSend);
		params.put(Constants.Paraname, json);
		httpUtil.post(Constants.ServerUrl, params, new StringHttpCallback() {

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
				BussFunction
						.toast(getApplicationContext(), getBaseContext()
								.getResources().getString(R.string.commerror));

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				dialog.dismiss();
				try {
					content = URLDecoder.decode(
							URLDecoder.decode(content, "UTF-8"), "UTF-8");
					SignRet signRet = new Gson().fromJson(content,
							SignRet.class);
					// A successful sign-in puts the button into the same disabled state as a "Y"
					// reply from the query.
					if (Constants.Success.equals(signRet.getStatus())) {
						signBtn.setEnabled(false);
						signBtn.setText("已签到");
						signBtn.setBackgroundColor(Color.GRAY);
						tv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								openact(Prize.class);
							}
						});
					}
					// The server's reason text is shown whatever the status, so failures are
					// reported through it too.
					showNormalDia(signRet.getReason());
				} catch (Exception e) {
					e.printStackTrace();
					BussFunction.toast(getApplicationContext(), getString(R.string.commerror));
				}
			}

		});
	}

	/**
	 * Any dialog button that reports to this listener closes the screen.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		finish();
	}

}
