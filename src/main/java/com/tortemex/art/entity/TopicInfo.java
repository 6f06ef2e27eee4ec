/*
 * Holds a topic that appears in a post, with its name and recommend flag as strings. It passes
 * them through a Parcel via writeToParcel and CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态里出现的话题；recommend 为 "1" 是热门话题
 */
public class TopicInfo implements Parcelable {

    public String topic_name;

    public String recommend;

    /**
     * Reads topic_name and then recommend, the same order writeToParcel writes them. Swapping the
     * two reads would swap the values.
     */
    protected TopicInfo(Parcel in) {
        topic_name = in.readString();
        recommend = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_name);
        dest.writeString(recommend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };
}
