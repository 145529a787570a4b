/*
 * Sends fire-and-forget GET requests to the pay host's /operation endpoint. The parameters are
 * packed as URL-encoded JSON in the content query parameter, and the key parameter selects the
 * operation. Results reach the caller only through the OkHttp Callback, which OkHttp runs on a
 * background thread.
 */
package com.torsavo.cnchannel.base.net;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.torsavo.cnchannel.base.util.DataConfigUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {

    /**
     * In seconds, used for both the connect and the read timeout.
     */
    private static final int Timeout = 10;

    public static void AsyncConsume(String userid, String channelid, String orderid, String gameCode, Callback callback) {

        try {
            String url = DataConfigUtil.getStringByKey("payhost") + "/operation";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userid);
            jsonObject.put("channelId", channelid);
            jsonObject.put("orderId", orderid);
            jsonObject.put("gameCode", gameCode);
            // key=10 selects the consume call. The JSON is URL-encoded as UTF-8 so braces and
            // quotes survive the query string; for example {"userId":"u1"} becomes
            // %7B%22userId%22%3A%22u1%22%7D.
            String geturl = url + "?key=10&content=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            Log.d("geturl",geturl);
            // A new client is built on every call, so requests share no connection pool.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(Timeout, TimeUnit.SECONDS).readTimeout(Timeout, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(geturl).method("GET", null).build();
            // Returns at once; success or failure is delivered only to callback.
            client.newCall(request).enqueue(callback);
        }catch (UnsupportedEncodingException e){
        }
    }

    public static void queryInventoryAsync(String userId, String channelId, String gameCode, Callback callback) {
        try {
            String url = DataConfigUtil.getStringByKey("payhost") + "/operation";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("gameCode", gameCode);
            // key=11 selects the inventory query; unlike the consume call, it sends no order id.
            String geturl = url + "?key=11&content=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            Log.d("geturl",geturl);
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(Timeout, TimeUnit.SECONDS).readTimeout(Timeout, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(geturl).method("GET", null).build();
            client.newCall(request).enqueue(callback);
        }catch (UnsupportedEncodingException e){

        }
    }
}
