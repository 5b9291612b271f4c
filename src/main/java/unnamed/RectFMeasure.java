package unnamed;

import android.graphics.RectF;

/**
 * Single-method callback that derives a float from the given bounds.
 */
public interface RectFMeasure {
    float measure(RectF bounds);
}
