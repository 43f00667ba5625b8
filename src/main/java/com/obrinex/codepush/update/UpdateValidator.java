package com.obrinex.codepush.update;

import android.content.Context;

import com.obrinex.codepush.update.loaders.BaseLoader;

/**
 * 校验接口
 */
public interface UpdateValidator {

    /**
     * 在校验之前初始化资源
     */
    void init(Context context);

    /**
     * 包是否有效
     *
     * @return 是否有效, true有效, false 无效
     */
    boolean isValid(Context context, BaseLoader loader, String folder);

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    String getVersion();
}
