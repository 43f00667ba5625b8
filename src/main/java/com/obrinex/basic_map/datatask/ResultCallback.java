package com.obrinex.basic_map.datatask;

/**
 * 异步任务结果回调接口。
 * <p>
 * 任务完成后通过此接口将计算结果传回调用方。
 * </p>
 *
 * @param <T> 任务结果的数据类型
 */
public interface ResultCallback<T> {

    /**
     * 任务完成回调。
     *
     * @param result 任务的计算结果
     */
    void onResult(T result);
}
