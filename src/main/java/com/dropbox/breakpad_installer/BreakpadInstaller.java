/*
 * Uploads native crash dumps. install loads the native library when asked, passes a private
 * crashdumps directory to native setup, and starts a DumpScanThread that calls uploadDumps. For
 * each .dmp file, uploadDumps reads version and user tags out of the dump through
 * parseDumpMetadata and extractValue, builds a query URL with buildUploadUrl, and POSTs a gzip
 * body holding the file path, a logcat snapshot and the dump in Base64. The file is deleted once a
 * response code has been read, whatever its value. An IOException leaves the file in place and
 * pauses 30 seconds before the next file.
 */
package com.dropbox.breakpad_installer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public final class BreakpadInstaller {
  /**
   * Files shorter than this get all-null metadata. The tag search also stops this many bytes
   * before the end of the buffer, which leaves room after each '<<' for extractValue to compare a
   * tag.
   */
  private static final int DUMP_METADATA_SIZE = 128;

  /**
   * Appends eight query parameters in a fixed order to the decoded base URL. The level is always
   * FATAL, and ts is whatever seconds value the caller passes.
   */
  private static URL buildUploadUrl(Context ctx, String appKey, String appVersion,
                                    String userId, String productKey, long ts) {
    Uri.Builder builder = Uri.parse(CrashKeys.BASE_URL.toString()).buildUpon();
    String devId = Settings.Secure.getString(ctx.getContentResolver(),
                                             Settings.Secure.ANDROID_ID);
    // When the platform returns no ANDROID_ID, a random UUID with an 'ephemeral-' prefix stands
    // in, so each such call reports a different device id.
    if (devId == null) {
      devId = "ephemeral-" + UUID.randomUUID().toString();
    }

    for (String[] pair : new String[][] { { CrashKeys.PRODUCT_KEY.toString(), productKey },
                                          { CrashKeys.VERSION_KEY.toString(), appVersion },
                                          { CrashKeys.LEVEL_KEY.toString(), "FATAL" },
                                          { CrashKeys.DEVICE_ID_KEY.toString(), devId },
                                          { CrashKeys.MODEL_KEY.toString(), android.os.Build.MODEL },
                                          { CrashKeys.APP_KEY.toString(), appKey },
                                          { "user_id", userId },
                                          { "ts", String.valueOf(ts) } }) {
      builder.appendQueryParameter(pair[0], pair[1]);
    }

    // The slash-joined log id leaves out appKey, adds the OS release, and joins the device id and
    // model with a hyphen.
    Log.i("BreakpadInstaller", "Log ID: " + productKey +
          "/" + appVersion +
          "/FATAL/" + userId +
          "/" + devId + "-" + android.os.Build.MODEL +
          "/" + android.os.Build.VERSION.RELEASE +
          "/" + String.valueOf(ts));
    try {
      return new URL(builder.build().toString());
    } catch (MalformedURLException e) {
      // The error is wrapped in an unchecked exception, so it escapes the IOException handler in
      // uploadDumps and ends the scan thread.
      throw new RuntimeException("Unable to build URL for upload", e);
    }
  }

  /**
   * openConnection does not connect yet, so the caller can still add headers. Chunked streaming
   * lets the gzip body be written without a known length.
   */
  private static HttpsURLConnection openUploadConnection(URL url) throws IOException {
    HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
    conn.setDoOutput(true);
    conn.setUseCaches(false);
    conn.setChunkedStreamingMode(0); // 0 for 'system default'.
    conn.setRequestMethod("POST");
    conn.setRequestProperty("Content-Type", "text/plain");

    return conn;
  }

  /**
   * NO_CLOSE makes bos.close() flush the final padded Base64 group without closing os, which the
   * caller keeps writing to and closes itself. NO_WRAP is not set, so the output contains line
   * breaks.
   */
  private static void copyAsBase64(InputStream is, OutputStream os) throws IOException {
    Base64OutputStream bos = new Base64OutputStream(os, Base64.NO_CLOSE);
    try {
      byte[] tmp = new byte[65536];
      int count;
      // The loop ends at end of stream (-1) and also on a read that returns 0 bytes.
      while ((count = is.read(tmp)) > 0) {
        bos.write(tmp, 0, count);
      }
    } finally {
      bos.close();
    }
  }

  /** Returns the NUL-terminated value following needle at offset, or null if needle doesn't match there. */
  private static String extractValue(byte[] bytes, byte[] needle, int offset) {
    int ii;
    for (ii = 0; ii < needle.length; ii += 1) {
      if (bytes[offset + ii] != needle[ii]) {
        return null;
      }
    }
    int start = offset + needle.length;
    ii = 0;
    // Scans to the NUL terminator and decodes with the platform default charset. For example,
    // "<<AppVersion>>: 1.2" followed by NUL yields "1.2" when offset points just past the '<<'.
    while (bytes[start + ii] != 0) {
      ii += 1;
    }
    return new String(bytes, start, ii);
  }

  /**
   * Reads the whole file into memory, then scans for '<<' markers followed by the SysVersion,
   * AppVersion or UserInfo tag. Each field keeps its first match and stays null if no match is
   * found.
   */
  private static DumpMetadata parseDumpMetadata(File f) throws IOException {
    if (f.length() < DUMP_METADATA_SIZE) {
      return new DumpMetadata(null, null, null);
    }

    byte[] bytes = new byte[(int)f.length()];
    FileInputStream is = new FileInputStream(f);
    int offset = 0;
    try {
      int count;
      // Repeats until the buffer holds all length bytes or the stream ends.
      while (offset < f.length() && (count = is.read(bytes, offset, bytes.length - offset)) >= 0) {
        offset += count;
      }
    } finally {
      is.close();
    }
    final byte[] SYS_TAG = new byte[] {
        (byte)'S', (byte)'y', (byte)'s', (byte)'V', (byte)'e', (byte)'r', (byte)'s',
        (byte)'i', (byte)'o', (byte)'n', (byte)'>', (byte)'>', (byte)':', (byte)' ' };
    final byte[] APP_TAG = new byte[] {
        (byte)'A', (byte)'p', (byte)'p', (byte)'V', (byte)'e', (byte)'r', (byte)'s',
        (byte)'i', (byte)'o', (byte)'n', (byte)'>', (byte)'>', (byte)':', (byte)' ' };
    final byte[] USER_TAG = new byte[] {
        (byte)'U', (byte)'s', (byte)'e', (byte)'r', (byte)'I', (byte)'n', (byte)'f',
        (byte)'o', (byte)'>', (byte)'>', (byte)':', (byte)' ' };

    String sysVer = null;
    String appVer = null;
    String userId = null;

    /* Search for the '<<' tags */
    for (int ii = 0; ii < bytes.length - DUMP_METADATA_SIZE; ii += 1) {
      // The search stops once app version and user info are both found, even if no system version
      // has been seen.
      if (appVer != null && userId != null) {
        break;
      }
      // bytes[ii + 1] stays inside the array because the loop bound leaves DUMP_METADATA_SIZE
      // bytes after ii.
      if (bytes[ii] != (byte)'<' || bytes[ii + 1] != (byte)'<') {
        continue;
      }
      if (sysVer == null) {
        sysVer = extractValue(bytes, SYS_TAG, ii + 2);
        if (sysVer != null) {
          // Skips past the tag and its value. For example, a '<<' at index 100 with value "9"
          // spans the tag 102-115, the value at 116 and the NUL at 117. ii becomes 100+14+2+1=117,
          // and the loop increment then moves it to 118.
          ii += SYS_TAG.length + 2 + sysVer.length();
          continue;
        }
      }
      if (appVer == null) {
        appVer = extractValue(bytes, APP_TAG, ii + 2);
        if (appVer != null) {
          ii += APP_TAG.length + 2 + appVer.length();
          continue;
        }
      }
      if (userId == null) {
        userId = extractValue(bytes, USER_TAG, ii + 2);
        if (userId != null) {
          ii += USER_TAG.length + 2 + userId.length();
          continue;
        }
      }
    }

    return new DumpMetadata(sysVer, appVer, userId);
  }

  /**
   * Handles the directory entries one at a time, in listing order, on the calling thread, and
   * makes a single pass.
   */
  static void uploadDumps(Context ctx, String appName, String version, String userId,
                          String consumerKey, String secret, String dumpPath) {
    for (File file : new File(dumpPath).listFiles()) {
      String absolutePath = file.getAbsolutePath();
      if (!absolutePath.endsWith(".dmp")) {
        Log.i("BreakpadInstaller", "Found non-dump file " + absolutePath );
        continue;
      }

      Log.i("BreakpadInstaller", "Found dump file " + absolutePath);
      try {
        DumpMetadata md = parseDumpMetadata(file);
        // Missing fields fall back to the device OS release, "0.1337" and "0".
        if (md.osVersion == null) {
          md.osVersion = android.os.Build.VERSION.RELEASE;
        }
        if (md.appVersion == null) {
          md.appVersion = "0.1337";
        }
        if (md.userInfo == null) {
          md.userInfo = "0";
        }
        // Arguments are positional. The dump's OS version fills appKey, its app version fills
        // appVersion, its user info fills userId, and this method's userId fills productKey. ts is
        // the file's modification time in seconds.
        URL url = buildUploadUrl(ctx, md.osVersion, md.appVersion, md.userInfo, userId,
                                 /* ms to sec */ file.lastModified() / 1000);
        HttpsURLConnection conn = openUploadConnection(url);
        try {

        conn.setRequestProperty("X-Dropbox-App-Name", appName);
        conn.setRequestProperty("X-Dropbox-App-Version", version);
        // OAuth 1.0 PLAINTEXT: the signature is the consumer secret followed by '&' with an empty
        // token secret.
        conn.setRequestProperty("Authorization",
          "OAuth " +
          "oauth_version=\"1.0\"," +
          "oauth_signature_method=\"PLAINTEXT\"," +
          "oauth_consumer_key=" + '"' + consumerKey + '"' + "," +
          "oauth_signature=" + '"' + secret + '&' + '"');
        conn.setRequestProperty("Content-Encoding", "gzip");

        // The body is gzip-compressed as it is written, which matches the Content-Encoding header.
        DataOutputStream out =
            new DataOutputStream(new GZIPOutputStream(conn.getOutputStream()));
        try {
        // The body is laid out as the dump path line, a separator, the logcat lines, a separator,
        // and then the Base64 dump.
        out.writeBytes(absolutePath + "\n");
        out.writeBytes("----------------------\n");

        try {
          // logcat -d prints the current log buffer and exits. If it fails to start, the exception
          // text is written into the body and the upload continues.
          Process logcat = Runtime.getRuntime().exec("logcat -d -v threadtime");
          BufferedReader logreader =
              new BufferedReader(new InputStreamReader(logcat.getInputStream()));
          try {
            String line;
            while ((line = logreader.readLine()) != null) {
              out.writeBytes(line + "\n");
            }
          } finally {
            logreader.close();
          }
        } catch (IOException e) {
          out.writeBytes("Exception trying to get logcat:");
          out.writeBytes(e.getMessage());
          e.printStackTrace(new PrintStream(out));
        }

        out.writeBytes("----------------------\n");
        
        FileInputStream dump = new FileInputStream(absolutePath);
        try {
          copyAsBase64(dump, out);
        } finally {
          dump.close();
        }
        out.flush();
        } finally {
          // Closing the gzip stream writes the gzip trailer and ends the chunked body. The
          // response code is read only after that.
          out.close();
        }

        Log.i("BreakpadInstaller", "Upload done: " + conn.getResponseCode());
        // Deletion happens for any response code. An IOException raised earlier, including one
        // from getResponseCode, keeps the file in the directory.
        file.delete();
        } finally {
          // Disconnects in a finally, so each file's connection is released whether or not the
          // upload succeeds.
          conn.disconnect();
        }
      } catch (IOException e) {
        Log.e("BreakpadInstaller", "Upload failed", e);
        /* Wait before moving on to the next dump. */
        try {
          // After a failed upload the scan thread pauses for 30 seconds. An interrupt only cuts
          // the pause short.
          Thread.sleep(30 * 1000);
        } catch (InterruptedException ignore) {
        }
      }
    }
  }

  /**
   * The native library is loaded here only when isUiThread is true. Otherwise it has to be loaded
   * already, or the native call fails. Dumps written after the scan has listed the directory wait
   * for a later install.
   */
  public static void install(Context ctx, String appName, String version,
                             String userId, String consumerKey, String secret, boolean isUiThread) {
    if (isUiThread) {
      System.loadLibrary("dropbox_breakpad_installer");
    }
    String dumpPath = ctx.getDir("crashdumps", Context.MODE_PRIVATE).getAbsolutePath();
    nativeSetup(dumpPath, android.os.Build.VERSION.RELEASE, version);

    new DumpScanThread("BreakpadScan", ctx, appName, version, userId, consumerKey, secret,
                       dumpPath).start();
  }

  public native static void setUser(String user);
  private native static void nativeSetup(String crashPath, String sysVersion, String appVersion);
}
