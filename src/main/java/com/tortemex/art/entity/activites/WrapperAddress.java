/*
 * Wraps a list of Address objects so the whole list can be passed in one Parcel.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WrapperAddress implements Parcelable{

    public List<Address> address;

    protected WrapperAddress(Parcel in) {
        // The list is rebuilt element by element with Address.CREATOR, reading the count and
        // entries that writeTypedList produced. This matching order is the only layout contract.
        address = in.createTypedArrayList(Address.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<WrapperAddress> CREATOR = new Creator<WrapperAddress>() {
        @Override
        public WrapperAddress createFromParcel(Parcel in) {
            return new WrapperAddress(in);
        }

        @Override
        public WrapperAddress[] newArray(int size) {
            return new WrapperAddress[size];
        }
    };
}
