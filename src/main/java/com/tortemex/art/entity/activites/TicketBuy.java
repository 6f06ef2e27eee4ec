/*
 * Describes a ticket option with prices, colour, stock counts and a chosen num. It is Serializable
 * rather than Parcelable, though its constructor can fill it from a Parcel. Equality and hashing
 * depend only on ticket_id.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;

import java.io.Serializable;

public class TicketBuy implements Serializable{

    public String ticket_id;
    public String games_id;
    public String type;
    public String original_price;
    public String current_price;
    public String desc;
    public String color;
    public String total_num;
    public String sold_num;
    public String setted_num;
    public String limit_num;
    public String num;

    protected TicketBuy(Parcel in) {
        ticket_id = in.readString();
        games_id = in.readString();
        type = in.readString();
        original_price = in.readString();
        current_price = in.readString();
        desc = in.readString();
        color = in.readString();
        total_num = in.readString();
        sold_num = in.readString();
        setted_num = in.readString();
        limit_num = in.readString();
        num = in.readString();
    }


    /**
     * Two tickets with the same ticket_id are equal even when prices or num differ, so a HashSet
     * keeps one entry per id. Any other argument falls to Object.equals, which returns false
     * because it cannot be this object.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag;
        if(o instanceof TicketBuy){
            TicketBuy temp = (TicketBuy)o;
            flag =this.ticket_id.equals(temp.ticket_id);
        }else{
            flag = super.equals(o);
        }
        return flag;
    }

    @Override
    public int hashCode() {
        return this.ticket_id.hashCode();
    }
}
