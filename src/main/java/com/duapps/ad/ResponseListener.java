package com.duapps.ad;

/**
 * The answer to a request of offers: onSuccess gets a {@link PriorityResponse}.
 */
public interface ResponseListener extends HttpClient.HttpCallback {
    void onStart();
}
