/*
 * Supplies schema info for lite message classes by asking each class's default instance for it.
 * Only variant 0 does this work; any other variant reports no class as supported and refuses
 * lookups.
 */
package unnamed;

public final class LiteMessageInfoFactory implements MessageInfoSource {
    public final int variant;

    /**
     * Shared variant-0 instance.
     */
    public static final LiteMessageInfoFactory DEFAULT = new LiteMessageInfoFactory(0);

    public LiteMessageInfoFactory(int i) {
        this.variant = i;
    }

    @Override // unnamed.MessageInfoSource
    public final MessageSchemaInfo getMessageInfo(Class cls) {
        switch (this.variant) {
            case 0:
                if (!LiteMessage.class.isAssignableFrom(cls)) {
                    Errors.fail("Unsupported message type: ".concat(cls.getName()));
                    // Reached only if Errors.fail returns normally, in which case the caller gets
                    // null.
                    return null;
                }
                try {
                    return (MessageSchemaInfo) LiteMessage.defaultInstanceFor(cls.asSubclass(LiteMessage.class)).invokeMethod(3);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
                }
            default:
                // Callers that check isSupported first never get here, since it returns false for
                // every variant other than 0.
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override // unnamed.MessageInfoSource
    public final boolean isSupported(Class cls) {
        switch (this.variant) {
            case 0:
                return LiteMessage.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
