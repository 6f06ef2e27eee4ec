/*
 * Lets a user compose a long article made of a header (title, cover picture, optional linked
 * event) followed by a list of text and picture blocks held by EditLongArticleAdapter. Publishing
 * runs in two stages through the presenter: updateLongArticle uploads the picture blocks, then
 * updateImageSuccess writes the returned paths back into those blocks, turns every block into
 * UpdateLongArticle JSON and uploads the content. updateContentSuccess then broadcasts the new
 * feed and finishes. Drafts are saved to preferences under "long_article_title" and "long_article"
 * from the back-key dialog and restored in setUpData. Compressing several picked pictures runs on
 * a thread pool, and MyHandler passes the result back to the UI thread.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.EditLongArticleAdapter;
import com.tortemex.art.common.utils.FileUtil;
import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.common.utils.ImageUtils;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.CommonDoubleDialog;
import com.tortemex.art.entity.ArticleTitle;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.EditBean;
import com.tortemex.art.entity.UpdateLongArticle;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.updatelongarticle.UpdateLongArticleContract;
import com.tortemex.art.mvp.user.updatelongarticle.UpdateLongArticleModelImpl;
import com.tortemex.art.mvp.user.updatelongarticle.UpdateLongArticlePresenterImpl;
import com.lvsocialsdk.listener.ActivityLifeListener;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 编辑长文章 或者 编辑我的故事界面
 */
public class EditLongArticleActivity extends BaseSocialActivty implements UpdateLongArticleContract.UpdateLongArticleView, ActivityLifeListener {
    TitleCommon titleCommon;
    RecyclerView rv;
    EditLongArticleAdapter editLongArticleAdapter;
    LinearLayoutManager layoutManager;

    TextView tv_title;
    ImageView iv_title;
    /**
     * Null until a cover is cropped (request 200) or restored from a draft whose file still
     * exists; onClickRight will not publish while it is null.
     */
    File coverImage;

    EditText et_title;

    ImageView iv_title_activites_delete;
    RelativeLayout iv_add_activites;
    RelativeLayout iv_add_pic;
    RelativeLayout iv_add_talk;
    LinearLayout ll_title_activites;
    ImageView iv_title_activites;
    TextView tv_title_activites_name;
    TextView tv_title_activites_type;

    /**
     * The chosen event, either returned by request 303 or rebuilt from a draft; initTitleInfo
     * reads it whenever activites_id is non-empty.
     */
    CollectionActivites collectionActivites;

    /**
     * listImage and listImageEditBean are filled side by side in updateLongArticle, so index i of
     * the upload result maps back to the i-th picture block in updateImageSuccess.
     */
    List<String> listImage = new ArrayList<>();
    List<EditBean> listImageEditBean = new ArrayList<>();

    /**
     * Rebuilt from scratch each time the picture upload succeeds, so a retried publish does not
     * keep blocks from an earlier attempt.
     */
    List<UpdateLongArticle> longArticleList = new ArrayList<UpdateLongArticle>();

    /**
     * MyHandler is static and holds the activity only weakly, so a compression thread that is
     * still running does not keep a closed activity in memory.
     */
    private final MyHandler handler = new MyHandler(this);
    static class MyHandler extends Handler {
        WeakReference<EditLongArticleActivity> mActivity;

