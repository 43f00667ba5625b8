package common;

/** The phone's network state under the name these callers use: see com.obrinex.utils.NetworkUtils. */
public class NetworkUtil extends com.obrinex.utils.NetworkUtils {
}
