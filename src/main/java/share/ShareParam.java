package share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * What an H5 page asks to share through initShareParam, parsed by Gson: a picture ("IMG", sent as
 * base64, optionally as a data: URL) or a web link ("URL").
 */
public class ShareParam {
    private String type;
    private String sharingCode;
    private String title;
    private String description;
    private String text;
    private String url;
    private String imageUrl;
    private String bitmap;

    public String getType() {
        return type;
    }

    public String getSharingCode() {
        return sharingCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Decodes the picture; null when none was sent or it is not valid base64 image data.
     */
    public Bitmap getBitmap() {
        if (bitmap == null || bitmap.isEmpty()) {
            return null;
        }
        String data = bitmap;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
