// Stand-in for the Android support library v4 SwipeRefreshLayout: a FrameLayout whose pull-down at the top calls onRefresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean tracking;
    private float startY;
    private final int slop;
    private final float threshold;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the support library, which shows or hides its progress spinner here, this stub only
     * stores the flag and draws no indicator, before or after a pull.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void start(MotionEvent ev) {
        tracking = isEnabled() && !refreshing && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
        startY = ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            start(ev);
        return tracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - startY > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return tracking;
            case MotionEvent.ACTION_UP:
                if (tracking && ev.getY() - startY > threshold) {
                    refreshing = true;
                    if (listener != null)
                        listener.onRefresh();
                }
                tracking = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
        }
        return tracking;
    }
}
