/*
 * Carries a count, a title, a subtitle and an integer status, each read and written directly.
 */
package datasource.bean;

public class DeviceSummary {

    /**
     * count and status read 0, and title and subtitle read null, when never set.
     */
    private int count;
    private String title;
    private String subtitle;
    private int status;

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
