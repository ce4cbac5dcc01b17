/*
 * Covers the sign-in reward screen (hongbao) and the project list with its invest flow. Helpers
 * wrap repeated steps: one taps a view and waits for a new AlertDialog, one confirms a dialog and
 * runs the main looper, one waits for the sign figures to load, and two build ProjectList through
 * an ActivityController so a test can pause and resume the same activity and wait for each reload.
 * Row readers take a list row's text, its progress ring's private progress field and its button's
 * background color.
 */
package com.dratevio.milic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevio.Constants;
import com.dratevio.milic.list.ProjectItem;
import com.dratevio.milic.list.ProjectList;
import com.dratevio.milic.mny.Prize;
import com.dratevio.view.CircleProgressBar;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

public class SignAndProjectsTest extends AppTest {
    /**
     * Set by openList, which each list test calls first; load later drives the lifecycle of this
     * same activity.
     */
    private ActivityController<ProjectList> list;

    private static AlertDialog dialogAfter(Activity a, int id) {
        // The latest dialog is compared by identity with the one before the click, since the
        // lookup keeps returning the previous dialog until a new one is shown; the wait covers a
        // server reply in between.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, id);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    private static void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posts to the main thread, such as finishing the screen,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private hongbao signScreen() {
        hongbao h = start(hongbao.class);
        // qiandaonum showing 128 marks the sign query reply as applied, so the other fields read
        // after this are loaded.
        waitFor(() -> "128".equals(text(h, R.id.qiandaonum)));
        return h;
    }

    @Test
    public void signInShowsFiguresSignsOnceAndOpensPrizePage() throws Exception {
        login(MOBILE);
        hongbao h = signScreen();
        assertEquals("256.00", text(h, R.id.hongbaoamt));
        assertEquals("0", text(h, R.id.todaysignnum));
        // Yesterday's reward line combines the amount and an equivalent invested sum from the
        // query reply.
        assertEquals("昨日签到奖励2.00元，相当于帮您多投7300元", text(h, R.id.yestprize));
        AlertDialog d = dialogAfter(h, R.id.signbtn);
        assertEquals("签到成功", message(d));
        // The sign button is disabled as soon as signing succeeds, before the dialog is confirmed.
        assertFalse(h.findViewById(R.id.signbtn).isEnabled());
        ok(d);
        assertTrue(h.isFinishing());

        hongbao again = signScreen();
        // Today's sign count now includes this account, and the button reads as already signed and
        // stays disabled.
        assertEquals("1", text(again, R.id.todaysignnum));
        assertEquals("已签到", text(again, R.id.signbtn));
        assertFalse(again.findViewById(R.id.signbtn).isEnabled());
        click(again, R.id.prizehis);
        Activity prize = follow(again);
        WebView web = prize.findViewById(R.id.mywebview);
        assertEquals(Constants.IP + "static/award.html", shadowOf(web).getLastLoadedUrl());
        // The award page's bridge reports the logged-in mobile as the user id.
        assertEquals(MOBILE, ((JavaScriptInterface) shadowOf(web).getJavascriptInterface(Constants.appServer)).getUserId());
    }

    @Test
    public void signInRefusesSmallInvestorAndSendsVisitorToLoginOrRegister() throws Exception {
        register("13900000001");
        login("13900000001");
        hongbao h = signScreen();
        click(h, R.id.signbtn);
        // A new account has less than 1000 invested, so signing is refused with a toast.
        assertEquals("在投资金少于1000！", toast());
        click(h, R.id.prizehis);
        assertEquals("暂无奖励记录哦！", toast());
        // With no reward record, prize history refuses with a toast and opens nothing.
        assertNull(opened(h));

        // Clearing the login flag turns the two buttons into login and register links.
        MainActivity.logonstat = false;
        hongbao visitor = signScreen();
        assertEquals("登录", text(visitor, R.id.prizehis));
        assertEquals("注册", text(visitor, R.id.signbtn));
        click(visitor, R.id.prizehis);
        assertEquals(Login.class.getName(), opened(visitor));
        click(visitor, R.id.signbtn);
        assertEquals(Regist.class.getName(), opened(visitor));
    }

    private ListView load(Runnable step) {
        // The adapter before the step is remembered because each reply installs a new adapter;
        // waiting for a different one means this step's data has arrived.
        ListAdapter old = list.get().getListAdapter();
        step.run();
        waitFor(() -> list.get().getListAdapter() != old);
        ListView l = list.get().getListView();
        shadowOf(l).populateItems();
        return l;
    }

    private ListView openList() {
        // The list must load on create and again on resume: the first wait needs an adapter after
        // create, and load then waits for a second, newer one.
        list = Robolectric.buildActivity(ProjectList.class).create();
        waitFor(() -> list.get().getListAdapter() != null);
        return load(() -> list.start().resume().visible());
    }

    private static String row(ListView l, int i, int id) {
        return ((TextView) l.getChildAt(i).findViewById(id)).getText().toString();
    }

    private static int percent(ListView l, int i) throws Exception {
        // Progress is read from the private field by reflection, so renaming that field breaks
        // these tests.
        Field f = CircleProgressBar.class.getDeclaredField("progress");
        f.setAccessible(true);
        return f.getInt(l.getChildAt(i).findViewById(R.id.myProgress));
    }

