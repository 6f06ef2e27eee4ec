/*
 * Provides a list footer that shows one of four load-more states as a text line plus an optional
 * progress bar. The footer's scroll listener reads getStatus, through a helper, to decide whether
 * another page may be requested.
 */
package com.tortemex.art.common.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class FooterView extends RelativeLayout {

    View footerView;

    LinearLayout ll_parent;

    ProgressBar pb;

    TextView tv;

    /**
     * The state codes run 1 to 4. getStatus returns 0 until setState is first called.
     */
    public static final int Normal = 1;

    public static final int TheEnd = 2;

    public static final int Loading = 3;

    public static final int NetWorkError = 4;

    private int status;

    private ErrorListener errorListener;

    private Context context;

    public FooterView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        footerView = inflate(context, R.layout.item_footview, this);
        ll_parent = (LinearLayout) footerView.findViewById(R.id.line_list);
        pb = (ProgressBar) footerView.findViewById(R.id.item_footer_view_pb);
        tv = (TextView) footerView.findViewById(R.id.item_footer_view_tv);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Each call resets the background, then sets the spinner, text and click handling for the
     * state; an unknown code only stores the status and resets the background.
     */
    public void setState(int statue) {
        status = statue;
        ll_parent.setBackgroundResource(R.color.common_background_color);
        switch (statue) {
            case Normal:
                setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                tv.setText("加载更多");
                setOnClickListener(null);
                break;
            case TheEnd:
                // This case leaves visibility unchanged, so a footer hidden earlier stays hidden
                // at the end of the list.
                pb.setVisibility(View.GONE);
                tv.setText("没有更多了");
                setOnClickListener(null);
                break;
            case Loading:
                setVisibility(View.VISIBLE);
                pb.setVisibility(View.VISIBLE);
                tv.setText("正在加载更多...");
                setOnClickListener(null);
                break;
            case NetWorkError:
                setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                tv.setText("加载出错，点击重试");
                // Only the error state is clickable; every other state clears the listener, so a
                // retry can only be started from here.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a registered ErrorListener the tap does nothing.
                        if (errorListener != null){
                            errorListener.errorListener();
                        }
                    }
                });
                break;
        }
    }

    public void setOnErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface ErrorListener {
        void errorListener();
    }
}
