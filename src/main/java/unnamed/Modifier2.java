/*
 * then chains two modifiers. If other is Modifier.INSTANCE, it returns this unchanged; otherwise
 * it returns a CombinedModifier with this as outer and other as inner, fenced so both fields are
 * written before the result escapes.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public interface Modifier2 {
    boolean all(ClickHandler predicate);

    Object foldIn(Object initial, Function2 operation);

    default Modifier2 then(Modifier2 other) {
        Object result = Modifier.INSTANCE;
        if (other != result) {
            result = new CombinedModifier();
            ((CombinedModifier) result).outer = this;
            ((CombinedModifier) result).inner = other;
            VarHandle.storeStoreFence();
        }
        else {
            result = this;
        }
        return (Modifier2) result;
    }

}
