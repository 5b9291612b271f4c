/*
 * Singleton BaseNode subclass whose one INSTANCE is created at class load.
 */
package unnamed;

public final class DefaultInstance extends BaseNode {
    public static final DefaultInstance INSTANCE;

    static {
        DefaultInstance instance = new DefaultInstance();
        INSTANCE = instance;
    }
}
