/*
 * Stores a duration converted to milliseconds; 5 with TimeUnit.SECONDS gives 5000.
 */
package app.emitter;

import java.util.concurrent.TimeUnit;

/**
 * How long confetti is emitted.
 */
public final class Emitter {
    public final long durationMs;

    public Emitter(long duration, TimeUnit unit) {
        this.durationMs = unit.toMillis(duration);
    }
}
