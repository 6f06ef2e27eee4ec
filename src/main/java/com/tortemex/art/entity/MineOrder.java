/*
 * Describes one order with its event details, order number, quantity, amount, examine type, expire
 * and now values, status text and code, order id, a countTime long and a time string, all
 * parcelable. Only countTime is numeric; every other value stays a string.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MineOrder implements Parcelable {

    public String event_id;

    public String event_image;

    public String event_name;

    public String date;

    public String start_time;

    public String end_time;

    public String event_address;

    public String order_num;

    public String num;

    public String disbursements;

    public String examine_type;

    public String expire;

    public String now;

    public String status_desc;

    public String order_status;

    public String order_id;

    /**
     * This is the only non-string field. It is written and read as a long, and it holds 0 until
     * something sets it.
     */
    public long countTime;

    public String time;

    /**
     * Reads sixteen strings, then countTime as a long, then time, matching writeToParcel. Reading
     * countTime with readString, or moving it, would misalign every field after it.
     */
    protected MineOrder(Parcel in) {
        event_id = in.readString();
        event_image = in.readString();
        event_name = in.readString();
        date = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        event_address = in.readString();
        order_num = in.readString();
        num = in.readString();
        disbursements = in.readString();
        examine_type = in.readString();
        expire = in.readString();
        now = in.readString();
        status_desc = in.readString();
        order_status = in.readString();
        order_id = in.readString();
        countTime = in.readLong();
        time = in.readString();
    }

    public static final Creator<MineOrder> CREATOR = new Creator<MineOrder>() {
        @Override
        public MineOrder createFromParcel(Parcel in) {
            return new MineOrder(in);
        }

        @Override
        public MineOrder[] newArray(int size) {
            return new MineOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parameter i carries the write flags; there are no nested parcelables here to pass it to.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(event_id);
        parcel.writeString(event_image);
        parcel.writeString(event_name);
        parcel.writeString(date);
        parcel.writeString(start_time);
        parcel.writeString(end_time);
        parcel.writeString(event_address);
        parcel.writeString(order_num);
        parcel.writeString(num);
        parcel.writeString(disbursements);
        parcel.writeString(examine_type);
        parcel.writeString(expire);
        parcel.writeString(now);
        parcel.writeString(status_desc);
        parcel.writeString(order_status);
        parcel.writeString(order_id);
        parcel.writeLong(countTime);
        parcel.writeString(time);
    }
}
