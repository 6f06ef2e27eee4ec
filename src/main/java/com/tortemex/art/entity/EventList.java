/*
 * Linked event record that passes through a Parcel as four strings and a nested TicketInterval.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.TicketInterval;

/**
 * 动态关联的活动；event_id 为空表示没有关联活动
 */
public class EventList implements Parcelable {

    public String event_id;

    public String event_name;

    public String event_image;

    public String date;

    public TicketInterval ticket;

    protected EventList(Parcel in) {
        event_id = in.readString();
        event_name = in.readString();
        event_image = in.readString();
        date = in.readString();
        // The read order mirrors writeToParcel. TicketInterval's class loader is needed so the
        // nested Parcelable can be rebuilt.
        ticket = in.readParcelable(TicketInterval.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_id);
        dest.writeString(event_name);
        dest.writeString(event_image);
        dest.writeString(date);
        // The flags are passed on, so the ticket is written under the same conditions as this
        // object.
        dest.writeParcelable(ticket, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<EventList> CREATOR = new Creator<EventList>() {
        @Override
        public EventList createFromParcel(Parcel in) {
            return new EventList(in);
        }

        @Override
        public EventList[] newArray(int size) {
            return new EventList[size];
        }
    };
}
