/*
 * One shared instance, circle, stands for every round piece.
 */
package app.shape;

/**
 * A round confetti piece.
 */
public final class CircleShape {
    public static final CircleShape circle = new CircleShape();
}
