/*
 * Wraps the list field collect of CollectionActivites and sends it through a Parcel, using
 * CollectionActivites.CREATOR for each element.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CollectionActivitesList implements Parcelable {

    public List<CollectionActivites> collect;

    protected CollectionActivitesList(Parcel in) {
        // Produces a layout identical to ClassifyActivitesList's, byte for byte; only the CREATOR
        // used for reading decides which wrapper gets built.
        collect = in.createTypedArrayList(CollectionActivites.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(collect);
    }

    public static final Creator<CollectionActivitesList> CREATOR = new Creator<CollectionActivitesList>() {
        @Override
        public CollectionActivitesList createFromParcel(Parcel in) {
            return new CollectionActivitesList(in);
        }

        @Override
        public CollectionActivitesList[] newArray(int size) {
            return new CollectionActivitesList[size];
        }
    };
}
