/*
 * Carries the details of one electronic ticket as plain strings (number, QR code content, status,
 * event data, coordinates, date and times, order number, amount and contact fields) and flattens
 * them into a Parcel. Coordinates lon and lat stay strings, so callers that need numbers must
 * parse them. The only constructor is protected and reads from a Parcel, so code outside the
 * package and its subclasses obtains instances through CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc : 电子票详情
 */

public class ETicketDetail implements Parcelable {
    public String id;

    public String ticket_num;

    public String qrcode;

    public String ticket_stat;

    public String event_name;

    public String type;

    public String event_image;

    public String event_address;

    public String lon;

    public String lat;

    public String date;

    public String start_time;

    public String end_time;

    public String order_num;

    public String disbursements;

    public String examine_info_electronic;

    public String consulting_phone;

    public String seller;

    /**
     * Reads the eighteen strings in the same order writeToParcel writes them. Inserting, removing
     * or reordering a field on only one side shifts every later value into the wrong field.
     */
    protected ETicketDetail(Parcel in) {
        id = in.readString();
        ticket_num = in.readString();
        qrcode = in.readString();
        ticket_stat = in.readString();
        event_name = in.readString();
        type = in.readString();
        event_image = in.readString();
        event_address = in.readString();
        lon = in.readString();
        lat = in.readString();
        date = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        order_num = in.readString();
        disbursements = in.readString();
        examine_info_electronic = in.readString();
        consulting_phone = in.readString();
        seller = in.readString();
    }

    public static final Creator<ETicketDetail> CREATOR = new Creator<ETicketDetail>() {
        @Override
        public ETicketDetail createFromParcel(Parcel in) {
            return new ETicketDetail(in);
        }

        @Override
        public ETicketDetail[] newArray(int size) {
            return new ETicketDetail[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field that is null when written here is returned as null by the matching readString on the
     * other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ticket_num);
        dest.writeString(qrcode);
        dest.writeString(ticket_stat);
        dest.writeString(event_name);
        dest.writeString(type);
        dest.writeString(event_image);
        dest.writeString(event_address);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(date);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(order_num);
        dest.writeString(disbursements);
        dest.writeString(examine_info_electronic);
        dest.writeString(consulting_phone);
        dest.writeString(seller);
    }
}
