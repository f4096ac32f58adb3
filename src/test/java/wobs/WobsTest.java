/*
 * Tests the image and toolkit-component wobs against the stub player. Each test writes a wob's
 * settings into the shared bytes buffer with a DataOutputStream. load then feeds that buffer to
 * readData, and paint renders the wob into a fresh ARGB image whose pixel array is compared. setUp
 * writes a 4 x 1 PNG of two red and two blue pixels into target/test-images, which the Core uses
 * as its resource folder, so wob names are file names there. data() must be called before load,
 * because load reads whatever buffer data() created last.
 */
package wobs;

import com.wirefusion.player.Core;
import com.wirefusion.player.WfImage;
import com.wirefusion.player.Wob;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import javax.imageio.ImageIO;

import junit.framework.TestCase;
import wflet.WfLet;
import wobs.image.player.ImageWob;
import wobs.number.player.NumberWob;
import wobs.scene.player.SceneWob;
import wobs.tcomponent.player.TComponentWob;
import wobs.text.player.TextWob;

public class WobsTest extends TestCase {

    /**
     * The colours are fully opaque ARGB values, so pixels read back compare exactly.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;
    private static final int[] IMAGE = {RED, RED, BLUE, BLUE}; // a.png, 4 x 1
    private File folder;
    private Core core;
    private ByteArrayOutputStream bytes;

    protected void setUp() throws Exception {
        folder = new File("target/test-images");
        folder.mkdirs();
        core = new Core(folder);
        // Rewritten before every test, so one test's files cannot change another's base image.
        png("a.png", 4, IMAGE);
    }
    private void png(String name, int width, int[] pixels) throws IOException {
        // The height is pixels.length / width, so the array length must be a whole multiple of the
        // width.
        BufferedImage image = new BufferedImage(width, pixels.length / width, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, pixels.length / width, pixels, 0, width);
        ImageIO.write(image, "png", new File(folder, name));
    }
    private DataOutputStream data() {
        bytes = new ByteArrayOutputStream();
        return new DataOutputStream(bytes);
    }
    private void load(Wob wob, String name, int width, int height) {
        wob.setName(name);
        wob.setCore(core);
        // The position (5, 5) does not show in the results, because paint draws into an image of
        // the wob's size, starting at its origin.
        wob.setBounds(5, 5, width, height);
        wob.readData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }
    private int[] paint(Wob wob) {
        // A new ARGB image is all zeros, so any pixel the wob leaves untouched reads as 0.
        WfImage image = new WfImage(wob.getWidth(), wob.getHeight(), core, 1);
        wob.paint(image._getGraphics());
        return image.getPixels();
    }
    private void assertPixels(int[] expected, Wob wob) {
        // Comparing the array strings makes a failure show both pixel lists in full.
        assertEquals(Arrays.toString(expected), Arrays.toString(paint(wob)));
    }
    private ImageWob imageWob(String name, int applyMethod, boolean alphaFromBlue, String property,
            int width, int height) throws IOException {
        DataOutputStream out = data();
        // write(int) keeps only the low byte, so the apply method must fit in 0 to 255.
        out.write(applyMethod);
        out.writeBoolean(alphaFromBlue);
        out.writeBoolean(false); // no antialiasing, for exact pixels
        out.writeUTF(property);
        out.writeFloat(0);
        ImageWob wob = new ImageWob();
        load(wob, name, width, height);
        wob.init();
        return wob;
    }
    /** 20 x 10, text "Hello", an icon, enabled; not initialised. */
    private TComponentWob component(String className, String submitName, String submitValue, boolean transparent)
            throws IOException {
        // The bytes follow the same order as the checkbox in Example, with a non-empty class name,
        // an icon and an image flag added.
        DataOutputStream out = data();
        out.writeUTF(submitName);
        out.writeUTF(submitValue);
        out.writeUTF(className);
        out.write(new byte[] {1, 1}); // an icon, a text
        out.writeUTF("Hello");
        // These 14 zero bytes take the place of the two checked bytes and the twelve further bytes
        // in Example.
        out.write(new byte[14]); // no checked, integers or second boolean
        out.write(new byte[] {1, (byte) (transparent ? 1 : 0), 1}); // an image, transparency, enabled
        out.write(new byte[27]); // no further flags, empty strings
        TComponentWob wob = new TComponentWob();
        // The wob is named after the test PNG, whose name is where its image lookups start.
        load(wob, "a.png", 20, 10);
        return wob;
    }
    /** Initialised, with background blue, border red and handle green. */
    private TComponentWob initialised(boolean transparent) throws IOException {
        TComponentWob wob = component("button", "", "", transparent);
        wob.init();
        // The arguments run fg, bg, ..., border, handle, so the second (BLUE) is the background,
        // the eighth (RED) the border and the ninth (GREEN) the handle used for focus.
        wob.setColors(0, BLUE, 0, 0, 0, 0, 0, RED, GREEN);
        return wob;
    }

