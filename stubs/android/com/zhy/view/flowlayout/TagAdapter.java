// Stand-in for the FlowLayout library (com.zhy.view.flowlayout, not served), written from this app's callers.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives TagFlowLayout a view per item and holds which items are selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selected = new HashSet<>();
    private TagFlowLayout tagFlowLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        selected.clear();
        selected.addAll(set);
        if (tagFlowLayout != null) {
            tagFlowLayout.showSelected(selected);
        }
    }

    Set<Integer> getSelected() {
        return selected;
    }

    void attach(TagFlowLayout tagFlowLayout) {
        this.tagFlowLayout = tagFlowLayout;
    }
}
