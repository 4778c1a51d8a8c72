/*
 * Holds a user document for Firestore. It has identity and profile fields (name, email, picture),
 * an active flag, a point balance and a level. It also has the last game check-in, a list of IP
 * strings and a registration date that the server stamps.
 */
package com.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.Date;

/**
 * A user of the "users" collection, stored under the auth uid (id). uid is the user's own
 * referral code; parent is the id of the user who referred them.
 */
public class UserModel {
    private String id;
    private String uid;
    private String name;
    private String email;
    private String pic;
    private boolean status;
    /**
     * Points are a double, so fractional balances can be held.
     */
    private double points;
    /**
     * level, gameCheckin and ip_list have getters but no setters, so this class only gets them
     * from stored data.
     */
    private int level;
    private GameSessionModel gameCheckin;
    private ArrayList<String> ip_list;
    /**
     * A new user leaves this null so Firestore writes the server time. The object stays null here
     * until the user is read back.
     */
    @ServerTimestamp
    private Date registration_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public int getLevel() {
        return level;
    }

    public GameSessionModel getGameCheckin() {
        return gameCheckin;
    }

    public ArrayList<String> getIp_list() {
        return ip_list;
    }

    public Date getRegistration_date() {
        return registration_date;
    }
}
