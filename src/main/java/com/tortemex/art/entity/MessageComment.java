/*
 * Carries one comment as strings (id, author uid, text, feed id, title, creation time, author
 * name, avatar and four verification fields) and makes it parcelable. It is used on its own and as
 * the element type of MessageCommentList.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageComment implements Parcelable {
    public String comment_id;

    public String uid;

    public String content;

    public String feed_id;

    public String title;

    public String ctime;

    public String uname;

    public String avatar;

    public String verified_type;

    public String verified_lifeGroupId;

    public String verified_organizationGroupId;

    public String verified_info;

    /**
     * Leaves all twelve fields null, for code that fills them after creation.
     */
    public MessageComment() {
    }

    /**
     * Reads twelve strings in the order writeToParcel writes them. The position, not the field
     * name, decides where each value lands, so the two methods must change together.
     */
    protected MessageComment(Parcel in) {
        comment_id = in.readString();
        uid = in.readString();
        content = in.readString();
        feed_id = in.readString();
        title = in.readString();
        ctime = in.readString();
        uname = in.readString();
        avatar = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
        verified_organizationGroupId = in.readString();
        verified_info = in.readString();
    }

    /**
     * CREATOR also rebuilds each element when MessageCommentList reads its list.
     */
    public static final Creator<MessageComment> CREATOR = new Creator<MessageComment>() {
        @Override
        public MessageComment createFromParcel(Parcel in) {
            return new MessageComment(in);
        }

        @Override
        public MessageComment[] newArray(int size) {
            return new MessageComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment_id);
        dest.writeString(uid);
        dest.writeString(content);
        dest.writeString(feed_id);
        dest.writeString(title);
        dest.writeString(ctime);
        dest.writeString(uname);
        dest.writeString(avatar);
        dest.writeString(verified_type);
        dest.writeString(verified_lifeGroupId);
        dest.writeString(verified_organizationGroupId);
        dest.writeString(verified_info);
    }
}
