package httpforms;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Multipart bodies of one form field.
 */
public final class FormBuilder {
    private FormBuilder() {
    }

    public static MultipartBody build(MultipartBody.Builder builder, MediaType type, String name, String value) {
        return builder.setType(type).addFormDataPart(name, value).build();
    }
}
