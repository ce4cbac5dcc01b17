/*
 * Shows the confirmation screen after a cash withdrawal. It reads the amount and card number from
 * the launching Intent, shows the amount and only the card's last four characters, and on the
 * return button closes itself and opens Index.
 */
package com.dratevio.milic.mny;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dratevio.MyActivity;
import com.dratevio.milic.Index;
import com.dratevio.milic.R;

public class CashSuccess extends MyActivity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_success);
		String chargeamt=getIntent().getStringExtra("chargeamt");
		// The card number must be present and at least four characters long, because the label
		// keeps characters length-4 to length; "6222001234" shows "1234", while null or a shorter
		// string throws.
		String chargecard=getIntent().getStringExtra("chargecard");
		((TextView)findViewById(R.id.chargeamt)).setText("提现金额："+chargeamt+"元");
		((TextView)findViewById(R.id.chargecard)).setText("提现卡号：尾号"+chargecard.subSequence(chargecard.length()-4, chargecard.length()));
		((Button)findViewById(R.id.retback)).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Finishing first removes this screen from the back stack before Index opens.
		finish();
		openact(Index.class);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_cash_success, menu);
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
