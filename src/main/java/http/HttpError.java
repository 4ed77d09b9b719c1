package http;

/** Why an HttpClient GET failed: the HTTP status (-1 without an answer) and a message. */
public class HttpError {
    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "HttpError{" + code + ", " + message + "}";
    }
}
