package events;

/** The outcome of a request, of a given type (1: the storage permission), on the gallery's bus. */
public class ResultEvent {
    private final int type;
    private final boolean success;

    public ResultEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
