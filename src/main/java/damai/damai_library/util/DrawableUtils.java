/*
 * Tints drawables so that icons look darker while pressed. tint wraps a mutated drawable and
 * applies a tint list in MULTIPLY mode. getTintColor builds that list: light grey in the pressed
 * state and white otherwise. Each result of getTintColor is meant to be passed to tint.
 */
package damai.damai_library.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Gives icons a pressed look by tinting them with a color state list.
 */
public class DrawableUtils {

    /**
     * Returns a tinted copy of drawable. The tint multiplies the drawable's colors, so white keeps
     * them and grey darkens them.
     */
    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.MULTIPLY);
        return wrapped;
    }

    /**
     * The tint for an icon: light grey while pressed, white (no change) otherwise.
     */
    public static ColorStateList getTintColor(Drawable drawable) {
        // The first state set that matches wins, and the empty set matches every state, so the
        // pressed entry must come first.
        return new ColorStateList(
                new int[][] {new int[] {android.R.attr.state_pressed}, new int[] {}},
                new int[] {Color.LTGRAY, Color.WHITE});
    }
}
