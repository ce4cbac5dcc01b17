/*
 * Shows Android toasts. The show overloads build a toast from a string, a string resource or a
 * caller-supplied view, optionally with gravity and offsets and with an icon placed before the
 * text. String overloads skip null or empty text. showInThread sends the text to a Handler on the
 * main looper, which calls show(Context, String) on the UI thread. The Context travels through a
 * static field, so it is the one from the latest showInThread call when the message is handled.
 */
package com.dratevio.oc.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * The Message.what code that the handler below acts on. Other codes are ignored.
     */
    public static final int SHOW_TOAST = 0;
    /**
     * The context from the latest showInThread call. The handler reads it when it handles the
     * message, not when the message was sent.
     */
    private static Context mContext = null;

    /**
     * 在doInBackground中无法调用
     */
    public static void show(Context context, String info) {
        // TextUtils.isEmpty is true for both null and "", so neither produces a toast.
        if (!TextUtils.isEmpty(info)) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * textId in R
     */
    public static void show(Context context, int textId) {
        // Appending "" turns the resource CharSequence into a String.
        Toast.makeText(context, context.getResources().getText(textId) + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * textId in R
     */
    public static void show(Context context, int textId, int gravity, int offX, int offY) {
        // Unlike the string version, this has no empty check. It uses LENGTH_SHORT, while the
        // positioned string version uses LENGTH_LONG.
        Toast toast = Toast.makeText(context, context.getResources().getText(textId) + "", Toast.LENGTH_SHORT);
        toast.setGravity(gravity, offX, offY);
        toast.show();
    }

    public static void show(Context context, String info, int gravity, int offX, int offY) {
        if (!TextUtils.isEmpty(info)) {
            Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
            toast.setGravity(gravity, offX, offY);
            toast.show();
        }
    }

    public static void show(Context context, int textId, int imgresId, int gravity, int offX, int offY) {
        Toast toast = Toast.makeText(context, context.getResources().getText(textId) + "", Toast.LENGTH_SHORT);
        toast.setGravity(gravity, offX, offY);
        // 文字吐司在Android 11以上没有视图，自建图文布局
        LinearLayout toastView = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(textId);
        toastView.addView(textView);
        toast.setView(toastView);
        ImageView toastImage = new ImageView(context);
        toastImage.setImageResource(imgresId);
        // 设置在吐司布局位置第一个个为ImageView
        toastView.addView(toastImage, 0);
        toast.show();
    }

    public static void show(Context context, String info, int imgresId, int gravity, int offX, int offY) {
        if (!TextUtils.isEmpty(info)) {
            Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
            toast.setGravity(gravity, offX, offY);
            LinearLayout toastView = new LinearLayout(context);
            TextView textView = new TextView(context);
            textView.setText(info);
            toastView.addView(textView);
            toast.setView(toastView);
            ImageView toastImage = new ImageView(context);
            toastImage.setImageResource(imgresId);
            // 设置在吐司布局位置第一个个为ImageView
            toastView.addView(toastImage, 0);
            toast.show();
        }
    }

    public static void show(Context context, View layout, int gravity, int offX, int offY) {
        // A bare Toast with no text; the caller's layout is its whole content.
        Toast toast = new Toast(context);
        toast.setGravity(gravity, offX, offY);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static void showInThread(Context context, int textId) {
        mContext = context;
        // obtainMessage sets what to SHOW_TOAST and targets this handler.
        Message message = handler.obtainMessage(SHOW_TOAST);
        Bundle bundle = new Bundle();
        // The string is resolved on the calling thread. The key "TEXT" must match the key read in
        // handleMessage.
        bundle.putString("TEXT", context.getResources().getString(textId));
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static void showInThread(Context context, String info) {
        mContext = context;
        Message message = handler.obtainMessage(SHOW_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("TEXT", info);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TOAST:
                    Bundle data = msg.getData();
                    String info = data.getString("TEXT");
                    // Uses the current mContext. show drops null or empty text.
                    show(mContext, info);
                    break;
                default:
                    break;
            }
        }
    };

}
