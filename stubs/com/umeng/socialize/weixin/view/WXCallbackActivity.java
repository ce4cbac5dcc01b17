// Stand-in for Umeng's WeChat callback activity (Umeng social SDK), which no registry serves:
// a plain Activity that the app's wxapi.WXEntryActivity extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {

}
