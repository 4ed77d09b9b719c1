package refundapi;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** Stand-in for the refund host (see RefundApi): hands an HTTP answer to the refund callback. */
public class ResponseCallback implements okhttp3.Callback {
    private final RefundApi.Callback callback;

    public ResponseCallback(RefundApi api, RefundApi.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(RefundError.NetwordError, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            String body = r.body() == null ? "" : r.body().string();
            if (r.isSuccessful()) {
                callback.onSuccess(body);
            } else {
                callback.onFailure(RefundError.NetwordError, body);
            }
        }
    }
}
