/*
 * Backs a long-article editor whose list mixes editable text rows (EditBean type 0) and image rows
 * with captions. Each keystroke writes the text back into the row's EditBean. When a text row
 * gains focus, its adapter position is stored in lastPosition, and addImage uses that value to
 * decide where new images go. setEditBean and deleteEditBean change the list and scroll the
 * LinearLayoutManager to the affected row. A bean's hasFocus flag makes the next bind of that text
 * row take focus once. Deletes, editor actions, focus changes and caption edits are reported to an
 * ItemEditFinishClick, which must be set before the user interacts.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.EditBean;
import com.tortemex.art.image.ImageManager;

import java.util.List;

public class EditLongArticleAdapter extends WrapperRecyclerAdapter<EditBean> {

    /**
     * 文字类型
     */
    private final int TYPE_TEXT = 10;
    /**
     * 照片类型
     */
    private final int TYPE_IMAGE = 11;
    /**
     * Used only to scroll the edited row into view after an insert or a delete.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the text field that last gained focus. addImage uses it as the list
     * index where images are inserted. Until a text field has had focus, images go after the first
     * text row (adapter position 1 below the one header), so list index 0 stays that text row.
     */
    int lastPosition = 1;

    public EditLongArticleAdapter(Context context, LinearLayoutManager linearLayoutManager) {
        super(context);
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_edit_text, parent, false);
            holder = new TextHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_edit_image, parent, false);
            holder = new ImageHolder(view);
        }
        return holder;
    }

    /**
     * position is a list index, and the header count is added to notify and scroll by adapter
     * position. With one header and position 2, the bean goes to index 2, row 3 is notified, and
     * row 3 is scrolled to the top with offset 0.
     */
    public void setEditBean(EditBean editBean, int position) {
        list.add(position, editBean);
        Log.e("position-->", "insert--" + position);
        notifyItemInserted(getHeaderViewCount() + position);
        linearLayoutManager.scrollToPositionWithOffset(getHeaderViewCount() + position, 0);
    }

    /**
     * Takes an adapter position. It removes list index position minus headers, then flags the row
     * before it with hasFocus. With one header and position 3, index 2 is removed and index 1 is
     * flagged. position must be greater than the header count, as the key handler checks, so that
     * the earlier row exists.
     */
    public void deleteEditBean(int position) {
        list.remove(position - getHeaderViewCount());
        Log.e("position-->", "delete--" + position);
        ((EditBean) list.get(position - getHeaderViewCount() - 1)).hasFocus = true;
        // The whole list is refreshed, because the hasFocus change affects a row other than the
        // removed one.
        notifyDataSetChanged();
        linearLayoutManager.scrollToPositionWithOffset(position - getHeaderViewCount(), 0);
    }

    /**
     * Inserts the images at consecutive indices from lastPosition, moving it forward, then adds an
     * empty text bean after them. With lastPosition 1 and two images, the images go to 1 and 2,
     * the text row to 3, and lastPosition ends at 3.
     */
    public void addImage(List<EditBean> item) {
        for (EditBean editBean : item) {
            list.add(lastPosition++, editBean);
        }
        EditBean editBean = new EditBean();
        editBean.type = 0;
        list.add(lastPosition, editBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextHolder) {
            Log.e(position + "-->>>", "" + position);
            EditBean editBean = (EditBean) list.get(position);
            ((TextHolder) holder).editText.setText(editBean.text);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((TextHolder) holder).editText.getLayoutParams();
            // Only the first list row gets the top margin. Both branches set the margin, because
            // holders are recycled between positions.
            if (position == 0) {
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dimens_24px);
            } else {
                layoutParams.topMargin = 0;
            }
            ((TextHolder) holder).editText.setLayoutParams(layoutParams);

            // The hint appears only on the first row and is cleared on other rows for the same
            // recycling reason.
            if (position == 0) {
                ((TextHolder) holder).editText.setHint(context.getString(R.string.please_enter_content));
            } else {
                ((TextHolder) holder).editText.setHint("");
            }
            // The flag is reset before focusing, so focus is requested on this bind only. The
            // cursor is then put at the end of the text.
            if (editBean.hasFocus) {
                editBean.hasFocus = false;
                ((TextHolder) holder).editText.setFocusable(true);
                ((TextHolder) holder).editText.setFocusableInTouchMode(true);
                ((TextHolder) holder).editText.requestFocus();
                ((TextHolder) holder).editText.findFocus();
                ((TextHolder) holder).editText.setSelection(((TextHolder) holder).editText.getText().length());
            }
        }
        if (holder instanceof ImageHolder) {
            final EditBean editBean = (EditBean) list.get(position);
            ((ImageHolder) holder).tv_content.setText(editBean.imageText);
            // Decodes the file here only to read its pixel height, which becomes the image view's
            // height. If decoding returns null, the height is left as it was.
            Bitmap bitmap = BitmapFactory.decodeFile(editBean.image);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageHolder) holder).imageView.getLayoutParams();
            if (bitmap != null) {
                layoutParams.height = bitmap.getHeight();
                ((ImageHolder) holder).imageView.setLayoutParams(layoutParams);
            }
            // The image shown on screen is loaded through ImageManager, and only when a path is
            // set.
            if (!TextUtils.isEmpty(editBean.image)) {
                ImageManager.getImageManager().getImage(((ImageHolder) holder).imageView, R.color.common_background_color, editBean.image);
            }
            ((ImageHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is a list index, so the header count is added because onDelete is
                    // given adapter positions.
                    itemEditFinishClick.onDelete(position + getHeaderViewCount());
                }
            });
            ((ImageHolder) holder).tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the list index and the bean whose caption is to be edited.
                    itemEditFinishClick.onEditImageContent(position, editBean);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        EditBean editBean = (EditBean) list.get(position);
        // Type 0 is a text row; any other value is an image row.
        return editBean.type == 0 ? TYPE_TEXT : TYPE_IMAGE;
    }

    class TextHolder extends RecyclerView.ViewHolder {
        EditText editText;

        public TextHolder(View view) {
            super(view);
            editText = (EditText) view.findViewById(R.id.item_layout_edit_text);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The bean is found again from the holder's current adapter position on each
                    // change, because the holder is reused for different rows. The setText call in
                    // bind also triggers this.
                    EditBean editBean = (EditBean) list.get(getAdapterPosition() - getHeaderViewCount());
                    editBean.text = s.toString();
                    if(s.toString().equals("#")){

                    }
                    Log.e("EDITTEXT-->" + (getAdapterPosition() - getHeaderViewCount()), editBean.text);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean flag = false;
                    // Handles only actionId 0 that comes with a key event. Both the key-down and
                    // the key-up are consumed by returning true, but only the key-up reports
                    // onClickEdit with the adapter position.
                    if (actionId == 0) {
                        flag = true;
                        switch (event.getAction()) {
                            case KeyEvent.ACTION_UP:
                                itemEditFinishClick.onClickEdit(getAdapterPosition());
                                Log.e("EDITPOSITION", "" + getAdapterPosition());
                                break;
                        }
                    }
                    return flag;
                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Log.e("Focus-->", getAdapterPosition() + "");
                        // Stores the focused row's adapter position, which addImage later uses as
                        // its insertion index.
                        lastPosition = getAdapterPosition();
                        // Passes the focused EditText and its bean to the listener.
                        itemEditFinishClick.onWellNumber(editText, (EditBean) list.get(getAdapterPosition() - getHeaderViewCount()));
                    }
                }
            });

            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // A delete key on an empty text row that is not the first row removes that
                    // row, but only when the row above has no image path, that is, when it is a
                    // text row. Returning false lets the EditText still handle the key.
                    if (editText.getText().length() == 0) {
                        if (keyCode == KeyEvent.KEYCODE_DEL && getAdapterPosition() > getHeaderViewCount()) {
                            EditBean editBean = (EditBean) list.get(getAdapterPosition() - getHeaderViewCount() - 1);
                            if (TextUtils.isEmpty(editBean.image)) {
                                itemEditFinishClick.onDelete(getAdapterPosition());
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Caches the views of one image row.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView tv_content;
        ImageView imageView;
        ImageView iv_delete;
        TextView tv_edit;

        public ImageHolder(View view) {
            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.item_layout_image_rl);
            tv_content = (TextView) view.findViewById(R.id.item_layout_image_text);
            imageView = (ImageView) view.findViewById(R.id.item_layout_image_image);
            iv_delete = (ImageView) view.findViewById(R.id.item_layout_image_delete);
            tv_edit = (TextView) view.findViewById(R.id.item_layout_image_edit_tv);
        }
    }

    /**
     * Must be set before rows are bound and used, since every handler above calls it without a
     * null check.
     */
    ItemEditFinishClick itemEditFinishClick;

    /**
     * onDelete receives an adapter position, while onEditImageContent receives a list index.
     */
    public interface ItemEditFinishClick {
        public void onDelete(int position);

        public void onWellNumber(EditText editText, EditBean editBean);

        public void onClickEdit(int position);

        public void onEditImageContent(int position, EditBean editBean);
    }

    public void setItemEditFinishClick(ItemEditFinishClick itemEditFinishClick) {
        this.itemEditFinishClick = itemEditFinishClick;
    }
}
