/*
 * Robolectric tests that drive the account screens against the local Backend started by AppTest.
 * They cover the landing page, the notice page, registration, login, password reset, home figures,
 * real-name checks, input mistakes, server refusal of a wrong code and a stopped backend. Each
 * screen is driven by typing and clicking. The next screen is checked or started from the intent
 * the previous one fired. Server answers arrive on worker threads and are awaited with waitFor on
 * a toast, a view text or a MainActivity static.
 */
package com.dratevio.milic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.dratevio.Constants;
import com.dratevio.milic.user.ForgetActivity;
import com.dratevio.milic.user.ForgetMsgActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTest {
    /**
     * A number used where a fresh account is registered, as opposed to the seeded MOBILE.
     */
    static final String NEW = "13900000001";

    /** Asks the screen for an SMS code and returns the code that the phone got. */
    private String sms(Activity a, String mobile) {
        // Clears old toasts so the wait below cannot match one left from an earlier request.
        ShadowToast.reset();
        type(a, R.id.mobilenum, mobile);
        click(a, R.id.getcodeBtn);
        waitFor(() -> "验证码已经发到您的手机！".equals(toast()));
        // The code is read from the backend, not from the screen.
        return backend.smsCode(mobile);
    }

    private static void link(Activity a, int id, Class<?> to) {
        click(a, id);
        // opened takes the started intent off the queue, so a later check on the same screen sees
        // the next one.
        assertEquals(to.getName(), opened(a));
    }

    private static void swipe(nologon a, int times, float from, float to) {
        // Each pass is one down/up pair that changes only the y coordinate, from "from" to "to"; x
        // stays 0.
        for (int i = 0; i < times; i++) {
            a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, from, 0));
            a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
        }
    }

    private static Activity passwords(Activity a, String p, String p2) {
        type(a, R.id.password, p);
        type(a, R.id.password_, p2);
        // Returns the same screen so the call can be nested inside click.
        return a;
    }

    @Test
    public void landingShowsTotalBannerLinksAndLeavesOnceLoggedIn() {
        ActivityController<nologon> c = Robolectric.buildActivity(nologon.class).setup();
        nologon a = c.get();
        // Waits for the total that the landing page fetches from the backend.
        waitFor(() -> "235000".equals(text(a, R.id.sumamt)));
        ViewFlipper banner = a.findViewById(R.id.viewFlipper);
        swipe(a, 4, 500, 100);
        // Four swipes each way are expected to stop at index 3 and then at 0, with no wrap-around.
        assertEquals(3, banner.getDisplayedChild());
        swipe(a, 4, 100, 500);
        assertEquals(0, banner.getDisplayedChild());
        link(a, R.id.msgicon, Inform.class);
        link(a, R.id.hongbaoicon, hongbao.class);
        link(a, R.id.login, Login.class);
        link(a, R.id.regist, Regist.class);
        // Flipping the static flag and cycling pause/resume checks that the resume path leaves for
        // Index once logged in.
        MainActivity.logonstat = true;
        c.pause().resume();
        assertTrue(a.isFinishing());
        assertEquals(Index.class.getName(), opened(a));
    }

    @Test
    public void noticeShowsServerPageAndBackKeyStepsBack() {
        Inform a = start(Inform.class);
        WebView page = a.findViewById(R.id.informpage);
        String url = Constants.IP + "static/message.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Without page history the back key must not call goBack.
        assertEquals(0, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(true);
        // Once the WebView reports history, the key is consumed and goes back exactly once.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void registerWithSmsCodeAndPasswordLandsLoggedInOnIndex() throws Exception {
        Regist r = start(Regist.class);
        type(r, R.id.code, sms(r, NEW));
        // The mobile field is changed after the code was sent, yet the test later expects
        // MainActivity.mobile to be NEW, the number the code went to.
        type(r, R.id.mobilenum, "13900000009");
        click(r, R.id.regist_bt);
        assertTrue(r.isFinishing());
        Activity s = follow(r);
        click(s, R.id.rexiantel);
        Intent call = shadowOf(s).getNextStartedActivity();
        // Action and data are joined into one string so a failure shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:" + Constants.KefuDianhua, call.getAction() + " " + call.getData());
        click(passwords(s, "abc123", "abc123"), R.id.setpasswordbtn);
        waitFor(s::isFinishing);
        Activity i = follow(s);
        assertEquals(Index.class, i.getClass());
        // VIP0 is the level expected for a fresh account once the asynchronous refresh has landed.
        waitFor(() -> "VIP0".equals(MainActivity.userAccountBean.getVipLevel()));
        assertEquals(NEW, MainActivity.mobile);
        assertFalse(i.isFinishing());
    }

    @Test
    public void loginKeepsMobileAndWrongPasswordShowsReason() throws Exception {
        Login l = start(Login.class);
        type(l, R.id.mobilenum, MOBILE);
        type(l, R.id.password, "654321");
        click(l, R.id.loginbtn);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        // A wrong password must neither log in nor leave the screen.
        assertFalse(MainActivity.logonstat || l.isFinishing());
        type(l, R.id.password, "123456");
        click(l, R.id.loginbtn);
        waitFor(l::isFinishing);
        assertTrue(MainActivity.logonstat);
        // 10000.00 is the seeded user's effective amount.
        assertEquals("10000.00", MainActivity.userAccountBean.getEffectiveAmount());
        assertEquals(Index.class.getName(), opened(follow(l)));
        Login next = start(Login.class);
        // A new Login screen shows the last used mobile, so the number is kept across screens.
        assertEquals(MOBILE, text(next, R.id.mobilenum));
        link(next, R.id.forget, ForgetMsgActivity.class);
        link(next, R.id.regist_login, Regist.class);
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        // NEW is registered so that the number typed later is a real account. The final login with
        // MOBILE and the new password shows the reset went to the number the code was sent to.
        register(NEW);
        ForgetMsgActivity f = start(ForgetMsgActivity.class);
        String code = sms(f, MOBILE);
        click(f, R.id.getcodeBtn);
        // A second request while the countdown runs is refused at once with a wait toast.
        assertEquals("请耐心等待...", toast());
        // Advancing the main looper by 60 seconds lets the countdown end and relabel the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("再次获取", text(f, R.id.getcodeBtn));
        type(f, R.id.mobilenum, NEW);
        type(f, R.id.code, code);
        click(f, R.id.forget_bt);
        Activity p = follow(f);
        click(passwords(p, "654321", "654321"), R.id.submitbtn);
        waitFor(p::isFinishing);
        Activity l = follow(p);
        assertEquals(Login.class, l.getClass());
        type(l, R.id.mobilenum, MOBILE);
        type(l, R.id.password, "654321");
        click(l, R.id.loginbtn);
        waitFor(() -> MainActivity.logonstat);
    }

    @Test
    public void homeShowsAccountFiguresAndGoesToLandingWhenLoggedOut() {
        MainActivity.mobile = MOBILE;
        // The session is set directly, without a server login.
        MainActivity.logonstat = true;
        ActivityController<Index> c = Robolectric.buildActivity(Index.class).setup();
        Index i = c.get();
        waitFor(() -> "20000.00".equals(text(i, R.id.todayamt)));
        // The three figures are compared as one string so a mismatch shows all of them.
        assertEquals("6.58 6.55 6.58", text(i, R.id.yesterdayamt) + " " + text(i, R.id.yest1) + " " + text(i, R.id.todayrate));
        MainActivity.logonstat = false;
        c.pause().resume();
        assertTrue(i.isFinishing());
        assertEquals(nologon.class.getName(), opened(i));
    }

    @Test
    public void realNameIsRefreshedOnHomeResumeAndMaskedInSecurity() {
        login(MOBILE);
        // Index is built first so that its resume, after the real-name submit, can pick up the new
        // data.
        ActivityController<Index> c = Robolectric.buildActivity(Index.class).setup();
        ShimingRZ s = start(ShimingRZ.class);
        type(s, R.id.username, "李四");
        type(s, R.id.idcard, "3201021985");
        click(s, R.id.realnamebtn);
        // A 10-digit id is refused with a length toast and the screen stays open.
        waitFor(() -> "身份证号码须为18位".equals(toast()));
        type(s, R.id.idcard, "320102198512125678");
        click(s, R.id.realnamebtn);
        waitFor(s::isFinishing);
        c.pause().resume();
        waitFor(() -> "320102198512125678".equals(MainActivity.userAccountBean.getIdcard()));
        Anquan a = start(Anquan.class);
        // The mask keeps the first 6 and last 4 characters with 8 stars between. The 15-character
        // id below also shows 8 stars, even though only 5 characters are hidden.
        assertEquals("320102********5678", text(a, R.id.idcard));
        assertEquals("李四", text(a, R.id.username));
        MainActivity.userAccountBean.setIdcard("320102851212567");
        assertEquals("320102********2567", text(start(Anquan.class), R.id.idcard));
    }

    @Test
    public void harmlessMistakesAreToastedAndGoNowhere() {
        Regist r = start(Regist.class);
        click(r, R.id.regist_bt);
        // Checked with no wait, so these refusals come from the screen itself before any request.
        assertEquals("请先获取验证码", toast());
        type(r, R.id.mobilenum, "1380000");
        click(r, R.id.getcodeBtn);
        waitFor(() -> "请输入正确的手机号码".equals(toast()));
        sms(r, NEW);
        // A code was requested but none typed, so the empty field counts as wrong.
        click(r, R.id.regist_bt);
        assertEquals("验证码输入错误", toast());
        ForgetMsgActivity f = start(ForgetMsgActivity.class);
        click(f, R.id.forget_bt);
        assertEquals("请先获取短信验证码", toast());
        sms(f, MOBILE);
        click(f, R.id.forget_bt);
        assertEquals("短信验证码错误", toast());
        assertNull(opened(r));
        // None of these mistakes may open another screen.
        assertNull(opened(f));
        // Both password screens share the same three checks and must show no dialog and stay open.
        for (Activity a : new Activity[] {start(SetPassword.class), start(ForgetActivity.class)}) {
            int submit = a instanceof SetPassword ? R.id.setpasswordbtn : R.id.submitbtn;
            click(a, submit);
            assertEquals("请输入密码！", toast());
            click(passwords(a, "abc123", ""), submit);
            assertEquals("请再次输入密码！", toast());
            click(passwords(a, "abc123", "abc124"), submit);
            assertEquals("两次输入密码不一致！", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing() || a.isFinishing());
        }
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheServer() throws Exception {
        for (Activity a : new Activity[] {start(Regist.class), start(ForgetMsgActivity.class)}) {
            sms(a, a instanceof Regist ? NEW : MOBILE);
            type(a, R.id.code, "x");
            // The typed code "x" gets past the screen and opens the password step. Only the server
            // refuses it, when the password is submitted.
            click(a, a instanceof Regist ? R.id.regist_bt : R.id.forget_bt);
            Activity p = follow(a);
            click(passwords(p, "abc123", "abc123"), p instanceof SetPassword ? R.id.setpasswordbtn : R.id.submitbtn);
            waitFor(() -> "验证码错误".equals(toast()));
            assertFalse(p.isFinishing());
        }
    }

    @Test
    public void standInDownEndsInCommerrorToast() {
        // With the backend stopped, every request fails to connect.
        backend.stop();
        String err = RuntimeEnvironment.getApplication().getString(R.string.commerror);
        // Each entry triggers one request from a different screen or entry point.
        Runnable[] calls = {
            () -> start(nologon.class),
            () -> MainActivity.refresh(RuntimeEnvironment.getApplication()),
            () -> click(start(Login.class), R.id.loginbtn),
            () -> click(start(Regist.class), R.id.getcodeBtn),
            () -> click(start(ForgetMsgActivity.class), R.id.getcodeBtn),
            () -> click(passwords(start(SetPassword.class), "a", "a"), R.id.setpasswordbtn),
            () -> click(passwords(start(ForgetActivity.class), "a", "a"), R.id.submitbtn),
            () -> click(start(ShimingRZ.class), R.id.realnamebtn),
            () -> start(mydeal.class)};
        for (Runnable call : calls) {
            ShadowToast.reset();
            call.run();
            waitFor(() -> err.equals(toast()));
            Dialog d = ShadowDialog.getLatestDialog();
            // The error toast must appear, and any dialog shown while waiting must be closed.
            assertTrue(d == null || !d.isShowing());
        }
    }
}
