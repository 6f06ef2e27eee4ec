/*
 * User entry carried through a Parcel as five strings.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注 / 粉丝列表的一项；fid 是该用户的 uid
 */
public class Follow implements Parcelable {

    public String fid;

    public String uname;

    public String avatar_url;

    public String verified_type;

    public String verified_lifeGroupId;

    protected Follow(Parcel in) {
        // The five reads follow writeToParcel's order exactly. A field added to one must be added
        // at the same place in the other.
        fid = in.readString();
        uname = in.readString();
        avatar_url = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fid);
        dest.writeString(uname);
        dest.writeString(avatar_url);
        dest.writeString(verified_type);
        dest.writeString(verified_lifeGroupId);
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields is a file descriptor.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a Follow from a Parcel.
     */
    public static final Creator<Follow> CREATOR = new Creator<Follow>() {
        @Override
        public Follow createFromParcel(Parcel in) {
            return new Follow(in);
        }

        @Override
        public Follow[] newArray(int size) {
            return new Follow[size];
        }
    };
}
