/*
 * Provides the game's blocking HTTP calls. isConnected checks for an active network, url joins a
 * page name onto the server base, and post sends a form to that URL and parses the whole reply as
 * JSON. The async tasks call post from doInBackground, because it blocks until the reply arrives.
 */
package com.jalrinor.doublegold.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetworkManager {

    // The studio's game server. The system property doublegold.server points the game at another one.
    private static final String SERVER = "http://www.studio.example/doublediamond/";

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives false rather than an error.
        return network != null && network.isConnected();
    }

    public static String url(String page) {
        // The page is appended as it is, so the base must end with a slash.
        return System.getProperty("doublegold.server", SERVER) + page;
    }

    /**
     * Posts the form fields, given as name, value, name, value..., to a page of the game server and
     * answers its JSON, or null when the server can't be reached or answers something else.
     */
    public static JSONObject post(String page, String... fields) {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url(page));
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Fields must come in name and value pairs: an odd count throws
            // ArrayIndexOutOfBoundsException, which the catch below does not cover.
            for (int i = 0; i < fields.length; i += 2) {
                nameValuePairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
            }
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            // The status code is never checked: any body that parses as JSON is returned, and any
            // other body ends in null.
            return new JSONObject(EntityUtils.toString(response.getEntity()));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
