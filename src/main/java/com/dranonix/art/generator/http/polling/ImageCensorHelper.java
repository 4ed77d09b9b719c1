package com.dranonix.art.generator.http.polling;

import com.dranonix.art.generator.http.ResponseBase;

import java.io.File;
import java.util.Map;

import api.AppealApi;
import errors.ErrorCode;

/**
 * Asks the image censor (the moderation endpoint of the backend) about an image. The result's
 * type is the censor's conclusion: 1 compliant, 2 not compliant, 3 doubtful; 4 the check could not
 * be made, 5 no such image, 6 the app's token was refused. json is the censor's whole answer.
 */
public class ImageCensorHelper {
    private static final ImageCensorHelper INSTANCE = new ImageCensorHelper();

    public static ImageCensorHelper getInstance() {
        return INSTANCE;
    }

    public interface Callback {
        void onResult(CensorResult result);
    }

    public static class CensorResult {
        public int type;
        public String json;

        public CensorResult() {
        }

        public CensorResult(int type, String json) {
            this.type = type;
            this.json = json;
        }
    }

    public void checkImage(String path, Callback callback) {
        File file = new File(path);
        if (!file.isFile()) {
            callback.onResult(new CensorResult(5, ""));
            return;
        }
        AppealApi.upload("/api/censor/image", null, file, Map.class, (Map answer, ResponseBase base) -> {
            if (answer != null && base.isSuccessful() && answer.get("conclusionType") instanceof Number) {
                String json;
                try {
                    json = AppealApi.mapper().writeValueAsString(answer);
                } catch (Exception e) {
                    json = "";
                }
                callback.onResult(new CensorResult(((Number) answer.get("conclusionType")).intValue(), json));
            } else {
                callback.onResult(new CensorResult(ErrorCode.isTokenError(base.resultCode) ? 6 : 4, ""));
            }
        });
    }
}
