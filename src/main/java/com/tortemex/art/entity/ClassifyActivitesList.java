/*
 * Wraps a list of CollectionActivites in the field event and parcels it element by element through
 * CollectionActivites.CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassifyActivitesList implements Parcelable {

    public List<CollectionActivites> event;

    protected ClassifyActivitesList(Parcel in) {
        // Has the same parcel layout as CollectionActivitesList, which differs only in its field
        // name, collect, so a parcel written by either class can be read by the other.
        event = in.createTypedArrayList(CollectionActivites.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(event);
    }

    public static final Creator<ClassifyActivitesList> CREATOR = new Creator<ClassifyActivitesList>() {
        @Override
        public ClassifyActivitesList createFromParcel(Parcel in) {
            return new ClassifyActivitesList(in);
        }

        @Override
        public ClassifyActivitesList[] newArray(int size) {
            return new ClassifyActivitesList[size];
        }
    };
}
