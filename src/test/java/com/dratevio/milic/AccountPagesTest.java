/*
 * Robolectric tests for the account pages. They cover myaccount's level text and tiles, the weixin
 * copy and logout, Anquan's id-card masking, the WebActivity pages opened from tiles, the small
 * static screens, and the helper methods of one screen and of JavaScriptInterface. page follows a
 * tile into WebActivity and reduces it to "caption page [second page]" so one assertion checks the
 * whole route.
 */
package com.dratevio.milic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.UserAccountBean;
import com.dratevio.milic.more.MoreList;
import com.dratevio.milic.user.ForgetMsgActivity;
import com.dratevio.milic.util.WebActivity;
import com.dratevio.milic.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountPagesTest extends AppTest {

    static String url(Activity w) {
        // The last loaded URL must start with Constants.IP; only the part after it is returned, so
        // expectations do not depend on the test port.
        String url = shadowOf((WebView) w.findViewById(R.id.webpage)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Constants.IP));
        return url.substring(Constants.IP.length());
    }

    /** Clicks the tile, opens the WebActivity it starts, and gives its caption, page and (if shown) second-link page. */
    static String page(Activity from, int tile) throws Exception {
        click(from, tile);
        Activity w = follow(from);
        // The opened activity itself must be registered as the page's JavaScript interface under
        // Constants.appServer.
        assertSame(w, shadowOf((WebView) w.findViewById(R.id.webpage)).getJavascriptInterface(Constants.appServer));
        String s = text(w, R.id.caption) + " " + url(w);
        // With the second link hidden the result has two parts. With it shown, the link is clicked
        // and the page it loads is appended, for example "我的米券 static/coupon.html
        // static/help.html".
        if (!shown(w.findViewById(R.id.link2))) return s;
        click(w, R.id.link2);
        return s + " " + url(w);
    }

    @Test
    public void myaccountShowsLevelsOpensTilesCopiesWeixinAndLogsOut() throws Exception {
        login(MOBILE);
        myaccount m = start(myaccount.class);
        assertEquals("张三", text(m, R.id.username));
        assertEquals("VIP2", text(m, R.id.userlevel));
        // For the seeded user, 500.00 more earnings are expected to reach VIP3.
        assertEquals("您再赚500.00就能升到VIP3啦", text(m, R.id.nextlevel));
        int[] tiles = {R.id.usersetup_dtl, R.id.anquan_acc, R.id.jifenmall_acc, R.id.aboutmilic_acc, R.id.more_acc, R.id.weixin_acc};
        Class<?>[] screens = {Usersetup.class, Anquan.class, jifenmall.class, aboutus.class, MoreList.class, Weixinkefu.class};
        // Tiles and target screens pair by index; each click is checked before the next.
        for (int i = 0; i < tiles.length; i++) {
            click(m, tiles[i]);
            assertEquals(screens[i].getName(), opened(m));
        }
        ClipboardManager clip = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        // Relies on one of the tile clicks above having copied Constants.Weixinno to the
        // clipboard.
        assertEquals(Constants.Weixinno, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("我的米券 static/coupon.html static/help.html", page(m, R.id.miquan_acc));
        assertEquals("帮助中心 ftl/about/help.ftl", page(m, R.id.help_acc));
        SharedPreferences p = m.getSharedPreferences(Constants.localFile, 0);
        // The gesture lock is turned on first so logout can be shown to clear it.
        p.edit().putBoolean("handpass", true).putString("handpassword", "123").commit();
        click(m, R.id.logout_acc);
        assertFalse(MainActivity.logonstat || p.getBoolean("handpass", true));
        // Cleared to an empty string, not removed: a missing key would give the null default.
        assertEquals("", p.getString("handpassword", null));
        assertTrue(m.isFinishing());
    }

    @Test
    public void anquanMasksIdCardOrAsksForRealName() {
        login(MOBILE);
        Anquan a = start(Anquan.class);
        assertEquals("110101********1234", text(a, R.id.idcard));
        assertEquals("张三", text(a, R.id.username));
        assertEquals(MOBILE, text(a, R.id.mobilenum));
        click(a, R.id.modimob);
        assertEquals(ModiMobile.class.getName(), opened(a));
        click(a, R.id.miquan_acc);
        assertEquals(ForgetMsgActivity.class.getName(), opened(a));
        // A fresh bean has no id card, so the id shows empty and the name slot prompts for, and
        // opens, the real-name screen.
        MainActivity.userAccountBean = new UserAccountBean();
        a = start(Anquan.class);
        assertEquals("", text(a, R.id.idcard));
        assertEquals("未实名认证", text(a, R.id.username));
        click(a, R.id.username);
        assertEquals(ShimingRZ.class.getName(), opened(a));
    }

    @Test
    public void webPagesOpenWithCaptionPageSecondLinkAndBridge() throws Exception {
        Usersetup u = start(Usersetup.class);
        assertEquals("等级说明 ftl/about/levelintro.ftl", page(u, R.id.leveldesc_setup));
        assertEquals("如何提升等级 ftl/about/levelpromote.ftl", page(u, R.id.levelup_setup));
        MoreList more = start(MoreList.class);
        assertEquals("给米小二提意见 static/suggest.html", page(more, R.id.tiyijian));
        assertEquals("联系我们 static/about.html", page(more, R.id.contanct_us));
        MainActivity.logonstat = true;
        // The session and id card are set before Index starts, since its tiles are checked in that
        // state.
        MainActivity.userAccountBean.setIdcard("110101199001011234");
        Index index = start(Index.class);
        assertEquals("我的米券 static/coupon.html static/help.html", page(index, R.id.mymiquan));
        assertEquals("绑定银行卡 static/bind.html", page(index, R.id.cash));
    }

    @Test
    public void smallPagesAndWeixinEntry() {
        assertEquals("版本号：" + Constants.version, text(start(aboutus.class), R.id.version));
        assertEquals(Constants.IP + "static/activity.html",
                shadowOf((WebView) start(activity.class).findViewById(R.id.activitypage)).getLastLoadedUrl());
        MainActivity.mobile = MOBILE;
        ModiMobile mm = start(ModiMobile.class);
        assertEquals(MOBILE, text(mm, R.id.mobilenum));
        assertEquals("客服热线：" + Constants.KefuDianhua, text(mm, R.id.rexiantel));
        click(mm, R.id.rexiantel);
        Intent call = shadowOf(mm).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + Constants.KefuDianhua, call.getDataString());
        assertTrue(text(start(Weixinkefu.class), R.id.weixinno).contains(Constants.Weixinno));
        // Started with a plain intent, the entry screen is expected to stay open.
        assertFalse(start(WXEntryActivity.class).isFinishing());
    }

    @Test
    public void myActivityPrefsDialogsAndBridges() {
        MainActivity.mobile = MOBILE;
        Usersetup u = start(Usersetup.class);
        u.write("k", "v");
        assertEquals("v", u.read("k"));
        u.showNormalDia();
        // With no argument the dialog shows the default "操作成功！".
        assertEquals("操作成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        u.showNormalDia("余额不足");
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(MOBILE, u.getUserId_2());
        u.toast("hi");
        assertEquals("hi", toast());
        // Built on the application context, it returns MainActivity.mobile as the user id.
        JavaScriptInterface js = new JavaScriptInterface(RuntimeEnvironment.getApplication());
        assertEquals(MOBILE, js.getUserId());
        js.toast("ok");
        assertEquals("ok", toast());
    }
}
