/*
 * Holds the mutable state of one settings or input component in public fields, most of them
 * StateHolder objects whose current values the accessor methods below read and cast to their
 * expected types.
 */
package unnamed;

public final class SettingsState {
    public ContentDelegate delegate;
    public ScopeHandle scopeHandle;
    public ConfigCallbacks callbacks;
    public InputProcessor processor;
    public InputSession session;
    public StateHolder activeState;
    public StateHolder sizeState;
    public AttachableHandle handle;
    public StateHolder layoutState;
    public ValueRecord record;
    public StateHolder modeState;
    public StateHolder startMarkerState;
    public StateHolder endMarkerState;
    public StateHolder markerState;
    public StateHolder staleState;
    public boolean locked;
    public StateHolder pendingState;
    public ActionRunner actionRunner;
    public ComposeLambda1 valueCallback;
    public PositionMark startMark;
    public PositionMark endMark;
    public TransitionHandle transition;
    public long lastTimestamp;
    public StateHolder focusState;
    public StateHolder selectionState;

    /**
     * Casts the held value without a check, so a modeState holding anything other than a
     * ResultMode throws ClassCastException here.
     */
    public final ResultMode resultMode() {
        return (ResultMode) modeState.getValue();
    }

    /**
     * Unboxes the held Boolean, so a null value throws NullPointerException rather than reading as
     * false.
     */
    public final boolean isActive() {
        return (Boolean) activeState.getValue();
    }

    // Returns the handle only while it is attached.
    public final AttachableHandle attachedHandle() {
        AttachableHandle current = this.handle;
        if (current != null && current.isAttached()) {
            return current;
        }
        return null;
    }

    /**
     * Same unchecked cast as resultMode, applied to layoutState.
     */
    public final LayoutSnapshot layoutSnapshot() {
        return (LayoutSnapshot) layoutState.getValue();
    }
}
