package loading;

/**
 * Told when the user cancels the loading dialog that LoadingDialogHandler shows.
 */
public interface LoadingCallback {
    void cancel();
}
