/*
 * A parcelable record of eight string fields, copied into and out of a Parcel in the same order so
 * the framework can recreate it through CREATOR.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Cate implements Parcelable {

    public String id;
    public String site;
    public String name;
    /**
     * act_num and order are strings like every other field, so any numeric use needs parsing
     * first.
     */
    public String act_num;
    public String create_time;
    public String create_uid;
    public String stat;
    public String order;

    public Cate() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go in at the same position
     * in both methods.
     */
    public Cate(Parcel in) {
        this.id = in.readString();
        this.site = in.readString();
        this.name = in.readString();
        this.act_num = in.readString();
        this.create_time = in.readString();
        this.create_uid = in.readString();
        this.stat = in.readString();
        this.order = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.site);
        dest.writeString(this.name);
        dest.writeString(this.act_num);
        dest.writeString(this.create_time);
        dest.writeString(this.create_uid);
        dest.writeString(this.stat);
        dest.writeString(this.order);
    }


    public static final Parcelable.Creator<Cate> CREATOR = new Parcelable.Creator<Cate>() {
        @Override
        public Cate createFromParcel(Parcel source) {
            return new Cate(source);
        }

        @Override
        public Cate[] newArray(int size) {
            return new Cate[size];
        }
    };
}
