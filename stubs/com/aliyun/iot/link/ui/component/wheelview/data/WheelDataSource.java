/*
 * Stand-in for the Aliyun link UI kit's wheel data source (vendor code, not served): the items a
 * wheel view shows, by position.
 */
package com.aliyun.iot.link.ui.component.wheelview.data;

import java.util.List;

public interface WheelDataSource<T> {
    List<T> getList();

    T get(int position);

    boolean isEmpty();

    int size();
}
