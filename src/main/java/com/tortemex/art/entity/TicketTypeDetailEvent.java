/*
 * Holds the event shown inside an order detail as five strings: name, image, date text, address
 * and a type flag. It carries them through a Parcel with writeToParcel and the matching
 * constructor that CREATOR calls.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单详情里的活动；type 为 "1" 是免费活动
 */
public class TicketTypeDetailEvent implements Parcelable {

    public String event_name;

    public String event_image;

    public String date;

    public String event_address;

    public String type;

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. Reordering either
     * side shifts every later field into the wrong slot.
     */
    protected TicketTypeDetailEvent(Parcel in) {
        event_name = in.readString();
        event_image = in.readString();
        date = in.readString();
        event_address = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_name);
        dest.writeString(event_image);
        dest.writeString(date);
        dest.writeString(event_address);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketTypeDetailEvent> CREATOR = new Creator<TicketTypeDetailEvent>() {
        @Override
        public TicketTypeDetailEvent createFromParcel(Parcel in) {
            return new TicketTypeDetailEvent(in);
        }

        @Override
        public TicketTypeDetailEvent[] newArray(int size) {
            return new TicketTypeDetailEvent[size];
        }
    };
}
