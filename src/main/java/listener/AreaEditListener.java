package listener;

/**
 * Hears the custom area edited on the map: a new area drawn, or the area removed by its delete
 * corner.
 */
public interface AreaEditListener {

    void onAreaCreated();

    void onAreaDeleted();
}
