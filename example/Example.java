/*
 * Builds an image wob and a checkbox wob from hand-written settings, feeds them a few inports,
 * draws both into one white frame saved as a PNG, and prints what they sent on their outports.
 * Each wob's settings are written with a DataOutputStream in the byte order its readData consumes,
 * and load then hands them over.
 */
import com.wirefusion.player.Core;
import com.wirefusion.player.WfGraphics;
import com.wirefusion.player.WfImage;
import com.wirefusion.player.Wob;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import javax.imageio.ImageIO;

import wobs.image.player.ImageWob;
import wobs.number.player.NumberWob;
import wobs.tcomponent.player.TComponentWob;
import wobs.text.player.TextWob;

/** Does the player's part for two wobs. Arguments: an image file, the PNG to write. */
public class Example {

    public static void main(String[] args) throws Exception {
        // Made absolute so that getParentFile is not null when only a bare file name is given.
        File file = new File(args[0]).getAbsoluteFile();
        // The image wob below is named by the bare file name, so its file is looked up in this
        // folder.
        Core core = new Core(file.getParentFile());

        ImageWob image = new ImageWob();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {0, 0, 1}); // fit, no alpha from blue, antialiasing
        out.writeUTF(""); // no property
        out.writeFloat(0); // angle
        load(image, file.getName(), core, bytes, new Rectangle(20, 20, 200, 150));

        TComponentWob checkbox = new TComponentWob();
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        out.writeUTF("agree"); // submit name and value
        out.writeUTF("yes");
        out.writeUTF("checkbox");
        out.write(new byte[] {0, 1}); // no icon, a text
        out.writeUTF("I agree");
        out.write(new byte[] {1, 1}); // checked
        out.write(new byte[12]); // no integers, no second boolean
        out.write(new byte[] {0, 0, 1}); // no image, opaque, enabled
        out.write(new byte[27]); // no further flags, empty strings
        load(checkbox, "checkbox", core, bytes, new Rectangle(20, 200, 200, 24));

        NumberWob angle = new NumberWob();
        angle._value = 30;
        // As WobsTest shows for 90, inport 1 stores the angle on the target rectangle in radians
        // with the sign flipped, here -π/6, and draw turns the wob by it.
        image.processInportEvent(angle, 1);
        image.processInportEvent(null, 3);
        checkbox.processInportEvent(new TextWob("Checked by the example"), 22);
        checkbox.processInportEvent(null, 23);
        checkbox.processInportEvent(null, 24);

        // A width of 240 leaves a 20-pixel margin on each side (20 + 200 + 20), and a height of
        // 244 leaves 20 below the checkbox (200 + 24 + 20).
        WfImage frame = new WfImage(240, 244, core, 1);
        // A new ARGB frame starts fully transparent, so it is painted white first.
        frame._fill(0xFFFFFFFF);
        draw(frame, image);
        draw(frame, checkbox);
        ImageIO.write(frame.getImage(), "png", new File(args[1]));

        System.out.println("scene on outport 1: " + ((Wob) image.getOutput(1)).getSize());
        System.out.println("text on outport 23: " + checkbox.getOutput(23));
        System.out.println("boolean on outport 24: " + checkbox.getOutput(24));
        // The [0] index relies on the submit name written above not being empty; WobsTest shows
        // that an empty one gives null values.
        System.out.println("submit: " + checkbox.getSubmitName() + "=" + checkbox.getSubmitValues()[0]);
        System.out.print("image MB: ");
        image.printMemoryUsageInfo(System.out);
    }

    private static void load(Wob wob, String name, Core core, ByteArrayOutputStream data, Rectangle bounds) {
        wob.setName(name);
        wob.setCore(core);
        wob.setBounds(bounds);
        wob.readData(new DataInputStream(new ByteArrayInputStream(data.toByteArray())));
        wob.init();
    }

    /** Draws the wob at its bounds, turned by its target rectangle's angle. */
    private static void draw(WfImage frame, Wob wob) {
        // Each wob gets its own Graphics2D, so one wob's rotate and translate do not carry over to
        // the next.
        Graphics2D g = frame.getImage().createGraphics();
        Rectangle bounds = wob.getBounds();
        // Rotating about the centre of the bounds before translating turns the wob about its
        // middle in frame coordinates; the translate then puts the origin that paint draws from at
        // the wob's corner.
        g.rotate(wob._getTargetRectangle().getAngle(), bounds.getCenterX(), bounds.getCenterY());
        g.translate(bounds.x, bounds.y);
        wob.prepareForSceneRender();
        wob.paint(new WfGraphics(g));
    }
}
