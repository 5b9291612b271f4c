/*
 * Thin subclass of LinearLayout.LayoutParams that passes each of its three constructors to the
 * platform: inflation from attributes, explicit width and height, or copying from generic params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearLayoutParams extends LinearLayout.LayoutParams {
   public LinearLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public LinearLayoutParams(int width, int height) {
      super(width, height);
   }

   public LinearLayoutParams(ViewGroup.LayoutParams p) {
      super(p);
   }
}
