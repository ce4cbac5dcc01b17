/*
 * Base activity whose helpers the app's screens share: opening another screen with optional
 * caption and URL extras, a simple confirmation dialog, page-script callbacks, and string storage
 * in one private preferences file. Subclasses such as Index and ChargeSuccess call openact to move
 * between screens. The dialog sends its button click to this class's empty onClick, so pressing it
 * only closes the dialog. read and write both use the file named by Constants.localFile, so a
 * value one subclass writes is visible to every other.
 */
package com.dratevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.dratevio.milic.MainActivity;

public class MyActivity extends Activity implements DialogInterface.OnClickListener {
    public void openact(Class clazz){
        Intent intent=new Intent(this,clazz);
        startActivity(intent);
    }
    /**
     * The extras are keyed "caption" and "url"; the target activity must read these exact keys to
     * get the values.
     */
    public void openact(Class clazz,String caption, String url){
        Intent intent=new Intent(this,clazz);
        intent.putExtra("caption",caption);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * Adds a third extra, "url2"; Index uses this form to pass a second page path to WebActivity.
     */
    public void openact(Class clazz,String caption, String url,String url2){
        Intent intent=new Intent(this,clazz);
        intent.putExtra("caption",caption);
        intent.putExtra("url",url);
        intent.putExtra("url2",url2);
        startActivity(intent);
    }
    /**
     * Shows a fixed success message; the positive button's click is handled by the empty onClick
     * below.
     */
    public void showNormalDia() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("系统提示");
        normalDialog.setMessage("操作成功！");
        normalDialog.setPositiveButton("确 定",this);
        // 显示
        normalDialog.create().show();
    }
    public void showNormalDia(String msg) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("系统提示");
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确 定",this);
        // 显示
        normalDialog.create().show();
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Returns the static mobile number held by MainActivity to scripts in a WebView that this
     * object is registered with.
     */
    @JavascriptInterface
    public String getUserId_2(){
        return MainActivity.mobile;
    }

    @JavascriptInterface
    public void toast(String str) {
        Toast toast=Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * commit writes synchronously, so a read made right afterwards sees the new value.
     */
    public void write( String str,String val) {
        SharedPreferences mySharedPreferences = getSharedPreferences(Constants.localFile,Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(str,val);
        editor.commit();
    }

    public String read(String str) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.localFile,Activity.MODE_PRIVATE);
        // A missing key yields an empty string, never null.
        String name = sharedPreferences.getString(str, "");
        return name;
    }
}
