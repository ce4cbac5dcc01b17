/*
 * Drives the money screens (charge, withdrawal, deal history, assets, income page and points mall)
 * by tapping and typing into their views, then asserts the texts, toasts, screens opened and
 * account figures that follow. Tests that log in as MOBILE expect the same starting account:
 * 10000.00 available, 8000.00 withdrawable, a card ending 0123, so each relies on that account
 * being fresh. Steps that wait on a server reply use waitFor, while purely local refusals are read
 * straight after the click.
 */
package com.dratevio.milic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.UserAccountBean;
import com.dratevio.milic.list.ProjectList;
import com.dratevio.milic.mny.Cash;
import com.dratevio.milic.mny.Chargedialog;
import com.dratevio.milic.mny.Chongzhi;
import com.dratevio.milic.mny.Zichandtl;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MoneyTest extends AppTest {

    @Test
    public void debitChargeWithRightCodeCreditsBalanceAndShowsSuccess() throws Exception {
        login(MOBILE);
        Chargedialog pick = start(Chargedialog.class);
        // Choosing the debit option must finish the picker and start the charge screen that follow
        // returns.
        click(pick, R.id.chongzhi_chuxu);
        assertTrue(pick.isFinishing());
        Activity c = follow(pick);
        assertEquals("10000.00", text(c, R.id.acc_yue));
        // The card number is masked to ten asterisks and its last four digits.
        assertEquals("**********0123", text(c, R.id.bankcard));
        type(c, R.id.chargamt, "100");
        click(c, R.id.getcodeBtn);
        // The code request goes over the network, so the toast is awaited rather than read at
        // once.
        waitFor(() -> "验证码已发送".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the button shows a countdown; 5\d accepts 50 to 59 seconds so the exact
        // tick does not matter.
        assertTrue(text(c, R.id.getcodeBtn).matches("5\\d秒"));
        // A tap during the countdown must be refused with a wait toast instead of sending another
        // request.
        click(c, R.id.getcodeBtn);
        assertEquals("请耐心等待...", toast());
        // A further minute runs the countdown out and the button offers a new request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("再次获取", text(c, R.id.getcodeBtn));
        type(c, R.id.code, "0");
        click(c, R.id.chongzhi_btn);
        waitFor(() -> "验证码错误".equals(toast()));
        // The code of this user's open charge, which only the bank's SMS would otherwise carry.
        type(c, R.id.code, backend.chargeCode(MOBILE));
        click(c, R.id.chongzhi_btn);
        waitFor(c::isFinishing);
        Activity ok = follow(c);
        assertEquals("充值金额：100元", text(ok, R.id.chargeamt));
        assertEquals("充值卡号：尾号0123", text(ok, R.id.chargecard));
        click(ok, R.id.touzi_btn);
        assertEquals(ProjectList.class.getName(), opened(ok));
        click(ok, R.id.retback);
        follow(ok);
        // 10000.00 plus the 100 charged; the refreshed account must reach the static
        // MainActivity.userAccountBean.
        waitFor(() -> "10100.00".equals(MainActivity.userAccountBean.getEffectiveAmount()));
    }

    @Test
    public void chargeRoutesByIdentityAndRefusesAmountsOutOfRange() {
        // Only the mobile is set, with no login, so the shared account bean has no ID card yet and
        // both options lead to real-name verification.
        MainActivity.mobile = MOBILE;
        UserAccountBean u = MainActivity.userAccountBean;
        Chargedialog pick = start(Chargedialog.class);
        click(pick, R.id.chongzhi_xinyong);
        assertEquals(ShimingRZ.class.getName(), opened(pick));
        click(pick, R.id.chongzhi_chuxu);
        assertEquals(ShimingRZ.class.getName(), opened(pick));
        // With an 18-character ID card the credit option opens a browser on CreditUrl plus the
        // mobile, and the debit option, still lacking a bank card, opens the bind page.
        u.setIdcard("110101199001011234");
        click(pick, R.id.chongzhi_xinyong);
        Intent browser = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Constants.IP + Constants.CreditUrl + MOBILE, browser.getDataString());
        click(pick, R.id.chongzhi_chuxu);
        assertEquals("static/bind.html", shadowOf(pick).getNextStartedActivity().getStringExtra("url"));

        u.setBankcard("6222021234567890123");
        Activity c = start(Chongzhi.class);
        click(c, R.id.getcodeBtn);
        assertEquals("请输入充值金额", toast());
        // 0.99 is under the 1 yuan minimum, 50000.01 over the 50000 maximum, and "." is no number;
        // all three get the same range toast.
        for (String amt : new String[] {"0.99", "50000.01", "."}) {
            type(c, R.id.chargamt, amt);
            click(c, R.id.getcodeBtn);
            assertEquals("单笔充值金额不低于1元，不高于5万元", toast());
        }
        // The code field is checked before the code request: an empty code is refused first, then
        // a filled code without any request made.
        click(c, R.id.chongzhi_btn);
        assertEquals("请输入验证码！", toast());
        type(c, R.id.code, "1");
        type(c, R.id.chargamt, "100");
        click(c, R.id.chongzhi_btn);
        assertEquals("请先获取验证码！", toast());
        // No dialog appears, so every refusal in this test is a local toast.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdrawShowsFiguresRefusesOverLimitOrBalanceAndPaysWithin() throws Exception {
        login(MOBILE);
        Cash cash = start(Cash.class);
        // Withdrawable 8000.00 and locked 2000.00 together make the 10000.00 balance, with 500.00
        // of trial money shown apart.
        assertEquals("8000.00", text(cash, R.id.availamt));
        assertEquals("2000.00", text(cash, R.id.lockedamt));
        assertEquals("**********0123", text(cash, R.id.bankcard));
        assertEquals("500.00", text(cash, R.id.tiyanamt));
        type(cash, R.id.cashamt, "");
        click(cash, R.id.cashbtn);
        assertEquals("请输入正确的提现金额！", toast());
        // An empty amount is refused locally and the button stays enabled for another try.
        assertTrue(cash.findViewById(R.id.cashbtn).isEnabled());
        type(cash, R.id.cashamt, "50000.01");
        click(cash, R.id.cashbtn);
        assertEquals("单笔提现限额5万元", toast());
        // 8000.01 is under the 50000 single limit but over the 8000.00 withdrawable, so it passes
        // local checks and the server refuses it.
        type(cash, R.id.cashamt, "8000.01");
        click(cash, R.id.cashbtn);
        waitFor(() -> "可提现金额不足".equals(toast()));
        type(cash, R.id.cashamt, "1000");
        click(cash, R.id.cashbtn);
        waitFor(cash::isFinishing);
        Activity ok = follow(cash);
        assertEquals("提现金额：1000元", text(ok, R.id.chargeamt));
        assertEquals("提现卡号：尾号0123", text(ok, R.id.chargecard));
        click(ok, R.id.retback);
        assertEquals(Index.class.getName(), opened(ok));
    }

    @Test
    public void dealHistoryIsEmptyForNewAccountThenShowsChargeInRed() throws Exception {
        String m = "13900000002";
        // A freshly registered number has no records, so the first visit must show the empty view
        // once the loading dialog closes.
        register(m);
        MainActivity.mobile = m;
        mydeal none = start(mydeal.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertTrue(shown(none.findViewById(android.R.id.empty)));
        click(none, R.id.touzi_btn);
        assertEquals(ProjectList.class.getName(), opened(none));
        assertTrue(none.isFinishing());

        // Requests go straight to the server, bypassing screens: xmd0006 opens a charge and
        // returns its ticket and order number, xmd0007 confirms it with those and the charge code,
        // and xmd0008 withdraws 50.
        JsonObject cs = ask("{id:'xmd0006',userId:'" + m + "',chargeAmt:'100'}").getAsJsonObject("chargeStatus");
        ask("{id:'xmd0007',userId:'" + m + "',chargeAmt:'100',ticket:'" + cs.get("ticket").getAsString() + "',out_trade_no:'"
                + cs.get("out_trade_no").getAsString() + "',checkCode:'" + backend.chargeCode(m) + "'}");
        ask("{id:'xmd0008',userId:'" + m + "',withdrawAmt:'50'}");
        mydeal deals = start(mydeal.class);
        waitFor(() -> deals.getListAdapter() != null);
        ListView l = deals.getListView();
        // Rows are laid out on demand so getChildAt can reach them.
        shadowOf(l).populateItems();
        assertFalse(shown(deals.findViewById(android.R.id.empty)));
        // Newest first: the withdrawal is row 0 and the charge row 1.
        TextView out = l.getChildAt(0).findViewById(R.id.operateAmount), in = l.getChildAt(1).findViewById(R.id.operateAmount);
        assertEquals("50.00", out.getText().toString());
        // A withdrawal shows as a plain amount in black, a charge with a plus sign in red.
        assertEquals(deals.getColor(R.color.black), out.getCurrentTextColor());
        assertEquals("+100.00", in.getText().toString());
        assertEquals(deals.getColor(R.color.red), in.getCurrentTextColor());
    }

    @Test
    public void assetsShowTheAccountFigures() {
        login(MOBILE);
        Activity z = start(Zichandtl.class);
        assertEquals("1288.60", text(z, R.id.zcdtl_sumamt));
        assertEquals("6.58", text(z, R.id.zcdtl_yest));
        assertEquals("20000.00", text(z, R.id.zcdtl_investamt));
        assertEquals("10000.00", text(z, R.id.zcdtl_availamt));
        assertEquals("(含体验金：500.00)", text(z, R.id.zcdtl_tiyanjin));
    }

    @Test
    public void incomePageLoadsReceiptsAndClosesFromThePage() {
        Profit p = start(Profit.class);
        WebView web = p.findViewById(R.id.webprofit);
        assertEquals(Constants.IP + "static/receipts.html", shadowOf(web).getLastLoadedUrl());
        ((Profit) shadowOf(web).getJavascriptInterface(Constants.appServer)).close();
        assertTrue(p.isFinishing());
    }

    @Test
    public void pointsMallShowsPointsAndToast() {
        login(MOBILE);
        Activity j = start(jifenmall.class);
        assertEquals("1200", text(j, R.id.myjifen));
        click(j, R.id.mall);
        // The mall button only announces that the feature is under construction.
        assertEquals("系统建设中，敬请期待...", toast());
    }
}
