/*
 * Hosts one widget of a WfLet toolkit inside a wob. readData loads the widget name, the property
 * values and a has-flag per property, and init builds the widget, copying across only the flagged
 * values. Painting, AWT events, hit tests and colours are passed on to the thinlet, and the wob
 * serves as its ComponentInterface for the submit name and values. Inport events enable or disable
 * the widget, replace its text, or send its current text or boolean out. readData must run before
 * init, and init before paint or destroy, which use thinlet without a null check.
 */
package wobs.tcomponent.player;

import com.wirefusion.player.WfGraphics;
import com.wirefusion.player.Wob;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.io.DataInputStream;
import java.util.Properties;

import wflet.ComponentInterface;
import wflet.ComponentProxy;
import wflet.WfLet;

import wobs.text.player.TextWob;

public class TComponentWob extends Wob implements ComponentInterface {

    protected WfLet thinlet;
    protected Object component;
    private String componentName;
    private boolean hasImage;
    /**
     * Set only when init creates its own thinlet; with a passed-in thinlet it stays null.
     */
    private Object rootComponent = null;
    protected String submitName;
    protected String submitValue;
    protected String text;
    protected boolean checked;
    private int intValue;
    private int intValue2;
    private boolean boolValue;
    private boolean transparentBg;
    private boolean enabled;
    protected boolean selected;
    protected String stringValue;
    private String choiceOne;
    private String choiceTwo;
    protected int intValue3;
    protected int intValue4;
    protected int intValue5;
    protected String choice;

    /**
     * Each flag says whether the matching value from readData is applied to the widget in init;
     * unflagged values leave the widget's own defaults.
     */
    private boolean
    hasIconFlag=false, hasTextFlag=false, hasBoolFlag=false,
            hasIntFlag=false, hasIntFlag2=false, hasBoolFlag2=false,
            hasSelectedFlag=false, hasStringFlag=false, hasIntFlag3=false,
            hasIntFlag4=false, hasIntFlag5=false, hasChoiceFlag=false;
    
    public void setColors(int fgColor, int bgColor, int selectedBgColor, int selectedFgColor, int disabledFgColor, int darkShadowColor, int shadowColor, int borderColor , int handleColor) {
        // Colours passed in before init has created the thinlet are dropped, not stored.
        if (thinlet != null)
            thinlet.setColors(fgColor, bgColor, selectedBgColor, selectedFgColor, disabledFgColor, darkShadowColor, shadowColor, borderColor, handleColor);
    }

    public Properties getSubmitProperties() {
        return null;
    }
    public String getSubmitName() {
        return submitName;
    }
    public String[] getSubmitValues() {
        // readData turns an empty stored value into null, so such a wob submits no values.
        if (submitValue != null)
            return new String[] {submitValue};
        else return null;
    }
    public void init(WfLet thinletFromSerializableWob) {
        if (thinletFromSerializableWob == null) {
            thinlet = new WfLet();
            ((ComponentProxy)thinlet).setComponentInterface(this, getAwtComponent());
            thinlet.initThinlet();
            if (transparentBg) thinlet.setBgTransparencyColor(new Color(1));
            rootComponent = WfLet.create(decodeString(""));
            thinlet.add(rootComponent);
            // With no component name the root itself is the widget; otherwise a child is created
            // and added under the root after its properties are set.
            if (componentName.equals("")) component = rootComponent;
            else {
                component = WfLet.create(componentName);
            }
        } else {
            // use the thinlet passed in by the caller
            thinlet = thinletFromSerializableWob;
            // The component is created but not added here; adding it to the passed-in thinlet is
            // left to the caller, as the condition at the end of this method shows.
            component = WfLet.create(componentName);
        }
        if (hasTextFlag) thinlet.setString(component, decodeString(""), text);
        if (hasBoolFlag) thinlet.setBoolean(component, decodeString(""), checked);
        if (hasIntFlag) thinlet.setInteger(component, decodeString(""), intValue);
        if (hasIntFlag2) thinlet.setInteger(component, decodeString(""), intValue2);
        if (hasBoolFlag2) thinlet.setBoolean(component, decodeString(""), boolValue);
        if (hasSelectedFlag) thinlet.setBoolean(component, decodeString(""), selected);

        // An empty stored string is skipped, leaving the widget's own value.
        if (hasStringFlag && !stringValue.equals("") ) thinlet.setString(component, decodeString(""), stringValue);
        // The icon is set only when the wob both flags it and has an image resource.
        if (hasIconFlag && hasImage) thinlet.setIcon(component, decodeString(""), getResource(decodeString("")).getImage());

        if (hasIntFlag3) thinlet.setInteger(component, decodeString(""), intValue3);
        if (hasIntFlag4) thinlet.setInteger(component, decodeString(""), intValue4);
        if (hasIntFlag5) thinlet.setInteger(component, decodeString(""), intValue5);
        if (hasChoiceFlag) thinlet.setChoice(component, decodeString(""), choice);
        
        if (thinletFromSerializableWob == null && component != rootComponent)
            thinlet.add(rootComponent, component);
        // A failure in this block is swallowed so the enabled state and choices below are still
        // applied.
        try {
            thinlet.setInteger(component, decodeString(""), 1);
            thinlet.setInteger(component, decodeString(""), 1);
        } catch (Exception ignored) {}

        thinlet.setBoolean(component, decodeString(""), enabled);
        // Same as above: a failure on either choice is swallowed and ends the method quietly.
        try {
            thinlet.setChoice(component, decodeString(""), choiceOne);
            thinlet.setChoice(component, decodeString(""), choiceTwo);
        } catch (Exception ignored) {}
    }
    public Object getComponent() {
        return component;
    }

