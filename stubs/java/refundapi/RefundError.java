package refundapi;

/** Stand-in for the refund host (see RefundApi): why a refund request failed. */
public enum RefundError {
    NetwordError,
    ParameterConstructError
}
