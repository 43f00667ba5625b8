package furniture;

/**
 * The state of an H5 package's 3D furniture resources, as the page reads it
 * (GetFurnitureLoadInfo).
 */
public final class FurnitureStatus {
    private FurnitureStatus() {
    }

    public static String loading() {
        return "loading";
    }

    public static String ready() {
        return "ready";
    }

    public static String failed() {
        return "failed";
    }
}
