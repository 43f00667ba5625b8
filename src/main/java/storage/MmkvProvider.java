package storage;

import com.tencent.mmkv.MMKV;

/** Names the key-value store that the IoT client keeps its cached tokens in. */
public class MmkvProvider {
    public static final MmkvProvider INSTANCE = new MmkvProvider();

    private MmkvProvider() {
    }

    public String getStoreName() {
        return "ngiot";
    }

    /** The app's default key-value store. */
    public static MMKV defaultMmkv() {
        return MMKV.defaultMMKV();
    }
}
