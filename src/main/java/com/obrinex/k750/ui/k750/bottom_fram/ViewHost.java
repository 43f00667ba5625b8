package com.obrinex.k750.ui.k750.bottom_fram;

import android.content.Context;
import android.view.View;

/**
 * 面板容器接口。
 */
public interface ViewHost {
    /**
     * 获取当前面板绑定的 View 根节点。
     */
    View getView();

    /**
     * 获取上下文。
     */
    Context getContext();
}
