package jsonutil;

/**
 * A request's parameters could not be made into JSON.
 */
public class ParamException extends RuntimeException {
    public ParamException(String message) {
        super(message);
    }
}
