package servertime;

import java.util.function.BiConsumer;

import api.AppealApi;

/** Asks the server for its clock: the callback gets its time in ms as text, or FAILURE. */
public final class ServerTimeHelper {
    private ServerTimeHelper() {
    }

    public static void fetchServerTime(BiConsumer<String, ResultType> callback) {
        AppealApi.post("/api/time", null, String.class, (time, base) ->
                callback.accept(time, time != null && base.isSuccessful() ? ResultType.SUCCESS : ResultType.FAILURE));
    }
}
