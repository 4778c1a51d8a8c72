/*
 * Holds one transaction entry for Firestore: its type, ids, names, credits, revenue, IP and
 * status, plus a creation time that the server fills in.
 */
package com.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * A credit or debit of users/{uid}/transactions. Types above 10 are debits.
 */
public class TransactionModel {
    /**
     * transient keeps id out of Java and Gson serialization. With no getter it is not stored with
     * the entry and only carries a value set in code.
     */
    private transient String id;
    private String tid;
    private int type;
    private String oname;
    private String sdk_name;
    /**
     * Credits are a float and revenue is a double, so a credit amount carries less precision than
     * the revenue beside it.
     */
    private float credits;
    private double revenue;
    private String ip;
    private int status;
    /**
     * Written as null so the server time is stored; read back, it holds that time.
     */
    @ServerTimestamp
    private Date created;

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getSdk_name() {
        return sdk_name;
    }

    public void setSdk_name(String sdk_name) {
        this.sdk_name = sdk_name;
    }

    public float getCredits() {
        return credits;
    }

    public void setCredits(float credits) {
        this.credits = credits;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreated() {
        return created;
    }
}
