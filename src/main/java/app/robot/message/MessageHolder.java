/*
 * Mutable pair of an int code and an Android Bundle. The code starts at 0, which equals
 * STATE_IDLE, and the bundle stays null until setBundle.
 */
package app.robot.message;

import android.os.Bundle;

public class MessageHolder {
    private int code;
    private Bundle bundle;
    public static final int STATE_IDLE = 0;
    public static final int STATE_BUSY = 1;

    public int getCode() {
        return code;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
