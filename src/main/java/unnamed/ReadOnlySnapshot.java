/*
 * A snapshot that can be read but never written, kept open by a reader count. acquire and release
 * adjust the count, and the snapshot closes when the count reaches zero; dispose releases once and
 * frees its handle. Writes throw, and the snapshots it creates stay read-only.
 */
package unnamed;

public final class ReadOnlySnapshot extends StateSnapshot {
    public ClickHandler _modifier;
    /**
     * Defaults to 0, so one acquire followed by one release returns it to 0 and closes the
     * snapshot; a release without a matching acquire drops it to -1 and does not close.
     */
    public int readers;

    public ReadOnlySnapshot(int id, SnapshotIds invalid) {
        super(id, invalid);
    }

    @Override // unnamed.StateSnapshot
    public final void acquire() {
        this.readers++;
    }

    @Override // unnamed.StateSnapshot
    public final void assignValue(ValueHolder valueHolder) {
        NoOpCallback emptyLambda;
        emptyLambda = Snapshots.emptyLambda;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override // unnamed.StateSnapshot
    public final void dispose() {
        Object obj;
        // The disposed flag makes repeat calls do nothing, so dispose lowers the count only once.
        if (!this.disposed) {
            release();
            this.disposed = true;
            obj = Snapshots.sync;
            synchronized (obj) {
                int handle = this.handle;
                // -1 marks the handle as freed, so it is freed at most once and only while holding
                // the sync lock.
                if (handle >= 0) {
                    Snapshots.releaseHandle(handle);
                    this.handle = -1;
                }
            }
        }
    }

    @Override // unnamed.StateSnapshot
    public final ClickHandler getModifier() {
        return this._modifier;
    }

    @Override // unnamed.StateSnapshot
    public final ClickHandler getNextRecord() {
        return null;
    }

    @Override // unnamed.StateSnapshot
    public final boolean isReadOnly() {
        return true;
    }

    @Override // unnamed.StateSnapshot
    public final StateSnapshot newWritableRecord(ClickHandler clickHandler) {
        Snapshots.checkOpen(this);
        // The child shares this snapshot's id and invalid set, merges the given observer with this
        // one's, and keeps a reference to this parent.
        return new NestedReadOnlySnapshot(this.snapshotId, this.invalid, Snapshots.mergeObservers(clickHandler, this._modifier, true), this);
    }

    @Override // unnamed.StateSnapshot
    public final void onDetach() {
    }

    @Override // unnamed.StateSnapshot
    public final void release() {
        int count = this.readers - 1;
        this.readers = count;
        if (count == 0) {
            closeSnapshot();
        }
    }
}
