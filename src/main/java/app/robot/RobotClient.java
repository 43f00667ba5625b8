/*
 * Process-wide client whose calls go through a Bridge. The value getters pass RobotKeys constants
 * to getValue, the page actions pass them to openPage, and sendMessage forwards to callRobot; only
 * getIdentifier reads the device model directly. There is one instance, and create replaces its
 * bridge on every call, so the last bridge given applies to every holder of the client. Any
 * delegating call made while the bridge is null throws a NullPointerException.
 */
package app.robot;

import android.app.Activity;

public class RobotClient {

    private Bridge delegate;

    /**
     * Enum holder builds the single client when INSTANCE is first used, and JVM class
     * initialization ensures it is built once.
     */
    private enum Holder {
        INSTANCE;

        private RobotClient client;

        Holder() {
            client = new RobotClient();
        }

        public RobotClient getClient() {
            return client;
        }
    }

    /**
     * Returns the same instance each time; passing null clears the bridge for every caller.
     */
    public static RobotClient create(Bridge delegate) {
        RobotClient client = Holder.INSTANCE.getClient();
        client.setBridge(delegate);
        return client;
    }

    public Bridge getBridge() {
        return delegate;
    }


    /*
     * 获取地区信息
     */
    public String getArea() {
        return delegate.getValue(RobotKeys.AREA);
    }

    /*
     * 获取ucuid
     */
    public String getUcuid() {
        return delegate.getValue(RobotKeys.UCUID);
    }

    /*
     * 获取语言信息
     */
    public String getLang() {
        return delegate.getValue(RobotKeys.LANG);
    }

    /*
     * 获取用户id
     */
    public String getUid() {
        return delegate.getValue(RobotKeys.UID);
    }

    /** The phone's model, which the more lists read to offer the remote control. */
    public String getIdentifier() {
        return android.os.Build.MODEL;
    }

    /*
     * 切换地区
     */
    public void changeArea(Activity activity) {
        delegate.openPage(activity, RobotKeys.CHANGE_AREA);
    }

    /*
     * IoT登录成功
     */
    public void loginSuccess(Activity activity) {
        delegate.openPage(activity, RobotKeys.IOT_LOGIN_SUCCESS);
    }

    /*
     * 更新app
     */
    public void updateApp(Activity activity) {
        delegate.openPage(activity, RobotKeys.UPDATE_APP);
    }

    /*
     * 将消息交给bridge处理
     */
    public void sendMessage(String msg, Callback2 callback) {
        delegate.callRobot(msg, callback);
    }

    /*
     * 设置bridge
     */
    public void setBridge(Bridge delegate) {
        this.delegate = delegate;
    }

    private RobotClient() {

    }
}
