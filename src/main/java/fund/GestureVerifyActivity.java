/*
 * Asks the user to redraw a stored gesture pattern before entering the app. onCreate reads the
 * saved pattern from shared preferences and gives it to a GestureContentView placed inside the
 * container layout. That view reports a match or a mismatch through callbacks. A match restores
 * the saved mobile number into MainActivity, marks the user as logged in and opens Index; a
 * mismatch shows a shaking error tip. The forget link asks for confirmation, then clears the
 * stored gesture settings and opens Login.
 */
package fund;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratevio.Constants;
import com.dratevio.milic.Index;
import com.dratevio.milic.Login;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;

import fund.widget.GestureContentView;
import fund.widget.GestureDrawline;

/**
 * Gesture Activity
 */
public class GestureVerifyActivity extends Activity implements View.OnClickListener {

    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private TextView mTextForget;
    private TextView mTextTip;
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";   //手机


    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";   //意图
    /**
     * The saved pattern that input is checked against; it is an empty string when none was stored.
     */
    private String handpassword;
    private long mExitTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gesture_verify);

        SharedPreferences myPrefences = this.getSharedPreferences(Constants.localFile, MODE_APPEND);
        handpassword = myPrefences.getString("handpassword", "");

        // This must run after handpassword is loaded, because the gesture view is built with it.
        setUpViews();
        setUpListeners();
        TextView forgetgesture = (TextView) findViewById(R.id.text_forget_gesture);
        // This is set after setUpListeners on the same view, so this listener replaces the
        // activity's own onClick for that view.
        forgetgesture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(GestureVerifyActivity.this).setTitle("提示：").setMessage("忘记手势密码需要重新登录，是否确定这么做？")
                        .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        GestureVerifyActivity.this.finish();
                        SharedPreferences mySharedPreferences = GestureVerifyActivity.this.getSharedPreferences(Constants.localFile, MODE_APPEND);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        // Both the flag and the stored pattern are reset, so handpassword reads
                        // back as empty the next time this screen is created.
                        editor.putBoolean("handpass", false);
                        editor.putString("handpassword", "");
                        // commit writes synchronously, so the cleared values are stored before
                        // Login is started.
                        editor.commit();    //提交修改
                        openLogin();
                    }
                }).show();

            }

        });
    }

    private void setUpViews() {
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextForget = (TextView) findViewById(R.id.text_forget_gesture);

        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, true, handpassword, new GestureDrawline.GestureCallBack() {


            @Override
            public void onGestureCodeInput(String inputCode) {
            }

            @Override
            public void checkedSuccess() {
                // A delay of 0 clears the drawn lines at once, since the screen closes right
                // after.
                mGestureContentView.clearDrawlineState(0L);
                SharedPreferences prefs = getSharedPreferences(Constants.localFile, MODE_APPEND);
                // This restores the number into the static field that CallServer sends as the user
                // id; it is empty if no mobile was saved.
                MainActivity.mobile = prefs.getString("mobile", "");
                MainActivity.logonstat = true;
                startIndex();
                GestureVerifyActivity.this.finish();
            }

            @Override
            public void checkedFail() {
                // The wrong pattern stays on screen for 1300 ms before it is cleared, so the user
                // can see what was drawn.
                mGestureContentView.clearDrawlineState(1300L);
                // The tip is made visible here because it only appears after a failed attempt.
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
                // 左右移动动画
                Animation shakeAnimation = AnimationUtils.loadAnimation(
                        GestureVerifyActivity.this, R.anim.shake);
                mTextTip.startAnimation(shakeAnimation);
            }
        });

        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);

    }

    private void setUpListeners() {
        mTextForget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
        }
    }

    private void startIndex() {
        // logonstat is set here as well as in checkedSuccess, so the flag is already true by the
        // time Index starts.
        MainActivity.logonstat = true;
        Intent intent = new Intent(this, Index.class);
        startActivity(intent);


    }

    public void openLogin() {
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }
}
