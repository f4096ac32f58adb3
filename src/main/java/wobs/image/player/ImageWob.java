/*
 * Draws one image into the wob's target rectangle, fitted, stretched, cropped around its centre or
 * tiled, as applyMethod selects. The image loads lazily on the first paint. It comes from a
 * resource named by a core property when that property is set, and from the wob's own image
 * otherwise. prepareForSceneRender drops it whenever the property value changes, so the next paint
 * reloads it. Inport events set the rotation, attach a mask whose blue channel becomes alpha, or
 * paint the wob into a new image that is sent out as a scene.
 */
package wobs.image.player;

import com.wirefusion.player.PlayerTools;
import com.wirefusion.player.WfGraphics;
import com.wirefusion.player.WfImage;
import com.wirefusion.player.Wob;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.PrintStream;

import wobs.number.player.NumberWob;
import wobs.scene.player.SceneWob;

/**
 * This wob shows an image.
 */
public class ImageWob extends Wob {

    private WfImage image;
    /**
     * Cached from the loaded image so paint does not query the image for its size each time.
     */
    private int imageWidth, imageHeight;
    /**
     * Read from the stream; when set, loadImage rewrites every pixel once, right after loading.
     */
    private boolean alphaFromBlue;
    private boolean antiAlias = true;
    public String externalImageName;
    /**
     * 0 fits while keeping the aspect ratio, 1 stretches, 2 crops, 3 tiles; any other value draws
     * the full image into the full target, like 1.
     */
    public int applyMethod;
    /**
     * Core property whose value names an external image; readData fills it, and
     * prepareForSceneRender and loadImage call equals on it.
     */
    private String propertyName;
    /**
     * Source region of the image in pixels; paint resets it, and crop mode replaces it with a new
     * rectangle.
     */
    private Rectangle sourceRect = new Rectangle();
    /**
     * Destination x, y, width and height, reused between paints and rewritten at the start of each
     * one.
     */
    double[] drawCoords = new double[4];

    public void init() {
    }

    public void _ancestorDeactivated() {
        super._ancestorDeactivated();
    }

