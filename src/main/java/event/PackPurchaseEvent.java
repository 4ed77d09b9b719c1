package event;

/** EventBus event: a points pack was bought. */
public class PackPurchaseEvent {
}
