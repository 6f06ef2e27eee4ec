/*
 * Message record carried through a Parcel as nine strings. action and action_id, title, content,
 * image and date describe the item, next to the sender fields.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 有盐消息（评论、回复、点赞、关注）：suid、uname、avatar 是发起的用户
 */
public class MessageYouyan implements Parcelable {

    public String action;

    public String action_id;

    public String suid;

    public String uname;

    public String avatar;

    public String title;

    public String content;

    public String image;

    public String date;

    protected MessageYouyan(Parcel in) {
        // The nine reads must stay in the order writeToParcel writes them, because a Parcel holds
        // values by position, not by name.
        action = in.readString();
        action_id = in.readString();
        suid = in.readString();
        uname = in.readString();
        avatar = in.readString();
        title = in.readString();
        content = in.readString();
        image = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(action_id);
        dest.writeString(suid);
        dest.writeString(uname);
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        // 0 means none of the contents is a file descriptor.
        return 0;
    }

    public static final Creator<MessageYouyan> CREATOR = new Creator<MessageYouyan>() {
        @Override
        public MessageYouyan createFromParcel(Parcel in) {
            return new MessageYouyan(in);
        }

        // newArray lets the framework create typed arrays when it reads lists of these records.
        @Override
        public MessageYouyan[] newArray(int size) {
            return new MessageYouyan[size];
        }
    };
}
