/*
 * Holds the organiser's uid and name plus two verification strings, and carries them through a
 * Parcel via writeToParcel and CREATOR. Unlike SearchUser, it has no avatar field.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动的主办方
 */
public class Seller implements Parcelable {

    public String uid;

    public String uname;

    public String verified_type;

    public String verified_lifeGroupId;

    /**
     * Reads the four strings in the exact order writeToParcel writes them. The two verification
     * fields are adjacent, so they are easy to swap by mistake.
     */
    protected Seller(Parcel in) {
        uid = in.readString();
        uname = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(verified_type);
        dest.writeString(verified_lifeGroupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Seller> CREATOR = new Creator<Seller>() {
        @Override
        public Seller createFromParcel(Parcel in) {
            return new Seller(in);
        }

        @Override
        public Seller[] newArray(int size) {
            return new Seller[size];
        }
    };
}
