/*
 * Wraps one HttpURLConnection for a GET. UploadModuleInitializeGET opens the connection and stores
 * it in a field; finish then sends the request, reads the whole body and disconnects. The two
 * methods must be called in that order on the same instance, and each GET call replaces the stored
 * connection.
 */
package com.wellador.weather.forecast.fileuploadingoperation;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request: UploadModuleInitializeGET opens it and finish returns the response body.
 */
public class FileOperation {
    Context mContext;
    HttpURLConnection connection;

    public FileOperation(Context context) {
        this.mContext = context;
    }

    public void UploadModuleInitializeGET(String requestURL) {
        try {
            connection = (HttpURLConnection) new URL(requestURL).openConnection();
            connection.setRequestMethod("GET");
        } catch (IOException e) {
            Log.e("FileOperation", e.toString());
            // Clearing the field tells finish that opening failed, so it returns null.
            connection = null;
        }
    }

    /**
     * Returns the body, also for an error status, or null when there is no answer.
     */
    public String finish() {
        if (connection == null) {
            return null;
        }
        try {
            // For status 400 and above the body is read from the error stream, so callers can
            // still parse the server's error answer.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line breaks, so the lines are joined with no separator, which leaves
            // JSON intact.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            Log.e("FileOperation", e.toString());
            return null;
        } finally {
            // Runs on both success and failure, so the connection is always released after finish.
            connection.disconnect();
        }
    }
}
