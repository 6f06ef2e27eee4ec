/*
 * Crops an image picked by file path. The intent carries the path and a flag that chooses between
 * two ClipImageViews in the layout, an avatar-shaped one or the general one; the chosen view is
 * made visible. setUpData decodes the file into that view. Pressing done clips the visible region,
 * compresses it to a file and returns that file's path with RESULT_OK.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.githang.clipimage.ClipImageView;
import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.ImageUtils;
import com.tortemex.art.common.widget.TitleCommon;

import java.io.File;

//图片裁剪的Activity
public class CropActivity extends BaseSocialActivty {
    TitleCommon titleCommon;

    ClipImageView mClipImageView;

    /**
     * Intent key for the flag that picks the avatar clip view; it defaults to false if absent.
     */
    public static final String ISCROPAVATAR = "is_crop_avatar";
    boolean isCropAvatar;

    public static void goCropActivityForResult(Activity activity, int requestCode, String filePath, boolean isCropAvatar) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("crop_file_path", filePath);
        intent.putExtra(ISCROPAVATAR, isCropAvatar);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_crop);
    }

    @Override
    protected void setUpView() {
        isCropAvatar = getIntent().getBooleanExtra(ISCROPAVATAR, false);
        titleCommon = (TitleCommon) findViewById(R.id.activity_crop_tc);
        titleCommon.setLeftImage(R.drawable.ic_back_white);
        titleCommon.setMiddleText("");
        titleCommon.setBackground(ContextCompat.getColor(this, R.color.weak_black_color));
        titleCommon.setRightTextSize(17);
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setRightTextColor(ContextCompat.getColor(this, R.color.important_indicative_btn_color));
        titleCommon.setRightTextBackground(ContextCompat.getColor(this, R.color.transparent));
        titleCommon.setRightText(getString(R.string.done));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                crop();
            }
        });

        // Only the chosen view is made visible below; the other stays hidden.
        if (isCropAvatar) {
            mClipImageView = (ClipImageView) findViewById(R.id.activity_crop_clip_avatar);
        } else {
            mClipImageView = (ClipImageView) findViewById(R.id.activity_crop_clip);
        }

        mClipImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        String filePath = getIntent().getStringExtra("crop_file_path");

        // decodeFile loads the image at full size and returns null if the path cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        mClipImageView.setImageBitmap(bitmap);
    }

    /**
     * Clips the framed region, compresses it into a location from FileUtil.getPathByType, and
     * returns that file path to the caller.
     */
    private void crop() {
        Bitmap bitmap = mClipImageView.clip();

        File file = ImageUtils.compressImage(bitmap, FileUtil.getPathByType(1234));

        Intent intent = new Intent();

        // Despite the key name, the extra holds the saved file's path string, not a Bitmap.
        intent.putExtra("crop_pic_bitmap", file.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
