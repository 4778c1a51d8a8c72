package com.model;

/**
 * A reward of the "rewards" collection, offered in one country. Type 1 needs a player id, 2 and 3
 * an e-mail, 4 a mobile number and 5 a payment id.
 */
public class RewardModel {
    /**
     * Read from a stored "id" field, not from the document key.
     */
    private String id;
    private String title;
    private String amount;
    /**
     * RewardsLoader sorts by this, lowest first.
     */
    private int coins;
    private String image;
    private int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public int getCoins() {
        return coins;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
