package wflet;

import java.awt.Component;

/**
 * Stand-in for the player's toolkit: how a wob hands itself to its toolkit.
 */
public interface ComponentProxy {

    void setComponentInterface(ComponentInterface wob, Component awtComponent);
    void setBounds(int x, int y, int width, int height);
}
