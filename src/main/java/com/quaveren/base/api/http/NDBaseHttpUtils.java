/*
 * Provides GET and POST helpers over HttpURLConnection, choosing an HTTPS or plain connection by
 * the URL prefix. Only a 200 response body is read. When a positive timeout is in force, a body
 * that is not JSON counts as failure. The public wrappers catch every exception and return null,
 * so callers must check for null rather than catch.
 */
package com.quaveren.base.api.http;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class NDBaseHttpUtils implements NDHttpConfig {

    private static String url_wx_unifiedorder = "https://box.paysvc.example/box/wxpay/unifiedorder.php";

    public static class Http {
        /**
         * Passes 10000 to getUpdate, which reads with 12000 ms, so both public GET paths end up
         * with a 12000 ms timeout.
         */
        public static String get(Context context, String url) {
            return getUpdate(context,url, 10000);
        }
        /**
         * Returns null when the request throws or the body is not JSON. For example, a 404 leaves
         * the body "", new JSONObject("") throws, and null is returned.
         */
        public static String getUpdate(Context context,String url, int timeout) {

            try {
                return get(context,url, 12000);
            } catch (Exception ex) {
                return null;
            }
        }

        private static String get(Context context,String url, int timeout) throws Exception {
            HttpURLConnection conn = isHttps(url);
            if (timeout > 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }
            String result = "";
            // Any status other than 200 leaves result as the empty string.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                try (InputStream is = conn.getInputStream()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                        bos.flush();
                    }
                    // The bytes are decoded as UTF-8 only once at the end, so a multi-byte
                    // character split across two 1024-byte reads stays intact.
                    result = bos.toString("utf-8");
                }
            }
            // The parsed object is discarded and the raw text is returned. With timeout 0, a
            // non-JSON body passes through unchanged.
            try {
                new JSONObject(result);
            } catch (Exception e) {
                if (timeout > 0) {
                    throw new Exception(" 返回的数据并非json，判断为请求失败");
                }
            }
            return result;
        }




        /**
         * Opens but does not connect. The HTTPS cast is chosen by a case-insensitive "https"
         * prefix. A malformed URL or a failure to open gives null.
         */
        public static HttpURLConnection isHttps(String url){
            try {
                URL u = new URL(url);
                HttpURLConnection conn ;
                if(url.toLowerCase().startsWith("https")){
                    // 使用系统默认的主机名校验
                    conn = (HttpsURLConnection) u.openConnection();
                }else{
                    conn = (HttpURLConnection) u.openConnection();
                }
                return conn;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Uses timeout 0, so no connect or read timeout is set and a null or non-JSON body is
         * returned rather than thrown. Exceptions become null.
         */
        public static String post(Context context, String url, String postData) {
            try {
                return post(context,url, postData, 0);
            } catch (Exception ex) {
                return null;
            }
        }

        public static String post(Context context,String url, String postData, int timeout) throws Exception {
            Log.d(" ----plane_log----- ","url=>"+url+"    sssssss  /postData =>"+postData);

            HttpURLConnection conn = isHttps(url);

            //设置输入输出流
            conn.setDoOutput(true);
            conn.setDoInput(true);

            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            if (timeout > 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }
            // Android's default charset is UTF-8, and Content-length is the byte count, not the
            // character count.
            byte[] bytes = postData.getBytes();
            conn.setRequestProperty("Content-length", "" + bytes.length);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The body is written and the stream closed before getResponseCode, which completes
            // the exchange.
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(bytes);
            outputStream.close();

            String result = null;
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                StringBuffer resultBuffer = new StringBuffer();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so a 200 result always ends with a
                        // newline.
                        resultBuffer.append(line).append("\n");
                    }
                }
                result = resultBuffer.toString();
            }

            Log.d(" ----plane_log----- ","url=>"+url+"/param=>"+postData+"/result=>"+result);

            // With a positive timeout, a null result also fails this parse and throws.
            try {
                new JSONObject(result);
            } catch (Exception e) {
                if (timeout > 0) {
                    throw new Exception(" 返回的数据并非json，判断为请求失败");
                }
            }
            return result;
        }
    }
}
