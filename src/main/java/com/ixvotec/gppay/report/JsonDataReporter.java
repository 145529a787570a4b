/*
 * Sends one JSON string as the body of an HTTP POST and logs the reply. Nothing is returned and
 * every exception is caught, so callers learn nothing about success. The I/O blocks the calling
 * thread, which in the shown code is CMPDataReporter's background handler thread.
 */
package com.ixvotec.gppay.report;

import android.text.TextUtils;
import android.util.Log;

import com.ixvotec.gppay.util.PayLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 类描述:json格式上报
 */
public class JsonDataReporter {
    public static void execute(String url, String json_string) {
        HttpURLConnection conn = null;
        try {
            URL connecturl = new URL(url);
            conn = (HttpURLConnection) connecturl.openConnection();
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8"); //指定类型为 json类型，且编码是 UTF-8
            conn.setRequestProperty("Accept", "application/json"); //指定接受json类型的数据
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // LogcatUtil.e splits payloads longer than 3072 characters across several log entries.
            LogcatUtil.e("JsonDataReporter", "execute json_string = " + json_string);
            // getOutputStream opens the connection, and the body is written as UTF-8 to match the
            // Content-Type header.
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(json_string.getBytes("UTF-8"));
            os.flush();
            os.close();
            // getResponseCode sends the request and waits for the status line.
            int responseCode = conn.getResponseCode();
            Log.i("JsonDataReporter", "getResponseCode Code = " + responseCode);
            Log.i("JsonDataReporter", "getResponseMessage() message= " + conn.getResponseMessage());
            // Any status other than 200 skips reading the body.
            if (responseCode == 200) {
                StringBuffer response = new StringBuffer();
                String line;
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 4 * 1024);
                // Reading stops at the end of the stream or at the first empty line, and line
                // breaks are dropped, so a multi-line body is joined into one string.
                while ((line = reader.readLine()) != null && !TextUtils.isEmpty(line)) {
                    response.append(line);
                }
                if (!TextUtils.isEmpty(response)) {
                    PayLog.d("JsonDataReporter", "服务器返回结果: " + response);
                    // code and message are only logged, and optInt gives 0 and optString an empty
                    // string when a key is missing. A body that is not a JSON object throws
                    // JSONException, which the catch below handles.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int serviceCode = jsonObject.optInt("code");
                    String sMsg = jsonObject.optString("message");
                    PayLog.d("JsonDataReporter", "into reportData：服务器返回：serviceCode = " + serviceCode);
                    PayLog.d("JsonDataReporter", "into reportData：服务器返回：sMsg = " + sMsg);
                }
            }
        } catch (Exception e) {
            Log.e("JsonDataReporter", "into execute : Exception = " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs after success and failure alike, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
}
