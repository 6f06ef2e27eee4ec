/*
 * Holds a year, a month and a list of day strings, and passes them through a Parcel. Its simple
 * name matches java.util.Date, so a file that uses both must qualify one of them.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 有场次的月份：day 是当月有场次的日期（不补零）
 */
public class Date implements Parcelable {

    public String year;

    public String month;

    public List<String> day;

    protected Date(Parcel in) {
        year = in.readString();
        month = in.readString();
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written, so day may be null after unparcelling.
        day = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
        dest.writeString(month);
        dest.writeStringList(day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Date> CREATOR = new Creator<Date>() {
        @Override
        public Date createFromParcel(Parcel in) {
            return new Date(in);
        }

        @Override
        public Date[] newArray(int size) {
            return new Date[size];
        }
    };
}
