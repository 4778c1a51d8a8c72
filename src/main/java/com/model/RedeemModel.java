/*
 * Holds one redeem order for Firestore: identifiers, the description and amount, the points and
 * revenue involved, the payment method and address, a status code and three dates. Most fields are
 * only set before saving. Status, amount, payment method and the created and modified dates can
 * also be read.
 */
package com.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * A redeem order of the "orders" collection. Status 1 is processing, 2 delivered, 3 failed.
 */
public class RedeemModel {
    private String id;
    private String oid;
    private String uid;
    private String name;
    private String country;
    private String description;
    private String amount;
    private double revenue;
    private int status;
    private int points;
    private String payment_method;
    private String payment_address;
    private Date expected;
    /**
     * Left null when an order is built, and Firestore then stores the server's write time in its
     * place. A freshly built object therefore has no created date until it is read back.
     */
    @ServerTimestamp
    private Date created;
    /**
     * There is no setter, so modified only ever comes from stored data.
     */
    private Date modified;
    /**
     * transient keeps viewType out of Java and Gson serialization. It also has no getter, so it is
     * not written along with the order.
     */
    private transient int viewType;

    public void setId(String id) {
        this.id = id;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPayment_address(String payment_address) {
        this.payment_address = payment_address;
    }

    public void setExpected(Date expected) {
        this.expected = expected;
    }

    public Date getCreated() {
        return created;
    }

    public Date getModified() {
        return modified;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
