/*
 * Sends an asynchronous GET through the shared OkHttp client and turns the outcome into exactly
 * one call on the caller's Callback: the body as text on a successful answer, or an HttpError
 * otherwise.
 */
package http;

import java.io.IOException;

import client.OkHttpClientHolder;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GETs of text files on the asset host (remote configs); not the encrypted server API.
 * The callback runs on OkHttp's thread.
 */
public final class HttpClient {
    private HttpClient() {
    }

    public interface Callback<T> {
        void onFailure(HttpError e);

        void onResponse(T body);
    }

    public static void get(String url, Callback<String> callback) {
        Request request = new Request.Builder().url(url).get().build();
        OkHttpClientHolder.getOkHttpClientProvider().client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer came, so the code is -1; a null exception message becomes the text
                // "null" through String.valueOf.
                callback.onFailure(new HttpError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response and its body on every path, including
                // when a callback throws.
                try (Response r = response) {
                    // A non-2xx status or an absent body is reported with the answer's status code
                    // and reason phrase.
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.onFailure(new HttpError(r.code(), r.message()));
                    } else {
                        callback.onResponse(r.body().string());
                    }
                }
            }
        });
    }
}
