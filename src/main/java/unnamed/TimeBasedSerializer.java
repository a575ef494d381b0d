/*
 * Serializes DateTimeUnit.TimeBased as a structure with one required long element named
 * nanoseconds. The descriptor, with serial name kotlinx.datetime.TimeBased, is built lazily on the
 * first getDescriptor call and reused after that. Decoding accepts both sequential and indexed
 * element reading and rejects input that lacks the field. Encoding writes the value of e() as
 * element 0.
 */
package unnamed;

import kotlin.LazyKt__LazyJVMKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.datetime.DateTimeUnit;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class TimeBasedSerializer implements KSerializer {

    public static final TimeBasedSerializer INSTANCE;
    public static final LazyValue descriptorLazy;

    public static final UnitValue buildDescriptorElements(DescriptorBuilder builder) {
        // Declares element 0 as a long marked not optional (false); deserialize and encode both
        // refer to it by index 0.
        builder.element("nanoseconds", LongSerializer.INSTANCE.getDescriptor(), PathNodesKt.emptyList(), false);
        return UnitValue.INSTANCE;
    }

    public static final SerialDescriptor createDescriptor() {
        return SerialDescriptorsKt.buildClassSerialDescriptor(
                "kotlinx.datetime.TimeBased",
                new SerialDescriptor[0],
                new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        UnitValue result;
                        result =
                                TimeBasedSerializer.buildDescriptorElements((DescriptorBuilder) obj);
                        return result;
                    }
                }
        );
    }

    static {
        LazyValue lazyDescriptor;
        TimeBasedSerializer instance = new TimeBasedSerializer();
        INSTANCE = instance;
        // PUBLICATION mode lets concurrent first calls each run the builder, but every caller gets
        // the first value published.
        lazyDescriptor = LazyKt__LazyJVMKt.lazy(
                LazyThreadSafetyMode.PUBLICATION, new Function0() {
                    @Override
                    public final Object invoke() {
                        return TimeBasedSerializer.createDescriptor();
                    }
                }
        );
        descriptorLazy = lazyDescriptor;
    }

    @Override
    public DateTimeUnit.TimeBased deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        long nanoseconds = 0;
        boolean hasNanoseconds = false;

        // A format that reads elements in declaration order lets element 0 be read directly,
        // without asking for an index.
        if (beginStructure.decodeSequentially()) {
            nanoseconds = beginStructure.decodeLongElement(INSTANCE.getDescriptor(), 0);
            hasNanoseconds = true;
        } else {
            long decodedNanoseconds = 0;
            while (true) {
                TimeBasedSerializer instance = INSTANCE;
                int decodeElementIndex = beginStructure.decodeElementIndex(instance.getDescriptor());
                // -1 is the decoder's signal that no elements are left, so the loop ends with the
                // last value read.
                if (decodeElementIndex == -1) {
                    nanoseconds = decodedNanoseconds;
                    break;
                } else if (decodeElementIndex != 0) {
                    // Any index other than 0 is reported as unknown through FieldErrors.
                    FieldErrors.unknownIndex(decodeElementIndex);
                    Unreachable.fail();
                    return null;
                } else {
                    // If nanoseconds appears more than once, each read overwrites the one before,
                    // so the last value wins.
                    decodedNanoseconds = beginStructure.decodeLongElement(instance.getDescriptor(), 0);
                    hasNanoseconds = true;
                }
            }
        }

        UnitValue unit = UnitValue.INSTANCE;
        beginStructure.endStructure(descriptor);
        // Checked after the structure is closed, so input without nanoseconds throws
        // MissingFieldException naming the field and the serial name.
        if (!hasNanoseconds) {
            throw new MissingFieldException("nanoseconds", getDescriptor().getSerialName());
        }

        return new DateTimeUnit.TimeBased(nanoseconds);
    }

    public void encode(Encoder encoder, DateTimeUnit.TimeBased timeBased) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        // Writes the value of e() as element 0, matching the index deserialize reads.
        beginStructure.encodeLongElement(INSTANCE.getDescriptor(), 0, timeBased.e());
        beginStructure.endStructure(descriptor);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        // Every call returns the same lazily built descriptor.
        return (SerialDescriptor) descriptorLazy.getValue();
    }

    @Override
    public void serialize(
            Encoder encoder, Object obj) {
        // Casts the incoming object, so a value that is not TimeBased throws ClassCastException.
        encode(encoder, (DateTimeUnit.TimeBased) obj);
    }
}
