/*
 * Shows the detail page of one activity, identified by an id and a site id read from the launching
 * intent. onCreate binds views, installs listeners and reads the extras, then requestDetail sends
 * a signed request whose callback object is given this activity. refreshViews fills each card from
 * the huodong field, and each bind method sets its own card's visibility. The like and apply
 * handlers check login first, then open login, share, confirm or phone dialogs. Those dialogs'
 * listener classes receive this activity and can reach package-private members such as huodong,
 * toggleFavorite, showBindPhoneDialog and submitSignup, which dereference huodong.
 */
package com.tortemex.art.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tortemex.art.R;
import com.tortemex.art.a.UserManager;
import com.tortemex.art.b.DebugUtil;
import com.tortemex.art.b.DensityUtil;
import com.tortemex.art.b.ResourceUtils;
import com.tortemex.art.b.TemplateFormatter;
import com.tortemex.art.data.model.Huodong;
import com.tortemex.art.data.model.Tag;
import com.tortemex.art.data.model.User;
import com.tortemex.art.network.ApiClient;
import com.tortemex.art.network.ParamsHelper;
import com.tortemex.art.ui.adapter.CommentListAdapter;
import com.tortemex.art.ui.adapter.HuodongUserListAdapter;
import com.tortemex.art.ui.view.CardTitle;
import com.tortemex.art.ui.view.CommonDialog;
import com.tortemex.art.ui.view.EmptyLayout;
import com.tortemex.art.ui.view.HorizontalListView;
import com.tortemex.art.ui.view.LoginDialog;
import com.tortemex.art.ui.view.ShareDialog;
import com.tortemex.art.ui.widget.DrawableCenterTextView;
import com.tortemex.art.ui.widget.NoScrollListView;

import java.util.List;
import java.util.Map;

import me.kaede.tagview.TagView;

public class HuodongActivity extends BaseActivity {

    /**
     * launch stores both extras as strings under these keys and readExtras reads them back, so the
     * two must stay in step.
     */
    private static final String KEY_ID = "key_id";
    private static final String KEY_SITE = "key_site_id";

