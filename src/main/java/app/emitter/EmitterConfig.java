/*
 * Copies the emitter's millisecond duration at construction; rate stays 0 until a caller sets it.
 */
package app.emitter;

/**
 * Emission time in ms and the time between particles (rate).
 */
public final class EmitterConfig {
    public final long duration;
    public float rate;

    public EmitterConfig(Emitter emitter) {
        this.duration = emitter.durationMs;
    }
}
