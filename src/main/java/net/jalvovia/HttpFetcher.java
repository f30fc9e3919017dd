/*
 * Downloads the body of a URL on a new background thread and hands the text or an error message to
 * a callback. Each call opens its own HttpURLConnection and disconnects it when the thread ends.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

    public interface FetchCallback {
        void onSuccess(String data);
        void onError(String error);
    }

    /**
     * The callback runs on the worker thread, not the caller's. Lines are joined with no
     * separator, so a body of "a" and "b" on two lines yields "ab". Only IOException is turned
     * into onError.
     */
    public static void fetchUrl(String urlString, FetchCallback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();

                StringBuilder content = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
                reader.close();
                callback.onSuccess(content.toString());
            }  catch (IOException e) {
                e.printStackTrace();
                callback.onError("Error: " + e.getMessage());
            } finally {
                // Runs on success and on failure, so the connection is released either way.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
