/*
 * Carries a single string, digg, across a Parcel, written and read as one string so that null
 * survives the round trip.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DigBean implements Parcelable {
    public String digg;

    protected DigBean(Parcel in) {
        digg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(digg);
    }

    public static final Creator<DigBean> CREATOR = new Creator<DigBean>() {
        @Override
        public DigBean createFromParcel(Parcel in) {
            return new DigBean(in);
        }

        @Override
        public DigBean[] newArray(int size) {
            return new DigBean[size];
        }
    };
}
