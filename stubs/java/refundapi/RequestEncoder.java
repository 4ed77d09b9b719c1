package refundapi;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Stand-in for the refund host (see RefundApi): the request's JSON as it travels, Base64 of UTF-8. */
public final class RequestEncoder {
    private RequestEncoder() {
    }

    public static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
