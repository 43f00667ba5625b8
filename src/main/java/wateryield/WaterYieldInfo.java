package wateryield;

/**
 * The water box guide a robot model offers: one image, title key and content key a step, and
 * whether the guide is on.
 */
public class WaterYieldInfo {
    private final boolean enabled;
    private final int[] imageRes;
    private final String[] titleKeys;
    private final String[] contentKeys;

    public WaterYieldInfo(boolean enabled, int[] imageRes, String[] titleKeys, String[] contentKeys) {
        this.enabled = enabled;
        this.imageRes = imageRes;
        this.titleKeys = titleKeys;
        this.contentKeys = contentKeys;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int[] getImageRes() {
        return imageRes;
    }

    public String[] getTitleKeys() {
        return titleKeys;
    }

    public String[] getContentKeys() {
        return contentKeys;
    }
}
