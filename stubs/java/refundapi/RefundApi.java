package refundapi;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the WeChat-pay refund host of domestic builds (support.example), which can't be
 * had here. Its client answers every request itself with 503 "refunds are not available", so a
 * refund form is refused as the stand-in rules ask; nothing leaves the device.
 */
public class RefundApi {
    public static final RefundApi instance = new RefundApi();

    public interface Callback {
        void onSuccess(String result);

        void onFailure(RefundError error, String message);
    }

    public final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(503)
                    .message("refunds are not available")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "refunds are not available"))
                    .build())
            .build();

    /** A GET with the parameters as query; the answer goes to the callback. */
    public void get(String url, Map<String, String> params, Callback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.onFailure(RefundError.ParameterConstructError, url);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).get().build())
                .enqueue(new ResponseCallback(this, callback));
    }
}
