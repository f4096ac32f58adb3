/*
 * Carries a fixed string that is sent to a wob's inport as text.
 */
package wobs.text.player;

import com.wirefusion.player.Wob;

/**
 * This wob holds a text.
 */
public class TextWob extends Wob {

    private String value;

    public TextWob(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
