package androidx.compose.foundation;

import java.lang.invoke.VarHandle;

import unnamed.Brush;
import unnamed.CollectionUtils;
import unnamed.ComposedModifierElement;
import unnamed.EmptyModifier;
import unnamed.Function0;
import androidx.compose.foundation.Indication;
import unnamed.IndicationNodeFactory;
import unnamed.Modifier;
import unnamed.Role;
import unnamed.RoundedShape;
import unnamed.SemanticsNodeImpl;
import unnamed.Shape;
import unnamed.SuspendHandler;

/**
 * Foundation-level modifier factories.
 */
public abstract class FoundationModifiers {

    /** Background painted with a brush under the modifier chain. */
    public static Modifier background(Modifier modifier, Brush brush, Shape shape) {
        // The color is passed as 0 because the brush does the painting; the color overload passes a color and a
        // null brush instead.
        return modifier.then(new BackgroundElement(0L, brush, shape, 1));
    }

    /** Solid-color background under the modifier chain. */
    public static final Modifier background(Modifier modifier, long color, RoundedShape shape) {
        // Only the color is supplied here; the brush slot stays null.
        return modifier.then(new BackgroundElement(color, null, shape, 2));
    }

    /**
     * Makes the modifier clickable, applying the indication when one is given.
     */
    public static final Modifier clickable(Modifier modifier, SuspendHandler interactionSource,
                                   Indication indication, boolean enabled, String clickLabel, Role role,
                                   Function0 onClick) {
        // Three cases. A node-factory indication goes into one ClickableElement. Any other
        // non-null indication is applied as its own modifier ahead of the clickable. A null
        // indication gives a clickable with no indication.
        Modifier body;
        if (indication instanceof IndicationNodeFactory) {
            body = new ClickableElement(interactionSource, (IndicationNodeFactory) indication, enabled,
                    clickLabel, role, onClick);
        } else if (indication != null) {
            // Without an interaction source, the indication and the clickable must share a source
            // remembered across recompositions. So that case is deferred to a composed modifier
            // (ClickableComposedLambda), which creates the source inside composition.
            EmptyModifier seed = EmptyModifier.INSTANCE;
            body = (interactionSource != null
                    ? IndicationModifiers.indication(seed, interactionSource, indication)
                    .then(new ClickableElement(interactionSource, null, enabled, clickLabel, role, onClick))
                    : CollectionUtils.composed(seed, new ClickableComposedLambda(indication, enabled, clickLabel, role,
                    onClick)));
        } else {
            body = new ClickableElement(interactionSource, null, enabled, clickLabel, role, onClick);
        }
        return modifier.then(body);
    }

    /**
     * The click label is always null here. Bit 0x10 of mask replaces role with null, so callers
     * can omit it.
     */
    public static Modifier clickableDefault(Modifier modifier, SuspendHandler interactionSource, Indication indication,
                             boolean enabled, Role role, Function0 onClick, int mask) {
        return clickable(modifier, interactionSource, indication, enabled, null,
                (mask & 0x10) != 0 ? null : role, onClick);
    }

    /** Adds a semantics node built from the description, merge flag and click action. */
    public static Modifier semantics(Modifier modifier, boolean mergeDescendants, String contentDescription,
                             Function0 onClick, int mask) {
        // Bit 1 of mask forces merging to true and bit 2 drops the description. Other bits are
        // ignored.
        boolean merge = (mask & 1) != 0 ? true : mergeDescendants;
        String description = (mask & 2) != 0 ? null : contentDescription;
        SemanticsNodeImpl node = new SemanticsNodeImpl(description, merge, onClick);
        ComposedModifierElement element = new ComposedModifierElement();
        element.factory = node;
        // Orders the factory write before the element is published through then, so a reader of
        // the element never sees a null factory.
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }

    /** Adds a focusable node when enabled. */
    public static final Modifier focusable(Modifier modifier, boolean enabled, SuspendHandler interactionSource) {
        Modifier element;
        // When disabled, only the empty modifier is appended, so no focus node exists at all.
        if (enabled) {
            FocusableElement focusable = new FocusableElement();
            element = focusable;
            focusable.a = interactionSource;
            // The interaction source must be stored before the element escapes into the chain.
            VarHandle.storeStoreFence();
        } else {
            element = EmptyModifier.INSTANCE;
        }
        return modifier.then(element);
    }
}
