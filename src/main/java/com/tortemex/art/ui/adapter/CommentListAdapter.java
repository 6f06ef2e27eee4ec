/*
 * Builds the rows of a comment list: getItemView reuses a recycled row and its tagged holder, or
 * inflates vw_comment_item and makes a new holder, then fills every view.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.tortemex.art.R;
import com.tortemex.art.data.model.Comment;
import com.b.a.a_2;
import jp.a.a.a.b;

public class CommentListAdapter extends BaseListAdapter<Comment> {

	public CommentListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		CommentListAdapter$ViewHolder holder = null;
		// A view without a tag has no holder attached, so it is handled like a missing view and a
		// fresh row is inflated.
		if (convertView != null && convertView.getTag() != null) {
			holder = (CommentListAdapter$ViewHolder) convertView.getTag();
		} else {
			// 新建一个view
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_comment_item, parent, false);
			// 设置tag
			holder = new CommentListAdapter$ViewHolder(convertView);
		}
		Glide.b(mContext).a("http://img.woyaogexing.com/2015/07/24/02cb39172ea69960!200x200.jpg").a(new Transformation[]{new b(Glide.a(mContext).a())}).a(R.color.default_image).a(holder.mCommentHeader);
		// None of the text depends on position or on the Comment items, so every row shows the
		// same values.
		holder.mCommentName.setText("张三是个二货");
		holder.mCommentTime.setText("2016-07-27");
		holder.mCommentText.setText("英国女教师因为削土豆皮时划伤了拇指尖导致感染,发展到最后竟然生命垂危,医生说那是凶险的坏死性筋膜炎,经过医生的积极抢救,才挽回了一条生命");
		// The first string is passed together with a ForegroundColorSpan, and the result goes
		// straight to setText, which takes a CharSequence.
		a_2 sb = new a_2().a("@示例用户：", new ForegroundColorSpan(0xffb0a376)).a("英国女教师因为削土豆皮时划伤了拇指尖导致感染,发展到最后竟然生命垂危,医生说那是凶险的坏死性筋膜炎,经过医生的积极抢救,才挽回了一条生命");
		holder.mCommentReplayText.setText(sb);
		return convertView;
	}
}
