/*
 * Wraps an existing image as a wob sized to that image and paints it unscaled at its origin; the
 * image wob sends one of these when it captures.
 */
package wobs.scene.player;

import com.wirefusion.player.Core;
import com.wirefusion.player.WfImage;
import com.wirefusion.player.Wob;

import java.awt.Graphics;

/**
 * This wob is a scene that shows an image.
 */
public class SceneWob extends Wob {

    private WfImage image;

    public SceneWob(Core core, WfImage image) {
        setCore(core);
        this.image = image;
        setSize(image.getWidth(), image.getHeight());
    }
    public void paint(Graphics g) {
        g.drawImage(image.getImage(), 0, 0, null);
    }
}
