/*
 * Sends a byte payload as a JSON POST and returns the HTTP status code. It returns -1 for a null
 * or empty URI, a null payload, or any exception. It waits up to 30 s to connect and 50 s to read,
 * and the finally block closes the stream and disconnects on every path.
 */
package com.jalriren.tracker.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {
    public static int post(String uri, byte[] payload) {

        if (uri == null || payload == null || uri.isEmpty()) {
            return -1;
        }


        if (payload.length > Integer.MAX_VALUE) {
            return -1;
        }

        int responseCode = -1;
        HttpURLConnection httpConnection = null;
        DataOutputStream outputStream = null;

        try {
            URL url = new URL(uri);
            httpConnection = (HttpURLConnection) url.openConnection();

            httpConnection.setConnectTimeout(30000);
            httpConnection.setReadTimeout(50000);
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setRequestMethod("POST");
            httpConnection.setRequestProperty("connection", "keep-alive");
            httpConnection.setRequestProperty("Charsert", "UTF-8");
            httpConnection.setRequestProperty("Content-Type", "application/json");


            outputStream = new DataOutputStream(httpConnection.getOutputStream());
            outputStream.write(payload);
            outputStream.flush();


            // Reading the response code completes the request and waits for the server's reply.
            responseCode = httpConnection.getResponseCode();

            outputStream.close();
            // Nulled so the finally block does not close the stream a second time.
            outputStream = null;
            httpConnection.disconnect();

            return responseCode;

        } catch (Exception e) {
            // Any failure, even after the response code was read, reports -1
            responseCode = -1;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {

            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }


        return responseCode;
    }
}
