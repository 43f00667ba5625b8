package listener;

/** Hears the room divide view: the dividing line confirmed or dropped. */
public interface AreaListener {
    void onDivideConfirm();

    void onDivideCancel();
}
