package app.bridge;

/**
 * The bridge between a page's JS and its plug-ins, handed to each plug-in when it starts.
 */
public interface JsBridge {
}
