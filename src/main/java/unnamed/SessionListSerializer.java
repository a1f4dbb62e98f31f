/*
 * Serializer of SessionList: one required element "sessions" (a list of Session).
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializes SessionList as a structure with one required element, "sessions", whose element
 * serializer is read lazily from SessionList.childSerializers[0] each time it is needed.
 * deserialize reads element indices until DECODE_DONE, sets bit 0 of a mask whenever index 0 is
 * read, and passes the mask with the list to SessionList's constructor. serialize writes that
 * single element. INSTANCE is the one shared serializer.
 */
public final class SessionListSerializer implements GeneratedSerializer<SessionList> {
    public static final SessionListSerializer INSTANCE = new SessionListSerializer();
    private static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is declared above this block, so it is already set when it is passed here as
        // the descriptor's serializer.
        descriptor = new PluginGeneratedSerialDescriptor("app.dranolin.android.data.SessionList", INSTANCE, 1);
        descriptor.addElement("sessions", false);
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        return new KSerializer[]{(KSerializer) SessionList.childSerializers[0].getValue()};
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        // SessionList has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public SessionList deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        KSerializer child = (KSerializer) SessionList.childSerializers[0].getValue();
        List sessions = null;
        int seen = 0;
        while (true) {
            int index = structure.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) break;
            // Any index other than 0 is rejected.
            if (index != 0) throw new UnknownFieldException(index);
            // The list read so far is passed as the previous value when the key repeats.
            sessions = (List) structure.decodeSerializableElement(descriptor, 0, child, sessions);
            // With no "sessions" key the mask stays 0 and the list null, so an empty object yields
            // SessionList(0, null).
            seen |= 1;
        }
        structure.endStructure(descriptor);
        return new SessionList(seen, sessions);
    }

    @Override
    public void serialize(Encoder encoder, SessionList value) {
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeSerializableElement(descriptor, 0, (KSerializer) SessionList.childSerializers[0].getValue(), value.sessions);
        structure.endStructure(descriptor);
    }
}
