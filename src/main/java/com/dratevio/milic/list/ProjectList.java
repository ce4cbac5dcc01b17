/*
 * Loads the project list from the server and shows one row per project, each with amounts, rate, a
 * progress ring and a buy button whose state depends on whether the project is full or not yet
 * open. getProjectList posts a request, decodes the reply into row maps stored in mData, starts
 * one MyCount per project that has a countdown, and installs a new MyAdapter. getView binds each
 * row's button to that project's timer, and the timer rewrites the button text every second until
 * the sale opens. Timers of the previous list are cancelled before mData is replaced, and again in
 * onDestroy.
 */
package com.dratevio.milic.list;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.Project;
import com.dratevio.com.dratevio.iface.bean.ProjectRet;
import com.dratevio.com.dratevio.iface.bean.ProjectSend;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;
import com.dratevio.view.CircleProgressBar;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectList extends ListActivity {

	/**
	 * One map per project, holding display strings plus an optional "tc" timer; the adapter, the
	 * timers and cancelCounts all read it, and it is only replaced as a whole after a successful
	 * response.
	 */
	private List<Map<String, Object>> mData;
	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_list);
		((LinearLayout) findViewById(R.id.backimg)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		MainActivity.refresh(this);

		getProjectList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_project_list, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so a fresh start posts two requests; whichever
		// response arrives later cancels the earlier list's timers and replaces it.
		getProjectList();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

	public void getProjectList() {
		ProjectSend ps = new ProjectSend();
		ps.setId(Constants.IntfCode_Project);
		HttpUtil httpUtil = new HttpUtil(getBaseContext());
		UrlParams params = new UrlParams();
		// The request body is the JSON of a ProjectSend carrying only the interface id, sent under
		// the parameter name from Constants.
		params.put(Constants.Paraname, new Gson().toJson(ps));
		httpUtil.post(Constants.ServerUrl, params, new StringHttpCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(int statusCode, String content, Throwable error) {
				// On a failed request only a centered error toast appears; the current list and
				// its timers stay as they were.
				Toast toast = Toast.makeText(getApplicationContext(), getBaseContext().getResources().getString(R.string.commerror), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				List<Map<String, Object>> listdata = new ArrayList<Map<String, Object>>();
				Map<String, Object> Item = new HashMap<String, Object>();
				try {
					// the response is URL-encoded twice
					content = URLDecoder.decode(content, "UTF-8");
					content = URLDecoder.decode(content, "UTF-8");
					ProjectRet pr = new Gson().fromJson(content, ProjectRet.class);
					List<Project> prolist = pr.getProject();
					// A reply with no project list throws here and ends in the catch below, so the
					// old list stays on screen.
					for (Project pro : prolist) {
						BigDecimal b = new BigDecimal(pro.getBorrowAmount());
						BigDecimal bi = new BigDecimal(pro.getBorrowedAmount());
						// Funded share in whole percent, for example 20000 raised of 50000 gives
						// 2000000 / 50000 = 40. A zero borrow amount makes divide throw, which the
						// catch turns into the error toast.
						BigDecimal percent = bi.multiply(new BigDecimal(100)).divide(b, 0, BigDecimal.ROUND_HALF_UP);
						// Rounding is corrected at both ends: 10 of 50000 rounds to 0 but shows 1
						// because something was raised, and 49990 of 50000 rounds to 100 but shows
						// 99 while isFull is "N".
						if (percent.compareTo(new BigDecimal(0)) == 0 && bi.compareTo(new BigDecimal(0)) > 0) {
							percent = new BigDecimal(1);
						} else if (percent.compareTo(new BigDecimal(100)) == 0 && "N".equals(pro.getIsFull())) {
							percent = new BigDecimal(99);
						}
						Item = new HashMap<String, Object>();
						// Total amount in units of 10000, rounded half up: 50000 gives "5" and
						// 125000 gives "13".
						Item.put("p_allamt", b.divide(new BigDecimal(10000), 0, BigDecimal.ROUND_HALF_UP).toString());
						Item.put("rate", pro.getProfit());
						Item.put("usernum", pro.getInvestedNum());
						Item.put("p_percent", percent.toString());
						Item.put("p_availamt", pro.getLeftBorrowAmount());
						Item.put("isfull", pro.getIsFull());
						Item.put("p_name", pro.getProjectName());
						Item.put("p_id", pro.getProjectId());
						Item.put("remainsec", pro.getBeginInvestTime());
						// "0" means the project is already open; any other value is a number of
						// seconds until it opens, which becomes a countdown in milliseconds with
						// one tick per second.
						if (!"0".equals(pro.getBeginInvestTime())) {
							// A non-numeric start time throws NumberFormatException, which drops
							// the whole response into the catch.
							MyCount tc = new MyCount(1000 * Long.parseLong(pro.getBeginInvestTime()), 1000);
							Item.put("tc", tc);
							tc.start();
						}
						listdata.add(Item);
					}
					// The old list's timers are cancelled before mData is swapped. Done the other
					// way round, cancelCounts would stop the timers that were just started.
					cancelCounts();
					mData = listdata;
					// A new adapter is installed for each response instead of reusing the old one,
					// so every row is rebuilt from the new mData.
					adapter = new MyAdapter(getBaseContext());
					setListAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
					BussFunction.toast(getApplicationContext(), getString(R.string.commerror));
				}
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelCounts();
	}

	// Stops the countdowns of the list that is being replaced or closed
	private void cancelCounts() {
		if (mData != null)
			for (Map<String, Object> item : mData)
				if (item.get("tc") != null)
					((MyCount) item.get("tc")).cancel();
	}

	/**
	 * ProjectItem receives the id, name, remaining amount and profit as string extras under these
	 * keys.
	 */
	public void openProjectItem(String proid, String p_name, String p_availamt, String p_rate) {
		Intent intNew = new Intent(this, ProjectItem.class);
		intNew.putExtra("proid", proid);
		intNew.putExtra("proname", p_name);
		intNew.putExtra("remainamt", p_availamt);
		intNew.putExtra("profit", p_rate);
		startActivity(intNew);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Groups the views of a single row while getView fills it in.
	 */
	public final class ViewHolder {
		public TextView p_allamt;
		public TextView rate;
		public TextView usernum;
		public TextView p_availamt;
		public Button p_touzi_btn;
		public TextView p_name;
		public TextView projectid;
		public ImageView icon_mi;
		public ImageView circlePointImg;
		public CircleProgressBar mBar;
	}

	// Countdown until a project opens for sale; updates the bound list button
	class MyCount extends CountDownTimer {
		/**
		 * Stays -1 until getView binds the timer to a row, and until then ticks change nothing. bt
		 * is the button currently showing this countdown.
		 */
		private int position = -1;
		private Button bt;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public Button getBt() {
			return bt;
		}

		public void setBt(Button bt) {
			this.bt = bt;
		}

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			if (bt != null)
				bt.setText(getTimeFromInt(millisInFuture / 1000));
		}

		@Override
		public void onFinish() {
			// Marks the row as open in mData so that a later getView draws the buy button instead
			// of the countdown.
			if (position != -1) {
				if (mData != null && mData.get(position) != null)
					mData.get(position).put("remainsec", "0");
				if (bt != null) {
					bt.setText("立即投资");
					bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openProjectItem(mData.get(position).get("p_id").toString(), mData.get(position).get("p_name").toString(), mData.get(position).get("p_availamt").toString(), mData.get(position).get("rate")
									.toString());
						}
					});
					// The touch handler only recolors the background on press and release; it
					// returns false so the click still fires.
					bt.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								((GradientDrawable) v.getBackground()).setColor(getResources().getColor(R.color.Btndown));
								break;
							case MotionEvent.ACTION_UP:
								((GradientDrawable) v.getBackground()).setColor(getResources().getColor(R.color.TJD));
								break;
							}
							return false;
						}
					});
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (position != -1) {
				// Keeps the remaining seconds in the row map so a rebuilt row knows whether it is
				// still closed, for example 90500 ms stored as "90".
				mData.get(position).put("remainsec", "" + millisUntilFinished / 1000);
				// Integer division turns the last partial second into "0", so the button switches
				// to its open state up to one tick before onFinish runs.
				if ("0".equals(mData.get(position).get("remainsec").toString())) {
					bt.setText("立即投资");
					bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openProjectItem(mData.get(position).get("p_id").toString(), mData.get(position).get("p_name").toString(), mData.get(position).get("p_availamt").toString(), mData.get(position).get("rate")
									.toString());
						}
					});
					bt.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								((GradientDrawable) v.getBackground()).setColor(getResources().getColor(R.color.Btndown));
								break;
							case MotionEvent.ACTION_UP:
								((GradientDrawable) v.getBackground()).setColor(getResources().getColor(R.color.TJD));
								break;
							}
							return false;
						}
					});
				} else if (bt != null) {
					// While time remains the button shows the hours, minutes and seconds text from
					// getTimeFromInt.
					bt.setText(getTimeFromInt(millisUntilFinished / 1000));
					if (millisUntilFinished <= 0) {
						bt.setText("立即投资");
						bt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openProjectItem(mData.get(position).get("p_id").toString(), mData.get(position).get("p_name").toString(), mData.get(position).get("p_availamt").toString(), mData.get(position)
										.get("rate").toString());
							}
						});
					}
				}
			}
		}

		/**
		 * Splits whole seconds into clock parts, for example 3725 gives h = 1, m = 62 % 60 = 2 and
		 * s = 5. Zero or negative input returns the open label.
		 */
		public String getTimeFromInt(long t) {
			long h = 0, m = 0, s = 0;
			if (t <= 0) {
				return "立即投资";
			} else {
				h = t / (60 * 60);// 小时
				m = (t / 60) % 60;// 分钟
				s = (t / 1) % 60;// 秒钟
				return "距离开售：" + h + "小时" + m + "分" + s + "秒";
			}
		}
	}

	public class MyAdapter extends BaseAdapter implements ListAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// mData is assigned before this adapter is created, so it is non-null here.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.pro_list, null);
			convertView.setTag(holder);

			holder.p_allamt = (TextView) convertView.findViewById(R.id.p_allamt);
			holder.rate = (TextView) convertView.findViewById(R.id.rate);
			holder.usernum = (TextView) convertView.findViewById(R.id.usernum);
			holder.p_availamt = (TextView) convertView.findViewById(R.id.p_availamt);
			holder.p_touzi_btn = (Button) convertView.findViewById(R.id.p_touzi_btn);
			holder.p_name = (TextView) convertView.findViewById(R.id.projectname);
			holder.projectid = (TextView) convertView.findViewById(R.id.projectid);
			holder.icon_mi = (ImageView) convertView.findViewById(R.id.icon_mi);
			holder.circlePointImg = (ImageView) convertView.findViewById(R.id.circle_point_img);
			holder.mBar = (CircleProgressBar) convertView.findViewById(R.id.myProgress);

			holder.p_allamt.setText((String) mData.get(position).get("p_allamt"));
			holder.rate.setText((String) mData.get(position).get("rate") + "%");
			holder.usernum.setText((String) mData.get(position).get("usernum"));
			holder.p_availamt.setText((String) mData.get(position).get("p_availamt"));
			holder.p_name.setText((String) mData.get(position).get("p_name"));
			holder.projectid.setText((String) mData.get(position).get("p_id"));
			// p_percent always holds a whole number from 1 to 100 or 0, produced by the rounding
			// in onSuccess.
			holder.mBar.setProgress(Integer.parseInt((String) mData.get(position).get("p_percent")), holder.circlePointImg);

			// "Y" marks a sold-out project: a grey icon, a disabled-color button and a click that
			// does nothing.
			if ("Y".equals(mData.get(position).get("isfull"))) {
				holder.p_touzi_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				holder.icon_mi.setImageResource(R.drawable.icon_mi_gray);
				holder.p_touzi_btn.setText("已抢光");
				((GradientDrawable) holder.p_touzi_btn.getBackground().mutate()).setColor(getResources().getColor(R.color.unable));
			} else {
				holder.icon_mi.setImageResource(R.drawable.icon_mi_red);
				((GradientDrawable) holder.p_touzi_btn.getBackground().mutate()).setColor(getResources().getColor(R.color.TJD));
				// A non-"0" value means the sale has not started yet: a click only shows a toast
				// until the timer switches the button over.
				if (!(mData.get(position).get("remainsec").toString()).equals("0")) {

					holder.p_touzi_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BussFunction.toast(getApplicationContext(), "还没到开售时间呢~");
						}
					});
					// The project's timer takes over this row's button, so from then on ticks
					// update the most recently drawn button for this position.
					MyCount tc = (MyCount) mData.get(position).get("tc");
					if (tc != null) {
						tc.setBt(holder.p_touzi_btn);
						tc.setPosition(position);
					}
				} else {
					holder.p_touzi_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openProjectItem(mData.get(position).get("p_id").toString(), mData.get(position).get("p_name").toString(), mData.get(position).get("p_availamt").toString(), mData.get(position).get("rate")
									.toString());
						}
					});
					// The same press and release recoloring used when a countdown finishes.
					holder.p_touzi_btn.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								((GradientDrawable) v.getBackground()).setColor(getResources().getColor(R.color.Btndown));
								break;
							case MotionEvent.ACTION_UP:
								((GradientDrawable) v.getBackground()).setColor(getResources().getColor(R.color.TJD));
								break;
							}
							return false;
						}
					});
					holder.p_touzi_btn.setText("立即投资");
				}
			}
			return convertView;
		}

		/**
		 * Clears the buy button's label in the given holder.
		 */
		protected void resetViewHolder(ViewHolder p_ViewHolder) {
			p_ViewHolder.p_touzi_btn.setText(null);
		}
	}
}
