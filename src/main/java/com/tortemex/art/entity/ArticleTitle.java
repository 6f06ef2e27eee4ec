/*
 * Holds a title plus the image, name, type and id of a linked activity, and carries them across a
 * Parcel as five strings written and read in the same order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ArticleTitle implements Parcelable {
    public String title ;

    public String activitesImage;
    public String activitesName;
    public String activitesType;
    public String activitesId;
    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR always has coverImage
     * null.
     */
    public File coverImage;

    /**
     * Lets callers build an instance and fill its public fields; the Parcel constructor serves
     * only CREATOR.
     */
    public ArticleTitle() {
    }

    protected ArticleTitle(Parcel in) {
        title = in.readString();
        activitesImage = in.readString();
        activitesName = in.readString();
        activitesType = in.readString();
        activitesId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(activitesImage);
        dest.writeString(activitesName);
        dest.writeString(activitesType);
        dest.writeString(activitesId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleTitle> CREATOR = new Creator<ArticleTitle>() {
        @Override
        public ArticleTitle createFromParcel(Parcel in) {
            return new ArticleTitle(in);
        }

        @Override
        public ArticleTitle[] newArray(int size) {
            return new ArticleTitle[size];
        }
    };
}
