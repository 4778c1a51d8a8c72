package com.model;

/**
 * One item of a home module: where a tap leads (type, url), how it looks (title, icon, color,
 * label) and its place in a grid (order).
 */
public class InnerModule implements Comparable<InnerModule> {
    private int type;
    private String title;
    private String url;
    private String color;
    private String icon;
    private String label;
    private boolean status;
    private int order;

    public int getType() {
        return type;
    }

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Ascending by order. Equal orders compare as 0, so a stable sort keeps their stored order.
     */
    @Override
    public int compareTo(InnerModule other) {
        // Integer.compare avoids the overflow a subtraction could give for far-apart values.
        return Integer.compare(order, other.order);
    }
}
