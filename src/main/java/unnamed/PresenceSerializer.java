/*
 * Serializes presence records with three fields: a user_id string, an online boolean, and an
 * optional, nullable last_seen_at string. deserialize reads the fields in whatever order the
 * decoder reports them and records which ones appeared in a bit mask passed to PresenceInfo.
 * serialize always writes the first two fields and writes the third only when needed. The static
 * block builds the descriptor once, and both directions share it.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PresenceSerializer implements GeneratedSerializer<Object> {
    public static final PresenceSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        PresenceSerializer presenceSerializer = new PresenceSerializer();
        INSTANCE = presenceSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.dranolin.android.data.Presence", presenceSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("user_id", false);
        pluginGeneratedSerialDescriptor.addElement("online", false);
        // The true flag marks this element optional, so it may be missing from the input.
        pluginGeneratedSerialDescriptor.addElement("last_seen_at", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The element serializers are in descriptor index order; only the third accepts null.
        KSerializer nullableString = AppHelpers.ensureNullable(stringSerializer);
        return new KSerializer[]{stringSerializer, BooleanSerializer.INSTANCE, nullableString};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structure = decoder.beginStructure(serialDescriptor);
        String str = null;
        boolean z = true;
        boolean z2 = false;
        // A bit mask of the elements seen: 1 for user_id, 2 for online, 4 for last_seen_at.
        // Example: input holding only user_id and online yields 3.
        int i = 0;
        String str2 = null;
        while (z) {
            int k = structure.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's signal that no elements remain.
            if (k == -1) {
                z = false;
            } else if (k == 0) {
                str2 = structure.decodeStringElement(serialDescriptor, 0);
                i |= 1;
            } else if (k == 1) {
                z2 = structure.decodeBooleanElement(serialDescriptor, 1);
                i |= 2;
            } else if (k != 2) {
                // Any other index is rejected; the return after it is reached only if that call
                // returns.
                Errors.throwUnknownIndex(k);
                return null;
            } else {
                // The current value is passed in as the previous one, so a repeated element
                // replaces the earlier value.
                str = (String) structure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, str);
                i |= 4;
            }
        }
        structure.endStructure(serialDescriptor);
        // The constructor takes the mask, user_id, last_seen_at and online, an order that differs
        // from the descriptor's.
        return new PresenceInfo(i, str2, str, z2);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        PresenceInfo presenceInfo = (PresenceInfo) obj;
        presenceInfo.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        CompositeEncoder streamEncoder = structure;
        streamEncoder.encodeStringElement(serialDescriptor, 0, presenceInfo.userId);
        streamEncoder.encodeBooleanElement(serialDescriptor, 1, presenceInfo.online);
        // A null last_seen_at is skipped unless the encoder is set to write default values.
        if (streamEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || presenceInfo.lastSeenAt != null) {
            streamEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, presenceInfo.lastSeenAt);
        }
        structure.endStructure(serialDescriptor);
    }
}
