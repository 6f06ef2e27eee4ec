/*
 * A parcelable record with five string fields and a list of Huodong items, written to and read
 * from a Parcel in one fixed field order so Android components can pass it between them.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Agency implements Parcelable {

    public String site;
    public String id;
    public String desc;
    public String name;
    public String create_time;
    /**
     * Parcelled as a typed list, so every element must be a Huodong and is rebuilt through
     * Huodong.CREATOR.
     */
    public List<Huodong> act;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in Agency(Parcel) exactly; moving one
        // field shifts every later value.
        dest.writeString(this.site);
        dest.writeString(this.id);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        dest.writeString(this.create_time);
        dest.writeTypedList(this.act);
    }

    public Agency() {
    }

    protected Agency(Parcel in) {
        this.site = in.readString();
        this.id = in.readString();
        this.desc = in.readString();
        this.name = in.readString();
        this.create_time = in.readString();
        // If act was null when written, writeTypedList stores a null marker and this read returns
        // null, not an empty list.
        this.act = in.createTypedArrayList(Huodong.CREATOR);
    }

    public static final Creator<Agency> CREATOR = new Creator<Agency>() {
        public Agency createFromParcel(Parcel source) {
            return new Agency(source);
        }

        public Agency[] newArray(int size) {
            return new Agency[size];
        }
    };

    @Override
    public String toString() {
        return "Agency{" +
                "site='" + site + '\'' +
                ", id='" + id + '\'' +
                ", desc='" + desc + '\'' +
                ", name='" + name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", act=" + act +
                '}';
    }
}