    public void testImageApplyMethods() throws IOException {
        // fit, wider than high and higher than wide: centred, the rest untouched
        assertPixels(new int[] {0, 0, 0, 0, RED, RED, BLUE, BLUE, 0, 0, 0, 0}, imageWob("a.png", 0, false, "", 4, 3));
        // The 4 x 1 image fits 8 x 1 at scale 1, because the height allows only 1, and is centred
        // with 2 empty pixels on each side; in the 4 x 3 case the width limits the scale to 1, so
        // the image sits on the middle row.
        assertPixels(new int[] {0, 0, RED, RED, BLUE, BLUE, 0, 0}, imageWob("a.png", 0, false, "", 8, 1));
        // Method 1 stretches to the bounds, so each of the 4 source pixels covers 2 target pixels.
        assertPixels(new int[] {RED, RED, RED, RED, BLUE, BLUE, BLUE, BLUE}, imageWob("a.png", 1, false, "", 8, 1));
        // crop: the middle of the larger image
        assertPixels(new int[] {RED, BLUE}, imageWob("a.png", 2, false, "", 2, 1));
        // Method 3 repeats the 4-pixel image from the left edge, so 8 pixels hold it twice.
        assertPixels(new int[] {RED, RED, BLUE, BLUE, RED, RED, BLUE, BLUE}, imageWob("a.png", 3, false, "", 8, 1));
    }

    public void testImageAlphaFromBlue() throws IOException {
        png("alpha.png", 1, new int[] {0x80123456});
        // A 1 x 1 image stretched onto a 1 x 1 wob, so the single pixel is the converted source
        // pixel with nothing else mixed in.
        assertPixels(new int[] {0xFF000080}, imageWob("alpha.png", 1, true, "", 1, 1));
    }

    public void testImageExternalFromProperty() throws IOException {
        png("b.png", 1, new int[] {GREEN});
        png("c.png", 1, new int[] {BLUE});
        core.setProperty("picture", "b.png");
        ImageWob wob = imageWob("a.png", 1, false, "picture", 1, 1);
        // The image is taken from the property each time prepareForSceneRender runs, so changing
        // the property and calling it again switches from b.png to c.png.
        wob.prepareForSceneRender();
        assertPixels(new int[] {GREEN}, wob);
        core.setProperty("picture", "c.png");
        wob.prepareForSceneRender();
        assertPixels(new int[] {BLUE}, wob);
        // With an empty property, the wob shows the file named by the wob's name.
        assertPixels(IMAGE, imageWob("a.png", 1, false, "", 4, 1));
        // none.png does not exist; painting must not throw and must leave the core unpaused.
        paint(imageWob("none.png", 1, false, "", 1, 1));
        assertFalse(core.paused);
    }

    public void testImageRotationFromNumber() throws IOException {
        ImageWob wob = imageWob("a.png", 1, false, "", 4, 1);
        NumberWob number = new NumberWob();
        number._value = 90;
        wob.processInportEvent(number, 1);
        // Degrees become radians with the sign flipped: 90 gives -π/2.
        assertEquals(-Math.PI / 2, wob._getTargetRectangle().getAngle(), 1e-9);
    }

    public void testImageMaskBlueBecomesAlpha() throws IOException {
        ImageWob wob = imageWob("a.png", 1, false, "", 4, 1);
        // The mask is a scene showing a.png. The red pixels have blue 0, so their alpha becomes 0
        // and they paint nothing onto the zeroed image. The blue pixels have blue 255, so they
        // stay opaque.
        wob.processInportEvent(new SceneWob(core, core.getWFImage("a.png")), 2);
        assertPixels(new int[] {0, 0, BLUE, BLUE}, wob);
    }

    public void testImageCaptureSendsScene() throws IOException {
        ImageWob wob = imageWob("a.png", 1, false, "", 4, 1);
        // Inport 3 captures the wob as a SceneWob of the wob's size on outport 1.
        wob.processInportEvent(null, 3);
        Wob scene = (SceneWob) wob.getOutput(1);
        assertEquals(new Dimension(4, 1), scene.getSize());
        assertPixels(IMAGE, scene);
    }