        MyHandler(EditLongArticleActivity activity) {
            mActivity = new WeakReference<EditLongArticleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected when compression ends, the message is
            // simply dropped.
            EditLongArticleActivity theActivity = mActivity.get();
            if (theActivity != null) {
                switch (msg.what) {
                    //图片压缩完成,添加到列表中
                    case ZIP_MESSAGE_WHAT:
                        // This is the synchronized list filled in case 102. Tasks finish in any
                        // order, so picture order may differ from the order the pictures were
                        // selected.
                        List<EditBean> imageEditBean = (List<EditBean>) msg.obj;
                        theActivity.dismissProgressDialog();
                        theActivity.editLongArticleAdapter.addImage(imageEditBean);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Set by onWellNumber to the text block that last reported focus. Request 304 inserts the
     * chosen topic here, and updateContentSuccess uses it to hide the keyboard.
     */
    EditBean mFocusEdittextBean;
    EditText mFocusEdittext;
    /**
     * One field is shared by the caption dialog and the back-key dialog; each listener reads the
     * field, so it always acts on the dialog created most recently.
     */
    CommonDoubleDialog mCommonDoubleDialog;

    /**
     * handle信息
     */
    public static final int ZIP_MESSAGE_WHAT = 1;

    /**
     * 本地草稿的标题信息
     */
    ArticleTitle articleTitle;
    /**
     * 活动ID
     */
    private String activites_id;

    /**
     * Created and attached in setUpData, detached in onDestroy.
     */
    UpdateLongArticlePresenterImpl updateLongArticlePresenter;

    @Override
    public void updateImageSuccess(List<String> imagePath) {
        // Expects imagePath in the same order as the listImage that updateLongArticle sent, with
        // at most as many entries as listImageEditBean, because each path is written into the
        // matching block by index.
        for (int i = 0; i < imagePath.size(); i++) {
            EditBean edit = listImageEditBean.get(i);
            edit.image = imagePath.get(i);
        }

        //构造UpdateLongArticle对象
        longArticleList.clear();
        List<EditBean> listEdit = editLongArticleAdapter.getList();
        // Text blocks (type 0) become type "1" with an empty info field; any other block becomes
        // type "2" with the uploaded path as content and its caption as info. For example, [text
        // "hi", picture with caption "sea"] becomes [{1,"hi",""},{2,path,"sea"}].
        for (EditBean editBean : listEdit) {
            UpdateLongArticle updateLongArticle = new UpdateLongArticle();
            if (editBean.type == 0) { //文字
                updateLongArticle.type = "1";
                updateLongArticle.content = editBean.text;
                updateLongArticle.info = "";
            } else { //图片
                updateLongArticle.type = "2";
                updateLongArticle.content = editBean.image;
                updateLongArticle.info = editBean.imageText;
            }
            longArticleList.add(updateLongArticle);
        }

        String articleList = GsonUtil.toJson(longArticleList);
        // activites_id is null if no event was ever chosen, or "" after the event row was deleted.
        updateLongArticlePresenter.updateContent(et_title.getText().toString().trim(), articleList, activites_id, coverImage);
    }

    @Override
    public void updateImageFailed(String error) {
        showToast(R.drawable.ic_toast_fail, getString(R.string.release_fail) + "," + error);
    }

    @Override
    public void updateContentSuccess(Feed feed) {
        showToast(R.drawable.ic_toast_done, getString(R.string.release_success));
        // The keyboard is hidden before finish so it does not stay open over the next screen.
        Util.hideSoftInput(mFocusEdittext);
        // Other screens receive the published feed through the "update_success" action, stored
        // under the extra key "update_success_feed".
        Intent intent = new Intent();
        intent.setAction("update_success");
        Bundle bundle = new Bundle();
        bundle.putParcelable("update_success_feed", feed);
        intent.putExtras(bundle);
        AppBroadcastManager.sendBroadcast(intent);
        finish();
    }

    @Override
    public void updateContentFailed(String error) {
        showToast(R.drawable.ic_toast_fail, getString(R.string.release_fail) + "," + error);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(R.string.update_pic_texting, true);
    }

    /**
     * Static launcher that also applies the slide-in transition.
     */
    public static void startEditLongArticleActivity(Activity activity){
        Intent intent = new Intent(activity, EditLongArticleActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_edit_long_article);
    }

    /**
     * Only picture blocks (type 1) are collected, in list order; the presenter's result comes back
     * through updateImageSuccess or updateImageFailed.
     */
    private void updateLongArticle() {
        listImage.clear();
        listImageEditBean.clear();
        List<EditBean> listEdit = editLongArticleAdapter.getList();
        for (EditBean editBean : listEdit) {
            if (editBean.type == 1) { //图片
                listImage.add(editBean.image);
                listImageEditBean.add(editBean);
            }
        }

        updateLongArticlePresenter.updatePicImage(listImage);
    }

    @Override
    protected void setUpView() {
        setActivityLife(this);
        titleCommon = (TitleCommon) findViewById(R.id.activity_edit_longarticle_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.release_story));
        titleCommon.setRightText(getString(R.string.release));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                // Goes straight to onBackPressed, so the left title button skips the save-draft
                // dialog that onKeyDown shows for the hardware back key.
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {
                // Checks run in this order: non-blank title, then cover, then login. When the user
                // is not logged in, request 302 resumes publishing in onActivityResult once login
                // returns RESULT_OK.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    shortToast(R.string.title_not_allow_empty);
                    return;
                }

                if (coverImage == null) {
                    shortToast(R.string.cover_image_not_allow_empty);
                    return;
                }

                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.startLoginActivityForResult(EditLongArticleActivity.this, 302);
                } else {
                    updateLongArticle();
                }
            }
        });
        rv = (RecyclerView) findViewById(R.id.activity_edit_longarticle_ry);
        iv_add_pic = (RelativeLayout) findViewById(R.id.activity_edit_longarticle_bottom_addpic);
        iv_add_talk = (RelativeLayout) findViewById(R.id.activity_edit_longarticle_bottom_addtalk);
        iv_add_activites = (RelativeLayout) findViewById(R.id.activity_edit_longarticle_bottom_addactivites);

