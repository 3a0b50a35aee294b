/*
 * Keeps one TagFlowLayout group's checked set consistent. The constructor maps the saved
 * comma-ended labels for key to positions through FlowTabAdapter. Each tag click rebuilds the set
 * from the checked children. Both paths end in setSelected, which turns an empty set, or any set
 * holding 0, into just {0}.
 */
package com.kx.cjrl.index.util;

import android.view.View;
import android.widget.Checkable;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.index.adapter.FlowTabAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * One filter group: 全部 (index 0) and the other choices exclude each other, and a group left
 * empty falls back to 全部.
 */
public class MyTabSelectLintener implements TagFlowLayout.OnTagClickListener {
    private TagFlowLayout tagFlowLayout;

    /**
     * Shows the group's saved choice, such as "高,低,", or 全部 when nothing is saved.
     */
    public MyTabSelectLintener(TagFlowLayout tagFlowLayout, String key) {
        this.tagFlowLayout = tagFlowLayout;
        FlowTabAdapter adapter = (FlowTabAdapter) tagFlowLayout.getAdapter();
        Set<Integer> selected = new HashSet<>();
        // An unsaved key gives "", and "".split(",") yields one empty string, which the check
        // skips; a trailing comma yields no empty part.
        for (String value : CjrlApplication.getInstance().getFlowCheckedSP().getString(key, "").split(",")) {
            if (!"".equals(value)) {
                selected.add(adapter.getViewValue(value));
            }
        }
        setSelected(selected);
    }

    @Override public boolean onTagClick(View view, int position, FlowLayout parent) {
        Set<Integer> selected = new HashSet<>();
        // The checked states already include the tapped tag's toggle: FilterTest taps 中 twice, and
        // the group is back on 全部.
        for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
            if (((Checkable) tagFlowLayout.getChildAt(i)).isChecked()) {
                selected.add(i);
            }
        }
        if (position == 0) {
            // Tapping 全部 empties the set, and setSelected puts 全部 back, so 全部 can't be unchecked
            // by tapping it.
            selected.clear();
        } else {
            // Any other tap drops 全部, so {0, 2} becomes {2}.
            selected.remove(0);
        }
        setSelected(selected);
        return true;
    }

    private void setSelected(Set<Integer> selected) {
        if (selected.isEmpty() || selected.contains(0)) {
            selected.clear();
            selected.add(0);
        }
        tagFlowLayout.getAdapter().setSelectedList(selected);
    }
}
