package androidx.compose.foundation;

import unnamed.ComposeLambda3;
import unnamed.Composer;
import unnamed.ComposerHolder;
import unnamed.CoroutineBuilders;
import unnamed.EmptyModifier;
import unnamed.Function0;
import androidx.compose.foundation.Indication;
import unnamed.Lambda;
import unnamed.Modifier;
import unnamed.Role;
import unnamed.SuspendHandler;

/**
 * Composition lambda behind a clickable with a non-node indication and no
 * interaction source: remembers an interaction source, applies the
 * indication, then adds the clickable element.
 */
public final class b extends Lambda implements ComposeLambda3 {
    public final Indication d;
    public final boolean e;
    public final String f;
    public final Role g;
    public final Function0 h;

    /**
     * Arity 3 matches invoke's (modifier, composer, changed) arguments.
     */
    public b(Indication indication, boolean enabled, String onClickLabel, Role role,
             Function0 onClick) {
        super(3);
        this.d = indication;
        this.e = enabled;
        this.f = onClickLabel;
        this.g = role;
        this.h = onClick;
    }

    @Override
    public final Object invoke(Object instance, Object composer, Object changed) {
        Modifier modifier = (Modifier) instance;
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // This group must be closed by the endGroup below on every path, or the composer's group
        // stack goes out of balance.
        composerImpl.startGroup(-1525724089);
        Object remember = composerImpl.rememberedValue();
        // The interaction source is created only on the first composition. Later recompositions
        // reuse it, so indication and clickable keep observing the same source.
        if (remember == ComposerHolder.EMPTY) {
            remember = CoroutineBuilders.newInteractionSource();
            composerImpl.updateRememberedValue(remember);
        }
        SuspendHandler interactionSource = (SuspendHandler) remember;
        // The indication comes first and wraps the clickable, and both are handed the same source.
        // Without that, presses reported by the clickable would never reach the indication.
        Modifier indicated = c.a(EmptyModifier.INSTANCE, interactionSource, d);
        Role role = this.g;
        Function0 onClick = this.h;
        boolean enabled = this.e;
        String label = this.f;
        Modifier clickableElement = indicated.then(new ClickableElement(interactionSource, null, enabled, label, role, onClick));
        composerImpl.endGroup(false);
        return clickableElement;
    }
}
