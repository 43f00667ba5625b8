/*
 * JPush common service subclass that adds no behaviour of its own.
 */
package com.obrinex.push.jpush;

import cn.jpush.android.service.JCommonService;

public class JEmptyService extends JCommonService {


}
