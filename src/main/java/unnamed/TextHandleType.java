/*
 * Names the three kinds of text handle: the cursor and the two ends of a selection.
 */
package unnamed;

public enum TextHandleType {
    Cursor,
    SelectionStart,
    SelectionEnd
}
