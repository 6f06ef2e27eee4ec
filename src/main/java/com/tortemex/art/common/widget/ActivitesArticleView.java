/*
 * A feed item view that inflates item_story_article into itself and fills in the avatar, name,
 * date, follow button, titles, big picture, an optional related-activity card and the
 * like/comment/share counters through setters called by its owner. Clicks on ten child views all
 * come to onClick, which maps each view id to one OnClickBtnListener method, so a listener must be
 * set before the first click. Images go through ImageManager, and the big picture and activity
 * thumbnail share a corner radius computed once in init. The follow button has two separate
 * states: its look (setFollowType, setFollowFirst, setFollowGone) and a text/spinner swap
 * (setFollowProgress, setFollowProgressGone).
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.TicketInterval;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 活动等item
 */
public class ActivitesArticleView extends RelativeLayout implements View.OnClickListener {
    LinearLayout ll_parent, ll_info, ll_about_activites, ll_bottom_social;
    CircleImageView circleImageView;
    TextView tv_name, tv_date, tv_follow, tv_comment, tv_share, tv_togood
            , tv_about_activites_title, tv_about_activites_type, tv_about_activites_price, tv_aboutactivites_text, tv_small_title, tv_big_title;
    ImageView iv_big_pic, iv_about_activites, iv_share, iv_comment, iv_togood, iv_marking;
    RelativeLayout rl_share, rl_comment, rl_togood;
    /**
     * Receives every click dispatched by onClick; it can be set through setOnClickBtnListener or
     * assigned directly since it is public.
     */
    public OnClickBtnListener onClickBtnListener;
    Context context;
    FrameLayout fl_follow;
    ProgressBar progressBar;
    View lineView;
    /**
     * Corner radius handed to ImageManager for the rounded big picture and activity thumbnail,
     * computed in init from 4 via DisplayUtil.dip2px.
     */
    int raduis;

    /**
     * Both constructors run init, so the child views exist whether the item is built from XML or
     * from code.
     */
    public ActivitesArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public ActivitesArticleView(Context context) {
        super(context);
        this.context = context;
        init(context);

    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // search the inflated children.
        View view = inflate(context, R.layout.item_story_article, this);
        ll_bottom_social = (LinearLayout) view.findViewById(R.id.item_story_article_bottom_ll);
        ll_parent = (LinearLayout) view.findViewById(R.id.item_story_article_ll);
        circleImageView = (CircleImageView) view.findViewById(R.id.item_story_article_avatar);
        tv_name = (TextView) view.findViewById(R.id.item_story_article_name);
        tv_date = (TextView) view.findViewById(R.id.item_story_article_date);
        fl_follow = (FrameLayout) view.findViewById(R.id.item_story_article_follow_fl);
        tv_follow = (TextView) view.findViewById(R.id.item_story_article_follow);
        progressBar = (ProgressBar) view.findViewById(R.id.item_story_article_follow_progressbar);
        ll_info = (LinearLayout) view.findViewById(R.id.item_story_article_info_ll);
        iv_big_pic = (ImageView) view.findViewById(R.id.item_story_article_info_iv);
        tv_big_title = (TextView) view.findViewById(R.id.item_story_article_title_tv);
        tv_small_title = (TextView) view.findViewById(R.id.item_story_article_info_tv);
        ll_about_activites = (LinearLayout) view.findViewById(R.id.item_story_article_aboutactivity_ll);
        iv_about_activites = (ImageView) view.findViewById(R.id.item_story_article_aboutactivity_iv);
        tv_about_activites_title = (TextView) view.findViewById(R.id.item_story_article_aboutactivity_title);
        tv_about_activites_type = (TextView) view.findViewById(R.id.item_story_article_aboutactivity_type);
        tv_about_activites_price = (TextView) view.findViewById(R.id.item_story_article_aboutactivity_price);
        tv_aboutactivites_text = (TextView) view.findViewById(R.id.item_story_article_aboutactivity_ll_tv);
        rl_share = (RelativeLayout) view.findViewById(R.id.item_story_article_share_rl);
        iv_share = (ImageView) view.findViewById(R.id.item_story_article_share_iv);
        tv_share = (TextView) view.findViewById(R.id.item_story_article_share_tv);
        rl_comment = (RelativeLayout) view.findViewById(R.id.item_story_article_comment_rl);
        iv_comment = (ImageView) view.findViewById(R.id.item_story_article_comment_iv);
        tv_comment = (TextView) view.findViewById(R.id.item_story_article_comment_tv);
        rl_togood = (RelativeLayout) view.findViewById(R.id.item_story_article_togood_rl);
        iv_togood = (ImageView) view.findViewById(R.id.item_story_article_togood_iv);
        tv_togood = (TextView) view.findViewById(R.id.item_story_article_togood_tv);
        iv_marking = (ImageView) view.findViewById(R.id.item_story_article_avatar_marking);
        lineView = view.findViewById(R.id.item_story_article_line);

        // All clickable children share this one listener, and onClick tells them apart by view id.
        circleImageView.setOnClickListener(this);
        ll_parent.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        ll_about_activites.setOnClickListener(this);
        ll_info.setOnClickListener(this);
        fl_follow.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        rl_togood.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        raduis = DisplayUtil.dip2px(context, 4);
    }

