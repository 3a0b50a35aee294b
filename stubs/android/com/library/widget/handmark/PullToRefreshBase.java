// Stand-in for the maker's library (com.library), written from this app's callers.
package com.library.widget.handmark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view; a pull down while that view is at its top asks the listener to
 * refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && isPullingDown(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isPullingDown(event) && !refreshing && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onPullDownToRefresh(this);
        }
        return true;
    }

    private boolean isPullingDown(MotionEvent event) {
        return mode == Mode.PULL_FROM_START && isReadyForPullStart()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
}