    public void init() {
        init(null);
        ((ComponentProxy)thinlet).setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
    }
    public void destroy() {
        thinlet.destroy();
    }
    public WfLet getThinlet() {
        return thinlet;
    }
    public void processInportEvent(Wob from, int dataID) {
        if (dataID==20) {
            // The field is updated even without a thinlet, so a later init applies the new enabled
            // state.
            enabled = true;
            if (thinlet != null) {
                thinlet.setBoolean(component, decodeString(""), true);
                repaint();
            }
        } else if (dataID==21) {
            enabled = false;
            if (thinlet != null) {
                thinlet.setBoolean(component, decodeString(""), false);
                repaint();
            }
        } else if (dataID==22) { // set text
            // Text is only applied by a later init when hasTextFlag is set; with a live thinlet it
            // is applied at once.
            text = ((TextWob)from).getValue();
            if (thinlet != null) {
                thinlet.setString(component, decodeString(""), text);
                repaint();
            }
        } else if (dataID==23) { // send text
            // The current widget value is read live from the thinlet, not from the text field, and
            // sent out on port 23.
            if (thinlet != null ) sendText(thinlet.getString(component, decodeString("")), 23);
        } else if (dataID==24) { // send boolean
            if (thinlet != null ) sendBoolean(thinlet.getBoolean(component, decodeString("")), 24);
        }
        // Every event, including the ones handled above, is then passed to the base wob.
        super.processInportEvent(from, dataID);
    }
    public void readData(DataInputStream stream)  {
        try {
            submitName = stream.readUTF();
            // Empty strings stand for "not set"; getSubmitName and getSubmitValues then return
            // null.
            if (submitName.equals("")) submitName = null;
            submitValue = stream.readUTF();
            if (submitValue.equals("")) submitValue = null;
            componentName = stream.readUTF();
            hasIconFlag = stream.readBoolean();
            hasTextFlag = stream.readBoolean();
            text = stream.readUTF();
            hasBoolFlag = stream.readBoolean();
            checked = stream.readBoolean();
            hasIntFlag = stream.readBoolean();
            intValue = stream.readInt();
            hasIntFlag2 = stream.readBoolean();
            intValue2 = stream.readInt();
            hasBoolFlag2 = stream.readBoolean();
            boolValue = stream.readBoolean();
            hasImage = stream.readBoolean();
            transparentBg = stream.readBoolean();
            enabled = stream.readBoolean();
            hasSelectedFlag = stream.readBoolean();
            selected = stream.readBoolean();
            hasStringFlag = stream.readBoolean();
            stringValue = stream.readUTF();
            choiceOne = stream.readUTF();
            choiceTwo = stream.readUTF();
            hasIntFlag3 = stream.readBoolean();
            intValue3 = stream.readInt();
            hasIntFlag4 = stream.readBoolean();
            intValue4 = stream.readInt();
            hasIntFlag5 = stream.readBoolean();
            intValue5 = stream.readInt();
            hasChoiceFlag = stream.readBoolean();
            choice = stream.readUTF();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void paint(Graphics g) {
        // turn antialiasing off before the thinlet paints
        ((WfGraphics)g).setAntiAliasing(false);
        thinlet.paint(g);

    }
    public Image getImage(String s) {
        return null;
    }
    public void processEvent(AWTEvent evt) {
        super.processEvent(evt);
        if ( isFocusable() && (evt instanceof FocusEvent) &&
            ((FocusEvent)evt).getID()==FocusEvent.FOCUS_GAINED) {
            // No null check is needed here, since isFocusable returns false while thinlet is null.
            thinlet.requestFocus(component);
        }
        if (thinlet != null ) {
            thinlet.processEvent(evt);
        }
    }
    public boolean contains(int x, int y) {
        // Points are tested against the widget's bounds inside the thinlet, so a wob with no
        // widget yet never takes hits.
        if (thinlet == null || thinlet.getBounds(component) == null) return false;
        return thinlet.getBounds(component).contains(x,y);
    }
    public boolean isEnabled() {
        // Always true; the enabled field only affects the widget inside the thinlet.
        return true;
    }
    public boolean isFocusable() {
        if (thinlet != null) return thinlet.isFocusable();
        return false;
    }
    public void publicEnableEvents(long evt) {
        // Exposes the protected enableEvents so code holding this wob can turn on AWT event types.
        enableEvents(evt);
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
                case 0 : ch = 106; break;
                case 1 : ch = 73; break;
                case 2 : ch = 104; break;
                case 3 : ch = 90; break;
                case 4 : ch = 52; break;
            }
            c[i] ^= ch;
        }
        return new String(c);
    }    

}
