/*
 * Holds the strings of a payment order (order string, price, subject, body, notify URL and trade
 * number) as a mutable bean implementing the marker interface. Each field stays null until its
 * setter runs, and setters store values as given with no parsing or checks, so a price remains a
 * string and any format rules rest with the code that fills or reads it.
 */
package app.pay.model;

import com.telnotix.hamster.paycenter.base.PayMarker;

public class PayOrderInfo implements PayMarker {

    private String orderString;
    private String price;
    private String subject;
    private String body;
    private String notifyUrl;
    private String tradeNo;


    public String getOrderString() {
        return orderString;
    }

    public String getPrice(){
        return price;
    }

    public String getSubject(){
        return subject;
    }

    public String getNotifyUrl(){
        return notifyUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getBody() {
        return body;
    }

    public void setOrderString(String orderString) { this.orderString = orderString; }

    public void setPrice(String price){ this.price = price;}
    public void setSubject(String subject){ this.subject = subject;}
    public void setNotifyUrl(String notifyUrl){ this.notifyUrl = notifyUrl;}
    public void setTradeNo(String tradeNo){ this.tradeNo = tradeNo;}
    public void setBody(String body){ this.body = body;}
}
