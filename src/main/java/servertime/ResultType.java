package servertime;

/** Outcome of asking the server for its time. */
public enum ResultType {
    SUCCESS,
    FAILURE
}
