/*
 * Exercises the helper library apart from any screen: BASE64 round trips, FDCT checked against a
 * direct evaluation of the 8×8 DCT sum, DateUtil's two formats, LogUtil's log file, ToastUtil from
 * the main and a worker thread, HttpUtil's callback order for a reachable and an unreachable
 * server, and the console output of com.dratevio.test.Test. Each test builds its own inputs and
 * reads results back through the same library, so a failure points at one helper.
 */
package com.dratevio.milic;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;

import com.dratevio.Constants;
import com.dratevio.backend.Backend;
import com.dratevio.oc.coder.BASE64;
import com.dratevio.oc.config.HttpConfig;
import com.dratevio.oc.dct.FDCT;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.DateUtil;
import com.dratevio.oc.util.FileUtil;
import com.dratevio.oc.util.HttpUtil;
import com.dratevio.oc.util.LogUtil;
import com.dratevio.oc.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class LibraryTest extends AppTest {

    @Test
    public void base64DctAndDates() throws Exception {
        // Three 3-byte CJK characters plus four ASCII bytes make 13 bytes, so the encoding has 5
        // groups, 20 characters, and ends in "==" because 13 mod 3 is 1.
        byte[] data = "米宝宝 ok?".getBytes(UTF_8);
        // NO_WRAP is expected to leave no line terminator, which is what lets the result equal the
        // literal exactly.
        String enc = BASE64.encode2string(data, BASE64.NO_WRAP);
        assertEquals("57Gz5a6d5a6dIG9rPw==", enc);
        // Decoding with DEFAULT must accept text produced with NO_WRAP.
        assertArrayEquals(data, BASE64.decode(enc, BASE64.DEFAULT));
        // URL_SAFE changes the alphabet, so the same flag is used on both sides of this round
        // trip.
        assertArrayEquals(data, BASE64.decode(BASE64.encode(data, BASE64.URL_SAFE), BASE64.URL_SAFE));

        double[][] f = new double[8][8];
        // Values fall in -128..127, like level-shifted pixels; for example x=0, y=1 gives 11 - 128
        // = -117.
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) f[x][y] = (x * 37 + y * y * 11) % 256 - 128;
        double[][] g = FDCT.fDctTransform(f);
        // Checked after the transform, so it also shows fDctTransform left this input entry
        // unchanged.
        assertEquals(-128 + 11, f[0][1], 0);
        // Reference DCT-II: g[u][v] = C(u)·C(v)/4 · ΣΣ f[x][y]·cos((2x+1)uπ/16)·cos((2y+1)vπ/16),
        // with C(0) = √0.5 and C(k) = 1 otherwise; g[0][0] is therefore the sum of all 64 values
        // divided by 8.
        for (int u = 0; u < 8; u++) for (int v = 0; v < 8; v++) {
            double sum = 0;
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++)
                sum += f[x][y] * Math.cos((2 * x + 1) * u * Math.PI / 16) * Math.cos((2 * y + 1) * v * Math.PI / 16);
            double cu = u == 0 ? Math.sqrt(0.5) : 1, cv = v == 0 ? Math.sqrt(0.5) : 1;
            assertEquals(u + "," + v, cu * cv * sum / 4, g[u][v], 1e-5);
        }

        // Formatting the current time and parsing it back with the same pattern can land within 5
        // seconds of the clock only if the pattern keeps fields down to the second.
        long then = new SimpleDateFormat(DateUtil.Default_SimpleDateFormat2).parse(DateUtil.getNowTime(DateUtil.Default_SimpleDateFormat2)).getTime();
        assertEquals(System.currentTimeMillis(), then, 5000);
        // The compact format must give 14 digits with no separators, starting with 20.
        assertTrue(DateUtil.getNowTime(DateUtil.Default_SimpleDateFormat).matches("20\\d{12}"));
    }

    @Test
    public void logFileAndToasts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow storage state is set to mounted before the log file is opened, as the written
        // file depends on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogUtil.openLogFile(app);
        LogUtil.i("Tag", "hello");
        LogUtil.closeLogFile();
        // Logged after closeLogFile; the regex below matches the whole file, so this line reaching
        // the file would fail the test.
        LogUtil.e("Tag", "not kept");
        // Exactly one file is expected in the log directory, so the directory must start empty.
        File[] logs = new File(FileUtil.getLogPath(app)).listFiles();
        assertEquals(1, logs.length);
        String log = Files.readString(logs[0].toPath());
        // Each entry is [LEVEL][tag][19-character timestamp]message ended by CRLF; 19 characters
        // fit a form such as 2024-01-01 12:00:00.
        assertTrue(log, log.matches("\\[INFO\\]\\[Tag\\]\\[[-0-9: ]{19}\\]hello\r\n"));

        // The worker is joined and then the main looper is idled, because a toast requested from
        // another thread only appears once the main thread runs what was posted to it.
        Thread worker = new Thread(() -> ToastUtil.showInThread(app, "from worker"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", toast());
        ToastUtil.show(app, "shown");
        assertEquals("shown", toast());
        // The resource-id overload must show the string resource's text; icon, gravity and offsets
        // are passed but not checked.
        ToastUtil.show(app, R.string.commerror, R.drawable.icon_mi_red, Gravity.CENTER, 0, 0);
        assertEquals(app.getString(R.string.commerror), toast());
        ToastUtil.show(app, "with icon", R.drawable.icon_mi_red, Gravity.CENTER, 0, 0);
        assertEquals("with icon", toast());
    }

    @Test
    public void httpDeliversBodyOrErrorThenFinish() {
        List<String> got = new ArrayList<>();
        StringHttpCallback callback = new StringHttpCallback() {
            public void onStart() { got.add("start"); }
            // The body is URL-decoded twice before matching, as the reply's JSON arrives encoded
            // twice.
            public void onSuccess(int code, String body) { got.add(code + " " + URLDecoder.decode(URLDecoder.decode(body, UTF_8), UTF_8)); }
            public void onError(int code, String message, Throwable e) { got.add(code + " " + message); }
            public void onFinish() { got.add("finish"); }
        };
        // Calling sendStartMessage on its own must not run any callback method synchronously.
        callback.sendStartMessage();
        assertTrue(got.isEmpty());
        UrlParams params = new UrlParams();
        params.put(Constants.Paraname, "{\"id\":\"xmd0017\"}");
        new HttpUtil(RuntimeEnvironment.getApplication()).post(Constants.ServerUrl, params, callback);
        waitFor(() -> got.contains("finish"));
        // Three entries in all: a single start, the success line and finish, with no error
        // callback.
        assertEquals(3, got.size());
        assertEquals("start", got.get(0));
        // The reply must carry status "00" and the figure 235000 somewhere in its JSON.
        assertTrue(got.get(1), got.get(1).matches("200 \\{.*\"status\":\"00\".*235000.*"));

        // Port 0 lets the server take any free port; stopping it at once leaves that port with
        // nothing listening, so the next post cannot connect.
        Backend gone = Backend.start(0);
        gone.stop();
        got.clear();
        new HttpUtil(RuntimeEnvironment.getApplication()).post("http://127.0.0.1:" + gone.port() + "/miInterface.action", params, callback);
        waitFor(() -> got.contains("finish"));
        // A connection failure reaches onError with the configured failure code and message, and
        // onFinish still follows it.
        assertEquals(List.of("start", HttpConfig.HttpStatus.CONNECT_FAILURE_CODE + " " + HttpConfig.CONNECT_EXCEPTION, "finish"), got);
    }

    @Test
    public void testMainPrintsJsonAndUserId() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream was = System.out;
        // Output is captured as UTF-8 and restored in finally, so a throwing main cannot leave
        // System.out redirected for later tests.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            com.dratevio.test.Test.main(new String[0]);
        } finally {
            System.setOut(was);
        }
        // Carriage returns are stripped so the comparison does not depend on the platform line
        // separator used by println.
        assertEquals("{\"id\":\"0001\",\"userId\":\"demouser\",\"loginPassword\":\"12121212\",\"loginType\":\"1\"}\ndemouser\n",
                out.toString("UTF-8").replace("\r", ""));
    }
}
