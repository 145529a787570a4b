/*
 * Builds a JSON event record and sends it through JsonDataReporter on the thread behind the
 * supplied Handler, so callers of reportData never wait on the network. Text added with addLogInfo
 * piles up in one static buffer that all instances share, and the whole buffer goes out with each
 * report.
 */
package com.ixvotec.gppay.report;

import android.os.Handler;

import com.ixvotec.gppay.PaySdk;
import com.ixvotec.gppay.util.PayLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 上报数据
 */
public class CMPDataReporter {

    /**
     * Shared by all instances and only ever appended to, so each report carries every entry added
     * so far in this process.
     */
    private static String mloginfo = "";
    private static final String TAG = "CMPDataReport";
    private static final String REPORT_URL_HOST = "https://gameapi.example/datareport";
    private static final String topic = "paintcolor-paylog";
    private static final String gameId = "1017";
    private static final String sdkversion = "3.2.5.8";

    private Handler mBackgroundHandler;

    /**
     * JsonDataReporter does blocking network I/O on this handler's thread.
     */
    public CMPDataReporter(Handler handler) {
        mBackgroundHandler = handler;
    }

    public void reportData(final String lognumber, final String type) {
        PayLog.d(TAG, "into reportData：lognumber = " + lognumber);
        PayLog.d(TAG, "into reportData：lognumber = " + lognumber);
        // The fields are read when the runnable runs, not when reportData is called, so the user
        // and device ids, loginfo and date reflect that later moment.
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", PaySdk.getInstance().mUserId);
                    jsonObject.put("deviceId", PaySdk.getInstance().mDeviceId);
                    jsonObject.put("lognumber", lognumber);
                    jsonObject.put("loginfo", mloginfo);
                    jsonObject.put("type", type);
                    jsonObject.put("gameId", gameId);
                    jsonObject.put("sdkversion", sdkversion);
                    jsonObject.put("topic", topic);
                    // getDate formats to the second with a 24-hour clock in the device's default
                    // time zone.
                    jsonObject.put("date", getDate());
                    JsonDataReporter.execute(REPORT_URL_HOST, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void addLogInfo(String log) {
        // Each entry ends with "|||", so adding "a" then "b" yields "a|||b|||".
        mloginfo = mloginfo + log + "|||";
    }

    private String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }
}
