/*
 * Decides the device form factor for a composition. It reads the Context local through v and
 * returns TvType.TELEVISION when the package manager reports the leanback feature, otherwise
 * PhoneType.PHONE.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class IsTelevisionCompute implements ComputedValue {
    @Override
    public final Object compute(Density v) {
        CompositionLocal $this$current$iv = AndroidCompositionLocals_androidKt.b;
        v.getClass();
        // The v.getClass() call just above throws on a null v before any lookup happens.
        boolean hasSystemFeature = ((Context) ContinuationHelper.readLocal(v, $this$current$iv)).getPackageManager().hasSystemFeature("android.software.leanback");
        Object v$iv;
        if (!hasSystemFeature) {
            Callback2.INSTANCE.getClass();
            v$iv = PhoneType.PHONE;
        }
        else {
            v$iv = TvType.TELEVISION;
        }
        return v$iv;
    }

    @Override
    public final boolean equals(Object other) {
        // Every instance equals every other, while hashCode and toString use the shared
        // ComputeHolder.compute rather than anything held by this object.
        return this == other || other instanceof IsTelevisionCompute;
    }

    @Override
    public final int hashCode() {
        return ComputeHolder.compute.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + ComputeHolder.compute + ")";
    }

}
