// Stand-in for the Aliyun IoT SDK's base Application (a vendor SDK no registry serves): a plain
// Application, since the app's BaseApplication only extends it and calls Application's own members.
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}
