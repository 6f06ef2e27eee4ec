/*
 * Parcels a special topic's id, name, link, image and description as five strings. SeminarDeatil
 * embeds it with writeParcelable and restores it through this CREATOR.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class SeminarSpical implements Parcelable{

    public String special_id;
    public String special_name;
    public String special_link;
    public String image;
    public String des;

    /**
     * Reads the five strings in the order writeToParcel writes them. Both methods must change
     * together, or values will land in the wrong fields.
     */
    protected SeminarSpical(Parcel in) {
        special_id = in.readString();
        special_name = in.readString();
        special_link = in.readString();
        image = in.readString();
        des = in.readString();
    }

    /**
     * readParcelable in SeminarDeatil finds this static field by name.
     */
    public static final Creator<SeminarSpical> CREATOR = new Creator<SeminarSpical>() {
        @Override
        public SeminarSpical createFromParcel(Parcel in) {
            return new SeminarSpical(in);
        }

        @Override
        public SeminarSpical[] newArray(int size) {
            return new SeminarSpical[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(special_id);
        dest.writeString(special_name);
        dest.writeString(special_link);
        dest.writeString(image);
        dest.writeString(des);
    }
}
