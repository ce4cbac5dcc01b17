/*
 * Base class for the Robolectric tests. Before each test it starts a local Backend, points
 * Constants.IP and ServerUrl at its port and resets MainActivity's static session fields; after
 * each test it stops the backend. Static helpers drive screens (start, follow, click, type), read
 * results (text, toast, opened, shown) and idle the main looper until answers from HttpUtil's
 * worker threads arrive. ask and register speak the app's reqStr request format directly to the
 * backend.
 */
package com.dratevio.milic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratevio.Constants;
import com.dratevio.backend.Backend;
import com.dratevio.com.dratevio.iface.bean.UserAccountBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared helper: a fresh backend stand-in on 127.0.0.1 for every test, the app's setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String MOBILE = "13800000000";
    protected Backend backend;

    @Before
    public void startBackend() {
        // The URL below is built from backend.port(), so it follows whatever port the backend got.
        backend = Backend.start(0);
        // These statics are shared by all tests, so they are rewritten for each run's port.
        Constants.IP = "http://127.0.0.1:" + backend.port() + "/";
        Constants.ServerUrl = Constants.IP + "miInterface.action";
        // Static session state would otherwise carry over from the previous test.
        MainActivity.mobile = null;
        MainActivity.logonstat = false;
        MainActivity.userAccountBean = new UserAccountBean();
        MainActivity.code = null;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds (the answers of the stand-in arrive from another thread). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds. Each pass delivers pending main-thread messages, such as
        // HttpUtil's Handler posts, then checks the condition, then sleeps 10 ms so the worker can
        // progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails the test once the deadline has passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one opened last. */
    public static Activity follow(Activity from) throws Exception {
        // Takes the next queued started intent; passing it on keeps its extras for the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null when no started intent is left in the queue.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Logs the seeded user in as the Login screen does, with the account fetched from the stand-in. */
    public static void login(String mobile) {
        // Setting both statics first matters because refresh reads the mobile. A non-null
        // effective amount marks the refresh as done.
        MainActivity.mobile = mobile;
        MainActivity.logonstat = true;
        MainActivity.refresh(RuntimeEnvironment.getApplication());
        waitFor(() -> MainActivity.userAccountBean.getEffectiveAmount() != null);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the main-thread work the click posted, but not answers still on a worker thread;
        // those need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static boolean shown(View view) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return view.getVisibility() == View.VISIBLE;
    }

    /** One request of the app's protocol straight to the stand-in, for states the seed lacks. */
    static JsonObject ask(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.ServerUrl).openConnection();
        c.setDoOutput(true);
        // The JSON goes as the form field reqStr, URL-encoded.
        c.getOutputStream().write(("reqStr=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
        String s = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The reply is URL-decoded twice before it is parsed as JSON.
        return JsonParser.parseString(URLDecoder.decode(URLDecoder.decode(s, "UTF-8"), "UTF-8")).getAsJsonObject();
    }

    void register(String m) throws Exception {
        // The first request makes the backend issue a code for m, which is then read back. The
        // second registers with that code and password "1" and must answer status "00".
        ask("{id:'xmd0001',userId:'" + m + "'}");
        String code = backend.smsCode(m);
        assertEquals("00", ask("{id:'xmd0002',userId:'" + m + "',checkcode:'" + code + "',loginPassword:'1'}").get("status").getAsString());
    }
}
