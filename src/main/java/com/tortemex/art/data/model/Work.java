/*
 * A parcelable record of five strings that writeToParcel and the Parcel constructor copy in one
 * shared order, letting CREATOR rebuild it on the receiving side.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Work implements Parcelable {

    public String id;
    public String series;
    public String desc;
    public String name;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.series);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        dest.writeString(this.image);
    }

    public Work() {
    }

    /**
     * Must read in the same sequence as writeToParcel: id, series, desc, name, image; a null
     * written by writeString reads back as null.
     */
    protected Work(Parcel in) {
        this.id = in.readString();
        this.series = in.readString();
        this.desc = in.readString();
        this.name = in.readString();
        this.image = in.readString();
    }

    public static final Creator<Work> CREATOR = new Creator<Work>() {
        public Work createFromParcel(Parcel source) {
            return new Work(source);
        }

        public Work[] newArray(int size) {
            return new Work[size];
        }
    };

    /**
     * String concatenation renders any null field as the text "null".
     */
    @Override
    public String toString() {
        return "Work{" +
                "id='" + id + '\'' +
                ", series='" + series + '\'' +
                ", desc='" + desc + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
