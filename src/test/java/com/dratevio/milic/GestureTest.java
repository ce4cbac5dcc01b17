/*
 * Robolectric test of the gesture lock: turning it on from Anquan, drawing and confirming a
 * pattern, verifying it at launch through MainActivity, the forget path to Login, and switching it
 * off. draw turns a list of grid points into touch events. The preference keys handpass and
 * handpassword carry the state checked at each step.
 */
package com.dratevio.milic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dratevio.Constants;

import fund.GestureEditActivity;
import fund.GestureVerifyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class GestureTest extends AppTest {

    /** Touches the points (1..9) in order on the gesture lock's drawline. */
    static void draw(Activity a, int... pts) {
        // Child 1 of the container is the view that receives the touches.
        View line = ((FrameLayout) a.findViewById(R.id.gesture_container)).getChildAt(1);
        // The cell size is a third of the screen width, and point n maps to column (n-1)%3 and row
        // (n-1)/3 at the cell centre. With width 480, b is 160 and point 5 is (240, 240).
        int b = a.getResources().getDisplayMetrics().widthPixels / 3;
        // Runs pts.length+1 times: 1,2,3 gives DOWN(1), MOVE(2), MOVE(3), UP(3), with event time
        // i.
        for (int i = 0; i <= pts.length; i++) {
            int n = pts[Math.min(i, pts.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pts.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            line.dispatchTouchEvent(MotionEvent.obtain(0, i, action, n % 3 * b + b / 2, n / 3 * b + b / 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gestureIsSetConfirmedVerifiedForgottenAndSwitchedOff() throws Exception {
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.localFile, 0);
        p.edit().putString("mobile", MOBILE).commit();
        Anquan anquan = start(Anquan.class);
        click(anquan, R.id.openshoushi);
        assertTrue(anquan.isFinishing());
        Activity edit = follow(anquan);
        assertTrue(edit instanceof GestureEditActivity);
        draw(edit, 1, 2, 3, 5, 7);
        assertEquals("请再次绘制解锁图案", text(edit, R.id.text_tip));
        draw(edit, 1, 4, 7);
        assertEquals("与上一次绘制不一致，请重新绘制", text(edit, R.id.text_tip));
        assertFalse(p.getBoolean("handpass", false));
        // The mismatch reset the editor, so two matching draws are needed again.
        draw(edit, 1, 2, 3, 5, 7);
        draw(edit, 1, 2, 3, 5, 7);
        assertTrue(p.getBoolean("handpass", false));
        // The saved pattern is the point digits joined in order.
        assertEquals("12357", p.getString("handpassword", ""));
        assertTrue(edit.isFinishing());

        // Not logged in but with handpass on, MainActivity forwards to the verify screen.
        Activity verify = follow(start(MainActivity.class));
        assertTrue(verify instanceof GestureVerifyActivity);
        draw(verify, 1, 2, 3);
        assertEquals("密码错误", text(verify, R.id.text_tip));
        // A wrong pattern must not log in.
        assertFalse(MainActivity.logonstat);
        draw(verify, 1, 2, 3, 5, 7);
        assertEquals(Index.class.getName(), opened(verify));
        assertTrue(MainActivity.logonstat && verify.isFinishing());
        // The right pattern logs in with the mobile stored in preferences and opens Index.
        assertEquals(MOBILE, MainActivity.mobile);

        verify = start(GestureVerifyActivity.class);
        click(verify, R.id.text_forget_gesture);
        // Confirming the dialog clears the gesture and goes to Login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), opened(verify));
        assertFalse(p.getBoolean("handpass", true));
        assertEquals("", p.getString("handpassword", null));

        p.edit().putBoolean("handpass", true).putString("handpassword", "12357").commit();
        // the switch starts on, so one click turns it off and clears the gesture
        anquan = start(Anquan.class);
        click(anquan, R.id.openshoushi);
        assertFalse(p.getBoolean("handpass", true));
        assertEquals("", p.getString("handpassword", null));
        // Switching the lock off opens no other screen.
        assertNull(opened(anquan));
    }
}
