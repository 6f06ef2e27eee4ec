/*
 * Lets the user compose a short post of up to 140 characters with up to nine pictures, inline
 * #topic# tags and an optional linked CollectionActivites entry, then publish it through
 * UpdateImageTextPresenterImpl. Pictures picked in the album return through onActivityResult.
 * There they are decoded and compressed on a five-thread pool started from a background thread,
 * and the resulting paths reach the grid adapter through MyHandler on the main thread. The isAdd
 * flag is set just before the album opens and tells the handler whether to replace or extend the
 * grid. The presenter is attached in setUpView and detached in onDestroy, and its callbacks drive
 * the progress dialog and the publish result.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.EditShortArticleAdapter;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.ImageUtils;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.updateimagetext.UpdateImageTextContract;
import com.tortemex.art.mvp.user.updateimagetext.UpdateImageTextModelImpl;
import com.tortemex.art.mvp.user.updateimagetext.UpdateImageTextPresenterImpl;
import com.lvsocialsdk.listener.ActivityLifeListener;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditShortArticleActitity extends BaseSocialActivty implements TextWatcher, UpdateImageTextContract.UpdateImageTextView, ActivityLifeListener {

    /**
     * Message what code for the message that carries compressed picture paths from the waiting
     * worker thread to MyHandler.
     */
    public static final int ZIP_MESSAGE_WHAT = 1;
    /**
     * Built during field initialisation, while the activity is constructed on the main thread, so
     * its messages are handled on the main thread; it holds the activity only weakly.
     */
    private final MyHandler handler = new MyHandler(EditShortArticleActitity.this);
    //编辑文本框最大长度
    public static final int MAX_LENGTH = 140;
    TitleCommon titleCommon;
    EditText et;
    RecyclerView rv;
    RelativeLayout iv_add_pic;
    RelativeLayout iv_add_talk;
    RelativeLayout iv_add_activites;
    ImageView iv_activites;
    TextView tv_activites_title;
    TextView tv_activites_type;
    LinearLayout ll_activites;
    UpdateImageTextPresenterImpl updateImageTextPresenter;
    /**
     * Paths of compressed pictures from the latest album pick; the same list is reused and cleared
     * at the start of each pick, filled by several pool threads at once, then handed to the
     * handler.
     */
    List<String> listPath;
    FrameLayout fl_edittext;
    GridLayoutManager gridLayoutManager;
    EditShortArticleAdapter editShortArticleAdapter;
    ImageView iv_activites_delete;
    /**
     * Id of the linked entry picked on the search screen; null until one is chosen, an empty
     * string after the card's delete fork is tapped, and passed as it stands to the presenter on
     * publish.
     */
    String activites_id;
    /**
     * True when the album was opened from the grid's add tile, so compressed results are appended;
     * false when it was opened from the bottom add-picture button, so they replace the grid.
     */
    private boolean isAdd;
    /**
     * Extra key under which the picture preview returns the index of the picture to remove.
     */
    public static final String DELETE_POSITION = "delete_position";
    /**
     * Request code for the picture preview; its OK result removes one grid item.
     */
    public static final int PREVIEW_VIEW = 0x0C;

    /**
     * 打开图文编辑页
     */
    public static void startEditShortArticleActitity(Activity oldActivity) {
        // Starts with no extras, so the screen always opens empty.
        Intent intent = new Intent(oldActivity, EditShortArticleActitity.class);
        oldActivity.startActivity(intent);
        oldActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_edit_short_article_actitity);
    }

    @Override
    protected void setUpView() {
        setActivityLife(this);
        titleCommon = (TitleCommon) findViewById(R.id.activity_edit_shortarticle_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.publish_pic));
        titleCommon.setRightText(getString(R.string.release));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                // Publishing needs a login; after a successful login the 302 result in
                // onActivityResult calls updateData, so the post goes out without a second tap.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.startLoginActivityForResult(EditShortArticleActitity.this, 302);
                } else {
                    updateData();
                }
            }
        });
        et = (EditText) findViewById(R.id.activity_edit_shortarticle_et);
        // The activity watches its own text to warn once it passes MAX_LENGTH.
        et.addTextChangedListener(EditShortArticleActitity.this);
        fl_edittext = (FrameLayout) findViewById(R.id.activity_edit_shortarticle_fl);
        fl_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showSoftInput(et);
            }
        });
        rv = (RecyclerView) findViewById(R.id.activity_edit_shortarticle_ry);
        iv_add_pic = (RelativeLayout) findViewById(R.id.activity_edit_shortarticle_bottom_addpic);
        iv_add_talk = (RelativeLayout) findViewById(R.id.activity_edit_shortarticle_bottom_addtalk);
        iv_add_activites = (RelativeLayout) findViewById(R.id.activity_edit_shortarticle_bottom_addactivites);
        ll_activites = (LinearLayout) findViewById(R.id.activity_edit_shortarticle_actll);
        // Stays hidden until an entry comes back with the 303 result.
        ll_activites.setVisibility(View.GONE);
        iv_activites_delete = (ImageView) findViewById(R.id.activity_edit_shortarticle_delete_fork);
        iv_activites = (ImageView) findViewById(R.id.activity_edit_shortarticle_activ);
        tv_activites_title = (TextView) findViewById(R.id.activity_edit_shortarticle_acttvtitle);
        tv_activites_type = (TextView) findViewById(R.id.activity_edit_shortarticle_acttvtype);
        iv_add_activites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivitesActivity.startSearchActivitesActivityForResult(EditShortArticleActitity.this, 303);
            }
        });

        iv_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumMutli();
            }
        });
        iv_add_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchTopicActivity.startSearchTopicActivityForResult(EditShortArticleActitity.this, 304);
            }
        });
        iv_activites_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_activites.setVisibility(View.GONE);
                // Clearing the id, and not only hiding the card, keeps a removed entry from being
                // sent with the post.
                activites_id = "";
            }
        });
        ll_activites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitesActivity.startHuodongActivity(EditShortArticleActitity.this, activites_id);
            }
        });
        updateImageTextPresenter = new UpdateImageTextPresenterImpl();
        updateImageTextPresenter.attach(this, new UpdateImageTextModelImpl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateImageTextPresenter != null) {
            updateImageTextPresenter.detach();
        }
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Three pictures per row.
        gridLayoutManager = new GridLayoutManager(EditShortArticleActitity.this, 3);
        rv.setLayoutManager(gridLayoutManager);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
        int marginl = layoutParams.leftMargin;
        int marginr = layoutParams.rightMargin;
        // The adapter is given the RecyclerView's left and right margins taken from its
        // LinearLayout params.
        editShortArticleAdapter = new EditShortArticleAdapter(EditShortArticleActitity.this, marginl, marginr);
        editShortArticleAdapter.setItemDeleteClick(new EditShortArticleAdapter.ItemDeleteClick() {
            @Override
            public void onDelete(int position) {
                editShortArticleAdapter.deleteItem(position);
            }

            @Override
            public void onClick(int position) {
                // Opens the preview on the adapter's current list at the tapped index; a removal
                // made there comes back as the PREVIEW_VIEW result.
                PreviewPicActivity.startPreviewPicActivityForResult(EditShortArticleActitity.this, editShortArticleAdapter.getList(), position,
                        PREVIEW_VIEW, true);
            }

            @Override
            public void onClickAddPic() {
                isAdd = true;
                // Example: with 4 pictures already in the grid, the album allows 9 - 4 = 5 more,
                // and isAdd makes the handler append them, so the total stays at most nine.
                Album.startAlbum(EditShortArticleActitity.this, 0x66, 9 - editShortArticleAdapter.getList().size(),
                        ContextCompat.getColor(EditShortArticleActitity.this, R.color.black),
                        ContextCompat.getColor(EditShortArticleActitity.this, R.color.black),
                        false
                );
            }
        });
        rv.setAdapter(editShortArticleAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x66:
                    // A new pool is built for each pick and shut down once all tasks are queued,
                    // so picks do not share a pool.
                    final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
                    // The dialog stays up until MyHandler dismisses it after compression ends.
                    showProgressDialog(getString(R.string.zip_pic), false);
                    final List<String> pathListMulti = Album.parseResult(data);
                    if (listPath == null) {
                        listPath = new ArrayList<String>();
                    } else {
                        listPath.clear();
                    }

                    // Queuing the tasks and waiting for the pool happen on a separate thread, so
                    // the main thread is not blocked.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i1 = 0; i1 < pathListMulti.size(); i1++) {
                                final String filePath = pathListMulti.get(i1);
                                fixedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        byte[] bitmapByte = ImageUtils.decodeBitmap(filePath);
                                        // A picture that cannot be decoded is skipped.
                                        if (bitmapByte == null) {
                                            return;
                                        }
                                        // Each picture is decoded to bytes, rebuilt as a Bitmap,
                                        // then written as a compressed file under
                                        // FileUtil.getPathByType(1234).
                                        Bitmap imageBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                                        File compressedFile = ImageUtils.compressImage(imageBitmap, FileUtil.getPathByType(1234));
                                        // 多个压缩线程同时写入同一列表
                                        synchronized (listPath) {
                                            // Paths are added in the order the compressions
                                            // finish, which need not match the order the pictures
                                            // were picked.
                                            listPath.add(compressedFile.getPath());
                                        }
                                    }
                                });
                            }
                            // shutdown still runs the queued tasks but accepts no new ones, so
                            // awaitTermination returns once every picture is processed or the
                            // one-hour wait ends.
                            fixedThreadPool.shutdown();
                            try {
                                fixedThreadPool.awaitTermination(1, TimeUnit.HOURS);
                                // The list goes to the handler only after that wait; if the wait
                                // is interrupted, no message is sent.
                                Message msg = handler.obtainMessage();
                                msg.what = ZIP_MESSAGE_WHAT;
                                msg.obj = listPath;
                                handler.sendMessage(msg);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 302:
                    // Return from login: repeat the publish that required it.
                    updateData();
                    break;
                case 303:
                    // The chosen entry arrives as a Parcelable; its id is kept for publishing, and
                    // its image, name and date_time fill the card.
                    CollectionActivites collectionActivities = data.getExtras().getParcelable("search_activites_choose");
                    ll_activites.setVisibility(View.VISIBLE);
                    activites_id = collectionActivities.event_id;
                    ImageManager.getImageManager().getImageCenterCrop(iv_activites,R.color.activity_background_gray, collectionActivities.image);
                    tv_activites_title.setText(collectionActivities.name);
                    tv_activites_type.setText(collectionActivities.date_time);
                    break;
                case 304:
                    String topic = data.getStringExtra("search_topic_choose");
                    //把选中的话题插入到输入框光标处
                    int index = et.getSelectionStart();
                    Editable editable = et.getText();
                    // Example: text "hi" with the cursor at 2 and topic "art" becomes "hi#art#".
                    editable.insert(index, "#" + topic + "#");
                    // Setting a plain string drops any earlier colouring, so changePound then
                    // recolours every tag in the whole text.
                    et.setText(editable.toString());
                    changePound();
                    break;
                case PREVIEW_VIEW:
                    // Falls back to index 0 when the extra is missing.
                    int deletePosition = data.getIntExtra(DELETE_POSITION, 0);
                    editShortArticleAdapter.deleteItem(deletePosition);
                    break;
            }
        }
    }

    /**
     * Rebuilds the text with every #...# run coloured. The pattern is non-greedy and needs at
     * least one character between the marks, so "#a# and #b#" colours 0–3 and 8–11 separately,
     * while "##" stays plain. Because "." does not match a line break, a tag split across lines is
     * not coloured.
     */
    public void changePound() {
        SpannableStringBuilder style = new SpannableStringBuilder(et.getText().toString());
        Pattern pattern = Pattern.compile("\\#.+?\\#");
        Matcher m = pattern.matcher(et.getText().toString());
        while (m.find()) {
            int a = m.start();
            int b = m.end();
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.normal_indicative_text_color)), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        et.setText(style);
    }

    // 发布图文
    private void updateData() {
        // The trimmed text is both what is checked and what is sent.
        String content = et.getText().toString().trim();
        // A post needs text or at least one picture; either one alone is enough.
        if (TextUtils.isEmpty(content) && editShortArticleAdapter.getList().isEmpty()) {
            shortToast(R.string.please_enter_update_content);
            return;
        }
        // The limit applies to the trimmed text, so 140 characters plus surrounding spaces still
        // pass.
        if (content.length() > MAX_LENGTH) {
            shortToast(getString(R.string.is_max_length));
            return;
        }
        updateImageTextPresenter.updatePicImage(editShortArticleAdapter.getList(), content, activites_id);
    }

    @Override
    public void changeSuccess(Feed feed) {
        // Hides the keyboard, then broadcasts action "update_success" with the new Feed under
        // "update_success_feed", then closes the screen.
        Util.hideSoftInput(et);
        Intent intent = new Intent();
        intent.setAction("update_success");
        Bundle bundle = new Bundle();
        bundle.putParcelable("update_success_feed", feed);
        intent.putExtras(bundle);
        AppBroadcastManager.sendBroadcast(intent);
        finish();
    }

    @Override
    public void changeFailed(String message) {
        shortToast(message);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(getString(R.string.update_pic_texting), true);
    }

    public void openAlbumMutli() {
        isAdd = false;
        // The bottom button always offers the full nine and clears isAdd, so its result replaces
        // whatever the grid held.
        Album.startAlbum(EditShortArticleActitity.this, 0x66, 9,
                ContextCompat.getColor(this, R.color.black),
                ContextCompat.getColor(this, R.color.black),
                false
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only warns, on every change while the text is past 140; typing is not blocked, and the
        // limit is enforced in updateData.
        if (s.toString().length() > MAX_LENGTH) {
            shortToast(getString(R.string.is_max_length));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Static and holding the activity through a WeakReference, so a queued message does not keep
     * the activity alive; if the activity is already gone, the message is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<EditShortArticleActitity> mActivity;

        MyHandler(EditShortArticleActitity activity) {
            mActivity = new WeakReference<EditShortArticleActitity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditShortArticleActitity editShortArticleActitity = mActivity.get();
            if (editShortArticleActitity != null) {
                switch (msg.what) {
                    case ZIP_MESSAGE_WHAT:
                        // This is the same list object the pool threads filled; isAdd chooses
                        // between appending it with setListMore or replacing the grid with
                        // setList.
                        List<String> listPath = (List<String>) msg.obj;
                        editShortArticleActitity.dismissProgressDialog();
                        if (editShortArticleActitity.isAdd) {
                            editShortArticleActitity.editShortArticleAdapter.setListMore(listPath);
                        } else {
                            editShortArticleActitity.editShortArticleAdapter.setList(listPath);
                        }
                        break;
                }
            }
        }

    }

}