    public void testImageMemoryUsage() throws IOException {
        // 1000 x 1000 pixels at 4 bytes each gives 4,000,000 bytes.
        png("big.png", 1000, new int[1000 * 1000]);
        ImageWob wob = imageWob("big.png", 1, false, "", 1, 1);
        paint(wob);
        assertEquals(4000000, wob.getMemoryUsage());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wob.printMemoryUsageInfo(new PrintStream(out));
        // 4,000,000 / 1,048,576 = 3.8147, which is cut rather than rounded, so the result is 3.814
        // and not 3.815.
        assertEquals("3.814", out.toString().trim()); // megabytes, cut to three decimals
    }

    public void testComponentBuiltFromData() throws IOException {
        // An empty class name must still produce a component with the text.
        String[] classNames = {"button", ""};
        for (int i = 0; i < classNames.length; i++) {
            TComponentWob wob = component(classNames[i], "", "", false);
            wob.init();
            WfLet thinlet = wob.getThinlet();
            assertEquals("Hello", thinlet.getString(wob.getComponent(), ""));
            assertEquals(new Rectangle(0, 0, 20, 10), thinlet.getBounds(wob.getComponent()));
            // contains excludes the far edge: x 19 is inside the 20-pixel width, x 20 is not.
            assertTrue(wob.contains(19, 9));
            assertFalse(wob.contains(20, 5));
        }
    }

    public void testComponentInitIntoThinletOfAnotherWob() throws IOException {
        TComponentWob wob = component("button", "", "", false);
        WfLet thinlet = new WfLet();
        // init(thinlet) puts the component into a toolkit the wob does not own, so no root is
        // added and the toolkit stays unfocusable.
        wob.init(thinlet);
        assertSame(thinlet, wob.getThinlet());
        assertEquals("Hello", thinlet.getString(wob.getComponent(), ""));
        assertFalse(thinlet.isFocusable()); // no root of its own was added
    }

    public void testComponentEnableAndDisable() throws IOException {
        TComponentWob wob = initialised(false);
        // Inport 21 disables the component and inport 20 enables it again.
        wob.processInportEvent(null, 21);
        assertFalse(wob.getThinlet().getBoolean(wob.getComponent(), ""));
        wob.processInportEvent(null, 20);
        assertTrue(wob.getThinlet().getBoolean(wob.getComponent(), ""));
    }

    public void testComponentTextInAndOut() throws IOException {
        TComponentWob wob = initialised(false);
        wob.processInportEvent(new TextWob("Bye"), 22);
        wob.processInportEvent(null, 23);
        // Outport 23 carries the text set through inport 22.
        assertEquals("Bye", wob.getOutput(23));
        wob.processInportEvent(null, 24);
        assertEquals(Boolean.TRUE, wob.getOutput(24));
    }

    public void testComponentSubmitValues() throws IOException {
        TComponentWob wob = component("button", "name", "value", false);
        assertEquals("name", wob.getSubmitName());
        assertEquals("[value]", Arrays.toString(wob.getSubmitValues()));
        wob = component("button", "", "", false);
        // An empty submit name gives null for both the name and the values, not empty ones.
        assertNull(wob.getSubmitName());
        assertNull(wob.getSubmitValues());
    }

    public void testComponentFocusAndMousePress() throws IOException {
        TComponentWob wob = initialised(false);
        // Pixel 0 is on the border, RED before focus; gaining focus turns it to the handle colour,
        // GREEN.
        assertEquals(RED, paint(wob)[0]);
        wob.processEvent(new FocusEvent(wob, FocusEvent.FOCUS_GAINED));
        assertEquals(GREEN, paint(wob)[0]);
        wob = initialised(false);
        // A press at (3, 3) is inside the 20 x 10 component, so it focuses the component just as a
        // focus event does.
        wob.processEvent(new MouseEvent(wob, MouseEvent.MOUSE_PRESSED, 0, 0, 3, 3, 1, false));
        assertEquals(GREEN, paint(wob)[0]);
    }

    public void testComponentColoursAndTransparentBackground() throws IOException {
        int[] pixels = paint(initialised(false));
        assertEquals(RED, pixels[0]);
        // Index 5 * 20 + 10 is row 5, column 10, inside the border, so it shows the background.
        assertEquals(BLUE, pixels[5 * 20 + 10]);
        pixels = paint(initialised(true));
        assertEquals(RED, pixels[0]);
        // A transparent background leaves the inside unfilled (0), while the border is still
        // drawn.
        assertEquals(0, pixels[5 * 20 + 10]);
    }
}
