package wflet;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

/**
 * Stand-in for the player's UI toolkit: keeps its components and their properties,
 * lays them out over the wob and paints them as plain boxes.
 */
public class WfLet implements ComponentProxy {

    private static class Item {
        String className;
        HashMap properties = new HashMap();
        Vector children = new Vector();
        Rectangle bounds;
    }

    private Vector roots = new Vector();
    private ComponentInterface wob;
    private Component awtComponent;
    private int[] colors = {0, 0xE0E0E0, 0, 0, 0, 0, 0, 0x808080, 0x0000FF};
    private Color transparencyColor;
    private Object focusOwner;

    public static Object create(String className) {
        Item item = new Item();
        item.className = className;
        return item;
    }
    public void add(Object root) {
        roots.add(root);
    }
    public void add(Object parent, Object child) {
        ((Item) parent).children.add(child);
    }
    // properties are kept by type and name
    public void setString(Object component, String name, String value) {
        put(component, "string " + name, value);
    }
    public void setBoolean(Object component, String name, boolean value) {
        put(component, "boolean " + name, Boolean.valueOf(value));
    }
    public void setInteger(Object component, String name, int value) {
        put(component, "integer " + name, Integer.valueOf(value));
    }
    public void setChoice(Object component, String name, String value) {
        put(component, "choice " + name, value);
    }
    public void setIcon(Object component, String name, Image icon) {
        put(component, "icon " + name, icon);
    }
    private static void put(Object component, String key, Object value) {
        ((Item) component).properties.put(key, value);
    }
    public String getString(Object component, String name) {
        return (String) ((Item) component).properties.get("string " + name);
    }
    public boolean getBoolean(Object component, String name) {
        return Boolean.TRUE.equals(((Item) component).properties.get("boolean " + name));
    }
    public void setComponentInterface(ComponentInterface wob, Component awtComponent) {
        this.wob = wob;
        this.awtComponent = awtComponent;
    }
    public void initThinlet() {
        wob.publicEnableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }
    /** Lays every component out over (0, 0, width, height). */
    public void setBounds(int x, int y, int width, int height) {
        Vector items = items();
        for (int i = 0; i < items.size(); i++) {
            ((Item) items.get(i)).bounds = new Rectangle(0, 0, width, height);
        }
        wob.repaint();
    }
    public Rectangle getBounds(Object component) {
        return ((Item) component).bounds;
    }
    public void setColors(int fgColor, int bgColor, int selectedBgColor, int selectedFgColor, int disabledFgColor,
            int darkShadowColor, int shadowColor, int borderColor, int handleColor) {
        colors = new int[] {fgColor, bgColor, selectedBgColor, selectedFgColor, disabledFgColor,
                darkShadowColor, shadowColor, borderColor, handleColor};
    }
    public void setBgTransparencyColor(Color color) {
        transparencyColor = color;
    }
    /** Fills each laid-out component and draws its border, the focus owner's in the handle colour. */
    public void paint(Graphics g) {
        Vector items = items();
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.get(i);
            Rectangle r = item.bounds;
            if (r == null) continue;
            if (transparencyColor == null) {
                g.setColor(new Color(colors[1]));
                g.fillRect(r.x, r.y, r.width, r.height);
            }
            g.setColor(new Color(item == focusOwner ? colors[8] : colors[7]));
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
    }
    public void requestFocus(Object component) {
        focusOwner = component;
        awtComponent.requestFocus();
    }
    /** A mouse press focuses the topmost component under it. */
    public void processEvent(AWTEvent event) {
        if (event.getID() != MouseEvent.MOUSE_PRESSED) return;
        Vector items = items();
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = (Item) items.get(i);
            if (item.bounds != null && item.bounds.contains(((MouseEvent) event).getPoint())) {
                requestFocus(item);
                return;
            }
        }
    }
    public boolean isFocusable() {
        return !roots.isEmpty();
    }
    public void destroy() {
        roots.clear();
        focusOwner = null;
    }
    /** The roots and their children, parents before children. */
    private Vector items() {
        Vector items = new Vector(roots);
        for (int i = 0; i < items.size(); i++) {
            items.addAll(((Item) items.get(i)).children);
        }
        return items;
    }
}
