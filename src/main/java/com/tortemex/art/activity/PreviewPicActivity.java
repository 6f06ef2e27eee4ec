/*
 * Shows full-screen image previews in a swipeable pager and can return the index of the image the
 * user chose to delete. The caller passes the paths, the starting index and whether a delete
 * action is shown. setUpView reads these from the intent before building the "n/total" title.
 * setUpData then binds the pager. A page-change listener keeps the title and the index to delete
 * in step with the visible page. Delete finishes with RESULT_OK and that index under
 * "delete_position".
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.viewpager.PreviewPicAdapter;
import com.tortemex.art.common.widget.TitleCommon;
import com.yanzhenjie.album.widget.FixViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 预览大图
 */

public class PreviewPicActivity extends BaseSocialActivty {
    TitleCommon titleCommon;
    FixViewPager viewPager;
    private List<String> listPath;
    /**
     * Index of the page on screen, returned to the caller when delete is pressed.
     */
    private int deletePosition;
    private int position;
    private PreviewPicAdapter previewPicAdapter;
    public static final String IMAGE_PATH_LIST = "image_path_list";
    public static final String IMAGE_POSITION = "image_position";
    public static final String SHOW_RIGHT = "show_right";
    private boolean isShowRight;

    /**
     * listPath is cast to ArrayList, so the caller must pass an ArrayList; code is the request
     * code the caller's onActivityResult will see.
     */
    public static void startPreviewPicActivityForResult(Activity activity, List<String> listPath, int currentPosition, int code, boolean isShowRight) {
        Intent intent = new Intent(activity, PreviewPicActivity.class);
        intent.putStringArrayListExtra(IMAGE_PATH_LIST, (ArrayList<String>) listPath);
        intent.putExtra(IMAGE_POSITION, currentPosition);
        intent.putExtra(SHOW_RIGHT, isShowRight);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_preview_pic);
    }

    @Override
    protected void setUpView() {
        // Must run first: the title below needs position and listPath, and setUpData reads
        // listPath.
        initIntent();
        titleCommon = (TitleCommon) findViewById(R.id.activity_preview_pic_tc);
        titleCommon.setLeftImage(R.drawable.ic_back_white);
        titleCommon.setMiddleTextColor(ContextCompat.getColor(this, R.color.important_indicative_btntext_color));
        titleCommon.setBackground(ContextCompat.getColor(this, R.color.weak_black_color));
        // Shows a one-based index, so position 0 of 3 images reads "1/3".
        titleCommon.setMiddleText(position + 1 + "/" + listPath.size());
        titleCommon.setRightTextSize(17);
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setRightTextColor(ContextCompat.getColor(this, R.color.important_indicative_btn_color));
        titleCommon.setRightTextBackground(ContextCompat.getColor(this, R.color.transparent));
        // The delete action appears only when the caller asked for it; otherwise the right side is
        // hidden.
        if (isShowRight)
            titleCommon.setRightText(getString(R.string.delete));
        else
            titleCommon.setRightGone();
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                PreviewPicActivity.this.onBackPressed();
            }

            @Override
            public void onClickRight(View v) {
                // Returns only the index; removing the image is left to the caller.
                Intent intent = new Intent();
                intent.putExtra("delete_position", deletePosition);
                PreviewPicActivity.this.setResult(RESULT_OK, intent);
                PreviewPicActivity.this.finish();
            }
        });
        viewPager = (FixViewPager) findViewById(R.id.activity_preview_pic_vp);
    }

    private void initIntent() {
        listPath = getIntent().getStringArrayListExtra(IMAGE_PATH_LIST);
        position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        isShowRight = getIntent().getBooleanExtra(SHOW_RIGHT, false);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // With more than two images, keeps two pages on each side of the current one loaded.
        if (listPath.size() > 2) {
            viewPager.setOffscreenPageLimit(2);
        }
        previewPicAdapter = new PreviewPicAdapter(listPath);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                deletePosition = position;
                titleCommon.setMiddleText(position + 1 + "/" + listPath.size());
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(previewPicAdapter);
        // Calls the listener once by hand so that the title and deletePosition match the starting
        // page without relying on the pager to report it.
        pageChangeListener.onPageSelected(position);
        viewPager.setCurrentItem(position);
    }
}
