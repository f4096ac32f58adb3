package com.wirefusion.player;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

/**
 * Stand-in for the player's image: an ARGB BufferedImage.
 */
public class WfImage {

    private BufferedImage image;

    public WfImage(int width, int height, Core core, int type) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
    WfImage(BufferedImage source, Core core) {
        this(source.getWidth(), source.getHeight(), core, 1);
        int w = getWidth(), h = getHeight();
        image.setRGB(0, 0, w, h, source.getRGB(0, 0, w, h, null, 0, w), 0, w);
    }
    public int getWidth() {
        return image.getWidth();
    }
    public int getHeight() {
        return image.getHeight();
    }
    /** The live pixels: writes show in the image. */
    public int[] getPixels() {
        return ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }
    public BufferedImage getImage() {
        return image;
    }
    public WfGraphics _getGraphics() {
        WfGraphics graphics = new WfGraphics(image.createGraphics());
        graphics.clipRect(0, 0, getWidth(), getHeight());
        return graphics;
    }
    public void _fill(int argb) {
        Arrays.fill(getPixels(), argb);
    }
    /** Each pixel's alpha becomes the blue of the mask, scaled to this image. */
    public void setAlphaFromBlueMask(WfImage mask) {
        int[] pixels = getPixels(), maskPixels = mask.getPixels();
        int w = getWidth(), h = getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int blue = maskPixels[y * mask.getHeight() / h * mask.getWidth() + x * mask.getWidth() / w] & 0xFF;
                pixels[y * w + x] = blue << 24 | pixels[y * w + x] & 0xFFFFFF;
            }
        }
    }
    public int getMemoryUsage() {
        return getWidth() * getHeight() * 4;
    }
    public boolean _pixelsInitiated() {
        return true;
    }
}
