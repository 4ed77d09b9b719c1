package ads;

/** Stand-in for the ad SDK's banner event (outside host): a banner was set up. */
public class AdBannerEvent {
}
