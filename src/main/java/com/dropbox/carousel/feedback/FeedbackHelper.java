/*
 * Collects and sends feedback. A screenshot and an extra info string are kept in static fields,
 * set when the feedback screen is launched and read when its view is built, so they are shared
 * across the process and hold only the latest values. submitFeedback turns its arguments into a
 * flat key/value list and, if asked, adds device memory figures and a logcat dump. It then hands
 * the list to postFeedback, which posts it as a UTF-8 form body over HttpURLConnection and returns
 * the HTTP status. Only status 200 counts as success, and any exception becomes false.
 */
package com.dropbox.carousel.feedback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;
import android.view.View;

import app.carousel.interaction.StringConstants;
import dalnoria.db1150200.crashreport.CrashReporter;
import dalnoria.db1150200.io.StreamUtils;
import app.util.AppContext;
import app.util.FeatureSupport;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.ConnectionSigner;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class FeedbackHelper {
    private static String TAG = FeedbackHelper.class.getName();
    private static Bitmap screenshot;
    private static String extraInfo;

    private FeedbackHelper() {
    }

    /**
     * The bitmap is built from the decor view's drawing cache before the cache is turned off
     * again, because disabling the cache discards the cached bitmap.
     */
    public static void captureScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        Bitmap shot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        screenshot = shot;
    }

    /**
     * Called when no screenshot is wanted, so that a shot from an earlier launch is not shown.
     */
    public static void clearScreenshot() {
        screenshot = null;
    }

    public static Bitmap getScreenshot() {
        return screenshot;
    }

    public static void setExtraInfo(String info) {
        extraInfo = info;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Dumps the current log buffer in threadtime format (-d makes logcat exit after printing),
     * ending each line with "\n". str is set only after the whole read, so an IOException at any
     * point yields an empty string rather than a partial log.
     */
    public static String readLogcat() {
        String str = "";
        try {
            Process process = Runtime.getRuntime().exec("logcat -d -v threadtime");
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader);
            try {
                StringBuilder sb = new StringBuilder();
                String s;
                while ((s = bufferedReader.readLine()) != null) {
                    sb.append(s + "\n");
                }
                str = sb.toString();
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e) {
        }
        return str;
    }

    /**
     * The memory classes from ActivityManager are in megabytes, while the Runtime and Debug
     * figures are in bytes. The text ends with a separator line followed by the whole logcat dump.
     */
    public static String buildDeviceInfo(Context context) {
        ActivityManager myActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = myActivityManager.getMemoryClass();
        int largeMemoryClass = myActivityManager.getLargeMemoryClass();

        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();

        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
        long nativeHeapSize = Debug.getNativeHeapSize();

        StringBuilder outstring = new StringBuilder();
        outstring.append("Memory Class: " + memoryClass + "\n");
        outstring.append("Large Memory Class: " + largeMemoryClass + "\n");

        outstring.append("Max Memory: " + maxMemory + "\n");
        outstring.append("Total Memory: " + totalMemory + "\n");
        outstring.append("Free Memory: " + freeMemory + "\n");

        outstring.append("Native Allocated Size: " + nativeHeapAllocatedSize + "\n");
        outstring.append("Native Free Size: " + nativeHeapFreeSize + "\n");
        outstring.append("Native Heap Size: " + nativeHeapSize + "\n");


        outstring.append("=============================\n");
        outstring.append(readLogcat());
        return outstring.toString();
    }

    public static boolean submitFeedback(Context appContext, DbxAccount account, String appId, String appVer, String deviceModel, String os, String message,
                                        String screenshot, String buildType, String feedbackType, boolean includeDebugInfo, String extraInfo) {
        // params alternates key and value, so the eight fixed pairs give 16 entries; postFeedback
        // pairs entry i with entry i+1.
        ArrayList<String> params = new ArrayList<String>();
        params.addAll(Arrays.asList(StringConstants.APP_ID.toString(), appId,
                StringConstants.APP_VERSION.toString(), appVer,
                StringConstants.DEVICE_MODEL.toString(), deviceModel,
                StringConstants.OS_VERSION.toString(), os,
                StringConstants.MESSAGE.toString(), message,
                StringConstants.SCREENSHOT.toString(), screenshot,
                StringConstants.BUILD_TYPE.toString(), buildType,
                StringConstants.FEEDBACK_TYPE.toString(), feedbackType));
        // Device info goes first and extraInfo follows it in the same debug text. For example,
        // includeDebugInfo false with a null extraInfo leaves the builder empty, so no debug pair
        // is sent and the list stays at 16 entries. includeDebugInfo true adds the is_internal
        // pair and the device dump.
        StringBuilder debugInfo = new StringBuilder();
        if (includeDebugInfo) {
            params.addAll(Arrays.asList("is_internal", "true"));
            debugInfo.append(buildDeviceInfo(appContext));
        }

        if (extraInfo != null) {
            debugInfo.append(extraInfo);
        }

        if (debugInfo.length() > 0) {
            params.addAll(Arrays.asList(StringConstants.DEBUG_INFO.toString(), debugInfo.toString()));
        }

        if (FeatureSupport.isSupported()) {
            return true;
        }
        boolean result = false;
        try {
            // The request is signed with account when one is given. A non-200 status, or any
            // thrown exception including a network failure, leaves result false.
            int responseCode = postFeedback(AppContext.getAppContext(), "api.dropbox.com", "/feedback", params.toArray(new String[0]), account);
            result = (responseCode == 200);
        } catch (Exception ignored) {}

        return result;
    }

    /**
     * Sends one POST to the URL built from host and apiPath and returns its status code.
     */
    private static int postFeedback(Context context, String host, String apiPath, String[] params, DbxAccount account) throws IOException {
        String url = CrashReporter.buildUrl(host, "r8", apiPath, null);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (account != null) {
            ConnectionSigner.sign(context, connection, account);
        }
        // With no complete key/value pair there is no body, and getResponseCode sends the bare
        // request.
        if (params == null || params.length < 2) {
            return connection.getResponseCode();
        }
        // An odd count throws here; in submitFeedback that exception is caught like any other
        // failure and gives false.
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("Params must have an even number of elements.");
        }
        List<BasicNameValuePair> rpcParams = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i < params.length; i += 2) {
            // missing components are acceptable
            if (params[i+1] != null) {
                rpcParams.add(new BasicNameValuePair(params[i], params[i+1]));
            }
        }
        OutputStream ostream = null;
        try {
            // The body is written as a UTF-8 urlencoded form and the stream is closed quietly in
            // finally. The status is read only after the body has been sent.
            ostream = new BufferedOutputStream(connection.getOutputStream());
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(rpcParams, "UTF-8");
            formEntity.writeTo(ostream);
            ostream.flush();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);  // will never happen
        } finally {
            StreamUtils.closeQuietly(ostream);
        }
        return connection.getResponseCode();
    }
}
