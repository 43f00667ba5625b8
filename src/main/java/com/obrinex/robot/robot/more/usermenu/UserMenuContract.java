/*
 * Declares no members of its own; implementers take on IotClientCallback as is.
 */
package com.obrinex.robot.robot.more.usermenu;

import com.obrinex.robot.common.IotClientCallback;

public interface UserMenuContract extends IotClientCallback {

}
