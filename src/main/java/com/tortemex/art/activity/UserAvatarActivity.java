/*
 * Shows the logged-in user's avatar at full size; it is opened for a result with a small bitmap
 * passed as PNG bytes. The small image is shown at once, together with a progress bar. Meanwhile
 * the image at the login info's original avatar URL is fetched. When that bitmap arrives, it
 * replaces them and the small image and progress bar are hidden. The title's right button finishes
 * with RESULT_OK and no data, leaving the caller to decide what to do.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.LoginManager;

import java.io.ByteArrayOutputStream;

public class UserAvatarActivity extends BaseSocialActivty {

    TitleCommon titleCommon;
    ImageView iv_head;
    ImageView iv_head_small;
    ProgressBar pb_head;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_avatar);
    }

    @Override
    protected void setUpView() {
        titleCommon = findViewById(R.id.activity_user_avatar_title_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.user_avatar));
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setRightText(getString(R.string.change));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
                // Plays the reverse of the slide used when goUserAvatarActivityForResult opened
                // this screen.
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
            }

            @Override
            public void onClickRight(View view) {
                // Only a result code is returned; no Intent data is attached.
                setResult(RESULT_OK);
                finish();
            }
        });
        iv_head = findViewById(R.id.activity_user_avatar_head);
        iv_head_small = findViewById(R.id.activity_user_avatar_head_small);
        pb_head= findViewById(R.id.activity_user_avatar_progressbar);

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The PNG bytes written by goUserAvatarActivityForResult, decoded back into a bitmap
            // for the small preview.
            byte[] bis = intent.getByteArrayExtra("user_avatar_byte");
            Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            iv_head_small.setImageBitmap(bitmap);
        } else {
            pb_head.setVisibility(View.GONE);
            iv_head_small.setVisibility(View.GONE);
        }
        // The original-size avatar URL from the current login info.
        String url = LoginManager.getInstance().getLoginInfo().avatar_url.original;
        ImageManager.getImageManager().getBitmp(iv_head, R.color.normal_indicative_shape_color, url, new ImageInterface.ImageCallback() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                pb_head.setVisibility(View.GONE);
                iv_head_small.setVisibility(View.GONE);
                iv_head.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Left empty; the left title button sets its own transition after onBackPressed.
     */
    @Override
    protected void exitActivityAnim() {

    }

    public static void goUserAvatarActivityForResult(Activity activity, Bitmap avatarSmall) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so 100 does not change the output.
        avatarSmall.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        Intent intent = new Intent(activity, UserAvatarActivity.class);
        intent.putExtra("user_avatar_byte", bitmapByte);
        // Request code 101 lets the caller match this screen's RESULT_OK in its own
        // onActivityResult.
        activity.startActivityForResult(intent,101);
        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
}
