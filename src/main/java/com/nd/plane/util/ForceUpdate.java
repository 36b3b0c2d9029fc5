/*
 * Asks a remote update service whether a newer build is required and, if so, shows a blocking
 * prompt whose button opens the returned download URL with ACTION_VIEW. getUpdate builds a JSON
 * body with the time in seconds, package name, versionCode and channel id, and posts it through
 * OkHttpEngine. Only code 1 with data.result 0 counts as "update needed". startUpdate must run on
 * the UI thread because it inflates views and shows a window. The listener variant also reports
 * noUpdate or errorUpdate, always on the UI thread.
 */
package com.nd.plane.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.plane.R;

import org.json.JSONObject;

public class ForceUpdate {
    /**
     * The context must be an Activity, because the PopupWindow path casts it to reach the decor
     * view.
     */
    private static void startUpdate(String apkurl, String update_word, Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.activity_update_dialog,null);
        TextView textView = view.findViewById(R.id.text_info);//获取提示信息对象
        Button buttonView = view.findViewById(R.id.button_ok);//获取自定义设计的按钮对象
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    // Exceptions from starting the viewer, such as no app handling the URL, are
                    // caught and ignored, and the prompt stays up.
                    Intent intent = new Intent( Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(apkurl));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        textView.setText(update_word);
        // Levels above 23 get a non-cancelable Dialog in the MyDialog style; level 23 and below
        // get a PopupWindow. The content view is set after show, on an already visible dialog.
        if(Build.VERSION.SDK_INT>23){
            LogUtils.d("android.os.Build.VERSION.SDK_INT >23");
            Dialog alertDialog = new Dialog(context, R.style.MyDialog);
            alertDialog.show();
            alertDialog.setCancelable(false);
            alertDialog.setContentView(view);
        } else
        {
            LogUtils.d("android.os.Build.VERSION.SDK_INT < 23");
            PopupWindow pop_update;
            final View parent = ((Activity) context).getWindow().getDecorView();
            pop_update = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop_update.setTouchable(true);
            pop_update.setOutsideTouchable(false);
            // Posting to the decor view delays showAtLocation until the parent is attached, since
            // a PopupWindow needs the parent's window token.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    pop_update.showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
            });
        }
    }
    public static void getUpdate(Activity context, String channel_id) {
        // The millisecond clock has 13 digits, so keeping the first 10 gives whole seconds, e.g.
        // 1234567890123 becomes "1234567890".
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0,10);
        JSONObject json = new JSONObject();
        // A failure while filling the body is ignored, and the request is still sent with the
        // fields added before it.
        try {
            int code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            json.put("timestamp",timestamp);
            json.put("version","1");
            json.put("packagename",context.getPackageName());
            json.put("version_code",code+"");
            json.put("platform","android");
            json.put("product",1+"");
            json.put("channel_id",channel_id);
            LogUtils.d(json.toString());
        }catch (Exception e) {
        }
        new OkHttpEngine().post("https://update.example/api/auth/get_update", json.toString(), new OkHttpEngine.OnListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("get_update="+result);
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = jo.getInt("code");
                    // Any other code or result, a missing key or bad JSON ends with at most a log
                    // line. This variant parses inside the callback and uses runOnUiThread only to
                    // show the prompt.
                    if (code == 1) {
                        JSONObject jo_data = jo.getJSONObject("data");
                        int result_=jo_data.getInt("result");
                        if (result_ == 0) {
                            //需要更新
                            String apkurl = jo_data.getString("apkurl");
                            String update_word = jo_data.getString("update_word");
                            context.runOnUiThread(() -> startUpdate(apkurl, update_word, context));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d(e.getMessage());
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
    /**
     * Callbacks for the three-argument getUpdate. Neither is called when the update prompt is
     * shown.
     */
    public interface Listener{
        void noUpdate();
        void errorUpdate();
    }
    public static void getUpdate(Activity context, String channel_id, Listener listener) {
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0,10);
        JSONObject json = new JSONObject();
        try {
            int code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            json.put("timestamp",timestamp);
            json.put("version","1");
            json.put("packagename",context.getPackageName());
            json.put("version_code",code+"");
            json.put("platform","android");
            json.put("product",1+"");
            json.put("channel_id",channel_id);
            LogUtils.d(json.toString());
        }catch (Exception e) {
        }
        new OkHttpEngine().post("https://update.example/api/auth/get_update", json.toString(), new OkHttpEngine.OnListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("get_update="+result);
                context.runOnUiThread(() -> {
                    try {
                        JSONObject jo = new JSONObject(result);
                        int code = jo.getInt("code");
                        if (code == 1) {
                            JSONObject jo_data = jo.getJSONObject("data");
                            int result_=jo_data.getInt("result");
                            if (result_ == 0) {
                                //需要更新
                                String apkurl = jo_data.getString("apkurl");
                                String update_word = jo_data.getString("update_word");
                                startUpdate(apkurl, update_word, context);
                                // Returning here keeps noUpdate from firing once the prompt is up.
                                return;
                            }
                        }
                        // Reached when code is not 1 or result is not 0; a null listener is
                        // allowed and simply receives nothing.
                        if (listener!=null){
                            listener.noUpdate();
                        }
                    } catch (Exception e) {
                        // Parse errors, e.g. a missing data or apkurl key, end here and are
                        // reported as errorUpdate.
                        LogUtils.d(e.getMessage());
                        if (listener!=null) {
                            listener.errorUpdate();
                        }
                    }
                });

            }

            @Override
            public void onFail() {
                // A failed request is also reported as errorUpdate on the UI thread.
                context.runOnUiThread(() -> {
                    if (listener!=null) {
                        listener.errorUpdate();
                    }
                });

            }
        });
    }
}
