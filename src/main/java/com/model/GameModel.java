package com.model;

import java.io.Serializable;

/**
 * A game of the "games" collection, or one built from a module. Serializable, because it travels
 * in intents.
 */
public class GameModel implements Serializable {
    /**
     * The whole object goes into an intent extra, so every field must stay Serializable. Only
     * title and url can be set in code.
     */
    private String title;
    private String url;
    private String image;
    private String category;
    private int orientation;
    private boolean instant;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isInstant() {
        return instant;
    }
}
