/*
 * A FrameLayout that, while setAnimate(true) is in effect, intercepts every touch so its children
 * get none. Each touch event that reaches this layout's own handling is reported to
 * OnClick.onClickRelParent, which must be set beforehand.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SaltFrameLayout extends FrameLayout {
    private OnClick onClick;
    private boolean isAnimate;

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    public SaltFrameLayout(Context context) {
        this(context, null);
    }

    public SaltFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SaltFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While isAnimate is true, every event is diverted from the children to this view's
        // onTouchEvent.
        if (isAnimate) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every MotionEvent that reaches this method, including ACTION_DOWN, and before
        // normal handling. It is therefore not limited to completed clicks.
        onClick.onClickRelParent();

        return super.onTouchEvent(event);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void onClickRelParent();
    }
}
