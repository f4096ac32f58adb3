/*
 * Carries one public double that receiving wobs read directly, such as an angle.
 */
package wobs.number.player;

import com.wirefusion.player.Wob;

/**
 * This wob holds a number.
 */
public class NumberWob extends Wob {

    public double _value;
}
