/*
 * Pairs a single MessageComment, comment_detail, with a list of further MessageComment objects,
 * to_comment_list, in one parcelable.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageCommentList implements Parcelable {

    public MessageComment comment_detail;

    public List<MessageComment> to_comment_list;

    protected MessageCommentList(Parcel in) {
        // The single comment goes through writeParcelable, which stores its class name, while the
        // list uses typed storage without class names. Each must be read with the matching call,
        // in this order.
        comment_detail = in.readParcelable(MessageComment.class.getClassLoader());
        to_comment_list = in.createTypedArrayList(MessageComment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(comment_detail, flags);
        dest.writeTypedList(to_comment_list);
    }

    public static final Creator<MessageCommentList> CREATOR = new Creator<MessageCommentList>() {
        @Override
        public MessageCommentList createFromParcel(Parcel in) {
            return new MessageCommentList(in);
        }

        @Override
        public MessageCommentList[] newArray(int size) {
            return new MessageCommentList[size];
        }
    };
}
