package com.model;

/**
 * Outcome of an API call handed to callback.ResultCallback: whether it failed, its data (such as
 * a new document id) and a message.
 */
public class APIResult {
    /**
     * Defaults to false, so a result that is never marked reads as success.
     */
    private boolean error;
    private String data;
    private String message;

    public void setError(boolean error) {
        this.error = error;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
