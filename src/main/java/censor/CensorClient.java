package censor;

import com.dranonix.art.generator.http.ResponseBase;

import java.util.HashMap;
import java.util.Map;

import api.AppealApi;

/**
 * The text censor: asks the moderation endpoint of the backend about a text. The result code is
 * the censor's conclusion (1 compliant, 2 not compliant, 3 doubtful) with its JSON answer; a
 * failed request gives its code.
 */
public class CensorClient {
    private static final CensorClient INSTANCE = new CensorClient();

    public static CensorClient getInstance() {
        return INSTANCE;
    }

    public interface CensorListener {
        void onCensorResult(int result, String json);

        void onCensorFailed(int errorCode);
    }

    @SuppressWarnings("unchecked")
    public void censorText(String text, CensorListener listener) {
        Map<String, Object> body = new HashMap<>();
        body.put("text", text);
        AppealApi.post("/api/censor/text", body, Map.class, (Map answer, ResponseBase base) -> {
            if (answer != null && answer.get("conclusionType") instanceof Number) {
                String json;
                try {
                    json = AppealApi.mapper().writeValueAsString(answer);
                } catch (Exception e) {
                    json = "{}";
                }
                listener.onCensorResult(((Number) answer.get("conclusionType")).intValue(), json);
            } else {
                listener.onCensorFailed(base.resultCode);
            }
        });
    }
}