        iv_add_activites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 303 returns the chosen event to onActivityResult.
                SearchActivitesActivity.startSearchActivitesActivityForResult(EditLongArticleActivity.this, 303);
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
                // Request 304 returns a topic that is inserted into the focused text block.
                SearchTopicActivity.startSearchTopicActivityForResult(EditLongArticleActivity.this, 304);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result (anything other than RESULT_OK) leaves all state as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Cover pick (request 101): each picked path is decoded and compressed to a file,
                // then the first file is sent to cropping with request 200.
                case 101:
                    List<File> selectFileList = new ArrayList<>();
                    List<String> pathList = Album.parseResult(data);
                    for (String path : pathList) {
                        byte[] bitmapByte = ImageUtils.decodeBitmap(path);
                        // A picture that cannot be decoded is skipped.
                        if (bitmapByte == null) {
                            continue;
                        }
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                        File file = ImageUtils.compressImage(bitmap, FileUtil.getPathByType(1245));
                        selectFileList.add(file);
                    }
                    // Only the first file is cropped; openAlbumSingle asks for a single picture
                    // anyway.
                    if (!selectFileList.isEmpty()) {
                        CropActivity.goCropActivityForResult(EditLongArticleActivity.this, 200, selectFileList.get(0).getPath(), false);
                    }
                    break;
                case 102:
                    // Several pictures (request 101 allows 1, request 102 allows up to 9) are
                    // compressed with up to five tasks running at once.
                    final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
                    showProgressDialog(getString(R.string.zip_pic), false);
                    final List<String> pathListMulti = Album.parseResult(data);
                    // 多个线程同时添加,需要线程安全的列表
                    final List<EditBean> items = Collections.synchronizedList(new ArrayList<EditBean>());
                    // A separate thread submits the tasks and then blocks in awaitTermination, so
                    // the UI thread never waits.
                    new Thread(new Runnable() {
                        public void run() {
                            for (int i = 0; i < pathListMulti.size(); i++) {
                                final String filePath = pathListMulti.get(i);
                                fixedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        byte[] bitmapByte = ImageUtils.decodeBitmap(filePath);
                                        // A path that cannot be decoded is dropped, so fewer
                                        // blocks than pictures picked may be added.
                                        if (bitmapByte == null) {
                                            return;
                                        }
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                                        File file = ImageUtils.compressImage(bitmap, FileUtil.getPathByType(1245));
                                        EditBean editBean = new EditBean();
                                        editBean.image = file.getPath();
                                        editBean.type = 1;
                                        items.add(editBean);
                                    }
                                });
                            }

