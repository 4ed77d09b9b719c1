package reward;

/** Stand-in for the rewarded-ad config (outside host): rewarded ads are off. */
public class RewardConfig {
    public static final RewardConfig instance = new RewardConfig();
    public boolean enabled;
}
