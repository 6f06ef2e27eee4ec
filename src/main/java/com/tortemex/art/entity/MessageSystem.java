/*
 * Holds one message (action, action id, title, a list of name strings, content, image and date)
 * and flattens it into a Parcel.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Desc : 系统消息
 */

public class MessageSystem implements Parcelable {
    public String action;

    public String action_id;

    public String title;

    public List<String> name;

    public String content;

    public String image;

    public String date;

    protected MessageSystem(Parcel in) {
        action = in.readString();
        action_id = in.readString();
        title = in.readString();
        // name is written by writeStringList and read back here as an ArrayList, and a null list
        // stays null. Its position between title and content must match writeToParcel.
        name = in.createStringArrayList();
        content = in.readString();
        image = in.readString();
        date = in.readString();
    }

    public static final Creator<MessageSystem> CREATOR = new Creator<MessageSystem>() {
        @Override
        public MessageSystem createFromParcel(Parcel in) {
            return new MessageSystem(in);
        }

        @Override
        public MessageSystem[] newArray(int size) {
            return new MessageSystem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(action_id);
        dest.writeString(title);
        dest.writeStringList(name);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(date);
    }
}
