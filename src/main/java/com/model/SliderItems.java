/*
 * An immutable slide: all five values are set once by the constructor and only read afterwards.
 */
package com.model;

/**
 * One slide of the home slider, taken from an active inner module.
 */
public class SliderItems {
    private final int type;
    private final String title;
    private final String url;
    private final String color;
    private final String imageUrl;

    /**
     * The arguments go in the order type, title, url, color, imageUrl. All but type are Strings,
     * so swapping two of them still compiles.
     */
    public SliderItems(int type, String title, String url, String color, String imageUrl) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.color = color;
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
