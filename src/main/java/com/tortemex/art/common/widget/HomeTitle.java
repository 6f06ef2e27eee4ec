/*
 * A home screen title bar with three tap areas: location, search and messages. init inflates the
 * layout and makes this the click listener of all three. onClick maps the tapped view's id to the
 * matching HomeTitleListener method and skips the call when no listener is set. setWhite and
 * setBlack switch between two complete looks: a transparent bar with white icons and no shadow, or
 * a title_gray bar with black icons and the shadow image shown.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class HomeTitle extends RelativeLayout implements View.OnClickListener {
    RelativeLayout rl_root;
    LinearLayout ll_location;
    TextView tv_location;
    ImageView iv_location;
    LinearLayout ll_search;
    ImageView iv_search;
    TextView tv_search;
    RelativeLayout rl_message;
    ImageView iv_message;
    ImageView iv_shadow;
    CircleView cv_message;
    Context context;
    HomeTitleListener homeTitleListener;

    public void setHomeTitleListener(HomeTitleListener homeTitleListener) {
        this.homeTitleListener = homeTitleListener;
    }

    /**
     * Both constructors store the context before init, because setWhite and setBlack later read it
     * for colors.
     */
    public HomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public HomeTitle(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.vw_home_title_layout, this);
        rl_root = (RelativeLayout) view.findViewById(R.id.fragment_home_title_location_rl);
        ll_location = (LinearLayout) view.findViewById(R.id.fragment_home_title_location_ll);
        tv_location = (TextView) view.findViewById(R.id.fragment_home_title_location_tv);
        iv_location = (ImageView) view.findViewById(R.id.fragment_home_title_location_iv);
        ll_search = (LinearLayout) view.findViewById(R.id.fragment_home_title_search_ll);
        iv_search = (ImageView) view.findViewById(R.id.fragment_home_title_search_iv);
        tv_search = (TextView) view.findViewById(R.id.fragment_home_title_search_tv);
        rl_message = (RelativeLayout) view.findViewById(R.id.fragment_home_title_message_rl);
        iv_shadow = (ImageView) view.findViewById(R.id.fragment_home_title_message_shadow);
        iv_message = (ImageView) view.findViewById(R.id.fragment_home_title_message_iv);
        cv_message = (CircleView) view.findViewById(R.id.fragment_home_title_message_v);
        ll_location.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        rl_message.setOnClickListener(this);
    }

    /**
     * The given text goes into the search area's text view, which is the only text in the bar
     * besides the city name.
     */
    public void setTextTitle(String text) {
        tv_search.setText(text);
    }

    /**
     * Sets the same seven attributes as setBlack, so either method fully replaces the other's look
     * whichever was applied before.
     */
    public void setWhite() {
        rl_root.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        tv_location.setTextColor(ContextCompat.getColor(context, R.color.white));
        iv_location.setImageResource(R.drawable.ic_home_location_white);
        iv_search.setImageResource(R.drawable.ic_home_search_white);
        tv_search.setTextColor(ContextCompat.getColor(context, R.color.white));
        iv_message.setImageResource(R.drawable.ic_home_message_white);
        iv_shadow.setVisibility(View.GONE);
    }

    public void setBlack() {
        rl_root.setBackgroundColor(ContextCompat.getColor(context, R.color.title_gray));
        tv_location.setTextColor(ContextCompat.getColor(context, R.color.black));
        iv_location.setImageResource(R.drawable.ic_home_location_black);
        iv_search.setImageResource(R.drawable.ic_home_search_black);
        tv_search.setTextColor(ContextCompat.getColor(context, R.color.black));
        iv_message.setImageResource(R.drawable.ic_home_message_black);
        iv_shadow.setVisibility(View.VISIBLE);
    }

    public void setCityName(String cityName) {
        tv_location.setText(cityName);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_title_location_ll:
                if (homeTitleListener != null)
                    homeTitleListener.titleLocation();
                break;
            case R.id.fragment_home_title_message_rl:
                // cv_message is hidden before the listener check, so it disappears even with no
                // listener set. Nothing in this class shows it again.
                cv_message.setVisibility(View.GONE);
                if (homeTitleListener != null)
                    homeTitleListener.titleMessage();
                break;
            case R.id.fragment_home_title_search_ll:
                if (homeTitleListener != null)
                    homeTitleListener.titleSearch();
                break;
        }

    }

    public interface HomeTitleListener {
        void titleLocation();

        void titleMessage();

        void titleSearch();
    }

}
