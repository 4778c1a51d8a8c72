package com.model;

import java.util.ArrayList;

/**
 * A home screen module of the "modules" collection: its type picks the layout, data holds its
 * items.
 */
public class ModuleModel {
    private int type;
    private String title;
    /**
     * Null when the stored module has no data field.
     */
    private ArrayList<InnerModule> data;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<InnerModule> getData() {
        return data;
    }
}
