/*
 * Lists the user's account transactions fetched from the server, with a button that leaves for the
 * project list. onCreate hides the empty placeholder and calls getDealList. getDealList posts the
 * request under a loading dialog and copies each returned record into a map under fixed keys,
 * stored in mData. It then installs MyAdapter, which reads mData by position to fill each row.
 * mData must be assigned before the adapter is created, because getCount reads its size.
 */
package com.dratevio.milic;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.BussFunction;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.AccountDtl;
import com.dratevio.com.dratevio.iface.bean.DealHisRet;
import com.dratevio.com.dratevio.iface.bean.DealHisSend;
import com.dratevio.milic.list.ProjectList;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mydeal extends ListActivity {
	/**
	 * One map per transaction with the keys op_type, op_amt, op_time and op_name. It is null until
	 * a successful reply has a non-null record list.
	 */
	private List<Map<String, Object>> mData;
	private LinearLayout empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydeal);
		((LinearLayout) findViewById(R.id.backimg))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// ListActivity uses the view with android.R.id.empty as the list's empty view. Hiding it
		// here keeps the placeholder off screen while the request runs and no adapter is set.
		empty = (LinearLayout) findViewById(android.R.id.empty);
		empty.setVisibility(View.INVISIBLE);
		getDealList();

		((Button) findViewById(R.id.touzi_btn))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This screen closes before the project list opens, so Back from the list
						// does not return here.
						finish();
						Intent intent = new Intent(mydeal.this,
								ProjectList.class);
						startActivity(intent);

					}
				});
	}

	/**
	 * Fetches the transaction history for MainActivity.mobile and shows it in the list, or the
	 * empty view when the reply has no records.
	 */
	public void getDealList() {
		final Dialog dialog = BussFunction.createLoadingDialog(this);
		dialog.show();
		DealHisSend dealHisSend = new DealHisSend();
		dealHisSend.setId(Constants.IntfCode_DealHis);
		dealHisSend.setUserId(MainActivity.mobile);
		HttpUtil httpUtil = new HttpUtil(getBaseContext());
		UrlParams params = new UrlParams();
		String json = new Gson().toJson(dealHisSend);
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
				Toast toast = Toast
						.makeText(
								getApplicationContext(),
								getBaseContext().getResources().getString(
										R.string.commerror), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

			@Override
			public void onSuccess(int statusCode, String content) {

				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					// The reply is URL-decoded twice, the same as the other screens that post to
					// Constants.ServerUrl.
					content = URLDecoder.decode(
							URLDecoder.decode(content, "UTF-8"), "UTF-8");
					DealHisRet dealHisRet = new Gson().fromJson(content,
							DealHisRet.class);
					List<AccountDtl> accountDtl = dealHisRet.getAccountDtl();
					// Only a null record list shows the placeholder directly. An empty list still
					// gets an adapter with zero rows, and the ListView then shows its empty view
					// itself.
					if (accountDtl == null) {
						empty.setVisibility(View.VISIBLE);
						dialog.dismiss();
					} else {
						for (AccountDtl accountDtl2 : accountDtl) {
							map = new HashMap<String, Object>();
							map.put("op_type", accountDtl2.getOperateType());
							map.put("op_amt", accountDtl2.getOperateAmount());
							map.put("op_time", accountDtl2.getOperateTime());
							map.put("op_name", accountDtl2.getOperateName());
							listItems.add(map);
						}
						// mData is replaced with a new list rather than appended to, so each call
						// shows only the latest reply.
						mData = listItems;
						MyAdapter adapter = new MyAdapter(getBaseContext());
						setListAdapter(adapter);// 这里需要对listView填充数据
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure shows the error toast. The loading dialog is still closed by
					// onFinish.
					BussFunction.toast(getApplicationContext(), getString(R.string.commerror));
				}
			}

		});
	}

	/**
	 * Row adapter over mData. getItem returns null and getItemId returns 0 for every row, so it
	 * cannot look up rows by item or id.
	 */
	public class MyAdapter extends BaseAdapter implements ListAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 显示布局，使用ViewHolder声明在公有类中
			ViewHolder holder = null;
			// Recycled rows keep their ViewHolder in the tag, so only new rows are inflated.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.deal_list, null);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The holder's views are looked up again on every call, including for recycled rows.
			holder.operateAmount = (TextView) convertView
					.findViewById(R.id.operateAmount);
			holder.operateName = (TextView) convertView
					.findViewById(R.id.operateName);
			holder.operateTime = (TextView) convertView
					.findViewById(R.id.operateTime);
			holder.operateType = (TextView) convertView
					.findViewById(R.id.operateType);
			String _amount = (String) mData.get(position).get("op_amt");

			// 判断如果是收入，显示为红色
			if ("充值".equals(((String) mData.get(position).get("op_type"))
					.trim())) {
				_amount = "+" + _amount;
				holder.operateAmount
						.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.operateAmount
						.setTextColor(getResources().getColor(R.color.black));
			}
			holder.operateAmount.setText(_amount);
			holder.operateType.setText((String) mData.get(position).get(
					"op_type"));
			holder.operateTime.setText((String) mData.get(position).get(
					"op_time"));
			holder.operateName.setText((String) mData.get(position).get(
					"op_name"));

			return convertView;
		}

	}

	public final class ViewHolder {
		public TextView operateAmount;
		public TextView operateType;
		public TextView operateTime;
		public TextView operateName;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mydeal, menu);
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
