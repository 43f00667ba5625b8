/*
 * Extends the event presenter with a robot data listener and a few event overrides. The
 * constructor registers the presenter with the robot. After that, onCommand watches the computed
 * water info and closes the current dialog when it shows one of two messages and the enable flag
 * is 0. Events 1029, 1033 and 1036 are handled here without reaching the base log call, and the
 * base handles all other codes. showGoChargeHint is replaced, so the base's dispatch of 1026 lands
 * here.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.k750.base.DialogHost;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import app.device2.Robot;
import logging.Logger;

public class WaterShortagePresenter
  extends EvtPresenter
  implements DataListener
{
  private static final String logTag = "x";
  
  public WaterShortagePresenter(Robot robot, PresenterHost host, DialogHost dialogHost)
  {
    super(robot, host);
    robot.registerListener(this);
  }
  
  @Override
  public void onCommand(int type, String key, Object value, Object extra)
  {
    // Acts only on the CALCED_waterinfo key and re-reads the stored entry from the protocol map,
    // ignoring the value argument; an entry that is not a WaterInfo is skipped.
    if (("CALCED_waterinfo".equals(key)) && (TypeUtil.isInstance(this.robot.getProtocol().get("CALCED_waterinfo"), WaterInfo.class.getName())))
    {
      WaterInfo waterInfo = (WaterInfo)this.robot.getProtocol().get("CALCED_waterinfo");
      StringBuilder message = new StringBuilder();
      message.append("=== waterInfo: ");
      message.append(waterInfo.getEnable());
      Logger.info(logTag, message.toString());
      // Close the water shortage dialog once the water box no longer reports a problem
      if (this.dialog != null) {
        // Example: enable 0 while the dialog shows the robotlanid_10138 text dismisses it, whereas
        // enable 1 or any other message leaves it open. The intValue call requires a non-null
        // enable.
        if (((MultiLangBuilder.getInstance().getString("robotlanid_10138").equals(this.dialog.getMessageView().getText())) || (MultiLangBuilder.getInstance().getString("robotlanid_10139").equals(this.dialog.getMessageView().getText()))) && (waterInfo.getEnable().intValue() == 0)) {
          dismissDialog();
        }
      }
    }
  }
  
  @Override
  public String[] getListenerKeys()
  {
    return new String[0];
  }
  
  @Override
  public void onEvent(int event)
  {
    // Code 1029 uses the left-button simple dialog, which first closes a dialog tagged with the
    // same message.
    if (event == 1029) {
      showSimpleDialog(MultiLangBuilder.getInstance().getString("dialog_battey_empty_shutting_down"), MultiLangBuilder.getInstance().getString("common_known"), null);
    } else if (event == 1033) {
      showWebLinkDialog("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("robotlanid_10357"), null, null, 17, null, true);
    } else if (event == 1036) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10358"));
    } else {
      super.onEvent(event);
    }
  }
  
  @Override
  public void showGoChargeHint()
  {
    // Always shows the plain confirm dialog, whatever the map state, and never writes the building
    // hint flag.
    showConfirmDialog(MultiLangBuilder.getInstance().getString("lang_200727_102026_E6ia"), MultiLangBuilder.getInstance().getString("common_known"), null);
  }
}
