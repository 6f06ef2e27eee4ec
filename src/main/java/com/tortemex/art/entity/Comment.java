/*
 * Holds one comment, and in the to_ fields the comment it answers, all as strings, and carries it
 * across a Parcel. Identity rests on comment_id alone: equals and hashCode ignore every other
 * field, so lists and hash-based collections treat two objects with the same id as the same
 * comment.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
    public String comment_id;
    public String to_comment_id;
    public String uid;
    public String avatar_url;
    public String uname;
    public String ctime;
    public String content;
    public String verified_type;
    public String verified_lifeGroupId;             //个人分类id
    public String verified_organizationGroupId;     //机构分类id
    public String verified_info;                    //个人头衔
    public String to_content;
    public String to_uid;
    public String to_uname;
    public String to_is_delete;

    /**
     * Reads fifteen strings in the order writeToParcel writes them; reordering either side shifts
     * every later field by one.
     */
    protected Comment(Parcel in) {
        comment_id = in.readString();
        to_comment_id = in.readString();
        uid = in.readString();
        avatar_url = in.readString();
        uname = in.readString();
        ctime = in.readString();
        content = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
        verified_organizationGroupId = in.readString();
        verified_info = in.readString();
        to_content = in.readString();
        to_uid = in.readString();
        to_uname = in.readString();
        to_is_delete = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * For example, two instances with comment_id "7" but different content are equal, and two with
     * null ids are also equal. Using getClass() instead of instanceof means a subclass instance is
     * never equal to a plain Comment.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comment comment = (Comment) o;

        return comment_id != null ? comment_id.equals(comment.comment_id) : comment.comment_id == null;

    }

    /**
     * Returns 0 for a null id, which matches equals treating all null ids as equal. Any change to
     * equals must keep these two in step, or HashSet and HashMap lookups will miss entries.
     */
    @Override
    public int hashCode() {
        return comment_id != null ? comment_id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment_id);
        dest.writeString(to_comment_id);
        dest.writeString(uid);
        dest.writeString(avatar_url);
        dest.writeString(uname);
        dest.writeString(ctime);
        dest.writeString(content);
        dest.writeString(verified_type);
        dest.writeString(verified_lifeGroupId);
        dest.writeString(verified_organizationGroupId);
        dest.writeString(verified_info);
        dest.writeString(to_content);
        dest.writeString(to_uid);
        dest.writeString(to_uname);
        dest.writeString(to_is_delete);
    }
}
