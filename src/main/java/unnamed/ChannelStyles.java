package unnamed;

public abstract class ChannelStyles {
    public static final ChannelStyle primary;
    public static final ChannelStyle secondary;

    // Composable lambda singletons, each identified by its group key.
    static {
        primary = new ChannelStyle(954879418, false, ComposeKey.primaryKey);
        secondary = new ChannelStyle(1918065384, false, ComposeKey.secondaryKey);
    }
}
