/*
 * Serializes unsigned int arrays, reading and writing each element as an inline element of the
 * descriptor. Each override casts its untyped argument and passes it to a typed helper. Decoding
 * appends into a UIntArrayBuilder, which starts empty or from an existing array's contents.
 */
package unnamed;

import kotlin.UInt;
import kotlin.UIntArray;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class UIntArraySerializer extends ArraySerializerBase implements KSerializer {

    /**
     * Shared instance with no per-call state.
     */
    public static final UIntArraySerializer INSTANCE = new UIntArraySerializer();

    public UIntArraySerializer() {
        super(BuiltinSerializers.nullable(UInt.c));
    }

    @Override
    public int sizeOf(Object array) {
        return collectionSize(((UIntArray) array).q());
    }

    @Override
    public void readElementAt(CompositeDecoder decoder, int index, Object builder, boolean checkIndex) {
        // The builder must be a UIntArrayBuilder, or the cast throws ClassCastException.
        readElement(decoder, index, (UIntArrayBuilder) builder, checkIndex);
    }

    @Override
    public Object builderOf(Object array) {
        return toBuilder(((UIntArray) array).q());
    }

    @Override
    public Object createEmpty() {
        return UIntArray.a(empty());
    }

    @Override
    public void writeElements(CompositeEncoder encoder, Object array, int size) {
        writeContent(encoder, ((UIntArray) array).q(), size);
    }

    public int collectionSize(int[] collectionSize) {
        return UIntArray.k(collectionSize);
    }

    public int[] empty() {
        return UIntArray.b(0);
    }

    public void readElement(CompositeDecoder decoder, int index, UIntArrayBuilder builder, boolean checkIndex) {
        // Each element is decoded as a plain int through the inline decoder for its index and then
        // appended, so the builder grows in read order.
        builder.append(UInt.c(decoder.decodeInlineElement(getDescriptor(), index).decodeInt()));
    }

    public UIntArrayBuilder toBuilder(int[] builder) {
        return new UIntArrayBuilder(builder, null);
    }

    public void writeContent(CompositeEncoder encoder, int[] content, int size) {
        // Writes only indices 0 to size - 1, so a size of 2 writes the first two elements even
        // when the array is longer.
        for (int index = 0; index < size; index++) {
            encoder.encodeInlineElement(getDescriptor(), index).encodeInt(UIntArray.i(content, index));
        }
    }
}
