package notice;

/**
 * A notice a robot hands its control screen (its "water_yield" setting): one page per entry, each
 * an image, a title key and a description key, in the same order.
 */
public class NoticeInfo {
    private final int[] ids;
    private final String[] titles;
    private final String[] descs;

    public NoticeInfo(int[] ids, String[] titles, String[] descs) {
        this.ids = ids;
        this.titles = titles;
        this.descs = descs;
    }

    public int[] getIds() {
        return ids;
    }

    public String[] getTitles() {
        return titles;
    }

    public String[] getDescs() {
        return descs;
    }
}
