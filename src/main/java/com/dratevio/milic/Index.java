/*
 * Account home screen for a logged-in user. It fills four text views from the shared
 * MainActivity.userAccountBean, links each menu tile to a screen or web page through openact, and
 * fetches account data from the server again. Login state lives in the static
 * MainActivity.logonstat and mobile fields. onResume sends the user to nologon when logonstat is
 * false and otherwise calls refresh. refresh posts a login request and decodes the reply; on
 * success it replaces the shared bean and rewrites the same four views.
 */
package com.dratevio.milic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratevio.Constants;
import com.dratevio.MyActivity;
import com.dratevio.com.dratevio.iface.bean.LoginRet;
import com.dratevio.com.dratevio.iface.bean.LoginSend;
import com.dratevio.com.dratevio.iface.bean.UserAccountBean;
import com.dratevio.milic.list.ProjectList;
import com.dratevio.milic.mny.Cash;
import com.dratevio.milic.mny.Chargedialog;
import com.dratevio.milic.mny.Zichandtl;
import com.dratevio.milic.util.WebActivity;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class Index extends MyActivity {
    /**
     * Filled by both onCreate and refresh: yesterdayamt from yesterdayGains, yest1 from
     * yesterdayProfit, todayrate from todayProfit and todayamt from investingAmount.
     */
    TextView yesterdayamt,yest1,todayrate,todayamt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        yesterdayamt=(TextView)findViewById(R.id.yesterdayamt);
        yest1=(TextView)findViewById(R.id.yest1);
        todayrate=(TextView)findViewById(R.id.todayrate);
        todayamt=(TextView)findViewById(R.id.todayamt);
        // finish() only schedules the close, so the setup below still runs and still reads
        // MainActivity.userAccountBean.
        if(!MainActivity.logonstat)this.finish();
        // When a successful reply arrives, its callback overwrites the cached values that are set
        // further down.
        refresh(getBaseContext());
        LinearLayout mymiquan = (LinearLayout) findViewById(R.id.mymiquan);
        mymiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a second page path as the "url2" extra alongside the coupon page.
                openact(WebActivity.class,"我的米券","static/coupon.html","static/help.html");
            }
        });

        ImageView msgicon = (ImageView) findViewById(R.id.msgicon);
        msgicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(WebActivity.class,"公告","static/message.html");
            }
        });

        ImageView hongbaoicon = (ImageView) findViewById(R.id.hongbaoicon);
        hongbaoicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(hongbao.class);
            }
        });

        LinearLayout myhuodong= (LinearLayout) findViewById(R.id.myhuodong);
        myhuodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(activity.class);
            }
        });

        LinearLayout mydeal = (LinearLayout) findViewById(R.id.mydeal);
        mydeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(mydeal.class);
            }
        });

        LinearLayout myaccount = (LinearLayout) findViewById(R.id.myaccount);
        myaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(myaccount.class);
            }
        });
        LinearLayout charge = (LinearLayout) findViewById(R.id.charge);
        charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(Chargedialog.class);
            }
        });

        LinearLayout aboutus = (LinearLayout) findViewById(R.id.aboutus);
       aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(aboutus.class);
            }
        });

        LinearLayout jifenmall = (LinearLayout) findViewById(R.id.jifenmall);
        jifenmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(jifenmall.class);
            }
        });

        LinearLayout profitin = (LinearLayout) findViewById(R.id.profitin);
        profitin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(Profit.class);
            }
        });
        LinearLayout zichandtl = (LinearLayout) findViewById(R.id.zichandtl);
        zichandtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(Zichandtl.class);
            }
        });

        LinearLayout cash = (LinearLayout) findViewById(R.id.cash);
        cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Withdrawal is gated in order: a null or empty ID card opens ShimingRZ, otherwise
                // a null or empty bank card opens the bind page, otherwise Cash opens; e.g. an ID
                // card that is set with a bank card of "" leads to the bind page.
                if(MainActivity.userAccountBean.getIdcard()==null||"".equals(MainActivity.userAccountBean.getIdcard())){
                    openact(ShimingRZ.class);
                }else
                if(MainActivity.userAccountBean.getBankcard()==null||"".equals(MainActivity.userAccountBean.getBankcard())){
                    // The three-argument form sets no "url2" extra.
                    openact(WebActivity.class,"绑定银行卡","static/bind.html");
                }else{
                    openact(Cash.class);
                }
            }
        });

        // The cached bean must be non-null here or these calls throw; refresh, by contrast, checks
        // for null before writing the views.
        UserAccountBean uab=MainActivity.userAccountBean;
        yesterdayamt.setText(uab.getYesterdayGains());
        yest1.setText(uab.getYesterdayProfit());
        todayrate.setText(uab.getTodayProfit());
        todayamt.setText(uab.getInvestingAmount());

        LinearLayout newtouzi=(LinearLayout)findViewById(R.id.newtouzi);
        newtouzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openact(ProjectList.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each return to this screen because the static flag can change while other
        // screens are in front; when logged out, this screen closes and nologon opens, otherwise
        // the data is fetched again.
        if(!MainActivity.logonstat) {
            this.finish();
            Intent intent=new Intent(this,nologon.class);
            startActivity(intent);
        }else {
            refresh(getBaseContext());
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a login again with the stored mobile number, an empty password and login type
     * "direct".
     */
    public void refresh(Context context){
        LoginSend ls = new LoginSend();
        ls.setUserId(MainActivity.mobile);
        ls.setId(Constants.IntfCode_Login);
        ls.setLoginPassword("");
        ls.setLoginType("direct");
        HttpUtil hu = new HttpUtil(context);
        UrlParams params = new UrlParams();
        // The whole request goes as Gson JSON in the single form parameter named by
        // Constants.Paraname.
        params.put(Constants.Paraname, new Gson().toJson(ls));
        // onStart, onFinish and onError are empty, so a failed request leaves the views and shared
        // state unchanged.
        hu.post(Constants.ServerUrl, params, new StringHttpCallback() {
            @Override
            public void onStart() {}
            @Override
            public void onFinish() {}
            @Override
            public void onError(int statusCode, String content, Throwable error) {}
            @Override
            public void onSuccess(int statusCode, String content) {
                String s;
                try {
                    // The reply is URL-decoded twice, e.g. "%257B" becomes "%7B" and then "{",
                    // before Gson parses it as LoginRet.
                    s = URLDecoder.decode(URLDecoder.decode(content, "UTF-8"), "UTF-8");
                    LoginRet lr = new Gson().fromJson(s, LoginRet.class);
                    // Only a status equal to Constants.Success changes anything; any other status
                    // is ignored.
                    if (Constants.Success.equals(lr.getStatus())) {
                        MainActivity.logonstat = true;
                        // Replaces the shared bean that other screens and the withdrawal check
                        // read, even when the reply carries null.
                        MainActivity.userAccountBean = lr.getUserAccountBean();
                        // show the freshly returned account data
                        UserAccountBean uab=MainActivity.userAccountBean;
                        // With a null bean the views keep their previous text.
                        if (uab != null) {
                            yesterdayamt.setText(uab.getYesterdayGains());
                            yest1.setText(uab.getYesterdayProfit());
                            todayrate.setText(uab.getTodayProfit());
                            todayamt.setText(uab.getInvestingAmount());
                        }
                    }
                } catch (Exception e) {
                    // Any decode or parse exception lands here and is only printed; a null parse
                    // result also ends up here, because lr.getStatus() throws.
                    e.printStackTrace();
                }
            }
        });
    }
}
