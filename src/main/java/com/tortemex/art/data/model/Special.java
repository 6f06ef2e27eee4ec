/*
 * A parcelable record of string details and a list of Huodong items. Its act list goes through
 * writeList and readList, which store each element's class name, unlike Agency, which uses a typed
 * list for the same kind of list. Fields are read back in the order they are written.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Special implements Parcelable {

    public String site;
    public String id;
    public String desc;
    public String create_uid;
    public String name;
    public String create_time;
    public String image;
    public List<Huodong> act;
    public String stat;


    public Special() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.site);
        dest.writeString(this.id);
        dest.writeString(this.desc);
        dest.writeString(this.create_uid);
        dest.writeString(this.name);
        dest.writeString(this.create_time);
        dest.writeString(this.image);
        // writeList stores each Huodong as a Parcelable value tagged with its class name; act sits
        // between image and stat, so the reader must follow the same order.
        dest.writeList(this.act);
        dest.writeString(this.stat);
    }

    protected Special(Parcel in) {
        this.site = in.readString();
        this.id = in.readString();
        this.desc = in.readString();
        this.create_uid = in.readString();
        this.name = in.readString();
        this.create_time = in.readString();
        this.image = in.readString();
        // readList needs an existing list and uses Huodong's class loader to resolve the stored
        // class names; an act written as null comes back as an empty list.
        this.act = new ArrayList<>();
        in.readList(this.act, Huodong.class.getClassLoader());
        this.stat = in.readString();
    }

    public static final Creator<Special> CREATOR = new Creator<Special>() {
        @Override
        public Special createFromParcel(Parcel source) {
            return new Special(source);
        }

        @Override
        public Special[] newArray(int size) {
            return new Special[size];
        }
    };

    @Override
    public String toString() {
        return "Special{" +
                "site='" + site + '\'' +
                ", id='" + id + '\'' +
                ", desc='" + desc + '\'' +
                ", create_uid='" + create_uid + '\'' +
                ", name='" + name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", image='" + image + '\'' +
                ", act=" + act +
                ", stat='" + stat + '\'' +
                '}';
    }

    /**
     * Int codes 0 to 2 that Special itself never reads; they differ from Handpick's string codes
     * of the same names.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_NEWS = 2;
}
