/*
 * A plain holder for the delivery options, the postage text, two ticket info texts and one
 * Address.
 */
package com.tortemex.art.entity.activites;

/**
 * 下单页的配送信息：examine_ticket_type "1" 只有电子票，"2" 只能配送，其他两者都可；address 是默认收货地址
 */
public class OrderPay {

    public String examine_ticket_type;

    public String postage;

    public String examine_info_electronic;

    public String examine_info_entity;

    public Address address;
}
