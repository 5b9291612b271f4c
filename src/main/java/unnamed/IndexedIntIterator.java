/*
 * Iterates an IntList by position: hasNext tests index against source.size(), and nextInt reads
 * source.get(index) then advances. source must be set before use.
 */
package unnamed;

public final class IndexedIntIterator extends IntIteratorBase {
    public int index;
    public IntList source;

    @Override
    public final boolean hasNext() {
        boolean hasMore;
        if (this.index < this.source.size()) {
            hasMore = true;
        }
        else {
            hasMore = false;
        }
        return hasMore;
    }

    @Override
    public final int nextInt() {
        int value = this.source.get(this.index++);
        return value;
    }
}
