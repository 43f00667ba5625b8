/*
 * Empty abstract base giving IoT screens a shared BaseFragment supertype.
 */
package com.obrinex.robot.robot.module.ota;

import com.obrinex.robot.common.BaseFragment;

public abstract class BaseIOTFragment extends BaseFragment {

}
