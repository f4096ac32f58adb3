package com.wirefusion.player;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import javax.imageio.ImageIO;

/**
 * Stand-in for the player's core: its properties, whether it is paused,
 * its resource folder and its AWT component.
 */
public class Core {

    private File folder;
    private HashMap properties = new HashMap();
    private Canvas component = new Canvas();
    public boolean paused;

    public Core(File folder) {
        this.folder = folder;
    }
    public Object getProperty(String name) {
        return properties.get(name);
    }
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
    public void _pause(boolean pause) {
        paused = pause;
    }
    public Core _getResourceManager() {
        return this;
    }
    /** The image file of that name in the resource folder, or null. */
    public WfImage getWFImage(String name) {
        try {
            BufferedImage image = ImageIO.read(new File(folder, name));
            return image == null ? null : new WfImage(image, this);
        } catch (Exception e) {
            return null;
        }
    }
    public Component getComponent() {
        return component;
    }
}
