package com.dratevio.milic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The app's start (README): MainActivity launched as a phone's launcher would, against the backend stand-in; prints the screen it lands on. */
public class Start extends AppTest {

    @Test
    public void launch() throws Exception {
        Activity screen = follow(start(MainActivity.class));
        // This waits two seconds of wall time so asynchronous loading can fill the screen before
        // it is printed.
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > until);
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews, so their labels print too. A TextView's own children are not
        // visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
