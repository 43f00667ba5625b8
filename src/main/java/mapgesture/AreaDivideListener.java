package mapgesture;

/** The k750 map presenter's name for the room divide view's listener (the line confirmed or deleted). */
public interface AreaDivideListener extends com.obrinex.k750.ui.map.listener.AreaDivideListener {
}
