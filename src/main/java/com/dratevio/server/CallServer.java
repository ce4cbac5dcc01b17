/*
 * Re-fetches the current user's account from the server and stores it in MainActivity's static
 * fields. A LoginSend built from MainActivity.mobile with an empty password is turned into JSON
 * and posted as a single form parameter. The callback decodes the reply and parses it as LoginRet.
 * On a success status it sets the login flag and the account bean; on a transport error or a parse
 * failure it shows a long error toast.
 */
package com.dratevio.server;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratevio.Constants;
import com.dratevio.com.dratevio.iface.bean.LoginRet;
import com.dratevio.com.dratevio.iface.bean.LoginSend;
import com.dratevio.milic.MainActivity;
import com.dratevio.milic.R;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;
import com.dratevio.oc.util.HttpUtil;

import java.net.URLDecoder;

public class CallServer {

    String retval;

    /**
     * MainActivity.mobile must already hold the user id when this is called. The context is used
     * both to build the HTTP helper and to show the error toasts.
     */
    public static void refreshUserinfo(final Context context){
        LoginSend ls = new LoginSend();
        ls.setUserId(MainActivity.mobile);
        ls.setId(Constants.IntfCode_Login);
        ls.setLoginPassword("");
        ls.setLoginType("direct");

        HttpUtil httpUtil = new HttpUtil(context);
        UrlParams params = new UrlParams();
        params.put(Constants.Paraname, new Gson().toJson(ls));
        httpUtil.post(Constants.ServerUrl, params, new StringHttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int statusCode, String content, Throwable error) {
                Toast containerToast = Toast.makeText(context,
                        context.getResources().getString(R.string.commerror), Toast.LENGTH_LONG);
                containerToast.setGravity(Gravity.CENTER, 0, 0);
                containerToast.show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // The reply is URL-decoded twice as UTF-8, so a body that was encoded twice
                    // comes out as plain JSON; for example, %257B becomes %7B and then {.
                    content = URLDecoder.decode(URLDecoder.decode(content, "UTF-8"), "UTF-8");
                    //转成bean
                    LoginRet lr = new Gson().fromJson(content, LoginRet.class);
                    // Any other status leaves logonstat and userAccountBean unchanged and shows no
                    // message.
                    if (Constants.Success.equals(lr.getStatus())) {
                        //请求服务成功
                        MainActivity.logonstat = true;
                        MainActivity.userAccountBean = lr.getUserAccountBean();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.commerror, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


}
