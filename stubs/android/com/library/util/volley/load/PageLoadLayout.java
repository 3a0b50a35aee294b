// Stand-in for the maker's library (com.library), written from this app's callers.
package com.library.util.volley.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps a list and shows its loading, empty or failed state over it; a tap on the failed state
 * asks for a fresh load.
 */
public class PageLoadLayout extends FrameLayout {
    private final TextView stateView;
    private OnAfreshLoadListener onAfreshLoadListener;
    private boolean failed;

    public interface OnAfreshLoadListener {
        void OnAfreshLoad();
    }

    public PageLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAfreshLoadListener != null && failed) {
                    onAfreshLoadListener.OnAfreshLoad();
                }
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnAfreshLoadListener(OnAfreshLoadListener onAfreshLoadListener) {
        this.onAfreshLoadListener = onAfreshLoadListener;
    }

    public void startLoading() {
        showState("加载中…");
    }

    public void loadSuccess() {
        failed = false;
        stateView.setVisibility(GONE);
    }

    public void loadEmpty() {
        showState("暂无数据");
    }

    public void loadFailed() {
        showState("加载失败，点击重试");
        failed = true;
    }

    private void showState(String text) {
        failed = false;
        stateView.setText(text);
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
    }
}
