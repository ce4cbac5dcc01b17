/*
 * Screen for setting a gesture pattern: a GestureContentView in set mode reports each finished
 * drawing, and the callback compares two. mFirstPassword holds the first code; a matching second
 * drawing is saved to shared preferences and the screen closes, while a mismatch drops the first
 * code and starts over.
 */
package fund;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevio.Constants;
import com.dratevio.milic.R;

import fund.widget.GestureContentView;
import fund.widget.GestureDrawline;

/**
 * 设置手势密码：绘制一次，再绘制一次确认
 */
public class GestureEditActivity extends Activity {

    private TextView mTextTip;
    private GestureContentView mGestureContentView;
    private String mFirstPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        mTextTip = (TextView) findViewById(R.id.text_tip);

        // With isVerify false every finished drawing goes to onGestureCodeInput; the empty
        // password is never compared.
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                if (mFirstPassword == null) {
                    mFirstPassword = inputCode;
                    mTextTip.setTextColor(0xFF666666);
                    mTextTip.setText("请再次绘制解锁图案");
                    // Zero delay clears the grid at once so the second drawing starts blank.
                    mGestureContentView.clearDrawlineState(0L);
                } else if (inputCode.equals(mFirstPassword)) {
                    SharedPreferences.Editor editor = getSharedPreferences(Constants.localFile, MODE_APPEND).edit();
                    editor.putBoolean("handpass", true);
                    // The code is the point numbers in order, e.g. "14789" for a path down the
                    // left column then along the bottom row.
                    editor.putString("handpassword", inputCode);
                    // commit writes synchronously, so the value is stored before finish() runs.
                    editor.commit();
                    Toast.makeText(GestureEditActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Back to null, so the next drawing counts as a first attempt again.
                    mFirstPassword = null;
                    mTextTip.setTextColor(0xFFC70C1E);
                    mTextTip.setText("与上一次绘制不一致，请重新绘制");
                    mTextTip.startAnimation(AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake));
                    // The 1300 ms delay keeps the lines visible while the tip shakes; a new press
                    // cancels it early.
                    mGestureContentView.clearDrawlineState(1300L);
                }
            }

            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        mGestureContentView.setParentView((FrameLayout) findViewById(R.id.gesture_container));
    }
}
