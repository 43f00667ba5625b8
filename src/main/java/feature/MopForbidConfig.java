package feature;

/**
 * A robot's mop-forbid-area feature, kept in its feature map under "vwall_mop_forbid": whether
 * the robot supports mop-forbid areas and whether they are switched on.
 */
public class MopForbidConfig {
    private final boolean supported;
    private final boolean enabled;

    public MopForbidConfig(boolean supported, boolean enabled) {
        this.supported = supported;
        this.enabled = enabled;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
