package com.evritec.shoppingguide.model;

import java.io.Serializable;

/**
 * One flash-sale round: its start time ("10:00"), its state text, and
 * is_current 1 for the round on sale now.
 */
public class RushBuyRoundBean implements Serializable {
    /**
     * Gson maps these fields by name to the JSON keys.
     */
    private String round;
    private String round_show;
    /**
     * This is 0 when absent, which means the round is not current.
     */
    private int is_current;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getIs_current() {
        return is_current;
    }
}
