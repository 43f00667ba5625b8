package mapgesture;

/** Hears the k750 room divide view: the dividing line confirmed or deleted. */
public interface AreaDivideListener {
    void onConfirm();

    void onDelete();
}
