/*
 * Holds a drawable and a tint flag, both fixed at construction; the drawable is the same object
 * the caller passed, not a copy.
 */
package app.shape;

import android.graphics.drawable.Drawable;

/**
 * A confetti piece drawn from a drawable, tinted with the party's colours when tint is set.
 */
public final class DrawableShape {
    public final Drawable drawable;
    public final boolean tint;

    public DrawableShape(Drawable drawable, boolean tint) {
        this.drawable = drawable;
        this.tint = tint;
    }
}
