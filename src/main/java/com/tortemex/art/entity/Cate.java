/*
 * Category record that passes through a Parcel as three strings.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动分类
 */
public class Cate implements Parcelable {

    public String cid;

    public String name;

    public String icon;

    /**
     * Reads in the order that writeToParcel writes: cid, name, icon. Changing one order without
     * the other mixes up the fields.
     */
    protected Cate(Parcel in) {
        cid = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<Cate> CREATOR = new Creator<Cate>() {
        @Override
        public Cate createFromParcel(Parcel in) {
            return new Cate(in);
        }

        @Override
        public Cate[] newArray(int size) {
            return new Cate[size];
        }
    };
}