                            // shutdown lets the already-submitted tasks finish. awaitTermination
                            // waits up to one hour, and the message is sent after it returns
                            // whether or not every task ended in time.
                            fixedThreadPool.shutdown();
                            try {
                                fixedThreadPool.awaitTermination(1, TimeUnit.HOURS);
                                System.out.println("所有的子线程都结束了！");
                                Message message = handler.obtainMessage();
                                message.what = ZIP_MESSAGE_WHAT;
                                message.obj = items;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 200:
                    // Cropped cover (request 200): the file at the crop path is compressed in
                    // place and then shown in place of the placeholder text.
                    String mCropPath = data.getStringExtra("crop_pic_bitmap");
                    ImageUtils.compressImageFromFile(mCropPath, 1024.0F);
                    tv_title.setVisibility(View.INVISIBLE);
                    iv_title.setVisibility(View.VISIBLE);
                    iv_title.setImageBitmap(BitmapFactory.decodeFile(mCropPath));
                    coverImage = new File(mCropPath);
                    break;
                case 302:
                    // Login succeeded, so publishing continues; the title and cover checks already
                    // passed before login was started.
                    updateLongArticle();
                    break;
                case 303:
                    // The event row is shown and activites_id is set, so initTitleInfo will store
                    // this event in a draft.
                    collectionActivites = data.getExtras().getParcelable("search_activites_choose");
                    ll_title_activites.setVisibility(View.VISIBLE);
                    activites_id = collectionActivites.event_id;

                    ImageManager.getImageManager().getImage(iv_title_activites, R.color.activity_background_gray, collectionActivites.image);
                    tv_title_activites_name.setText(collectionActivites.name);
                    tv_title_activites_type.setText(collectionActivites.date_time);
                    break;
                case 304:
                    // The topic is wrapped in '#' and inserted at the cursor. For example, "abc"
                    // with the cursor at 1 and topic "x" becomes "a#x#bc". The bean text is then
                    // synced so drafts and publishing see it. If no text block has reported focus,
                    // the result is ignored.
                    String choosetitle = data.getStringExtra("search_topic_choose");
                    if (mFocusEdittext != null) {
                        int index = mFocusEdittext.getSelectionStart();
                        Editable editable = mFocusEdittext.getText();
                        editable.insert(index, "#" + choosetitle + "#");
                        mFocusEdittextBean.text = mFocusEdittext.getText().toString().trim();
                    }
                    break;
            }
        }
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // initHeader must run before the draft restore below, because the restore writes into the
        // header views that it finds.
        View view = LayoutInflater.from(this).inflate(R.layout.item_long_article_title, null);
        initHeader(view);

        //创建并设置LayoutManager
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        //创建并设置Adapter
        editLongArticleAdapter = new EditLongArticleAdapter(this, layoutManager);
        rv.setAdapter(editLongArticleAdapter);
        editLongArticleAdapter.addHeaderView(view);

        //如果存储的本地的文章有缓存，则拿到本地的缓存进行复值操作
        articleTitle = (ArticleTitle) PreferenceUtil.getObject("long_article_title", ArticleTitle.class, true);
        if (articleTitle != null) {
            if (!TextUtils.isEmpty(articleTitle.title)) {
                et_title.setText(articleTitle.title);
            }

            // The cover is restored only if its file still exists; otherwise coverImage stays null
            // and publishing asks for a new cover.
            if (articleTitle.coverImage != null && articleTitle.coverImage.exists()) {
                coverImage = articleTitle.coverImage;
                tv_title.setVisibility(View.INVISIBLE);
                iv_title.setVisibility(View.VISIBLE);
                ImageManager.getImageManager().getImage(iv_title, R.color.activity_background_gray, coverImage.getAbsolutePath());
            }

            // The event is restored only when the draft kept an event image; initTitleInfo fills
            // those fields only when an event was set.
            if (!TextUtils.isEmpty(articleTitle.activitesImage)) {
                collectionActivites = new CollectionActivites();
                collectionActivites.event_id = articleTitle.activitesId;
                collectionActivites.image = articleTitle.activitesImage;
                collectionActivites.name = articleTitle.activitesName;
                collectionActivites.date_time = articleTitle.activitesType;

                ll_title_activites.setVisibility(View.VISIBLE);
                activites_id = articleTitle.activitesId;

                ImageManager.getImageManager().getImage(iv_title_activites, R.color.activity_background_gray, articleTitle.activitesImage);
                tv_title_activites_name.setText(articleTitle.activitesName);
                tv_title_activites_type.setText(articleTitle.activitesType);
            }
        }

        //判断本地是否有缓存
        List<EditBean> list = PreferenceUtil.getDataList("long_article", EditBean.class, true);
        // Without a saved block list, the body starts as one empty text block at position 0.
        if (list.size() > 0) {
            editLongArticleAdapter.setList(list);
        } else {
            EditBean editBean = new EditBean();
            editBean.type = 0;
            editLongArticleAdapter.setEditBean(editBean, 0);
        }

        //设置条目的点击事件
        editLongArticleAdapter.setItemEditFinishClick(new EditLongArticleAdapter.ItemEditFinishClick() {
            @Override
            public void onClickEdit(int pos) {
                EditBean editBean = new EditBean();
                editBean.type = 0;
                editBean.hasFocus = true;
                editLongArticleAdapter.setEditBean(editBean, pos);
            }

            @Override
            public void onDelete(int pos) {
                // pos -1 means no valid position, so nothing is deleted.
                if (pos != -1) {
                    editLongArticleAdapter.deleteEditBean(pos);
                }
            }

            @Override
            public void onWellNumber(EditText edittext, EditBean editBean) {
                mFocusEdittext = edittext;
                mFocusEdittextBean = editBean;
            }

            @Override
            public void onEditImageContent(final int itemPostion, final EditBean editBean) {
                mCommonDoubleDialog = new CommonDoubleDialog(EditLongArticleActivity.this, R.style.Normal_Dialog, new CommonDoubleDialog.DialogClickListener() {
                    @Override
                    public void dialogPositionListener() {
                        editBean.imageText = mCommonDoubleDialog.getEditContent();
                        // Adapter positions count header views, so the row index is shifted by the
                        // header count. For example, item 2 with one header refreshes adapter
                        // position 3.
                        editLongArticleAdapter.notifyItemChanged(itemPostion + editLongArticleAdapter.getHeaderViewCount());
                        Util.hideSoftInput(mCommonDoubleDialog.getEditText());
                        mCommonDoubleDialog.dismiss();
                    }

                    @Override
                    public void dialogNegetiveListener() {
                        Util.hideSoftInput(mCommonDoubleDialog.getEditText());
                        mCommonDoubleDialog.dismiss();
                    }
                });
                mCommonDoubleDialog.show();
                mCommonDoubleDialog.setTextTitle(getString(R.string.please_enter_pic_des));
                mCommonDoubleDialog.setEditVisible();
                mCommonDoubleDialog.setEditContent(editBean.imageText);
                mCommonDoubleDialog.setTextLeft(getString(R.string.cancel));
                mCommonDoubleDialog.setTextRight(getString(R.string.push_up));
            }
        });

        //presenter连接Model
        updateLongArticlePresenter = new UpdateLongArticlePresenterImpl();
        updateLongArticlePresenter.attach(this, new UpdateLongArticleModelImpl());
    }

    /**
     * 初始化标题
     */
    private void initHeader(View view) {
        tv_title = (TextView) view.findViewById(R.id.activity_edit_longarticle_title_tv);
        iv_title = (ImageView) view.findViewById(R.id.activity_edit_longarticle_title_iv);
        et_title = (EditText) view.findViewById(R.id.activity_edit_longarticle_title_et);
        ll_title_activites = (LinearLayout) view.findViewById(R.id.activity_edit_longarticle_title_ll);
        iv_title_activites_delete = (ImageView) view.findViewById(R.id.activity_edit_longarticle_title_deletefork);
        iv_title_activites_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_title_activites.setVisibility(View.GONE);
                // Only the id is cleared and collectionActivites is kept; initTitleInfo checks
                // activites_id, so a removed event is not saved into the draft.
                activites_id = "";
            }
        });
        // The event row stays hidden until an event is chosen or restored.
        ll_title_activites.setVisibility(View.GONE);

        iv_title_activites = (ImageView) view.findViewById(R.id.activity_edit_longarticle_title_activ);
        tv_title_activites_name = (TextView) view.findViewById(R.id.activity_edit_longarticle_title_acttvtitle);
        tv_title_activites_type = (TextView) view.findViewById(R.id.activity_edit_longarticle_title_acttvtype);

        //标题输入监听
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title is capped at 30 characters. Pasting 35 keeps the first 30 and moves
                // the cursor to the end. The setText call re-enters this watcher, but with length
                // 30 it stops there.
                if (s.length() > 30) {
                    showTextToast(getString(R.string.edit_long_story_limit));
                    String str = s.toString().substring(0, 30);
                    et_title.setText(str);
                    et_title.setSelection(30);
                }
            }
        });

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder text and the cover image both reopen the single-picture album,
                // so the cover can be replaced.
                openAlbumSingle();
            }
        });

        iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumSingle();
            }
        });
        ll_title_activites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitesActivity.startHuodongActivity(EditLongArticleActivity.this,activites_id);
            }
        });
    }

    public void openAlbumSingle() {
        // Request 101, with at most one picture.
        Album.startAlbum(EditLongArticleActivity.this, 101, 1,
                ContextCompat.getColor(this, R.color.black),
                ContextCompat.getColor(this, R.color.black), true);
    }

    public void openAlbumMutli() {
        // Request 102, with at most nine pictures.
        Album.startAlbum(EditLongArticleActivity.this, 102, 9,
                ContextCompat.getColor(this, R.color.black),
                ContextCompat.getColor(this, R.color.black), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs;
        // The back key opens a save-draft dialog instead of closing. Saving stores the header and
        // block list; not saving deletes the editing files for path type 1234 and clears the
        // long-article preferences. Both then call onBackPressed, which does not pass through
        // onKeyDown, so the dialog is not shown again.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mCommonDoubleDialog = new CommonDoubleDialog(this, R.style.Normal_Dialog, new CommonDoubleDialog.DialogClickListener() {
                @Override
                public void dialogPositionListener() {
                    initTitleInfo();
                    PreferenceUtil.saveObject("long_article_title", articleTitle, true);
                    PreferenceUtil.saveListObject("long_article", editLongArticleAdapter.getList(), true);
                    dismissProgressDialog();
                    mCommonDoubleDialog.dismiss();
                    onBackPressed();
                }

                @Override
                public void dialogNegetiveListener() {
                    dismissProgressDialog();
                    mCommonDoubleDialog.dismiss();
                    //如果选择了不保存草稿,则需要删除编辑时候的文件
                    FileUtil.deleteFiles(FileUtil.getPathByType(1234));
                    PreferenceUtil.clearLongArticlePref();
                    onBackPressed();
                }
            });
            mCommonDoubleDialog.show();
            mCommonDoubleDialog.setTextTitle(getString(R.string.remind));
            mCommonDoubleDialog.setTextContent(getString(R.string.is_save_draft));
            mCommonDoubleDialog.setTextLeft(getString(R.string.no_save));
            mCommonDoubleDialog.setTextRight(getString(R.string.save));
            // Returning true consumes the key, so the default back handling does not close the
            // screen before the user chooses.
            rs = true;
        } else {
            rs = super.onKeyDown(keyCode, event);
        }
        return rs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending compression result so it is not delivered after the activity is
        // destroyed.
        handler.removeMessages(ZIP_MESSAGE_WHAT);
        if(updateLongArticlePresenter != null){
            updateLongArticlePresenter.detach();
        }
    }

    /**
     * 从当前编辑的内容中取出数据封装成ArticleTitle
     */
    private void initTitleInfo() {
        // A new ArticleTitle is built on every save. The title is stored untrimmed, unlike at
        // publish time, and event fields are copied only while an event is linked.
        articleTitle = new ArticleTitle();
        articleTitle.title = et_title.getText().toString();
        articleTitle.coverImage = coverImage;
        if (!TextUtils.isEmpty(activites_id)) {
            articleTitle.activitesId = collectionActivites.event_id;
            articleTitle.activitesName = collectionActivites.name;
            articleTitle.activitesType = collectionActivites.date_time;
            articleTitle.activitesImage = collectionActivites.image;
        }
    }

    /**
     * Centered custom toast that shows an icon resource next to the text; it reports publish
     * success or failure.
     */
    public void showToast(int res, String text) {
        final Toast toast = new Toast(this);
        View view = View.inflate(this, R.layout.toast_edit_layout, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView tv = (TextView) view.findViewById(R.id.toast_edit_tv);
        tv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_edit_iv);
        iv.setImageResource(res);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Centered custom toast with text only, used for the title length limit.
     */
    public void showTextToast(String text) {
        final Toast toast = new Toast(this);
        View view = View.inflate(this, R.layout.toast_edit_text_layout, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView tv = (TextView) view.findViewById(R.id.toast_edit_text_tv);
        tv.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
