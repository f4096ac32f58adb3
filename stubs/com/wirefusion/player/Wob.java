package com.wirefusion.player;

import java.awt.Component;
import java.io.DataInputStream;
import java.util.HashMap;

/**
 * Stand-in for the player's wob base class: a component that keeps its core,
 * its references to other wobs and the last value sent on each outport.
 */
public class Wob extends Component {

    private Core core;
    private HashMap refs = new HashMap();
    private HashMap outputs = new HashMap();
    private String originInfo;
    private TargetRectangle targetRectangle = new TargetRectangle();

    /** The rectangle the wob renders to: its current size and an angle. */
    public class TargetRectangle {
        private double angle;

        public double getWidth() {
            return Wob.this.getWidth();
        }
        public double getHeight() {
            return Wob.this.getHeight();
        }
        public double getAngle() {
            return angle;
        }
        public void setAngle(double angle) {
            this.angle = angle;
        }
    }

    public void setCore(Core core) {
        this.core = core;
    }
    public Core getCore() {
        return core;
    }
    public String _getPath() {
        return getName();
    }
    public WfImage _getWfImage(String name) {
        return core.getWFImage(_getPath() + name);
    }
    public WfImage getResource(String name) {
        return _getWfImage(name);
    }
    public TargetRectangle _getTargetRectangle() {
        return targetRectangle;
    }
    public void _addRef(int index, Wob wob) {
        refs.put(Integer.valueOf(index), wob);
    }
    public WfImage _getImageRef(int index) {
        Wob wob = (Wob) refs.get(Integer.valueOf(index));
        if (wob == null) return null;
        WfImage image = new WfImage(wob.getWidth(), wob.getHeight(), core, 1);
        wob.paint(image._getGraphics());
        return image;
    }
    public void send(Wob wob, int outport) {
        outputs.put(Integer.valueOf(outport), wob);
    }
    public void sendText(String text, int outport) {
        outputs.put(Integer.valueOf(outport), text);
    }
    public void sendBoolean(boolean value, int outport) {
        outputs.put(Integer.valueOf(outport), Boolean.valueOf(value));
    }
    /** What the wob last sent on that outport, for the player to pass on. */
    public Object getOutput(int outport) {
        return outputs.get(Integer.valueOf(outport));
    }
    public Component getAwtComponent() {
        return core.getComponent();
    }
    public void _setOriginInfo(String originInfo) {
        this.originInfo = originInfo;
    }
    public void readData(DataInputStream stream) {
    }
    public void init() {
    }
    public void processInportEvent(Wob from, int dataID) {
    }
    public void prepareForSceneRender() {
    }
    public void _ancestorDeactivated() {
    }
}
