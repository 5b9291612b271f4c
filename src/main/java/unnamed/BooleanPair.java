/*
 * Mutable holder for two public flags; the no-argument constructor leaves both false.
 */
package unnamed;

public final class BooleanPair {
    public boolean inProgress;
    public boolean noContent;

    public BooleanPair(boolean inProgress, boolean noContent) {

        this.inProgress = inProgress;
        this.noContent = noContent;
    }

    public BooleanPair() {
    }

}
