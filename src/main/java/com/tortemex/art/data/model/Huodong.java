/*
 * A parcelable record for one Huodong with its schedule, price, location, sign-up and favourite
 * state, creator and place, and lists of specials, tags, comments and sign-up users. Display
 * helpers build price, date and time strings from the raw string fields and leave the formatting
 * to FormatUtils; the date and time helpers also rewrite invalid fields to empty strings. Equality
 * and hashing use only id and site, so two instances with the same id and site compare equal even
 * when other fields differ.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tortemex.art.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class Huodong implements Parcelable {
    public String cate;
    public String sort;
    public String create_uid;
    public String price_high;
    public String id;
    public String end_date;
    public String name;
    public String pub_stat;
    public String lat;
    public String site;
    public String lon;
    public String source_id;
    public String signup_num;
    public String image;
    /**
     * 1=个人，2=机构
     */
    public String creator_type = CREATOR_PEOPLE;
    public String stat;
    public String creator_id;
    public String signup_max;
    public String content;
    public String price_low;
    public String price_type;
    public String signup_stat;
    public String fav_num;
    public String address;
    public String address_name;
    public String end_time;
    public String create_time;
    public String start_time;
    public String start_date;
    public String lbs_id;
    public Art creator;
    public Agency place;
    public String h5Content;
    public String time_mark;
    public int is_expired;
    public boolean is_signup;
    public boolean is_fav;

    public List<Special> specialList;
    public List<Tag> tags;
    /**
     * Each Comment is written with writeList and so stored as a Serializable value, unlike the
     * other three lists, which use typed Parcelable lists.
     */
    public List<Comment> comment;
    public List<User> sign_users;

    /**
     * String code for every category, next to the creator_type codes below; within this class only
     * CREATOR_PEOPLE is used, as the creator_type default.
     */
    public static final String CLASSIC_ALL = "0"; //全部
    public static final String CREATOR_PEOPLE = "1"; //人
    public static final String CREATOR_AGENCY = "2"; //机构

    /**
     * Chooses the label from price_type: "1" gives a fixed label, "2" gives ￥ plus price_low, "3"
     * gives a range, so price_low "50" and price_high "80" give "￥50 - ￥80". Any other code yields
     * an empty string, and price_type must not be null, since switching on a null String throws
     * NullPointerException.
     */
    public String getPriceString() {
        String result = "";
        switch (price_type) {
            case "1": //免费
                result = "免费";
                break;
            case "2": //付费
                result = "￥" + price_low;
                break;
            case "3": //区间
                result = "￥" + price_low + " - ￥" + price_high;
                break;
        }
        return result;
    }

    /**
     * First rewrites an empty, null or all-zero start_date or end_date to "", which also ensures
     * neither is null for the equals check below. The rewrite changes the object itself, so the
     * blanked values are what later gets parcelled.
     */
    public String getDateString() {
        if (!isValidDate(start_date)) {
            start_date = "";
        }
        if (!isValidDate(end_date)) {
            end_date = "";
        }

        // When both ends match, including when both were blanked, one formatted date is returned
        // instead of two identical dates joined by "~".
        if (start_date.equals(end_date)) {
            return formatDate(start_date);
        } else {
            return FormatUtils.join(formatDate(start_date), formatDate(end_date), "~");
        }

    }

    /**
     * Only end_time is blanked when empty or "00:00:00"; start_time goes to formatTime unchanged,
     * even if null.
     */
    public String getTimeString() {
        if (!isValidTime(end_time)) {
            end_time = "";
        }
        return FormatUtils.join(formatTime(start_time), formatTime(end_time), "~");
    }

    /**
     * Formats with a month-and-day pattern; parsing the stored string is left to
     * FormatUtils.formatDate.
     */
    public String formatDate(String date) {
        return FormatUtils.formatDate(date, "MM月dd日");
    }

    /**
     * Formats as 24-hour hours and minutes with the HH:mm pattern.
     */
    public String formatTime(String time) {
        return FormatUtils.formatTime(time, "HH:mm");
    }

    /**
     * A date counts as valid only when it is non-null, non-empty and not the all-zero value
     * "0000-00-00".
     */
    private boolean isValidDate(String date) {
        return !TextUtils.isEmpty(date) && !"0000-00-00".equals(date);
    }

    /**
     * The time check treats "00:00:00" as invalid, so an end time of exactly midnight is blanked
     * too.
     */
    private boolean isValidTime(String time) {
        return !TextUtils.isEmpty(time) && !"00:00:00".equals(time);
    }


    public Huodong() {
    }

    /**
     * Reads every field in the exact order writeToParcel writes it; a change to one method must be
     * mirrored in the other, or every later field is read shifted.
     */
    protected Huodong(Parcel in) {
        this.cate = in.readString();
        this.sort = in.readString();
        this.create_uid = in.readString();
        this.price_high = in.readString();
        this.id = in.readString();
        this.end_date = in.readString();
        this.name = in.readString();
        this.pub_stat = in.readString();
        this.lat = in.readString();
        this.site = in.readString();
        this.lon = in.readString();
        this.source_id = in.readString();
        this.signup_num = in.readString();
        this.image = in.readString();
        this.creator_type = in.readString();
        this.stat = in.readString();
        this.creator_id = in.readString();
        this.signup_max = in.readString();
        this.content = in.readString();
        this.price_low = in.readString();
        this.price_type = in.readString();
        this.signup_stat = in.readString();
        this.fav_num = in.readString();
        this.address = in.readString();
        this.address_name = in.readString();
        this.end_time = in.readString();
        this.create_time = in.readString();
        this.start_time = in.readString();
        this.start_date = in.readString();
        this.lbs_id = in.readString();
        // Nested objects are read with their class loader so readParcelable can resolve the class
        // name that writeParcelable stored; either may come back null.
        this.creator = in.readParcelable(Art.class.getClassLoader());
        this.place = in.readParcelable(Agency.class.getClassLoader());
        this.h5Content = in.readString();
        this.time_mark = in.readString();
        this.is_expired = in.readInt();
        // Booleans are stored as one byte each, and any non-zero byte reads as true.
        this.is_signup = in.readByte() != 0;
        this.is_fav = in.readByte() != 0;
        this.specialList = in.createTypedArrayList(Special.CREATOR);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        // readList fills an existing list, so comment is created first; it is never null after
        // unparcelling, while specialList, tags and sign_users come back null if null was written.
        this.comment = new ArrayList<>();
        in.readList(this.comment, Comment.class.getClassLoader());
        this.sign_users = in.createTypedArrayList(User.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cate);
        dest.writeString(this.sort);
        dest.writeString(this.create_uid);
        dest.writeString(this.price_high);
        dest.writeString(this.id);
        dest.writeString(this.end_date);
        dest.writeString(this.name);
        dest.writeString(this.pub_stat);
        dest.writeString(this.lat);
        dest.writeString(this.site);
        dest.writeString(this.lon);
        dest.writeString(this.source_id);
        dest.writeString(this.signup_num);
        dest.writeString(this.image);
        dest.writeString(this.creator_type);
        dest.writeString(this.stat);
        dest.writeString(this.creator_id);
        dest.writeString(this.signup_max);
        dest.writeString(this.content);
        dest.writeString(this.price_low);
        dest.writeString(this.price_type);
        dest.writeString(this.signup_stat);
        dest.writeString(this.fav_num);
        dest.writeString(this.address);
        dest.writeString(this.address_name);
        dest.writeString(this.end_time);
        dest.writeString(this.create_time);
        dest.writeString(this.start_time);
        dest.writeString(this.start_date);
        dest.writeString(this.lbs_id);
        // The nested creator and place are written with flags 0 instead of the flags this method
        // received.
        dest.writeParcelable(this.creator, 0);
        dest.writeParcelable(this.place, 0);
        dest.writeString(this.h5Content);
        dest.writeString(this.time_mark);
        dest.writeInt(this.is_expired);
        dest.writeByte(this.is_signup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_fav ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.specialList);
        dest.writeTypedList(this.tags);
        dest.writeList(this.comment);
        dest.writeTypedList(this.sign_users);
    }

    public static final Creator<Huodong> CREATOR = new Creator<Huodong>() {
        @Override
        public Huodong createFromParcel(Parcel source) {
            return new Huodong(source);
        }

        @Override
        public Huodong[] newArray(int size) {
            return new Huodong[size];
        }
    };

    @Override
    public String toString() {
        return "Huodong{" +
                "cate='" + cate + '\'' +
                ", sort='" + sort + '\'' +
                ", create_uid='" + create_uid + '\'' +
                ", price_high='" + price_high + '\'' +
                ", id='" + id + '\'' +
                ", end_date='" + end_date + '\'' +
                ", name='" + name + '\'' +
                ", pub_stat='" + pub_stat + '\'' +
                ", lat='" + lat + '\'' +
                ", site='" + site + '\'' +
                ", lon='" + lon + '\'' +
                ", source_id='" + source_id + '\'' +
                ", signup_num='" + signup_num + '\'' +
                ", image='" + image + '\'' +
                ", creator_type='" + creator_type + '\'' +
                ", stat='" + stat + '\'' +
                ", creator_id='" + creator_id + '\'' +
                ", signup_max='" + signup_max + '\'' +
                ", content='" + content + '\'' +
                ", price_low='" + price_low + '\'' +
                ", price_type='" + price_type + '\'' +
                ", signup_stat='" + signup_stat + '\'' +
                ", fav_num='" + fav_num + '\'' +
                ", address='" + address + '\'' +
                ", address_name='" + address_name + '\'' +
                ", end_time='" + end_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", start_time='" + start_time + '\'' +
                ", start_date='" + start_date + '\'' +
                ", lbs_id='" + lbs_id + '\'' +
                ", creator=" + creator +
                ", place=" + place +
                ", h5Content='" + h5Content + '\'' +
                ", time_mark='" + time_mark + '\'' +
                ", is_expired='" + is_expired + '\'' +
                ", is_signup=" + is_signup +
                ", is_fav=" + is_fav +
                ", specialList=" + specialList +
                ", tags=" + tags +
                ", comment=" + comment +
                ", sign_users=" + sign_users +
                '}';
    }

    /**
     * Two Huodong objects are equal when id and site match, whatever their other fields; this
     * object's id and site must be non-null, or equals throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Huodong huodong = (Huodong) o;

        return id.equals(huodong.id) && site.equals(huodong.site);
    }

    /**
     * Computes 31 * id.hashCode() + site.hashCode() over the same fields equals compares, so equal
     * objects share a hash; a null id or site throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + site.hashCode();
        return result;
    }
}
