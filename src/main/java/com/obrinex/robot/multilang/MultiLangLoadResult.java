/*
 * DefaultMultiLangProvider returns NOT_FOUND without a reader and FAIL for empty or malformed
 * text.
 */
package com.obrinex.robot.multilang;

/**
 * 加载结果
 */
public enum MultiLangLoadResult {
    SUCCESS,
    FAIL,
    NOT_FOUND,
}
