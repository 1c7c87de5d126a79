/*
 * Mutable settings for one confetti burst, filled in through ConfettiBuilder's setters; only the
 * emitter is fixed at construction.
 */
package app.confetti;

import java.util.List;

import app.emitter.EmitterConfig;

/**
 * One burst of confetti: direction, spread, shapes, colours, speed, start position and emitter.
 */
public final class Party {
    public final EmitterConfig emitter;
    public int angle;
    public int spread = 360;
    public List shapes;
    public List colors;
    public float minSpeed;
    public float maxSpeed;
    /**
     * Typed Object, so any position form can be stored; the default is the view's centre.
     */
    public Object position = new RelativePosition(0.5d, 0.5d);

    public Party(EmitterConfig emitter) {
        this.emitter = emitter;
    }
}
