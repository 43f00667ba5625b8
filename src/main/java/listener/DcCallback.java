package listener;

/** The data centre the cloud names for an area. */
public interface DcCallback {
    void onSuccess(String dc);
}
