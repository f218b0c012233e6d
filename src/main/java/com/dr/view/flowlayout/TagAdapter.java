/*
 * Wraps an array of items for TagFlowLayout; a null array counts as empty, and getView builds the
 * tag for one item.
 */
package com.dr.view.flowlayout;

import android.view.View;

/**
 * TagFlowLayout 的数据：每个元素一个标签
 */
public abstract class TagAdapter<T> {
    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
