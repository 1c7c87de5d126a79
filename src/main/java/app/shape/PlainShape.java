/*
 * One shared instance, plain, stands for every square piece.
 */
package app.shape;

/**
 * A square confetti piece.
 */
public final class PlainShape {
    public static final PlainShape plain = new PlainShape();
}