    public int getMemoryUsage() {
        // Only the loaded image is counted, so the result is 0 until the first successful load or
        // after the image is dropped.
        int usage = 0;
        if (image != null) usage += image.getMemoryUsage();
        return usage;
    }
    public void printMemoryUsageInfo(PrintStream out) {
        // Bytes are divided by 1024*1024 and cut to three decimals, so 3,145,728 bytes prints as
        // 3.0; nothing is printed for the size when no image is loaded.
        out.println(decodeString("")
                + (image!=null?""+PlayerTools.cutDecimals((image.getMemoryUsage())/(1024.0*1024.0), 3):"")
                + decodeString(""));
    }
    public void prepareForSceneRender() {
        super.prepareForSceneRender();
        if (!propertyName.equals(""))  {
            String n = (String)getCore().getProperty(propertyName);
            // Setting image to null is what forces the reload: paint sees null and calls loadImage
            // with the new name.
            if (n != null && !n.equals(externalImageName)) {
                externalImageName = n;
                image = null;
                repaint();
            }
        }
    }
    public void loadImage() {
        // The core stays paused while the image loads, and each return path unpauses it, including
        // the early one when loading fails.
        getCore()._pause(true);
        // The property value itself is not used here; externalImageName, set by
        // prepareForSceneRender, supplies the resource name.
        boolean external = !propertyName.equals("") && getCore().getProperty(propertyName) != null;
        if (external) {
            image = getCore()._getResourceManager().getWFImage(decodeString("") + externalImageName);
        } else image = _getWfImage("");
        if (image == null) {
            getCore()._pause(false);
            return;
        }
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        if (alphaFromBlue) {
            // copy the alpha channel into the blue channel and make the pixel opaque
            int[] pixels = image.getPixels();
            for (int i=0; i < pixels.length; i++ ) {
                int pix = pixels[i];
                // The alpha byte moves into the low blue byte, red and green become zero, and the
                // pixel becomes opaque; for example 0x80FFFFFF becomes 0xFF000080.
                pix = pix>>>24 | 0xFF000000;
                pixels[i] = pix;
            }
        }
        getCore()._pause(false);
    }
    public void paint(Graphics g) {
        WfGraphics graphics = (WfGraphics) g;
        if (image == null) loadImage();
        if (image == null)  return;
        // Defaults make the image cover the whole target rectangle; the modes below only adjust
        // these values.
        drawCoords[0] = drawCoords[1] = 0;
        drawCoords[2] = _getTargetRectangle().getWidth();
        drawCoords[3] = _getTargetRectangle().getHeight();
        sourceRect.setBounds(0,0,imageWidth, imageHeight);

        if (applyMethod==0) {
            /// make fit inside bounds
            if (imageWidth * getBounds().height >= imageHeight * getBounds().width) {
                // wider than high, uses full width
                double h = Math.max(1, imageHeight * (_getTargetRectangle().getWidth()/imageWidth));
                drawCoords[1] = (_getTargetRectangle().getHeight() - h )/2;
                drawCoords[3] = h;
            } else { // higher than wide, uses full height
                // Same as the branch above with the axes swapped; Math.max keeps the drawn size at
                // least one pixel.
                double w = Math.max(1, imageWidth * (_getTargetRectangle().getHeight()/imageHeight));
                drawCoords[0] = (_getTargetRectangle().getWidth() - w )/2;
                drawCoords[2] = w;
            }
        } else if (applyMethod==1) {
            // stretch: nothing to adjust
        } else if (applyMethod==2) {
            // crop: crop the middle of image
            sourceRect = new Rectangle(0,0, Math.min(getBounds().width, imageWidth), Math.min(getBounds().height, imageHeight));
            drawCoords[2] = sourceRect.width;
            drawCoords[3] = sourceRect.height;
            // Per axis, a larger image has its source shifted to the centre, while a smaller one
            // keeps its source and has its destination centred. With 100x80 bounds and a 200x50
            // image, source x = 50, and destination y = (80-50)/2 = 15 after integer division.
            if (getBounds().width < imageWidth)
                sourceRect.x = (imageWidth - getBounds().width) / 2;
            else drawCoords[0] += (getBounds().width - imageWidth) / 2;
            if (getBounds().height < imageHeight)
                sourceRect.y = (imageHeight - getBounds().height) / 2;
            else drawCoords[1] += (getBounds().height - imageHeight) / 2;
        }
        // Ref 0 is the mask attached by inport event 2; it is applied only once its pixels exist.
        WfImage mask = _getImageRef(0);
        graphics.setAntiAliasing(antiAlias);
        if (mask != null && mask._pixelsInitiated()) image.setAlphaFromBlueMask(mask);
        if (applyMethod==3) {
            // Tiling covers the bounds directly and ignores drawCoords and sourceRect.
            graphics.drawTiledWfImage(image, 0.0, 0.0, getBounds().width, getBounds().height, 100.0);
        }
        else graphics.drawWfImage(image, drawCoords[0], drawCoords[1], drawCoords[0]+drawCoords[2], drawCoords[1]+drawCoords[3], sourceRect.x, sourceRect.y, sourceRect.x+sourceRect.width, sourceRect.y+sourceRect.height, 100.0);
    }
    public void processInportEvent(Wob from, int dataID) {
        super.processInportEvent(from, dataID);
        if (dataID ==1) {
            // Incoming degrees are negated and turned into radians, the same conversion readData
            // applies to the stored angle.
            double angle = -((NumberWob)from)._value * Math.PI / 180.0;
            if (angle != _getTargetRectangle().getAngle()) {
                // repaint is called on both sides of setAngle, so a redraw is requested while the
                // old angle is still set and again once the new one is.
                repaint();
                _getTargetRectangle().setAngle(angle);
                repaint();
            }
        } else if (dataID == 2) {
            _addRef(0, from);
            repaint();
        } else if (dataID == 3) { // capture
            if (image == null) loadImage();
            if (image != null) {
                // draw
                WfImage capture = new WfImage(getSize().width, getSize().height, getCore(), 1);
                // The capture starts as opaque black, so areas the image leaves uncovered stay
                // black in the sent scene.
                capture._fill(0xFF000000);
                paint(capture._getGraphics());
                SceneWob scene = new SceneWob(getCore(), capture);
                scene.setName(decodeString(""));
                scene._setOriginInfo(_getPath());
                send(scene, 1);
            }
        }
    }
    public void readData(DataInputStream stream) {
        try {
            // Fields must be read in exactly this order because they share one stream. read takes
            // a single unsigned byte, so applyMethod is 0 to 255, or -1 at end of stream. On an
            // exception the remaining fields keep their defaults.
            applyMethod = stream.read();
            alphaFromBlue = stream.readBoolean();
            antiAlias = stream.readBoolean();
            propertyName = stream.readUTF();
            double angle = stream.readFloat();
            _getTargetRectangle().setAngle(-angle * Math.PI / 180.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with one of five fixed values picked by its index modulo 5, so
        // the key repeats every five characters and applying the function twice returns the input.
        char[] c = s.toCharArray();
        int charsToProcess = c.length;

        for( int i = 0; i < charsToProcess; i++ )
        {
            int ch = 0;
            switch( i%5 )
            {
                case 0 : ch = 16; break;
                case 1 : ch = 94; break;
                case 2 : ch = 114; break;
                case 3 : ch = 97; break;
                case 4 : ch = 41; break;
            }
            c[i] ^= ch;
        }
        return new String(c);
    }

}
