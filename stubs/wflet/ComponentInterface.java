package wflet;

import java.awt.Image;
import java.util.Properties;

/**
 * Stand-in for the player's toolkit: what a wob that holds a toolkit component offers.
 */
public interface ComponentInterface {

    void setColors(int fgColor, int bgColor, int selectedBgColor, int selectedFgColor, int disabledFgColor,
            int darkShadowColor, int shadowColor, int borderColor, int handleColor);
    Properties getSubmitProperties();
    String getSubmitName();
    String[] getSubmitValues();
    void init(WfLet thinlet);
    Object getComponent();
    WfLet getThinlet();
    Image getImage(String name);
    void publicEnableEvents(long events);
    void repaint();
}
