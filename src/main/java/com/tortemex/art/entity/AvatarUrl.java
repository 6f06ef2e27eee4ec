/*
 * Holds five size variants of one avatar image address as strings and carries them across a
 * Parcel, with the constructor reading them in the order writeToParcel writes them, from original
 * to tiny.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AvatarUrl implements Parcelable {
    public String original;
    public String big;
    public String middle;
    public String small;
    public String tiny;

    /**
     * A null field survives the round trip, because writeString and readString both carry null.
     */
    protected AvatarUrl(Parcel in) {
        original = in.readString();
        big = in.readString();
        middle = in.readString();
        small = in.readString();
        tiny = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(big);
        dest.writeString(middle);
        dest.writeString(small);
        dest.writeString(tiny);
    }

    public static final Creator<AvatarUrl> CREATOR = new Creator<AvatarUrl>() {
        @Override
        public AvatarUrl createFromParcel(Parcel in) {
            return new AvatarUrl(in);
        }

        @Override
        public AvatarUrl[] newArray(int size) {
            return new AvatarUrl[size];
        }
    };
}
