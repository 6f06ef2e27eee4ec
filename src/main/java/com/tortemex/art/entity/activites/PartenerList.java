/*
 * Wraps a list of Partener objects so the whole list can travel in one Parcel.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PartenerList implements Parcelable{

    public List<Partener> user;

    protected PartenerList(Parcel in) {
        // createTypedArrayList reads the element count that writeTypedList wrote and builds each
        // element through Partener.CREATOR. A null list is written as a marker and read back as
        // null.
        user = in.createTypedArrayList(Partener.CREATOR);
    }

    public static final Creator<PartenerList> CREATOR = new Creator<PartenerList>() {
        @Override
        public PartenerList createFromParcel(Parcel in) {
            return new PartenerList(in);
        }

        @Override
        public PartenerList[] newArray(int size) {
            return new PartenerList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(user);
    }
}
