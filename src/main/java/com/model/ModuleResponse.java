package com.model;

import java.util.ArrayList;

/**
 * The home modules as read by ModuleRepository; error is set when the read failed.
 */
public class ModuleResponse {
    /**
     * Set only by a failed read, which leaves data null. A successful read leaves this false, with
     * data possibly empty.
     */
    private boolean error;
    private ArrayList<ModuleModel> data;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public ArrayList<ModuleModel> getData() {
        return data;
    }

    public void setData(ArrayList<ModuleModel> data) {
        this.data = data;
    }
}
