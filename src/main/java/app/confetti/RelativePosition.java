/*
 * An immutable pair of fractions; 0.5, 0.5 is the centre, which is Party's default position.
 */
package app.confetti;

/**
 * A point as fractions of the view's width and height.
 */
public final class RelativePosition {
    public final double x;
    public final double y;

    public RelativePosition(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
