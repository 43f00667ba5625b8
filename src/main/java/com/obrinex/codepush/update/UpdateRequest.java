package com.obrinex.codepush.update;

import android.content.Context;

/**
 * Handle returned by the loaders; getVersion is set only after a package has passed validation.
 */
public interface UpdateRequest {

    /**
     * 拦截包的有效性, 校验包是否有效和包的版本
     *
     * @param interceptor 校验器
     */
    UpdateRequest setValidator(UpdateValidator interceptor);
    /**
     * 加载包
     *
     * @param callback 回调
     */
    void load(Context context, boolean force, UpdateCallback callback);

    /**
     * 包名
     */
    String getPackageName();

    /**
     * 包版本
     */
    String getVersion();
}
