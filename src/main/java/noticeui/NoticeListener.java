package noticeui;

/**
 * What a RadioNotice reports: its button, an item picked or clicked, and a close from outside.
 */
public interface NoticeListener {
    void onConfirm();

    void onItemSelected(int index);

    void onItemClicked(int index);

    void onClose();
}
