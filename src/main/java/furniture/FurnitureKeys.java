package furniture;

/**
 * The request key under which the page hears how its 3D furniture resources load.
 */
public final class FurnitureKeys {
    private FurnitureKeys() {
    }

    public static String loadEvent() {
        return "FurnitureLoadEvent";
    }
}
