/*
 * A plain holder, not Parcelable, for the order id and the payment parameters, all stored as
 * strings.
 */
package com.tortemex.art.entity.activites;

/**
 * 提交订单的返回：partnerid 等是微信支付的参数，partnerid 为空表示无需支付
 */
public class Order {

    public String order_id;

    public String appid;

    public String partnerid;

    public String prepayid;

    public String noncestr;

    public String timestamp;

    public String packageName;

    public String signName;
}
