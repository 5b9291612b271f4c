/*
 * Interface declaring four int-to-int queries, measure over long constraints, and getParentData.
 */
package unnamed;

public interface Measurable {
    int S(int size);

    int b0(int size);

    Placeable measure(long constraints);

    int c0(int size);

    int d(int size);

    Object getParentData();
}
