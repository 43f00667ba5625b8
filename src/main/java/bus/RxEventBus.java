package bus;

import com.obrinex.common_utils.utils.rxbus.RxBus;

/** The app's event bus under the name these callers use: the one RxBus. */
public class RxEventBus {

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }

    public static RxBus getDefault() {
        return RxBus.getInstance();
    }
}
