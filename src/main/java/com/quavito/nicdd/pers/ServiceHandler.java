/*
 * Fetches a URL's body as UTF-8 text for Nav_camera's document download.
 */
package com.quavito.nicdd.pers;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class ServiceHandler {
    /** Returns the body that url answers, or null when the call fails; method 1 is GET, the only one used. */
    public String makeServiceCall(String url, int method) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline after it, so the result ends with one and CRLF breaks
                // come back as plain LF.
                sb.append(line).append('\n');
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            // A malformed URL also lands here, because it is an IOException.
            Log.e("ServiceHandler", "Call failed: " + url, e);
            return null;
        }
    }
}
