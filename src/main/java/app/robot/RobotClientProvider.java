/*
 * Keeps one static bridge; getClient passes it to RobotClient.create, rebinding the shared client
 * on each call.
 */
package app.robot;

/*
 * 获取RobotClient接口
 */
public class RobotClientProvider {
    private static final String TAG = "c";

    private static Bridge bridge;

    public static RobotClient getClient() {
        return RobotClient.create(bridge);
    }


    public static void setBridge(Bridge bridge2) {
        bridge = bridge2;
    }
}
