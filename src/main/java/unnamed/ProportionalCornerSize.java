/*
 * Sizes a corner as a fraction of a rectangle's shorter side, with equality and hashing based on
 * that fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ProportionalCornerSize implements RectFMeasure {
    public float percent;

    @Override
    public final float measure(RectF rect) {
        // For a 100 by 40 rectangle and a percent of 0.5, the result is 40 times 0.5, or 20.
        return Math.min(rect.width(), rect.height()) * this.percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProportionalCornerSize)) return false;
        return this.percent == ((ProportionalCornerSize) obj).percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }
}
