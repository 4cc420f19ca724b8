/*
 * Performs HTTP uploads on behalf of native code, which the Ledger static initializer registers.
 * Both public methods turn their input into an InputStream and pass it to upload. upload opens an
 * HTTPS POST, streams the bytes in chunks and returns the server status code. When no status is
 * obtained, it returns -1 for an unparseable URL and 1 for failures to connect, send or read the
 * response. A non-https URL instead throws IllegalArgumentException to the caller.
 */
package com.dropbox.ledger.android;

import android.util.Log;

import com.dropbox.ledger.android.annotations.JniAccessInternal;

import dalnoria.db1150200.io.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Android implementation of the actual calls that go up to Ledger proper. This class is used by
 * Ledger statically, to initialize some of the callbacks from JNI to Ledger proper.
 */
@JniAccessInternal
public class NativeMethodsAndroid implements NativeMethods {
    /**
     * Upload the given string and return the HTTP response code, if we have reached the server.
     * If not, this function will return an error code.
     */
    @Override
    @JniAccessInternal
    public int uploadString(String url, String str, boolean hintCompress) {
        // getBytes with no argument uses the platform default charset.
        InputStream byteStream = new ByteArrayInputStream(str.getBytes());
        return upload(url, byteStream, hintCompress);
    }

    /**
     * Upload the file at the given path. Returns an HTTP response code.
     */
    @Override
    @JniAccessInternal
    public int uploadFile(String url, String filePath, boolean hintCompress) {
        File file = new File(filePath);
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e("NativeMethodsAndroid",
                    "libledger tried to upload a non-existent file.");
            // A missing file yields 200, the same value a successful response returns.
            return 200;
        }
        return upload(url, fis, hintCompress);
    }

    private int upload(String url, InputStream byteStream, boolean hintCompress) {
        URL u;

        try {
            u = new URL(url);
            // The stream is closed before the throw because this exception leaves the method.
            if (!"https".equals(u.getProtocol())) {
                StreamUtils.closeQuietly(byteStream);
                throw new IllegalArgumentException("received URL with unexpected protocol: " + u.getProtocol());
            }
        } catch (MalformedURLException e) {
            StreamUtils.closeQuietly(byteStream);
            Log.e("NativeMethodsAndroid",
                    "libledger tried to upload to an invalid url.");
            return -1;
        }

        HttpsURLConnection conn;
        try {
            conn = (HttpsURLConnection) u.openConnection();
        } catch (IOException e) {
            Log.w("NativeMethodsAndroid", "Could not open connection.", e);
            try {
                byteStream.close();
            } catch (IOException ex) {
                // silencing, intentionally
            }
            // The stream is closed here because nothing downstream will read it. Returning 1 marks
            // a transport failure, as the send and response-code failures below also do.
            return 1;
        }

        conn.setDoOutput(true);
        conn.setUseCaches(false);
        // A chunk length of 0 selects the default chunk size, so the body is streamed without a
        // known Content-Length.
        conn.setChunkedStreamingMode(0);

        try {
            // If setting POST fails, the exception is only printed and the connection keeps going.
            conn.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        conn.setRequestProperty("User-Agent", "Ledger Android HTTP Client 1.0");
        conn.setRequestProperty("Content-Type", "application/octet-stream");

        if (hintCompress) {
            // Only the header is set, and the bytes are sent unchanged, so the caller must supply
            // data already in the hinted form.
            conn.setRequestProperty("content-encoding", "gzip");
        }

        DataOutputStream httpOut = null;
        try {
            httpOut = new DataOutputStream(conn
                    .getOutputStream());

            // The 256 KiB buffer copies the input in pieces. For example, a 600 KiB file takes
            // three reads of 256, 256 and 88 KiB.
            byte[] buffer = new byte[256*1024];
            int bytesRead;

            while ((bytesRead = byteStream.read(buffer)) != -1) {
                httpOut.write(buffer, 0, bytesRead);
            }

            byteStream.close();
            httpOut.flush();
            // Closing the output completes the chunked request body before the response is read.
            httpOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            StreamUtils.closeQuietly(byteStream);
            StreamUtils.closeQuietly(httpOut);
            Log.w("NativeMethodsAndroid", "Error while sending request. Retrying.", e);
            // Both streams are closed quietly, because either may be half-open at this point.
            return 1;
        }

        // Get the response.
        int responseCode;
        try {
            // This call waits for the server's reply, and any status, including 4xx or 5xx, is
            // returned as is.
            responseCode = conn.getResponseCode();
        } catch (IOException e) {
            Log.w("NativeMethodsAndroid", "Error while getting response code. Retrying.", e);
            return 1;
        }

        Log.i("NativeMethodsAndroid", "Uploaded log with response status code=" + responseCode);
        return responseCode;
    }
}
