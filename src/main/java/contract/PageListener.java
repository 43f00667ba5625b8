package contract;

/**
 * The H5 robot screen's side of its page: the page has loaded, it asks to close, or to close
 * after a moment.
 */
public interface PageListener {
    void scheduleFinish();

    void onFragmentReady();

    void onRequestClose();
}
