/*
 * Callbacks for a finished POST, keyed by the caller's code; failure receives error text.
 */
package com.alrinor.listener;

public interface ListenerPostData {

    void onPostRequestSucess(int identifierCode, String response);

    void onPostRequestFailed(int identifierCode, String response);
}
