// Stand-in for the game SDK's order.
package com.obratix.android.uo.model;

public class OrderInfo {
    public int moneyAmount;
    public int productCount;
    public String productName;
    public String tradeNo;
    public String subject;
    public String extInfo;
    public String notify_url;
    public String order_sign;
}
