/*
 * Fetches a URL's body with a plain HTTP GET, with a 5-second connect timeout and an 8-second read
 * timeout.
 */
package com.cylaza.pay;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

    /** The body of a GET, null on any failure. */
    public static byte[] httpGet(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(8000);
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
