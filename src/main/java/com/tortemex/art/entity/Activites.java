/*
 * Bundles one event record into a single Parcelable so the whole record can cross an Android
 * Parcel: the event, its ticket interval, seller and collection, and seven typed lists.
 * writeToParcel writes the four nested Parcelables and then the seven lists. The Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. A Parcel carries no
 * field names, so the two sequences must stay in step.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.Collection;
import com.tortemex.art.entity.activites.Event;
import com.tortemex.art.entity.activites.EventGames;
import com.tortemex.art.entity.activites.EventInformation;
import com.tortemex.art.entity.activites.EventSpecial;
import com.tortemex.art.entity.activites.EventTicket;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.MayLike;
import com.tortemex.art.entity.activites.Question;
import com.tortemex.art.entity.activites.Seller;
import com.tortemex.art.entity.activites.TicketInterval;

import java.util.List;

public class Activites implements Parcelable {
    public Event event;
    public TicketInterval ticket_interval;
    public Seller seller;
    public Collection collection;
    public List<Feed> feed;
    public List<Question> question;
    public List<EventTicket> event_ticket;
    public List<MayLike> may_like;
    public List<EventSpecial> event_special;
    public List<EventInformation> event_information;
    public List<EventGames> event_games;

    /**
     * Reads in write order, not declaration order: among the lists, event_games comes first
     * although feed is declared first. readParcelable is given each nested class's loader so that
     * the class named in the parcel can be resolved.
     */
    protected Activites(Parcel in) {
        event = in.readParcelable(Event.class.getClassLoader());
        ticket_interval = in.readParcelable(TicketInterval.class.getClassLoader());
        seller = in.readParcelable(Seller.class.getClassLoader());
        collection = in.readParcelable(Collection.class.getClassLoader());
        // A list written as null comes back null, not empty: writeTypedList marks null with -1,
        // and createTypedArrayList returns null when it reads that marker.
        event_games = in.createTypedArrayList(EventGames.CREATOR);
        event_ticket = in.createTypedArrayList(EventTicket.CREATOR);
        question = in.createTypedArrayList(Question.CREATOR);
        event_information = in.createTypedArrayList(EventInformation.CREATOR);
        feed = in.createTypedArrayList(Feed.CREATOR);
        event_special = in.createTypedArrayList(EventSpecial.CREATOR);
        may_like = in.createTypedArrayList(MayLike.CREATOR);
    }

    public static final Creator<Activites> CREATOR = new Creator<Activites>() {
        @Override
        public Activites createFromParcel(Parcel in) {
            return new Activites(in);
        }

        @Override
        public Activites[] newArray(int size) {
            return new Activites[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * To add a field, add one write here and one read at the same position in the constructor; a
     * read that falls out of step shifts every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(event, flags);
        dest.writeParcelable(ticket_interval, flags);
        dest.writeParcelable(seller, flags);
        dest.writeParcelable(collection, flags);
        dest.writeTypedList(event_games);
        dest.writeTypedList(event_ticket);
        dest.writeTypedList(question);
        dest.writeTypedList(event_information);
        dest.writeTypedList(feed);
        dest.writeTypedList(event_special);
        dest.writeTypedList(may_like);
    }
}
