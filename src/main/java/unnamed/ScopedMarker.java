package unnamed;

/**
 * Adds no members to Flow; it only marks a type.
 */
public interface ScopedMarker extends Flow {
}
