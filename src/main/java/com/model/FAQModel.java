package com.model;

import java.io.Serializable;

/**
 * An entry of the "faq" collection. Type 1 entries head a group, type 2 entries are the questions
 * of a group. Serializable, because it travels in fragment arguments.
 */
public class FAQModel implements Serializable {
    private String title;
    private String description;
    private String group;
    /**
     * transient, so it is 0 after the entry is deserialized from fragment arguments.
     */
    private transient int viewType;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getGroup() {
        return group;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
