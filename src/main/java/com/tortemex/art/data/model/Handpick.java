/*
 * A parcelable record for one featured entry that has a string type code ("1" or "2" by its
 * constants) next to both a Huodong slot and a News slot, plus a list of Thumb items. Strings are
 * written first, then act and news, and the Parcel constructor reads them back in that same order.
 * The thumbs list is not part of the parcel data.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Handpick implements Parcelable {

    public String site;
    public String sid;
    /**
     * Defaults to the activity code; the Parcel constructor overwrites it with whatever string was
     * written, which may be null.
     */
    public String type = TYPE_ACTIVITY;
    public String desc;
    public String create_uid;
    public String image;
    public String id;
    public String pub_time;
    public String update_time;
    public String name;
    public String create_time;

    public Huodong act;
    public News news;

    /**
     * These type codes are strings, so compare them with equals; Special declares int constants
     * with the same names but different values.
     */
    public static final String TYPE_ACTIVITY = "1";
    public static final String TYPE_NEWS = "2";

    /**
     * Initialized here so it is never null on new objects; writeToParcel skips it, so a copy
     * rebuilt from a Parcel gets this empty list again.
     */
    public List<Thumb> thumbs = new ArrayList<>();

    public Handpick() {
    }

    protected Handpick(Parcel in) {
        this.site = in.readString();
        this.sid = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
        this.create_uid = in.readString();
        this.image = in.readString();
        this.id = in.readString();
        this.pub_time = in.readString();
        this.update_time = in.readString();
        this.name = in.readString();
        this.create_time = in.readString();
        // readParcelable uses the class loader to resolve the stored class name and returns null
        // when null was written, so act and news may each be null.
        this.act = in.readParcelable(Huodong.class.getClassLoader());
        this.news = in.readParcelable(News.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.site);
        dest.writeString(this.sid);
        dest.writeString(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.create_uid);
        dest.writeString(this.image);
        dest.writeString(this.id);
        dest.writeString(this.pub_time);
        dest.writeString(this.update_time);
        dest.writeString(this.name);
        dest.writeString(this.create_time);
        dest.writeParcelable(this.act, flags);
        dest.writeParcelable(this.news, flags);
    }

    public static final Creator<Handpick> CREATOR = new Creator<Handpick>() {
        @Override
        public Handpick createFromParcel(Parcel source) {
            return new Handpick(source);
        }

        @Override
        public Handpick[] newArray(int size) {
            return new Handpick[size];
        }
    };

    @Override
    public String toString() {
        return "Handpick{" +
                "site='" + site + '\'' +
                ", sid='" + sid + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", create_uid='" + create_uid + '\'' +
                ", image='" + image + '\'' +
                ", id='" + id + '\'' +
                ", pub_time='" + pub_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", name='" + name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", act=" + act +
                ", news=" + news +
                ", thumbs=" + thumbs +
                '}';
    }
}
