package androidx.compose.foundation;

import java.lang.invoke.VarHandle;

import unnamed.ComposeNodeFactory;
import unnamed.ComposedModifierElement;
import unnamed.DefaultIndicationNode;
import androidx.compose.foundation.Indication;
import unnamed.IndicationLambda;
import unnamed.IndicationNodeFactory;
import unnamed.InteractionSource;
import unnamed.Modifier;

/**
 * Indication modifier helpers.
 */
public abstract class IndicationModifiers {

    /**
     * Shared default node built once when the class loads. The factory method below does not use
     * it.
     */
    public static final DefaultIndicationNode defaultIndicationNode;

    static {
        ComposeNodeFactory factory = ComposeNodeFactory.defaultIndication;
        defaultIndicationNode = new DefaultIndicationNode(factory);
    }

    /**
     * Adds a modifier that feeds the interaction source's state changes to the indication.
     * With an {@link IndicationNodeFactory} this is a node element; otherwise a composed modifier.
     */
    public static final Modifier indication(Modifier modifier, InteractionSource interactionSource,
                                   Indication indication) {
        // A null indication leaves the chain untouched rather than appending anything.
        if (indication == null) {
            return modifier;
        }
        // A node factory gets a plain element that needs no composition. Any other indication must
        // run inside composition, so it goes through a composed modifier.
        if (indication instanceof IndicationNodeFactory) {
            IndicationNodeFactory factory = (IndicationNodeFactory) indication;
            IndicationModifierElement nodeElement = new IndicationModifierElement();
            nodeElement.a = interactionSource;
            nodeElement.b = factory;
            // Both fields are written before the element is published by then.
            VarHandle.storeStoreFence();
            return modifier.then(nodeElement);
        }
        IndicationLambda lambda = new IndicationLambda(indication, 2, interactionSource);
        ComposedModifierElement element = new ComposedModifierElement();
        element.factory = lambda;
        VarHandle.storeStoreFence();
        return modifier.then(element);
    }
}
