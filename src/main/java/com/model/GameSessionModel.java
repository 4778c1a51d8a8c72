package com.model;

/**
 * The user's last game check-in: when it was (ms) and how many sessions that day it was.
 */
public class GameSessionModel {
    /**
     * Both stay 0 when the stored check-in lacks the field.
     */
    private long time;
    private int session;

    public long getTime() {
        return time;
    }

    public int getSession() {
        return session;
    }
}
