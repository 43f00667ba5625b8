/*
 * A lazily created single launcher whose listener names are the error and lifespan callback
 * events, joined with commas.
 */
package com.obrinex.module.warning_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
	private static ModuleLauncher instance;
	@Override
	public String getListenerNames() {
		// Always yields "onError,onLifeSpan".
		StringBuffer sb = new StringBuffer();
		sb.append(EventNames.ON_ERROR);
		sb.append(",");
		sb.append(EventNames.ON_LIFE_SPAN);
		return sb.toString();
	}
	private ModuleLauncher(){

	}
	public static ModuleLauncher getInstance(){
		if(instance == null){
			instance = new ModuleLauncher();
		}
		return instance;
	}
}