    /**
     * An empty value passed here reaches readExtras, which then shows param_error and finishes
     * without making any request.
     */
    public static void launch(Context context, String huodongId, String siteId) {
        Bundle data = new Bundle();
        data.putString(KEY_ID, huodongId);
        data.putString(KEY_SITE, siteId);
        Intent intent = new Intent(context, HuodongActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Bind(R.id.huodong_header_image) ImageView mHeaderImage;
    @Bind(R.id.huodong_title) TextView mHeaderTitle;

    @Bind(R.id.huodong_cover) ImageView mHeaderCover;
    @Bind(R.id.huodong_header_date) TextView mHeaderDate;
    @Bind(R.id.huodong_header_time) TextView mHeaderTime;
    @Bind(R.id.huodong_header_address) TextView mHeaderAddress;
    @Bind(R.id.huodong_price) TextView mHeaderPrice;

    @Bind(R.id.huodong_like_count) TextView mHeaderLikeCount;

    @Bind(R.id.huodong_agency_title) CardTitle mAgencyTitle;
    @Bind(R.id.huodong_agency_address) TextView mAgencyAddress;
    @Bind(R.id.huodong_agency_divider) View mAgencyDivider;


    @Bind(R.id.huodong_news_title) CardTitle mNewsTitle;
    @Bind(R.id.huodong_news_image) ImageView mNewsImage;
    @Bind(R.id.huodong_news_text) TextView mNewsText;
    @Bind(R.id.huodong_news) RelativeLayout mNewsLayout;


    @Bind(R.id.huodong_time_title) CardTitle mTimeTitle;
    @Bind(R.id.huodong_time_text) TextView mTimeText;

    @Bind(R.id.huodong_detail_text) TextView mDetailText;

    @Bind(R.id.huodong_tag) TagView mTagView;
    @Bind(R.id.huodong_address) TextView mAddress;
    @Bind(R.id.huodong_map) ImageView mMapImage;

    @Bind(R.id.huodong_apply_title) CardTitle mApplyTitle;
    @Bind(R.id.huodong_apply_list) HorizontalListView mApplyList;

    @Bind(R.id.huodong_comment_title) CardTitle mCommentTitle;
    @Bind(R.id.huodong_comment_list) NoScrollListView mCommentList;
    @Bind(R.id.huodong_all_comment) TextView mCommentAll;


    @Bind(R.id.huodong_like_button) DrawableCenterTextView mLikeButton;
    @Bind(R.id.huodong_apply_button) TextView mApplyButton;

    @Bind(R.id.error_layout) EmptyLayout mEmptyLayout;

    /**
     * Both are set only by readExtras and are sent only with the detail request. Favorite and
     * sign-up requests use huodong.id and huodong.site instead.
     */
    private String huodongId;
    private String siteId;

    /**
     * Created once in initViews; bindComments replaces its data on each refresh.
     */
    private CommentListAdapter commentAdapter;

    /**
     * The detail model. refreshViews checks it for null, as do the detail, apply-list, like and
     * apply click handlers. It is package-private, so the callback and listener classes in this
     * package can reach it.
     */
    Huodong huodong;

    CountDownTimer countDownTimer;

    /**
     * The order matters. Views must be bound before initViews sets listeners and the adapter, and
     * readExtras comes last because it either starts requestDetail, which uses mEmptyLayout, or
     * finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        ButterKnife.bind(this);
        initViews();
        readExtras();
    }

    private void initViews() {
        mEmptyLayout.setOnLayoutClickListener(new HuodongEmptyLayoutClickListener(this));
        commentAdapter = new CommentListAdapter(this);
        mCommentList.setAdapter(commentAdapter);
        mCommentList.setFocusable(false);
        mCommentList.setOnItemClickListener(new HuodongCommentItemClickListener(this));
    }

    /**
     * getString with a default returns empty for an absent or null value, and a missing bundle
     * leaves both ids null. TextUtils.isEmpty treats null and empty alike, so any of these cases
     * takes the toast-and-finish branch. Example: huodongId "12" with siteId "" finishes without a
     * request.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            huodongId = bundle.getString(KEY_ID, "");
            siteId = bundle.getString(KEY_SITE, "");
        }
        if (!TextUtils.isEmpty(huodongId) && !TextUtils.isEmpty(siteId)) {
            requestDetail();
        } else {
            showToast(R.string.param_error);
            finish();
        }
    }

    void requestDetail() {
        mEmptyLayout.setState(2);
        Map<String, String> data = ParamsHelper.createParams(true);
        data.put("id", huodongId);
        data.put("site", siteId);
        // The signature is computed only after id and site are added, so it covers them.
        String sign = ParamsHelper.sign(data);
        ApiClient.getService().huodongDetail(sign, data, new HuodongDetailCallback(this));
    }

    /**
     * Runs the binders in the same top-to-bottom order as the page. It has no effect while huodong
     * is null.
     */
    void refreshViews() {
        if (huodong != null) {
            bindHeader();
            bindAgency();
            hideNews();
            bindTime();
            bindDetailText();
            bindTags();
            bindLocation();
            bindApplyUsers();
            bindComments();
            bindLikeButton();
            bindApplyButton();
        }
    }

    private void bindDetailText() {
        mDetailText.setText(huodong.content);
        // A new listener object is created on each refresh, replacing the previous one on
        // mDetailText.
        mDetailText.setOnClickListener(new HuodongDetailTextClickListener(this));
    }

    private void bindHeader() {
        mHeaderTitle.setText(huodong.name.trim());

        // pool, the screen width and the header height in pixels feed the header image load, so
        // its result depends on the device's screen width.
        com.bumptech.glide.load.b.a.e pool = Glide.a((Context) this).a();
        int screenWidth = DensityUtil.getScreenSize(this).x;
        int height = (int) ResourceUtils.getDimension(this, R.dimen.huodong_header_height);
        Glide.a(this).a(huodong.image).a(R.color.default_image)
                .a(new com.bumptech.glide.load.g[]{new jp.a.a.a.a_2(this, pool),
                        new jp.a.a.a.c(pool, screenWidth, height)})
                .a(mHeaderImage);

        // The cover loads the same huodong.image URL through a separate chain into mHeaderCover.
        Glide.a(this).a(huodong.image).a().a(R.color.default_image).a(mHeaderCover);

        mHeaderDate.setText(huodong.getDateString());
        mHeaderAddress.setText(huodong.address_name);
        mHeaderPrice.setText(huodong.getPriceString());

        mHeaderLikeCount.setText(huodong.fav_num);
    }

    /**
     * Example: creator_type "2" with a place set shows the 举办机构 title and the place name, then
     * returns. Type "1" with no creator, type "2" with no place, or any other type falls through
     * and hides all three views. The early returns stop the hide block from running after a
     * successful case.
     */
    private void bindAgency() {
        switch (huodong.creator_type) {
            case "1":
                if (huodong.creator != null) {
                    mAgencyTitle.setTitle("策展人");
                    mAgencyAddress.setText(huodong.creator.name);
                    mAgencyAddress.setOnClickListener(new HuodongCreatorClickListener(this));
                    mAgencyAddress.setClickable(false);
                    mAgencyAddress.setCompoundDrawables(null, null, null, null);

                    mAgencyAddress.setVisibility(View.VISIBLE);
                    mAgencyTitle.setVisibility(View.VISIBLE);
                    mAgencyDivider.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case "2":
                if (huodong.place != null) {
                    mAgencyTitle.setTitle("举办机构");
                    mAgencyAddress.setText(huodong.place.name);
                    mAgencyAddress.setOnClickListener(new HuodongPlaceClickListener(this));
                    mAgencyAddress.setClickable(false);
                    mAgencyAddress.setCompoundDrawables(null, null, null, null);

                    mAgencyAddress.setVisibility(View.VISIBLE);
                    mAgencyTitle.setVisibility(View.VISIBLE);
                    mAgencyDivider.setVisibility(View.VISIBLE);
                    return;
                }
                break;
        }
        mAgencyAddress.setVisibility(View.GONE);
        mAgencyTitle.setVisibility(View.GONE);
        mAgencyDivider.setVisibility(View.GONE);
    }

    /**
     * The news title and card are hidden on every refresh, whatever the model holds.
     */
    private void hideNews() {
        mNewsTitle.setVisibility(View.GONE);
        mNewsLayout.setVisibility(View.GONE);
    }

    /**
     * A non-empty time_mark replaces the header time with a fixed pointer to the details and shows
     * the mark in the time card. Otherwise the header shows getTimeString and the time card is
     * hidden.
     */
    private void bindTime() {
        if (!TextUtils.isEmpty(huodong.time_mark)) {
            mHeaderTime.setText("活动时间见详情");
            mTimeText.setText(huodong.time_mark);

            mTimeTitle.setVisibility(View.VISIBLE);
            mTimeText.setVisibility(View.VISIBLE);
        } else {
            mHeaderTime.setText(huodong.getTimeString());

            mTimeTitle.setVisibility(View.GONE);
            mTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Each tag becomes one item built from its name and several fixed values, which is then handed
     * to mTagView. The view is made GONE at the end, so the items and the tag click listener are
     * set up but not displayed.
     */
    private void bindTags() {
        for (Tag tag : huodong.tags) {
            me.kaede.tagview.d item = new me.kaede.tagview.d(tag.name);
            item.c = Color.BLACK;
            item.d = 12;
            item.m = 0xd2d2d2;
            item.l = 2f;
            item.n = getResources().getDrawable(R.drawable.selector_tag_background);
            mTagView.a(item);
        }
        mTagView.setOnTagClickListener(new HuodongTagClickListener(this));
        mTagView.setVisibility(View.GONE);
    }

    private void bindLocation() {
        mAddress.setText(huodong.address);
        showStaticMap(huodong.lat, huodong.lon);

        HuodongMapClickListener mapClickListener = new HuodongMapClickListener(this);
        mAddress.setOnClickListener(mapClickListener);
        mMapImage.setOnClickListener(mapClickListener);
    }

    private void bindApplyUsers() {
        if (huodong.sign_users != null && !huodong.sign_users.isEmpty()) {
            mApplyTitle.setVisibility(View.VISIBLE);
            mApplyList.setVisibility(View.VISIBLE);

            // at most four users, followed by an empty placeholder item
            List<User> users = huodong.sign_users;
            // Example: 6 sign_users are cut to 4 by subList, and the blank User makes 5 items.
            // With 2 users, nothing is cut and there are 3 items.
            if (users.size() > 4) {
                users = users.subList(0, 4);
            }
            HuodongUserListAdapter adapter = new HuodongUserListAdapter(this);
            users.add(new User());
            adapter.setData(users);
            // The more-text comes from signup_num, not from the size of the trimmed list.
            adapter.setMoreText(huodong.signup_num);
            mApplyList.setAdapter(adapter);

        } else {
            mApplyTitle.setVisibility(View.GONE);
            mApplyList.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter receives the comments, but the title, list and all-comments link are all made
     * GONE on every refresh.
     */
    private void bindComments() {
        commentAdapter.setData(huodong.comment);
        mCommentTitle.setVisibility(mCommentTitle.GONE);
        mCommentList.setVisibility(mCommentList.GONE);
        mCommentAll.setVisibility(mCommentAll.GONE);
    }

    /**
     * The icon goes in the left compound slot at its intrinsic size, and the zeros clear the other
     * three sides.
     */
    private void bindLikeButton() {
        if (huodong.is_fav) {
            mLikeButton.setText(R.string.has_interest);
            mLikeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huodong_liked, 0, 0, 0);
        } else {
            mLikeButton.setText(R.string.me_interest);
            mLikeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huodong_like, 0, 0, 0);
        }
    }

    /**
     * Visibility follows signup_stat and the text follows is_signup. is_expired is checked
     * afterward, so any nonzero value overrides both: it sets the expired text and disables the
     * button, even if the button is hidden. Example: signup_stat "1", is_signup false and
     * is_expired 0 give a visible, enabled apply_now button.
     */
    private void bindApplyButton() {
        if ("1".equals(huodong.signup_stat)) {
            mApplyButton.setVisibility(View.VISIBLE);
            if (huodong.is_signup) {
                mApplyButton.setText(R.string.has_apply);
            } else {
                mApplyButton.setText(R.string.apply_now);
            }
        } else {
            mApplyButton.setVisibility(View.GONE);
        }
        if (huodong.is_expired == 0) {
            mApplyButton.setEnabled(true);
        } else {
            mApplyButton.setText("活动已过期");
            mApplyButton.setEnabled(false);
        }
    }

    @OnClick(R.id.title_left_btn)
    protected void onLeftClick() {
        onBackPressed();
    }

    @OnClick(R.id.title_right_btn)
    protected void onRightClick() {
        // The share listener is given both this activity and the dialog instance.
        final ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setTitle("分享至");
        shareDialog.setOnShareListener(new HuodongShareListener(this, shareDialog));
        shareDialog.show();
    }

    @OnClick(R.id.huodong_detail_button)
    protected void onDetailClick() {
        // Does nothing until the detail has loaded and h5Content is non-empty.
        if (huodong != null && !TextUtils.isEmpty(huodong.h5Content)) {
            WebViewActivity.launch(this, huodong.h5Content);
        }
    }

    /**
     * Opens NewsActivity with no extras, independently of huodong.
     */
    @OnClick(R.id.huodong_news) protected void onNewsClick() {
        openActivity(NewsActivity.class);
    }

    @OnClick(R.id.huodong_apply_list) protected void onApplyLayoutClick() {
        if (huodong != null) {
            // The user list screen gets the loaded model's id and site, not the launch extras.
            ApplyUserActivity.launch(this, huodong.id, huodong.site);
        }
    }

    @OnClick(R.id.huodong_comment_button) protected void onCommentClick() {
        showMessage("评论");
    }

    /**
     * Taps before the detail loads are ignored. Without a login, a login dialog opens, and
     * HuodongLikeLoginListener holds both this activity and that dialog.
     */
    @OnClick(R.id.huodong_like_button) protected void onLikeClick() {
        if (huodong != null) {
            UserManager user = UserManager.getInstance(this);
            if (user.isLogin()) {
                toggleFavorite();
            } else {
                final LoginDialog loadginDialog = new LoginDialog(this);
                loadginDialog.setTitle("快速登陆");
                loadginDialog.setOnLoginListener(new HuodongLikeLoginListener(this, loadginDialog));
                loadginDialog.show();
            }
        }
    }

    /**
     * Without a login, a login dialog opens. If already signed up, the cancel confirmation opens.
     * If not signed up and a phone is stored, the apply dialog shows that phone; with no phone,
     * the bind-phone dialog opens. Example: logged in, is_signup false and an empty phone lead to
     * showBindPhoneDialog.
     */
    @OnClick(R.id.huodong_apply_button) protected void onApplyClick() {
        if (huodong != null) {
            UserManager user = UserManager.getInstance(this);
            if (user.isLogin()) {
                String phoneNum = user.getUser().phone;
                if (huodong.is_signup) {
                    showCancelApplyDialog(phoneNum);
                } else {
                    if (!TextUtils.isEmpty(phoneNum)) {
                        showApplyDialog(phoneNum);
                    } else {
                        showBindPhoneDialog();
                    }
                }
            } else {
                final LoginDialog loadginDialog = new LoginDialog(this);
                loadginDialog.setTitle("快速登陆");
                loadginDialog.setOnLoginListener(new HuodongApplyLoginListener(this, loadginDialog));
                loadginDialog.show();
            }
        }
    }

    /**
     * cancel is "1" when the activity is already a favorite, so the same endpoint both adds and
     * removes. HuodongCollectCallback receives the response.
     */
    void toggleFavorite() {
        Map<String, String> data = ParamsHelper.createParams(true);
        data.put("id", huodong.id);
        data.put("cancel", huodong.is_fav ? "1" : "0");
        data.put("site", huodong.site);
        String sign = ParamsHelper.sign(data);
        ApiClient.getService().collectActivity(sign, data, new HuodongCollectCallback(this));
    }

    /**
     * HuodongCancelApplyCallback is built from this activity and originPhone only. The phone may
     * be empty here, because onApplyClick does not check it on this path.
     */
    private void showCancelApplyDialog(final String originPhone) {
        new com.afollestad.materialdialogs.k(HuodongActivity.this)
                .a(R.string.tip)
                .b("您将取消此次报名，确认吗？")
                .a(true)
                .c("取消报名")
                .d("再想想")
                .a(new HuodongCancelApplyCallback(this, originPhone))
                .f();
    }

    /**
     * Auto-dismiss is off, so tapping a button does not close the dialog by itself. Closing is
     * left to the listeners. The change-phone listener is attached after show and is given the
     * dialog.
     */
    private void showApplyDialog(final String originPhone) {
        HuodongActivity$ApplyDialogHolder view = new HuodongActivity$ApplyDialogHolder(this);
        view.phone.setText(originPhone);

        final CommonDialog applyDialog = new CommonDialog(this);
        applyDialog.setTitle(R.string.apply_huodong);
        applyDialog.setAutoDismiss(false);
        applyDialog.setCustomView(view.view);
        applyDialog.setPositiveButton(R.string.apply_ok, new HuodongApplyConfirmListener(this, originPhone));
        applyDialog.setNegativeButton(R.string.cancel, new HuodongApplyCancelListener(this));
        // 0xff666666 is an opaque mid-gray for the cancel text, setting it apart from the confirm
        // button.
        applyDialog.getNegativeButton().setTextColor(0xff666666);
        applyDialog.show();

        view.change.setOnClickListener(new HuodongChangePhoneListener(this, applyDialog));
    }

    /**
     * The same holder goes to the send-code and confirm listeners, so both work with the one set
     * of phone and code fields. Auto-dismiss is off here too, as in showApplyDialog.
     */
    void showBindPhoneDialog() {
        HuodongActivity$BindPhoneDialogHolder view = new HuodongActivity$BindPhoneDialogHolder(this);
        view.sendCode.setOnClickListener(new HuodongSendCodeListener(this, view));
        final CommonDialog applyDialog = new CommonDialog(this);
        applyDialog.setTitle(R.string.apply_huodong);
        applyDialog.setAutoDismiss(false);
        applyDialog.setCustomView(view.view);
        applyDialog.setPositiveButton(R.string.apply_ok, new HuodongBindPhoneConfirmListener(this, view));
        applyDialog.setNegativeButton(R.string.cancel, new HuodongBindPhoneCancelListener(this));
        applyDialog.getNegativeButton().setTextColor(0xff666666);
        applyDialog.show();
    }

    /**
     * cancel and phone both follow is_signup. When already signed up, cancel is "1" and phone is
     * left out; otherwise cancel is "0" and the given phone is sent. The committing toast appears
     * before the request goes out.
     */
    void submitSignup(String phone) {
        showToast(R.string.committing);
        Map<String, String> data = ParamsHelper.createParams(true);
        data.put("id", huodong.id);
        data.put("site", huodong.site);
        data.put("cancel", huodong.is_signup ? "1" : "0");
        if (!huodong.is_signup) {
            data.put("phone", phone);
        }
        String sign = ParamsHelper.sign(data);
        ApiClient.getService().actSignup(sign, data, new HuodongSignupCallback(this));
    }

    /**
     * Starts the given activity class with no extras or flags.
     */
    private void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    // loads a static map image of the location from the AMap web API
    private void showStaticMap(String lat, String lon) {
        // The location pair is longitude first, then latitude, and the marker reuses the same
        // pair. The formatted URL is passed to DebugUtil.print and then loaded into mMapImage.
        StringBuilder buf = new StringBuilder();
        buf.append(TemplateFormatter.from("http://restapi.amap.com/v3/staticmap?scale=2&location={location}&zoom={zoom}&size={size}&markers={marker}&key={key}")
                .put("location", lon + "," + lat)
                .put("zoom", "16")
                .put("size", "432*240")
                .put("marker", "large,0xFF0000,A:" + lon + "," + lat)
                .put("key", "YOUR_AMAP_KEY")
                .format());
        DebugUtil.print(this, buf.toString());
        Glide.a(this).a(buf.toString()).a().a(R.color.default_image).a(mMapImage);
    }
}
