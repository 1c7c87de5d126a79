/*
 * Two corner points, each in view fractions, that bound where confetti may start; neither point is
 * checked or ordered.
 */
package app.confetti;

/**
 * Confetti starts anywhere between min and max.
 */
public final class PositionRange {
    public final RelativePosition min;
    public final RelativePosition max;

    public PositionRange(RelativePosition min, RelativePosition max) {
        this.min = min;
        this.max = max;
    }
}
