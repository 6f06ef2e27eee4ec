/*
 * Carries five user-related string fields (uid, name, avatar URL, time and verification type) and
 * lets Android pass them between components inside a Parcel.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc : 点赞列表
 */

public class DigList implements Parcelable {
    public String uid;

    public String uname;

    public String avatar_url;

    public String time;

    public String verified_type;

    /**
     * Leaves every field null, for code that fills the fields directly after creating the object.
     */
    public DigList() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them, because a Parcel
     * stores values by position, not by name.
     */
    protected DigList(Parcel in) {
        uid = in.readString();
        uname = in.readString();
        avatar_url = in.readString();
        time = in.readString();
        verified_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(avatar_url);
        dest.writeString(time);
        dest.writeString(verified_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DigList> CREATOR = new Creator<DigList>() {
        @Override
        public DigList createFromParcel(Parcel in) {
            return new DigList(in);
        }

        @Override
        public DigList[] newArray(int size) {
            return new DigList[size];
        }
    };
}
