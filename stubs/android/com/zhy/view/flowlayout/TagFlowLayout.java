// Stand-in for the FlowLayout library (com.zhy.view.flowlayout, not served), written from this app's callers.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;

/**
 * A FlowLayout of checkable tags: a tap toggles a tag and tells the listener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            view.setDuplicateParentStateEnabled(true);
            if (view.getLayoutParams() != null) {
                tagView.setLayoutParams(view.getLayoutParams());
            }
            tagView.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagView.toggle();
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
        showSelected(adapter.getSelected());
    }

    void showSelected(Set<Integer> selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(selected.contains(i));
        }
    }
}
