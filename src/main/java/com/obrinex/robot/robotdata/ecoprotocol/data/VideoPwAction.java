/*
 * Serializable request carrying an action string plus a new and an old password, all set by the
 * constructor. Only action has a setter, and only action and oldPwd have getters.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class VideoPwAction implements Serializable
{
  private String action;
  private String oldPwd;
  private String pwd;

  /**
   * Takes the new password before the old one.
   */
  public VideoPwAction(String action, String pwd, String oldPwd) {
    this.action = action;
    this.pwd = pwd;
    this.oldPwd = oldPwd;
  }

  public String getAction()
  {
    return this.action;
  }

  public String getOldPwd()
  {
    return this.oldPwd;
  }

  public void setAction(String action)
  {
    this.action = action;
  }
}
