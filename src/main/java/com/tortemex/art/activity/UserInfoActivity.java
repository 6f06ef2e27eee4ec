/*
 * Shows the signed-in user's avatar, nickname, signature, sex and verification state, and opens an
 * editor screen for a field when its row is tapped. The values shown come from LoginManager's
 * login info, which updateUserInfo re-reads on start, on request 102 and in changeSuccess; the
 * last two also broadcast a user_info_change action. An avatar change runs as a chain of results:
 * an image picked from the album under request 100 is compressed and sent to CropActivity under
 * request 200. The cropped file from that step then goes to the presenter's changeAvatar. Verified
 * users get rows that cannot be clicked, with greyed text and icons.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.ImageUtils;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.userinfo.UserInfoContract;
import com.tortemex.art.mvp.user.userinfo.UserInfoModelImpl;
import com.tortemex.art.mvp.user.userinfo.UserInfoPresenterImpl;
import com.lvsocialsdk.listener.ActivityLifeListener;
import com.yanzhenjie.album.Album;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseSocialActivty implements ActivityLifeListener,View.OnClickListener,UserInfoContract.UserInfoView {

    //presenter
    UserInfoContract.UserInfoPresenter userInfoPresenter;

    //titlebar
    TitleCommon titleCommon;

    //布局
    RelativeLayout rl_head;
    RelativeLayout rl_nickname;
    RelativeLayout rl_sign;
    RelativeLayout rl_sex;

    //数据展示
    CircleImageView iv_head;    //头像
    TextView tv_nickname;   //昵称
    TextView tv_sign;   //用户签名
    TextView tv_sex;    //性别
    TextView tv_ver;    //认证状态

    /**
     * Arrow icons at the end of each row; updateUserInfo swaps them between the normal and
     * disabled drawables.
     */
    ImageView iv_head_fork;
    ImageView iv_nickname;
    ImageView iv_sign;
    ImageView iv_sex;

    /**
     * Launches this screen with the slide animation applied to this launch.
     */
    public static void startUserInfoActivity(Activity context){
        Intent intent=new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void setUpView() {
        // Registers this activity as its own ActivityLifeListener so that results from the editor,
        // picker and crop screens arrive in onActivityResult below.
        setActivityLife(this);
        titleCommon = (TitleCommon)findViewById(R.id.activity_user_info_title_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.user_info));
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });

        rl_head=(RelativeLayout)findViewById(R.id.activity_user_info_head_rl);
        rl_nickname=(RelativeLayout)findViewById(R.id.activity_user_info_nickname_rl);
        rl_sign=(RelativeLayout)findViewById(R.id.activity_user_info_sign_rl);
        rl_sex=(RelativeLayout)findViewById(R.id.activity_user_info_sex_rl);

        iv_head=(CircleImageView)findViewById(R.id.activity_user_info_head_iv);
        tv_nickname=(TextView)findViewById(R.id.activity_user_info_nickname_tv);
        tv_sign=(TextView)findViewById(R.id.activity_user_info_sign_tv);
        tv_sex=(TextView)findViewById(R.id.activity_user_info_sex_tv);
        tv_ver=(TextView)findViewById(R.id.activity_user_info_ver_tv);

        iv_head_fork=(ImageView)findViewById(R.id.activity_user_info_head_fork);
        iv_nickname=(ImageView)findViewById(R.id.activity_user_info_nickname_fork);
        iv_sign=(ImageView)findViewById(R.id.activity_user_info_sign_fork);
        iv_sex=(ImageView)findViewById(R.id.activity_user_info_sex_fork);

        // setOnClickListener marks each row clickable; updateUserInfo then sets clickability by
        // verification state, so it must run after these listeners are attached or locked rows
        // would become clickable again.
        rl_head.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The presenter is attached to this view with a new model before updateUserInfo runs, and
        // it is detached in onDestroy.
        userInfoPresenter=new UserInfoPresenterImpl();
        userInfoPresenter.attach(this,new UserInfoModelImpl());
        updateUserInfo();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(){
        //更新数据
        LoginInfo info = LoginManager.getInstance().getLoginInfo();
        // Every field is rewritten on each call, including clearing the signature when intro is
        // empty, because this also runs after edits and must not leave stale text.
        tv_nickname.setText(info.uname);
        if (!TextUtils.isEmpty(info.intro)){
            tv_sign.setText(info.intro);
        }else {
            tv_sign.setText("");
        }

         // sex holds a code string compared with the man_code and woman_code resources; any other
         // value is shown as the secrecy label.
         if (info.sex.equals(getString(R.string.man_code))){
            tv_sex.setText(getResources().getString(R.string.man));
         }else if (info.sex.equals(getString(R.string.woman_code))){
             tv_sex.setText(getResources().getString(R.string.woman));
         }else {
             tv_sex.setText(getResources().getString(R.string.secrecy));
         }
        // The avatar is requested from the original-size URL, and the callback sets it on the head
        // view whenever ImageManager delivers the bitmap.
        ImageManager.getImageManager().getBitmp(UserInfoActivity.this, info.avatar_url.original, new ImageInterface.ImageCallback() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                iv_head.setImageBitmap(bitmap);
            }
        });

        // Both branches set every row, text color, label and icon explicitly, because this method
        // runs repeatedly and each state has to override the other.
        if (!TextUtils.isEmpty(info.verified_type)){
            //用户已被认证，不可更改个人信息
            rl_head.setClickable(false);
            rl_nickname.setClickable(false);
            rl_sign.setClickable(false);
            rl_sex.setClickable(false);
            tv_nickname.setTextColor(ContextCompat.getColor(this,R.color.normal_indicative_title_color));
            tv_sign.setTextColor(ContextCompat.getColor(this,R.color.normal_indicative_title_color));
            tv_sex.setTextColor(ContextCompat.getColor(this,R.color.normal_indicative_title_color));
            tv_ver.setVisibility(View.VISIBLE);
            //更换图标状态
            iv_nickname.setImageResource(R.drawable.ic_user_go_clickfalse);
            iv_sign.setImageResource(R.drawable.ic_user_go_clickfalse);
            iv_sex.setImageResource(R.drawable.ic_user_go_clickfalse);
            iv_head_fork.setImageResource(R.drawable.ic_user_go_clickfalse);
        }else {
            //未被认证，可以更改个人信息
            rl_head.setClickable(true);
            rl_nickname.setClickable(true);
            rl_sign.setClickable(true);
            rl_sex.setClickable(true);
            tv_nickname.setTextColor(ContextCompat.getColor(this,R.color.normal_paragraph_text_color));
            tv_sign.setTextColor(ContextCompat.getColor(this,R.color.normal_paragraph_text_color));
            tv_sex.setTextColor(ContextCompat.getColor(this,R.color.normal_paragraph_text_color));
            tv_ver.setVisibility(View.GONE);
            //更换图标状态
            iv_nickname.setImageResource(R.drawable.ic_user_go);
            iv_sign.setImageResource(R.drawable.ic_user_go);
            iv_sex.setImageResource(R.drawable.ic_user_go);
            iv_head_fork.setImageResource(R.drawable.ic_user_go);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_user_info_head_rl:   //点击头像
                // Passes the avatar currently displayed, read back from iv_head, to
                // UserAvatarActivity.
                Bitmap bitmap = ImageUtils.getBitmap(iv_head);
                UserAvatarActivity.goUserAvatarActivityForResult(this,bitmap);
                break;
            case R.id.activity_user_info_nickname_rl:   //点击昵称
                // Each editor is started for a result; the nickname screen uses request code 102,
                // which is handled below.
                UserNickNameActivity.goUserNickNameActivityForResult(this);
                break;
            case R.id.activity_user_info_sex_rl:    //点击性别
                UserSexActivity.goUserSexActivityForResult(this);
                break;
            case R.id.activity_user_info_sign_rl:   //点击个性签名
                UserSignActivity.goUserSignActivityForResult(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 100: //选择图片的回调
                if (resultCode==RESULT_OK){
                    // Every picked path is decoded and recompressed into a file; only the first
                    // resulting file is sent on to cropping with request code 200, and nothing
                    // happens if no picture decoded.
                    List<File> listFile = new ArrayList<>();
                    List<String> pathList = Album.parseResult(data);
                    for (String path : pathList) {
                        byte[] bitmapByte = ImageUtils.decodeBitmap(path);
                        // A picture that cannot be decoded is skipped.
                        if (bitmapByte == null) {
                            continue;
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                        listFile.add(ImageUtils.compressImage(bitmap, FileUtil.getPathByType(1234)));
                    }
                    if (!listFile.isEmpty()) {
                        CropActivity.goCropActivityForResult(this,200,listFile.get(0).getPath(),true);
                    }
                }
                break;
            case 101:
                if (resultCode==RESULT_OK){
                    // On request 101 with RESULT_OK, this reopens the album picker under request
                    // code 100 so its pick lands in the case above.
                    Album.startAlbum(this
                            , 100
                            , 1
                            , ContextCompat.getColor(this, R.color.black)
                            , ContextCompat.getColor(this, R.color.black)
                            , true);
                }
                break;
            case 102:  //昵称签名性别的回调
                if (resultCode==RESULT_OK){
                    // Reloads the screen from the login info, then broadcasts user_info_change so
                    // other receivers of that action learn of the edit.
                    updateUserInfo();
                    //发送广播
                    Intent mIntent = new Intent();
                    mIntent.setAction("user_info_change");
                    AppBroadcastManager.sendBroadcast(mIntent);
                }
                break;
            case 200:   //剪切的回调
                if (resultCode==RESULT_OK){
                    // CropActivity returns the cropped file's path under the crop_pic_bitmap
                    // extra, and a File for that path is what changeAvatar receives.
                    String path = data.getStringExtra("crop_pic_bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(ImageUtils.decodeBitmap(path), 0, ImageUtils.decodeBitmap(path).length);
                    File file = new File(path);

                    //更改头像
                    userInfoPresenter.changeAvatar(file);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before setUpData has
        // created the presenter.
        if (userInfoPresenter != null) {
            userInfoPresenter.detach();
        }
    }

    @Override
    public void changeSuccess() {
        updateUserInfo();
        //发送广播
        Intent mIntent = new Intent();
        mIntent.setAction("user_info_change");
        AppBroadcastManager.sendBroadcast(mIntent);
    }

    @Override
    public void changeFailed(String message) {
        // The presenter's failure message is shown as a short toast, and the displayed info is
        // left unchanged.
        shortToast(message);
    }

    @Override
    public void nicknameError(String message) {

    }

    @Override
    public void signError(String message) {

    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        // The dialog text describes an avatar update, the only change this screen submits through
        // its own presenter.
        showProgressDialog(getResources().getString(R.string.update_avatar_ing),false);
    }
}
