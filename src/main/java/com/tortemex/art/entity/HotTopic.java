/*
 * Holds one topic's id, name, description, image, note and link as strings, and makes them
 * parcelable by writing and reading the six values in one fixed order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HotTopic implements Parcelable {
    public String topic_id;

    public String topic_name;

    public String des;

    public String image;

    public String note;

    public String topic_link;

    /**
     * The field order here must stay identical to writeToParcel, because a Parcel keeps values by
     * position and not by name.
     */
    protected HotTopic(Parcel in) {
        topic_id = in.readString();
        topic_name = in.readString();
        des = in.readString();
        image = in.readString();
        note = in.readString();
        topic_link = in.readString();
    }

    public static final Creator<HotTopic> CREATOR = new Creator<HotTopic>() {
        @Override
        public HotTopic createFromParcel(Parcel in) {
            return new HotTopic(in);
        }

        @Override
        public HotTopic[] newArray(int size) {
            return new HotTopic[size];
        }
    };

    /**
     * Returns 0 because the object contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_id);
        dest.writeString(topic_name);
        dest.writeString(des);
        dest.writeString(image);
        dest.writeString(note);
        dest.writeString(topic_link);
    }
}
