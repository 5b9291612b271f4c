package androidx.compose.foundation;

import java.lang.invoke.VarHandle;

import unnamed.ComposeLambda3;
import unnamed.Composer;
import unnamed.Lambda;
import unnamed.Modifier;
import unnamed.Orientation;
import unnamed.ScrollKt;
import unnamed.ScrollState;

/**
 * Composed vertical scroll modifier for a scroll state.
 */
public final class VerticalScrollLambda extends Lambda implements ComposeLambda3 {

    public final ScrollState scrollState;

    public VerticalScrollLambda(ScrollState scrollState) {
        super(3);
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object instance, Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        // Opened here and closed by the endGroup before returning, and the two must stay paired.
        composerImpl.startGroup(1478351300);
        ScrollSemanticsElement scrollSemanticsElement = new ScrollSemanticsElement();
        scrollSemanticsElement.a = scrollState;
        // Both flags are set on the semantics element before the fence publishes it.
        scrollSemanticsElement.b = true;
        scrollSemanticsElement.c = true;
        VarHandle.storeStoreFence();
        // Order matters: semantics, then scrollable input handling on the vertical axis using the
        // state's own interaction source, then the scrolling layout last.
        Modifier vertical = ScrollKt.scrollable(scrollSemanticsElement, scrollState, Orientation.Vertical, true,
                null, scrollState.interactionSource, composerImpl);
        ScrollingLayoutElement scrollingLayoutElement = new ScrollingLayoutElement();
        scrollingLayoutElement.a = scrollState;
        scrollingLayoutElement.b = true;
        // The state and flag are stored before the layout element is attached.
        VarHandle.storeStoreFence();
        Modifier scrolled = vertical.then(scrollingLayoutElement);
        composerImpl.endGroup(false);
        return scrolled;
    }
}
