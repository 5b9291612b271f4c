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
public final class ClickableComposedLambda extends Lambda implements ComposeLambda3 {
    public final Indication indication;
    public final boolean enabled;
    public final String onClickLabel;
    public final Role role;
    public final Function0 onClick;

    /**
     * Arity 3 matches invoke's (modifier, composer, changed) arguments.
     */
    public ClickableComposedLambda(Indication indication, boolean enabled, String onClickLabel, Role role,
             Function0 onClick) {
        super(3);
        this.indication = indication;
        this.enabled = enabled;
        this.onClickLabel = onClickLabel;
        this.role = role;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object instance, Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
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
        Modifier indicated = IndicationModifiers.indication(EmptyModifier.INSTANCE, interactionSource, indication);
        Modifier clickableElement = indicated.then(new ClickableElement(interactionSource, null, enabled, onClickLabel, role, onClick));
        composerImpl.endGroup(false);
        return clickableElement;
    }
}
