package com.ralmerix.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The connectivity check and the plain GET behind every soccer API load.
 */
public class NetworkUtils {

    /** True when there is an active network and it is connected. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, which reads as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The body of a GET on url, or an empty string when the server can't be reached or answers
     * with an error.
     */
    public static String getJSONdata(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 15000 ms = 15 s. A stalled server then ends in the empty-string
            // return instead of blocking the caller.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            StringBuilder body = new StringBuilder();
            // getInputStream throws IOException on an HTTP error status, so error pages are never
            // returned as a body.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Lines are rejoined with '\n', so the body always ends with a newline.
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } catch (IOException e) {
            // Callers receive "", and their JSON parsers then throw on it.
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
