package com.wirefusion.player;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import javax.swing.DebugGraphics;

/**
 * Stand-in for the player's renderer: a Graphics over the Graphics2D it wraps
 * (DebugGraphics forwards every Graphics call to it).
 */
public class WfGraphics extends DebugGraphics {

    private Graphics2D graphics;

    public WfGraphics(Graphics2D graphics) {
        super(graphics);
        this.graphics = graphics;
    }
    public void setAntiAliasing(boolean on) {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                on ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }
    /** Draws that source rectangle of the image into that target rectangle. */
    public void drawWfImage(WfImage image, double dx1, double dy1, double dx2, double dy2,
            int sx1, int sy1, int sx2, int sy2, double opacityPercent) {
        setOpacity(opacityPercent);
        graphics.drawImage(image.getImage(), round(dx1), round(dy1), round(dx2), round(dy2), sx1, sy1, sx2, sy2, null);
    }
    /** Repeats the image over the rectangle from its corner. */
    public void drawTiledWfImage(WfImage image, double x, double y, double w, double h, double opacityPercent) {
        setOpacity(opacityPercent);
        graphics.setPaint(new TexturePaint(image.getImage(), new Rectangle2D.Double(x, y, image.getWidth(), image.getHeight())));
        graphics.fill(new Rectangle2D.Double(x, y, w, h));
    }
    private void setOpacity(double opacityPercent) {
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (opacityPercent / 100)));
    }
    private static int round(double value) {
        return (int) Math.round(value);
    }
}
