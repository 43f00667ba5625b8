package calc;

/**
 * One robot report decoded: the cache key it is kept under (CALCED_...), its code (20181029 for an
 * answer to the app's request, RobotMsgBean.UPSTREAM_DATA_ID for a push) and its data.
 */
public class CalcResult {
    private final String key;
    private final int code;
    private final Object data;

    public CalcResult(String key, int code, Object data) {
        this.key = key;
        this.code = code;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
