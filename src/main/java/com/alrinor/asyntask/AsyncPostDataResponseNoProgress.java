/*
 * Sends one form-encoded POST on a worker thread and reports back on the main thread.
 * doInBackground records the outcome in failed and returns either the body or an error text.
 * onPostExecute then calls the matching ListenerPostData method on the context, passing
 * identifierCode so one listener can tell its requests apart. The context must implement
 * ListenerPostData.
 */
package com.alrinor.asyntask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.alrinor.listener.ListenerPostData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

/**
 * POSTs the pairs form-encoded to the url, without a progress dialog, and hands the answer to the
 * context's ListenerPostData.
 */
public class AsyncPostDataResponseNoProgress extends AsyncTask<Void, Void, String> {

    Context context;
    int identifierCode;
    List<NameValuePair> nameValuePair;
    String url;
    boolean failed = false;

    public AsyncPostDataResponseNoProgress(Context context, int identifierCode, List<NameValuePair> nameValuePair, String url) {
        this.context = context;
        this.identifierCode = identifierCode;
        this.nameValuePair = nameValuePair;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Uri.Builder percent-encodes each name and value, so a pair name="a b" becomes
            // name=a%20b in the body.
            Uri.Builder body = new Uri.Builder();
            for (NameValuePair pair : nameValuePair) {
                body.appendQueryParameter(pair.getName(), pair.getValue());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body.build().getEncodedQuery().getBytes("UTF-8"));
            outputStream.close();

            // A status of 400 or more skips reading the body and returns a text such as "HTTP 404
            // Not Found".
            int status = connection.getResponseCode();
            if (status >= 400) {
                failed = true;
                return "HTTP " + status + " " + connection.getResponseMessage();
            }
            // The \A delimiter makes the whole stream one token; an empty body makes next throw,
            // which the catch reports as a failure.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            // The exception's class and message become the failure text, for example one
            // containing ConnectException when nothing listens.
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (failed) {
            ((ListenerPostData) context).onPostRequestFailed(identifierCode, response);
        } else {
            ((ListenerPostData) context).onPostRequestSucess(identifierCode, response);
        }
    }
}
