/*
 * Forwards login, pay and ad results to the game side through a caller-supplied InterfaceSend.
 * Each static helper passes PLATFORM as the target object, a fixed callback method name and a
 * string payload. Some helpers first pack their arguments into a JSON string. Nothing is queued or
 * retried: each helper makes a single SendToUnity call on the caller's thread, or skips it when
 * the JSON cannot be built.
 */
package com.quaveren.base.api;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * @Description: unity回调处理
 */
public class Notify {
    /**
     * Public and non-final, so reassigning it redirects every helper below to another receiving
     * object.
     */
    public static  String PLATFORM = "GameManager";


    //登录回调sendMessage
    public static class Login{
        //登录
        static public void loginSuccess(String value, Notify.InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"PlatformLoginSuccessCallback", value);
        }

        static public void reLoginSuccess(String value, Notify.InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"PlatformReLoginSuccessCallback", value);
        }
        //切换账号的时候回调
        static public void switchLoginSuccess(String value, Notify.InterfaceSend sendMessage){
            sendMessage.SendToUnity(PLATFORM,"PlatformSDKChangeAccountCallback", value);
        }
    }

    public static class PAY{
        static public void PlatformPaySuccessCallback(String value, Notify.InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"PlatformPaySuccessCallback",value);
        }
    }

    //支付回调
    public static class Pays{
        /**
         * Sends only when getModel succeeds. For example, amount 6 and userData "abc" send
         * {"result":6,"value":"abc"}. An empty string from a JSON failure sends nothing.
         */
        static public void callback(int amount, String userData, InterfaceSend sendMessage) {
            String data = getModel(amount,userData);
            if(!TextUtils.isEmpty(data)){
                sendMessage.SendToUnity(PLATFORM,"PlatformPayCallback",data);
            }
        }

        /**
         * Both values are stored as strings in the JSON. If put throws, the error is printed and
         * nothing is sent.
         */
        static public void UCCallback(String productId, String price, InterfaceSend sendMessage) {
            JSONObject data = new JSONObject();
            try {
                data.put("productId", productId);
                data.put("price", price);
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            sendMessage.SendToUnity(PLATFORM,"PlatformPayCallback",data.toString());
        }

        static public void StandAlonePayCallBack(String orderId, InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"PlatformStandAlonePayCallBack",orderId);
        }

        static public void PlatformPaySuccessCallback(String str, Notify.InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"PlatformPaySuccessCallback",str);
        }

        /**
         * The method name here ends in "CallBack", which is a different string from the
         * "PlatformPayCallback" used by callback and UCCallback.
         */
        static public void PayCallBack(String orderId, InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"PlatformPayCallBack",orderId);
        }
    }

    public static class AD {
        //广告回调
        static public void LoadRewardVideoCallback(String status, InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"LoadRewardVideoCallback",status);
        }

        static public void PlatformAdResult(String result, InterfaceSend sendMessage) {
            sendMessage.SendToUnity(PLATFORM,"PlatformAdResult",result);
        }

        static public void AdPlaySucCallback(String result, InterfaceSend sendMessage) {
            // Logs at error level before forwarding, so these calls show in the log even under a
            // strict log filter.
            Log.e("RewardVideo", "AdPlaySucCallback");
            sendMessage.SendToUnity(PLATFORM,"AdPlaySucCallback",result);
        }

        static public void AdPlayFailCallback(String result, InterfaceSend sendMessage) {
            Log.e("RewardVideo", "AdPlayFailCallback");
            sendMessage.SendToUnity(PLATFORM,"AdPlayFailCallback",result);
        }
    }


    /**
     * Returns the JSON text or "" on failure. With org.json, a null value removes the key, so a
     * null value string produces {"result":N} with no "value" entry.
     */
    public static String getModel(int result, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", result);
            data.put("value", value);
        }catch (Exception e){
            return "";
        }
        return data.toString();
    }

    /**
     * Supplied by the caller; every helper calls it directly and adds no threading of its own.
     */
    public interface InterfaceSend {
        void SendToUnity(String platform,String function,String data);
    }

    /**
     * Covers callback names that have no dedicated helper above.
     */
    public static void send2unitySimple(String function,String data, InterfaceSend sendMessage){
        sendMessage.SendToUnity(PLATFORM,function,data);
    }
}
