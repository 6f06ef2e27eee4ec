/*
 * Shows one user card: an avatar with a verification badge, a name, optional description and
 * content lines, and a follow button whose look follows the user's follow state. The host fills it
 * through setAvatar, setUserInfo, setImageMarking and setFollow, and calls setFollowProgress and
 * then setFollowProgressGone around a follow request. Taps on the card body and on the follow
 * button both go to the one listener given to setOnClickListener. Both handlers call that listener
 * without a check, so it must be set before the user can tap.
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
import com.tortemex.art.entity.activites.LifeUser;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class DisLifeUserView extends RelativeLayout {

    LinearLayout ll_parent;

    CircleImageView head_life_cv;
    ImageView head_life_iv;
    TextView head_life_tv;//名字
    TextView head_life_des_tv;//简介
    TextView head_life_content_tv;//文章名称
    FrameLayout head_life_follow_fl;
    ProgressBar head_life_follow_pb;
    TextView head_life_follow_tv;
    private Context context;

    /**
     * Typed as the nested OnClickListener interface below, which hides the inherited
     * View.OnClickListener inside this class.
     */
    private OnClickListener onClickListener;

    /**
     * The parameter is this class's own interface, so this overloads View.setOnClickListener
     * rather than overriding it. The view's normal click listener is left untouched.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DisLifeUserView(Context context) {
        this(context, null);
    }

    public DisLifeUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs exactly once for every construction
     * path.
     */
    public DisLifeUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's views as children of this view, which is
        // why the findViewById calls below find them.
        View view = inflate(context, R.layout.item_header_discovery_lifeuser, this);
        ll_parent = (LinearLayout) view.findViewById(R.id.header_discovery_lifeuser_parent);
        head_life_cv = (CircleImageView) view.findViewById(R.id.header_discovery_lifeuser_avatar_cv);
        head_life_iv = (ImageView) view.findViewById(R.id.header_discovery_lifeuser_avatar_iv);
        head_life_tv = (TextView) view.findViewById(R.id.header_discovery_lifeuser_name);
        head_life_des_tv = (TextView) view.findViewById(R.id.header_discovery_lifeuser_info);
        head_life_content_tv = (TextView) view.findViewById(R.id.header_discovery_lifeuser_content);
        head_life_follow_fl = (FrameLayout) view.findViewById(R.id.header_discovery_lifeuser_follow_fl);
        head_life_follow_pb = (ProgressBar) view.findViewById(R.id.header_discovery_lifeuser_follow_progress);
        head_life_follow_tv = (TextView) view.findViewById(R.id.header_discovery_lifeuser_follow_tv);

        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickItem();
            }
        });
        head_life_follow_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickFollow();
            }
        });
    }


    /**
     * Sets the card's left margin. When pos is 0 it uses the dimens_24px dimension; for any other
     * pos it uses 0. For example, the item at position 0 gets a leading gap and every later item
     * sits flush.
     */
    public void setMarginRight(int pos){
        // The cast works only while ll_parent's layout params are RelativeLayout.LayoutParams.
        // Here LayoutParams resolves to RelativeLayout's nested class.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) ll_parent.getLayoutParams();
        if(pos == 0){
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dimens_24px);
        }else {
            layoutParams.leftMargin = 0;
        }

        // Setting the params again is what asks for a new layout pass; changing the field alone
        // would not.
        ll_parent.setLayoutParams(layoutParams);
    }

    /**
     * The gray color resource is passed as the placeholder, and the callback puts the loaded
     * bitmap into the circular avatar.
     */
    public void setAvatar(String url) {
        ImageManager.getImageManager().getBitmp(head_life_cv, R.color.activity_background_gray, url,
                new ImageInterface.ImageCallback() {
                    @Override
                    public void getBitmap(Bitmap bitmap) {
                        head_life_cv.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * The name is always set. A null or empty des or content hides its line. The non-empty
     * branches set text but never make a line visible, so a line hidden by an earlier call stays
     * hidden.
     */
    public void setUserInfo(String name, String des, String content) {
        head_life_tv.setText(name);
        if (!TextUtils.isEmpty(des)) {
            head_life_des_tv.setText(des);
        } else {
            head_life_des_tv.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            head_life_content_tv.setText(content);
        } else {
            head_life_content_tv.setVisibility(GONE);
        }
    }

    /**
     * The badge shows only when verified_type is non-empty. It uses the person icon when
     * verified_type equals verified_lifeGroupId and the company icon for any other value. A null
     * or empty type hides the badge.
     */
    public void setImageMarking(LifeUser lifeUser) {
        if (!TextUtils.isEmpty(lifeUser.verified_type)) {
            head_life_iv.setVisibility(VISIBLE);
            if (lifeUser.verified_type.equals(lifeUser.verified_lifeGroupId)) {
                head_life_iv.setImageResource(R.drawable.ic_marking_person);
            } else {
                head_life_iv.setImageResource(R.drawable.ic_marking_company);
            }
        } else {
            head_life_iv.setVisibility(View.GONE);
        }
    }

    public void setFollow(LifeUser lifeUser) {
        // Only the exact string "0" counts as not following and gets the follow prompt style. Any
        // other value gets the followed style. is_following must be non-null, because equals is
        // called on it.
        if (lifeUser.is_following.equals("0")) {
            head_life_follow_fl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_weak_press));
            head_life_follow_tv.setText(getResources().getString(R.string.follows));
            head_life_follow_tv.setTextColor(ContextCompat.getColor(context, R.color.color_common_weak_press));
        } else {
            head_life_follow_fl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_follow_btn));
            head_life_follow_tv.setText(getResources().getString(R.string.is_follow));
            head_life_follow_tv.setTextColor(ContextCompat.getColor(context, R.color.important_indicative_btndisabletext_color));
        }
    }

    /**
     * Swaps the label for the spinner while a follow request runs. setFollowProgressGone reverses
     * both visibilities.
     */
    public void setFollowProgress() {
        head_life_follow_pb.setVisibility(VISIBLE);
        head_life_follow_tv.setVisibility(GONE);
    }

    public void setFollowProgressGone() {
        head_life_follow_pb.setVisibility(GONE);
        head_life_follow_tv.setVisibility(VISIBLE);
    }

    // 点击回调
    public interface OnClickListener {
        void onClickItem();

        void onClickFollow();
    }


}
