/*
 * Checks a server for a newer APK and asks the user to update. init stores the activity and
 * callback, builds the URL list once from the API_UPDATE string resource, and starts GetApkUpdate.
 * The task sends the package name and version code and parses data.result and data.apk_url. It
 * then reports NoNeedUpdate, needUpdate or a failure to the callback, and for result 1 shows a
 * non-cancelable dialog on the UI thread. The singleton keeps the URL list and mUrlIndexCount
 * across checks.
 */
package com.quaveren.base.api.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.quaveren.base.api.DialogTools;
import com.quaveren.base.api.TipsDialog;
import com.quaveren.base.api.http.HttpRequest;
import com.quaveren.base.api.util.ResUtil;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceUpdate {
    Activity act;
    public String TAG = "ForceUpdate";
    ArrayList<String> updateUrls;
    String sp_name = "forceUpdateSP";
    String sp_noneedUpdateVersioncode = "noneedversioncode";
    updatecallback callback;
    /**
     * Counts update requests that did not throw. It also picks the next URL by modulo and decides
     * in updateFail whether to report failure or let play continue.
     */
    int mUrlIndexCount = 0;

    public static ForceUpdate instance;

    public static ForceUpdate getInstance(){
        if(instance==null){
            instance = new ForceUpdate();
        }
        return instance;
    }

    public interface updatecallback {
        void updateFail();
        void updateCancel();
        void startUpdate();
        void clickOk(String result);
        void NoNeedUpdate();
        void needUpdate();
    }

    private String currentHost;

    /**
     * Later calls replace the activity and callback but keep the first URL list. An empty
     * API_UPDATE adds no URL.
     */
    public void init(Activity act, updatecallback cb) {
        Log.e("jwh","forceUpdate + init");
        this.act = act;
        this.callback = cb;
        if(this.updateUrls == null){
            this.updateUrls = new ArrayList<String>();
            //赋值
            final String API_UPDATE = ResUtil.getString(this.act,"API_UPDATE");
            if (!TextUtils.isEmpty(API_UPDATE)){
                this.updateUrls.add(API_UPDATE);
            }
        }
        // Each init starts one check on AsyncTask's shared thread pool.
        new GetApkUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the activity's UI thread because the dialog must be shown there. The dialog is built
     * from result. Nothing happens before init.
     */
    public void startUpdateOnUi(final String apkUrl, String flag, int patch, final String extra,final String result) {
        if(this.act == null){
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startUpdate(result);
            }
        });
    }

    /**
     * A present data object replaces the default note, even with "" when "note" is missing, since
     * optString returns "" for absent keys.
     */
    private void startUpdate(final String result){
        String updateNote = "检查到新版本，是否下载更新~";
        String noteTitle = "";
        String versioncode = "";

        try {
            JSONObject dataObj = new JSONObject(result).optJSONObject("data");
            if(dataObj != null){
                updateNote = dataObj.optString("note");
                noteTitle = dataObj.optString("word");
                versioncode = dataObj.optString("version_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TipsDialog tipsDialog = new TipsDialog(act).
                initView(noteTitle+" "+versioncode, updateNote, "", "更新").
                setCustomOnClickListener(new DialogTools.ConfirmDialogInterface() {
                    @Override
                    public void onConfirmClickListener(DialogInterface dialog) {
                        dialog.dismiss();
                        // The dialog cannot be dismissed by back or by an outside touch, so the
                        // confirm button and clickOk are the only way out.
                        callback.clickOk(result);
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    /**
     * With one URL, a check bumps the count to 1 before its result is inspected. A later empty
     * result then finds 1 < 1 false and calls NoNeedUpdate. updateFail is reported only while the
     * count is below the list size.
     */
    private void updateFail() {
        if(mUrlIndexCount < updateUrls.size()){
            callback.updateFail();
        }else {
            //最后更新失败继续游戏
            callback.NoNeedUpdate();
        }
    }

    //task更新版本
    public class GetApkUpdate extends AsyncTask<String, Integer, String> {
        private String updateUrl;

        @Override
        protected void onPreExecute() {

            // Cancelling before the background work starts means onCancelled runs instead of
            // onPostExecute, so the callback gets nothing for this check.
            if (act == null || act.isFinishing()) {
                cancel(true);
                return;
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Cycles through the URLs. For example, with two URLs, counts 0, 1, 2 pick indexes 0,
            // 1, 0.
            updateUrl = updateUrls.get(mUrlIndexCount%updateUrls.size());
            // 获取服务器的版本信息
            try {
                URI u = URI.create(updateUrl);
                currentHost = u.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String pkname = act.getPackageName();
            int code = 0;
            try {
                // The version code stays 0 if the package lookup fails.
                code = act.getPackageManager().getPackageInfo(pkname, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String result = "";
            try {
                Log.e("jwh","forceUpdate + GetApkUpdate + doInBackground updateUrl == "+updateUrl);
                Log.e("jwh","forceUpdate + GetApkUpdate + doInBackground versioncode == "+code);
                Log.e("jwh","forceUpdate + GetApkUpdate + doInBackground packagename == "+pkname);
                result = HttpRequest.getUpdate(act, pkname, code, updateUrl);
                // This is reached whenever getUpdate returns, including a null result, because the
                // lower layer converts errors to null.
                mUrlIndexCount ++;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("jwh","forceUpdate + GetApkUpdate + " +
                    "onPostExecute result1 == "+result);
            if (act == null || act.isFinishing())
                return;

            // Null and empty results are treated the same, as a failed check.
            if ((result == null || result.equals(""))) {
                updateFail();
                return;
            }

            String apkUrl;
            boolean updateFlag;
            try {
                JSONObject content = new JSONObject(result).getJSONObject("data");
                // getInt and getString throw on missing keys, so an incomplete data object also
                // goes to updateFail.
                updateFlag = content.getInt("result") == 1;
                apkUrl = content.getString("apk_url");
            } catch (Exception e) {
                e.printStackTrace();
                updateFail();
                return;
            }

            SharedPreferences preferences = act.getSharedPreferences(sp_name, Activity.MODE_PRIVATE);
            int spNoneedUpdateVersioncode = preferences.getInt(sp_noneedUpdateVersioncode, 0);

            // An empty apk_url means no update regardless of result. A non-empty apk_url reports
            // needUpdate, and the dialog appears only when result is 1.
            if (apkUrl == null || "".equals(apkUrl)) {
                callback.NoNeedUpdate();
            } else {
                callback.needUpdate();
                if (updateFlag) {
                    startUpdateOnUi(apkUrl, "", 0, "", result);
                }
            }
        }
    }
}
