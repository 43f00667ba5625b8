package share;

/**
 * What a web page asks to share, as the JS bridge's "initShareParam" hands it over (read by Gson):
 * a picture (type "IMG") or a link (type "URL").
 */
public class ShareParam {
    private String type;
    private String sharingCode;
    private String bitmap;
    private String text;
    private String title;
    private String description;
    private String url;
    private String imageUrl;

    public String getType() {
        return type;
    }

    public String getSharingCode() {
        return sharingCode;
    }

    /** The picture to share, as the page gives it. */
    public String getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