    private static int color(ListView l, int i) {
        // The button background must be a GradientDrawable, and its default color is what is
        // compared.
        return ((GradientDrawable) l.getChildAt(i).findViewById(R.id.p_touzi_btn).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void projectListShowsFiguresCountdownAndFullProject() throws Exception {
        login(MOBILE);
        ListView l = openList();
        ProjectList p = list.get();
        assertEquals(3, l.getChildCount());
        assertEquals("米宝宝001期", row(l, 0, R.id.projectname));
        assertEquals("12.00%", row(l, 0, R.id.rate));
        assertEquals("10", row(l, 0, R.id.p_allamt));
        assertEquals("65000", row(l, 0, R.id.p_availamt));
        // 10 in the total column is in units of 10000, so with 65000 left, (100000 − 65000) /
        // 100000 gives 35 percent.
        assertEquals(35, percent(l, 0));
        assertEquals("5", row(l, 1, R.id.p_allamt));
        assertEquals(0, percent(l, 1));
        assertEquals(100, percent(l, 2));

        View soon = l.getChildAt(1).findViewById(R.id.p_touzi_btn);
        // After one second the countdown reads 0 hours 59 minutes, so this project opens about an
        // hour after the list loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row(l, 1, R.id.p_touzi_btn), row(l, 1, R.id.p_touzi_btn).startsWith("距离开售：0小时59分"));
        soon.performClick();
        // Tapping before opening time gives a toast and starts nothing.
        assertEquals("还没到开售时间呢~", toast());
        assertNull(opened(p));
        // Advancing the clock by the remaining hour and idling lets the countdown finish, and the
        // same button becomes an invest button.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即投资", row(l, 1, R.id.p_touzi_btn));
        soon.performClick();
        assertEquals("P002", shadowOf(p).getNextStartedActivity().getStringExtra("proid"));

        int unable = p.getColor(R.color.unable);
        assertEquals("已抢光", row(l, 2, R.id.p_touzi_btn));
        // A full project's button is greyed with the unable color while open projects keep
        // another, and tapping it starts nothing.
        assertEquals(unable, color(l, 2));
        assertNotEquals(unable, color(l, 0));
        l.getChildAt(2).findViewById(R.id.p_touzi_btn).performClick();
        assertNull(opened(p));

        l.getChildAt(0).findViewById(R.id.p_touzi_btn).performClick();
        Intent open = shadowOf(p).getNextStartedActivity();
        assertEquals(ProjectItem.class.getName(), open.getComponent().getClassName());
        // The item screen gets id, name, remainder and rate without the percent sign as string
        // extras.
        assertEquals("P001 米宝宝001期 65000 12.00", open.getStringExtra("proid") + " " + open.getStringExtra("proname")
                + " " + open.getStringExtra("remainamt") + " " + open.getStringExtra("profit"));
    }

    @Test
    public void investFromListLowersBalanceAndRemainder() throws Exception {
        login(MOBILE);
        ListView l = openList();
        l.getChildAt(0).findViewById(R.id.p_touzi_btn).performClick();
        Activity item = follow(list.get());
        assertEquals("米宝宝001期", text(item, R.id.projectname));
        assertEquals("项目剩余65000元可投", text(item, R.id.remainamt));
        assertEquals("10000.00", text(item, R.id.effectAmt));
        type(item, R.id.investamt, "");
        // An empty amount gives an expected income of 0.0.
        assertEquals("0.0", text(item, R.id.supposeamt));
        click(item, R.id.allinvest);
        // Investing all fills the field with the whole 10000.00 balance.
        assertEquals("10000.00", text(item, R.id.investamt));
        type(item, R.id.investamt, "1000");
        // The figure matches 1000 × 0.12 / 365 = 0.3288, rounded to 0.33.
        assertEquals("0.33", text(item, R.id.supposeamt));
        AlertDialog d = dialogAfter(item, R.id.investbtn);
        assertEquals("投资成功", message(d));
        ok(d);
        assertTrue(item.isFinishing());
        // Balance drops by the 1000 invested, from 10000.00 to 9000.00.
        waitFor(() -> "9000.00".equals(MainActivity.userAccountBean.getEffectiveAmount()));
        // Pausing and resuming reloads the list; 65000 − 1000 leaves 64000, and (100000 − 64000) /
        // 100000 gives 36 percent.
        l = load(() -> list.pause().resume());
        assertEquals("64000", row(l, 0, R.id.p_availamt));
        assertEquals(36, percent(l, 0));
    }

    @Test
    public void investRefusesBadAmountsAndShowsStandInReason() {
        login(MOBILE);
        // P002 has 30 left to invest and is not open yet, which the last step relies on.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProjectItem.class)
                .putExtra("proid", "P002").putExtra("remainamt", "30").putExtra("profit", "11.50");
        ProjectItem item = start(ProjectItem.class, in);
        // Checked in order: empty or unparsable amount, over the 10000.00 balance, over the 30
        // remainder, then under 50 left the whole remainder must be taken, so 20 is refused.
        String[][] refusals = {{"", "请输入投资金额！"}, {".", "请输入投资金额！"}, {"10000.01", "投资金额大于账户余额！如已充值，到账可能延时，请稍候再试！"},
                {"31", "投资金额不能大于剩余可投金额！"}, {"20", "可投小于50元时必须全部投完"}};
        for (String[] r : refusals) {
            type(item, R.id.investamt, r[0]);
            click(item, R.id.investbtn);
            assertEquals(r[0], r[1], toast());
        }
        // None of these refusals raises a dialog; all are local toasts.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 30 passes every local check, so the request goes to the server, whose refusal for a
        // project not yet on sale appears in a dialog.
        type(item, R.id.investamt, "30");
        assertEquals("项目尚未开售", message(dialogAfter(item, R.id.investbtn)));
    }
}
