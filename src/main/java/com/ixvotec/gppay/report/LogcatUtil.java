/*
 * Two logging helpers. getSystemLog dumps the current system log buffer and keeps only lines that
 * mention "gp_pay". e writes long messages to the error log in slices, because one log entry is
 * cut off past a size limit.
 */
package com.ixvotec.gppay.report;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 类描述: 日志输出
 */
public class LogcatUtil {
    public static String getSystemLog() {
        Log.i("LogcatUtil", "into getSystemLog");
        StringBuilder response = new StringBuilder();
        // 获取日志命令
        String logcatCmd = "logcat -d -v time";
        Process process = null;
        BufferedReader reader = null;
        try {
            // 一次过滤全部区间日志
            process = Runtime.getRuntime().exec(logcatCmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Blocks until logcat exits. Each kept line gets a "\n", and after an IOException the
            // lines collected so far are still returned.
            while ((line = reader.readLine()) != null) {
                // 判断下需要过滤的日志
                if (line.contains("gp_pay")) {
                    response.append(line);
                    response.append("\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("LogcatUtil", "into getSystemLog IOException = " + e.getMessage());
        } finally {
            // Destroying the process in finally ends it even if reading failed.
            if (process != null) {
                process.destroy();
            }
        }
        return response.toString();
    }

    // 超过3072个字符的日志分批打印输出
    public static void e(String tagString, String output) {
        // A null or empty tag or message logs nothing.
        if (tagString == null || tagString.length() == 0
                || output == null || output.length() == 0) {
            return;
        }

        int max = 3072;
        String temp;
        if (output.length() <= max) {
            Log.e(tagString, output);
        } else {
            // A 7000-character message is logged as 3072, then 3072, then the 856 characters left.
            while (output.length() > max) {
                temp = output.substring(0, max);
                output = output.substring(max);
                Log.e(tagString, temp);
            }
            Log.e(tagString, output);
        }
    }
}
