package com.wirefusion.player;

/**
 * Stand-in for the player's tools.
 */
public class PlayerTools {

    /** The value cut to that many decimals. */
    public static double cutDecimals(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return (long) (value * scale) / scale;
    }
}
