/*
 * Carries one user found by a search as five public strings and moves it through an Android
 * Parcel. writeToParcel writes the fields in declaration order, and CREATOR rebuilds the object
 * through the protected constructor, which reads them back in that same order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索到的用户
 */
public class SearchUser implements Parcelable {

    public String uid;

    public String uname;

    public String avatar;

    public String verified_type;

    public String verified_lifeGroupId;

    /**
     * The field order here must match writeToParcel exactly, because a Parcel stores the strings
     * without names.
     */
    protected SearchUser(Parcel in) {
        uid = in.readString();
        uname = in.readString();
        avatar = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(avatar);
        dest.writeString(verified_type);
        dest.writeString(verified_lifeGroupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchUser> CREATOR = new Creator<SearchUser>() {
        @Override
        public SearchUser createFromParcel(Parcel in) {
            return new SearchUser(in);
        }

        @Override
        public SearchUser[] newArray(int size) {
            return new SearchUser[size];
        }
    };
}