    public void setLineGone() {
        lineView.setVisibility(GONE);
    }


    /**
     * Shows the follow frame with shape_follow_btn, the is_follow text and the disabled text
     * color, a different look from the not-followed state that setFollowType(false) sets.
     */
    public void setFollowFirst() {
        fl_follow.setVisibility(VISIBLE);
        fl_follow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_follow_btn));
        tv_follow.setText(getResources().getString(R.string.is_follow));
        tv_follow.setTextColor(ContextCompat.getColor(context, R.color.important_indicative_btndisabletext_color));
    }

    public void setBottomSocialGone() {
        ll_bottom_social.setVisibility(GONE);
    }

    /**
     * Swaps the follow text for the spinner; setFollowProgressGone reverses it, so the two are
     * meant to be called as a pair around a follow request.
     */
    public void setFollowProgress() {
        progressBar.setVisibility(VISIBLE);
        tv_follow.setVisibility(GONE);
    }

    public void setFollowProgressGone() {
        progressBar.setVisibility(GONE);
        tv_follow.setVisibility(VISIBLE);
    }

    /**
     * An empty or null verified_type hides the badge; otherwise the person badge is used when
     * verified_type equals verified_lifeGroupId and the company badge for any other value.
     */
    public void setImageMarking(Feed feed) {
        if (!TextUtils.isEmpty(feed.verified_type)) {
            iv_marking.setVisibility(VISIBLE);
            if (feed.verified_type.equals(feed.verified_lifeGroupId)) {
                iv_marking.setImageResource(R.drawable.ic_marking_person);
            } else {
                iv_marking.setImageResource(R.drawable.ic_marking_company);
            }
        } else {
            iv_marking.setVisibility(GONE);
        }
    }

    /**
     * The frame is made visible first, then a followed user's button is turned INVISIBLE by
     * setFollowGone, while a not-followed one gets the follows label and its color.
     */
    public void setFollowType(boolean isFollow) {
        fl_follow.setVisibility(VISIBLE);
        if (isFollow) {
            setFollowGone();
        } else {
            fl_follow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_weak_press));
            tv_follow.setText(getResources().getString(R.string.follows));
            tv_follow.setTextColor(ContextCompat.getColor(context, R.color.color_common_weak_press));
        }
    }

    /**
     * 设置点赞
     */
    public void setGood(boolean isGood, String good) {
        // The count string must parse as an int or valueOf throws; a value of 0 shows the to_good
        // label instead of a number, so "0" shows the label while "12" is shown as "12".
        Integer goodCount = Integer.valueOf(good);
        if (goodCount == 0) {
            tv_togood.setText(getResources().getString(R.string.to_good));
        } else {
            tv_togood.setText(good);
        }
        // The icon's selected state follows isGood, letting its drawable reflect whether the
        // current user liked the item.
        if (isGood) {
            iv_togood.setSelected(true);
        } else {
            iv_togood.setSelected(false);
        }
    }

    /**
     * 设置评论
     */
    public void setComment(boolean isComment, String comment) {
        // Same rule as setGood: the string must be numeric, 0 shows the comment label and any
        // other value is shown as given.
        Integer commentCount = Integer.valueOf(comment);
        if (commentCount == 0) {
            tv_comment.setText(getResources().getString(R.string.comment));
        } else {
            tv_comment.setText(comment);
        }
        if (isComment) {
            iv_comment.setSelected(true);
        } else {
            iv_comment.setSelected(false);
        }
    }

    /**
     * Hides the activity card and its separate text label together; setAboutInfo makes both
     * visible again.
     */
    public void setAboutLLGone() {
        tv_aboutactivites_text.setVisibility(GONE);
        ll_about_activites.setVisibility(View.GONE);
    }

    /**
     * ticketInterval must be non-null. Type "1" shows the free label. Type "3" shows a starting
     * price from start_ticket, e.g. 50 gives "¥50起". Any other non-null type shows "¥" plus
     * current_price. A null type hides the price view.
     */
    public void setAboutInfo(String avatar, String title, String type, TicketInterval ticketInterval) {
        tv_aboutactivites_text.setVisibility(View.VISIBLE);
        ll_about_activites.setVisibility(View.VISIBLE);
        // The thumbnail is loaded rounded with raduis, the same call used for the big picture.
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_about_activites, R.color.activity_background_gray, avatar, raduis);
        tv_about_activites_title.setText(title);
        if (ticketInterval.type != null) {
            tv_about_activites_price.setVisibility(View.VISIBLE);
            if (ticketInterval.type.equals("1")) {
                tv_about_activites_price.setText(context.getString(R.string.price_free));
            } else if (ticketInterval.type.equals("3")) {
                tv_about_activites_price.setText("¥" + ticketInterval.start_ticket + "起");
            } else {
                tv_about_activites_price.setText("¥" + ticketInterval.current_price);
            }
        } else {
            tv_about_activites_price.setVisibility(View.GONE);
        }
        // The type text is set whatever the price branch was.
        tv_about_activites_type.setText(type);
    }

    public void setImageBig(String url) {
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_big_pic, R.color.activity_background_gray, url, raduis);
    }

    /**
     * A null or empty small title is hidden with GONE so it takes no space in the item.
     */
    public void setContent(String bigTitle, String smallTitle) {
        tv_big_title.setText(bigTitle);
        if (!TextUtils.isEmpty(smallTitle)) {
            tv_small_title.setVisibility(VISIBLE);
            tv_small_title.setText(smallTitle);
        } else {
            tv_small_title.setVisibility(GONE);
        }
    }

    /**
     * Returns the live TextView, so changes a caller makes to it show in this item.
     */
    public TextView getSmallTitleTv() {
        return tv_small_title;
    }

    public TextView getBitTitleTv() {
        return tv_big_title;
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the header row does not shift when a
     * user is followed.
     */
    public void setFollowGone() {
        fl_follow.setVisibility(INVISIBLE);
    }

    public void setShare(String share) {
        tv_share.setText(getResources().getString(R.string.share));
    }

    /**
     * The avatar is set from the bitmap handed to ImageCallback when the loader calls back.
     */
    public void setAvatar(String url) {
        ImageManager.getImageManager().getBitmp(circleImageView, R.color.activity_background_gray, url, new ImageInterface.ImageCallback() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                circleImageView.setImageBitmap(bitmap);
            }
        });
    }

    public void setUserName(String name) {
        tv_name.setText(name);
    }

    /**
     * Verified users get their verified_info after the time, so pub_time "2h" with verified_info
     * "Painter" shows "2h · Painter"; others get pub_time alone.
     */
    public void setDate(Feed feed) {
        if (!TextUtils.isEmpty(feed.verified_type)) {
            tv_date.setText(feed.pub_time + " · " + feed.verified_info);
        } else {
            tv_date.setText(feed.pub_time);
        }
    }

    /**
     * Sets the date text as given, with no verified suffix.
     */
    public void setDate(String date) {
        tv_date.setText(date);
    }

    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }

    @Override
    public void onClick(View v) {
        // The name and date both route to clickAvatar like the avatar itself, the info block
        // routes to bigPic, and ids not listed do nothing.
        switch (v.getId()) {
            case R.id.item_story_article_aboutactivity_ll:
                onClickBtnListener.clickAboutActivites();
                break;
            case R.id.item_story_article_avatar:
                onClickBtnListener.clickAvatar();
                break;
            case R.id.item_story_article_comment_rl:
                onClickBtnListener.comment();
                break;
            case R.id.item_story_article_date:
                onClickBtnListener.clickAvatar();
                break;
            case R.id.item_story_article_follow_fl:
                onClickBtnListener.follow();
                break;
            case R.id.item_story_article_info_ll:
                onClickBtnListener.bigPic();
                break;
            case R.id.item_story_article_ll:
                onClickBtnListener.clickItem();
                break;
            case R.id.item_story_article_name:
                onClickBtnListener.clickAvatar();
                break;
            case R.id.item_story_article_share_rl:
                onClickBtnListener.share();
                break;
            case R.id.item_story_article_togood_rl:
                onClickBtnListener.toGood();
                break;
        }

    }

    /**
     * Implemented by the owner of the item to handle the clicks dispatched by onClick, one method
     * per clickable region.
     */
    public interface OnClickBtnListener {
        void clickItem();

        void clickAvatar();

        void follow();

        void share();

        void comment();

        void toGood();

        void clickAboutActivites();

        void bigPic();
    }
}
