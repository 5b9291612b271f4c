package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializes Kotlin Short values through a shared INSTANCE and a primitive descriptor named
 * kotlin.Short. deserialize returns the boxed result of decodeShort, and serialize accepts any
 * Number.
 */
public final class ShortSerializer implements KSerializer {
    public static final ShortSerializer INSTANCE;
    public static final ShortDescriptor descriptor;

    static {
        ShortSerializer instance = new ShortSerializer();
        INSTANCE = instance;
        ShortDescriptor shortDescriptor = new ShortDescriptor("kotlin.Short", PrimitiveKinds.SHORT);
        descriptor = shortDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeShort();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // shortValue keeps the low 16 bits, so 70000 is encoded as 4464.
        encoder.encodeShort(((Number) value).shortValue());
    }
}
