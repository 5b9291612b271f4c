/*
 * Builds one shared ComposableLambda at class load, wrapping ComposeKey.INSTANCE with its boolean
 * flag false.
 */
package unnamed;

public abstract class ComposableConstants {
    public static final ComposableLambda defaultContent;

    static {
        ComposeKey content = ComposeKey.INSTANCE;
        ComposableLambda lambda = new ComposableLambda(-1131826196, false, content);
        defaultContent = lambda;
    }
}
