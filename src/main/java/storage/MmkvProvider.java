package storage;

/** Names the key-value store that the IoT client keeps its cached tokens in. */
public class MmkvProvider {
    public static final MmkvProvider INSTANCE = new MmkvProvider();

    private MmkvProvider() {
    }

    public String getStoreName() {
        return "ngiot";
    }
}
