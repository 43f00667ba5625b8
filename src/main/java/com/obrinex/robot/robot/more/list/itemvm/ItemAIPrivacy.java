/*
 * Row whose subtitle reports whether the device protocol has been accepted, read from a
 * GetDeviceProtocolResp.ProtocolSatus payload. The title comes from a fixed language key rather
 * than from titleKey, and refresh repaints the whole row through render.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolResp;

public class ItemAIPrivacy extends CommonStringVM {
    @Keep
    public ItemAIPrivacy(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {

        String open = MultiLangBuilder.getLoader().getString("robot_share_receive_btn");
        String closed = MultiLangBuilder.getLoader().getString("robotlanid_10092");

        boolean enable = false;
        String subTitle;
        // Only an RobotDeviceBase robot with a ProtocolSatus payload gets an accepted or
        // not-accepted label. Every other case shows "--".
        if (device instanceof RobotDeviceBase
                && getData() != null
                && getData() instanceof GetDeviceProtocolResp.ProtocolSatus) {

            GetDeviceProtocolResp.ProtocolSatus status =
                    (GetDeviceProtocolResp.ProtocolSatus) getData();
            // If getAccept is true, the string loaded into open is shown; if false, the one loaded
            // into closed.
            enable = status.getAccept();
            subTitle = enable ? open : closed;

        } else {
            subTitle = "--";
        }
        return subTitle;
    }

    @Override
    public String getTitle() {
        return MultiLangBuilder.getLoader().getString("robotlanid_10183");
    }

    /**
     * Unlike the base refresh, this also updates the subtitle, colours and spinner.
     */
    @Override
    public void refresh() {
        render();
    }
}
