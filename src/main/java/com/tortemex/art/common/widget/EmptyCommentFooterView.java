/*
 * A footer view that only inflates the fixed empty-comment layout into itself, with no state or
 * behavior of its own.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tortemex.art.R;

public class EmptyCommentFooterView extends RelativeLayout {
    public EmptyCommentFooterView(Context context) {
        super(context);

        inflate(context, R.layout.activity_commentdig_commentempty_footer, this);
    }
}
