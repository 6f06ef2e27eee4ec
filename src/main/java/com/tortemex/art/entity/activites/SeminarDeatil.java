/*
 * Bundles a seminar's event list of CollectionActivites items with its SeminarSpical header into
 * one Parcelable. The constructor reads the typed list first and then the header, which matches
 * the order in writeToParcel.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.CollectionActivites;

import java.util.List;

public class SeminarDeatil implements Parcelable{

    public List<CollectionActivites> event;
    public SeminarSpical special;


    protected SeminarDeatil(Parcel in) {
        event = in.createTypedArrayList(CollectionActivites.CREATOR);
        // readParcelable needs a class loader to resolve the class name that writeParcelable
        // stored; a null special is written and read back as null.
        special = in.readParcelable(SeminarSpical.class.getClassLoader());
    }

    public static final Creator<SeminarDeatil> CREATOR = new Creator<SeminarDeatil>() {
        @Override
        public SeminarDeatil createFromParcel(Parcel in) {
            return new SeminarDeatil(in);
        }

        @Override
        public SeminarDeatil[] newArray(int size) {
            return new SeminarDeatil[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(event);
        dest.writeParcelable(special, flags);
    }
}
