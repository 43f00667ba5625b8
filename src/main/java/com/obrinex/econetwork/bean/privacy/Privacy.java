package com.obrinex.econetwork.bean.privacy;

/**
 * 隐私政策协议
 */
public class Privacy {
}
