package event;

/** EventBus event: a subscription with this SKU was bought. */
public class VipPurchaseEvent {
    public final String sku;

    public VipPurchaseEvent(String sku) {
        this.sku = sku;
    }
}
