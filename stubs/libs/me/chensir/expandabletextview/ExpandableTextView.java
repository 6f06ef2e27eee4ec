// Stand-in for the chensir ExpandableTextView widget: text cut to a few lines, with a label that expands/collapses it on tap.
package me.chensir.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;

    private final TextView content;
    private final TextView state;
    private boolean collapsed = true;
    /** Set when the text or the state changed: only then is the text measured again (setMaxLines asks for a layout). */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        state = new TextView(context);
        state.setGravity(Gravity.END);
        state.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        updateState();
    }

    public void setText(CharSequence text) {
        collapsed = true;
        content.setText(text);
        updateState();
        relayout = true;
        requestLayout();
    }

    public void setTextSize(float size) {
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        relayout = true;
    }

    public void setStateTextSize(float size) {
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void onClick(View v) {
        if (state.getVisibility() == VISIBLE) {
            collapsed = !collapsed;
            updateState();
            relayout = true;
            requestLayout();
        }
    }

    private void updateState() {
        state.setText(collapsed ? "展开" : "收起");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measured at full length first: only text longer than the collapsed lines gets the label.
        content.setMaxLines(Integer.MAX_VALUE);
        state.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        state.setVisibility(VISIBLE);
        if (collapsed) {
            content.setMaxLines(COLLAPSED_LINES);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
