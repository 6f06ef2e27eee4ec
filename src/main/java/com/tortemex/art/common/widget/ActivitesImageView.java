/*
 * Builds one feed card: an author header with an avatar, a verification mark and a follow button,
 * text content with tappable topics, an image grid, an optional linked-activity block with a
 * price, and share, comment and like counters. Callers fill the card through the setters after
 * construction. Each setter changes only its own widgets, so a reused card keeps earlier values
 * until they are set again. Every tap, including topic taps and grid image taps, goes to one
 * OnClickBtnListener, which must be set before the user can tap anything.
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
import com.tortemex.art.common.widget.emojitextview.WeiBoContentTextUtil;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.TicketInterval;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ActivitesImageView extends RelativeLayout implements View.OnClickListener {
	Context context;
	CircleImageView circleImageView;
	TextView tv_name;
	TextView tv_date;
	TextView tv_follow;
	TextView tv_info;
	TextView tv_aboutactivites_text;
	TextView tv_about_activites_title;
	TextView tv_about_activites_price;
	TextView tv_about_activites_type;
	TextView tv_share;
	TextView tv_comment;
	TextView tv_togood;

	/**
	 * Corner radius for the linked-activity thumbnail: 4 dp converted to pixels by
	 * DisplayUtil.dip2px in init and passed to the image loader in setAboutInfo.
	 */
	int raduis;

	ImageView iv_marking;
	ImageView iv_about_activites;
	ImageView iv_share;
	ImageView iv_comment;
	ImageView iv_togood;

	RelativeLayout rl_share;
	RelativeLayout rl_comment;
	RelativeLayout rl_togood;

	LinearLayout ll_parent;
	LinearLayout ll_bottom_social;
	LinearLayout ll_about_activites;

	FrameLayout fl_follow;

	View lineView;

	ProgressBar progressBar;

	NineLayout nineLayout;

	/**
	 * Receives every user interaction from this card; it can be set directly or through
	 * setOnClickBtnListener.
	 */
	public OnClickBtnListener onClickBtnListener;

	public ActivitesImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public ActivitesImageView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		// Inflating with this as the root attaches the layout as children and returns this view
		// itself, so lookups through view and through this search the same tree.
		View view = inflate(context, R.layout.item_story_image, this);

		ll_bottom_social = (LinearLayout) findViewById(R.id.item_story_image_social_rl);
		ll_parent = (LinearLayout) findViewById(R.id.item_story_image_ll);

		circleImageView = (CircleImageView) view.findViewById(R.id.item_story_image_avatar);

		tv_name = (TextView) view.findViewById(R.id.item_story_image_name);
		tv_date = (TextView) view.findViewById(R.id.item_story_image_date);
		fl_follow = (FrameLayout) view.findViewById(R.id.item_story_image_follow_fl);
		tv_follow = (TextView) view.findViewById(R.id.item_story_image_follow);
		progressBar = (ProgressBar) view.findViewById(R.id.item_story_image_follow_progressbar);

		tv_info = (TextView) view.findViewById(R.id.item_story_image_text);

		iv_marking = (ImageView) view.findViewById(R.id.item_story_image_avatar_marking);

		nineLayout = (NineLayout) view.findViewById(R.id.item_story_image_ninelayout);

		tv_aboutactivites_text = (TextView) view.findViewById(R.id.item_story_image_aboutactivity_ll_tv);
		ll_about_activites = (LinearLayout) view.findViewById(R.id.item_story_image_aboutactivity_ll);
		iv_about_activites = (ImageView) view.findViewById(R.id.item_story_image_aboutactivity_iv);
		tv_about_activites_title = (TextView) view.findViewById(R.id.item_story_image_aboutactivity_title);
		tv_about_activites_price = (TextView) view.findViewById(R.id.item_story_image_aboutactivity_price);
		tv_about_activites_type = (TextView) view.findViewById(R.id.item_story_image_aboutactivity_type);

		rl_share = (RelativeLayout) view.findViewById(R.id.item_story_image_share_rl);
		iv_share = (ImageView) view.findViewById(R.id.item_story_image_share_iv);
		tv_share = (TextView) view.findViewById(R.id.item_story_image_share_tv);
		rl_comment = (RelativeLayout) view.findViewById(R.id.item_story_image_comment_rl);
		iv_comment = (ImageView) view.findViewById(R.id.item_story_image_comment_iv);
		tv_comment = (TextView) view.findViewById(R.id.item_story_image_comment_tv);
		rl_togood = (RelativeLayout) view.findViewById(R.id.item_story_image_togood_rl);
		iv_togood = (ImageView) view.findViewById(R.id.item_story_image_togood_iv);
		tv_togood = (TextView) view.findViewById(R.id.item_story_image_togood_tv);

		lineView = view.findViewById(R.id.item_story_image_line);

		// In onClick, taps on the name, the date and the avatar all map to clickAvatar, and
		// ll_parent covers a tap on the item as a whole.
		tv_name.setOnClickListener(this);
		tv_date.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		circleImageView.setOnClickListener(this);
		ll_parent.setOnClickListener(this);
		ll_about_activites.setOnClickListener(this);
		fl_follow.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		rl_togood.setOnClickListener(this);

		// Forwards the position of the tapped grid image as reported by NineLayout.
		nineLayout.setOnClickImage(new NineLayout.OnClickImage() {

			@Override
			public void getPosition(int position) {
				onClickBtnListener.clickImage(position);
			}

		});
		raduis = DisplayUtil.dip2px(context, 4);
	}

	public void setLineGone() {
		lineView.setVisibility(View.GONE);
	}

	public void setBottomSocialGone() {
		ll_bottom_social.setVisibility(View.GONE);
	}

	/**
	 * Swaps the follow label for the spinner; setFollowProgressGone swaps them back.
	 */
	public void setFollowProgress() {
		progressBar.setVisibility(View.VISIBLE);
		tv_follow.setVisibility(View.GONE);
	}

	public void setFollowProgressGone() {
		progressBar.setVisibility(View.GONE);
		tv_follow.setVisibility(View.VISIBLE);
	}

	public void setImageMarking(Feed feed) {
		// Any non-empty verified_type shows a mark: the person icon when it equals
		// verified_lifeGroupId, otherwise the company icon; an empty or null type hides the mark.
		if (!TextUtils.isEmpty(feed.verified_type)) {
			iv_marking.setVisibility(View.VISIBLE);
			if (feed.verified_type.equals(feed.verified_lifeGroupId)) {
				iv_marking.setImageResource(R.drawable.ic_marking_person);
			} else {
				iv_marking.setImageResource(R.drawable.ic_marking_company);
			}
		} else {
			iv_marking.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示关注按钮
	 */
	public void setFollowFirst() {
		// Shows the button with the is_follow label and the disabled text colour, a different
		// style from the prompt that setFollowType(false) draws.
		fl_follow.setVisibility(View.VISIBLE);
		fl_follow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_follow_btn));
		tv_follow.setText(getResources().getString(R.string.is_follow));
		tv_follow.setTextColor(ContextCompat.getColor(context, R.color.important_indicative_btndisabletext_color));
	}

	public void setFollowGone() {
		// INVISIBLE rather than GONE keeps the button's space, so the header does not reflow when
		// it is hidden.
		fl_follow.setVisibility(View.INVISIBLE);
	}

	/**
	 * 刷新关注按钮
	 */
	public void setFollowType(boolean isFollow) {
		// Made visible first; the true branch then hides it again through setFollowGone, and the
		// false branch restyles it as a follow prompt.
		fl_follow.setVisibility(View.VISIBLE);
		if (isFollow) {
			setFollowGone();
		} else {
			fl_follow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_weak_press));
			tv_follow.setText(getResources().getString(R.string.follows));
			tv_follow.setTextColor(ContextCompat.getColor(context, R.color.color_common_weak_press));
		}
	}

	public void setGood(boolean isGood, String good) {
		// good must be a decimal integer string, because null or non-numeric text throws
		// NumberFormatException. A count of 0 shows the to_good label, and any other value shows
		// the raw string, e.g. "12" shows "12".
		Integer goodCount = Integer.valueOf(good);
		if (goodCount == 0) {
			tv_togood.setText(getResources().getString(R.string.to_good));
		} else {
			tv_togood.setText(good);
		}
		// isGood only sets the icon's selected state, and the count text does not depend on it.
		if (isGood) {
			iv_togood.setSelected(true);
		} else {
			iv_togood.setSelected(false);
		}
	}

	public void setComment(boolean isComment, String comment) {
		// Same parsing rule as setGood: "0" shows the comment label and "5" shows "5"; non-numeric
		// text throws NumberFormatException.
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

	public void setShare(String share) {
		tv_share.setText(getResources().getString(R.string.share));
	}

	public void setAboutLLGone() {
		// Hides both the caption and the block, which setAboutInfo makes visible again.
		tv_aboutactivites_text.setVisibility(View.GONE);
		ll_about_activites.setVisibility(View.GONE);
	}

	public void setAboutInfo(String avatar, String title, String type, TicketInterval ticketInterval) {
		tv_aboutactivites_text.setVisibility(View.VISIBLE);
		ll_about_activites.setVisibility(View.VISIBLE);

		// Loads the thumbnail with rounded corners of raduis pixels, center-cropped, with the gray
		// colour resource passed alongside the URL.
		ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_about_activites, R.color.activity_background_gray, avatar, raduis);
		tv_about_activites_title.setText(title);
		// ticketInterval must be non-null. A null type hides the price; "1" shows the free label;
		// "3" shows a starting price, e.g. start_ticket 50 gives "¥50起"; any other type shows
		// current_price, e.g. "¥80".
		if (ticketInterval.type != null) {
			tv_about_activites_price.setVisibility(VISIBLE);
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
		tv_about_activites_type.setText(type);
	}

	public void setAvatar(String url) {
		// The loaded bitmap is set on the avatar inside the callback.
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

	public void setDate(String date) {
		tv_date.setText(date);
	}

	public void setDate(Feed feed) {
		// For verified authors the verification text is appended after a middle dot, e.g. pub_time
		// "10:00" and verified_info "Curator" show "10:00 · Curator"; otherwise only pub_time is
		// shown.
		if (!TextUtils.isEmpty(feed.verified_type)) {
			tv_date.setText(feed.pub_time + " · " + feed.verified_info);
		} else {
			tv_date.setText(feed.pub_time);
		}
	}

	public void setContent(String content) {
		// A null or empty content hides the text view, so the card collapses that row.
		if (!TextUtils.isEmpty(content)) {
			tv_info.setVisibility(VISIBLE);
			// WeiBoContentTextUtil builds the displayed text and reports topic taps, which are
			// forwarded to the listener by name.
			tv_info.setText(WeiBoContentTextUtil.getWeiBoContent(content, context, tv_info, new WeiBoContentTextUtil.OnClickTopic() {

				@Override
				public void clickTopic(String topicName) {
					onClickBtnListener.clickTopic(topicName);
				}

			}));
		} else {
			tv_info.setVisibility(GONE);
		}

	}

	public void setNineLayoutPic(List<String> listPic) {
		nineLayout.setListUrl(listPic);
	}

	public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
		this.onClickBtnListener = onClickBtnListener;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by the tapped view's id. The id for the whole item calls clickItem and then
		// reaches default, which only breaks.
		switch (v.getId()) {
		case R.id.item_story_image_follow_fl:
			onClickBtnListener.follow();
			break;
		case R.id.item_story_image_avatar:
			onClickBtnListener.clickAvatar();
			break;
		case R.id.item_story_image_date:
			onClickBtnListener.clickAvatar();
			break;
		case R.id.item_story_image_name:
			onClickBtnListener.clickAvatar();
			break;
		case R.id.item_story_image_aboutactivity_ll:
			onClickBtnListener.clickAboutActivites();
			break;
		case R.id.item_story_image_comment_rl:
			onClickBtnListener.comment();
			break;
		case R.id.item_story_image_togood_rl:
			onClickBtnListener.toGood();
			break;
		case R.id.item_story_image_share_rl:
			onClickBtnListener.share();
			break;
		case R.id.item_story_image_ll:
			onClickBtnListener.clickItem();
		default:
			break;
		}
	}

	/**
	 * Callbacks for every tappable part of the card; clickTopic and clickImage carry the tapped
	 * topic name and the grid position.
	 */
	public interface OnClickBtnListener {
		void follow();

		void clickAvatar();

		void clickAboutActivites();

		void comment();

		void toGood();

		void share();

		void clickTopic(String topicName);

		void clickImage(int position);

		void clickItem();
	}
}
