/*
 * Supplies the default behaviour of a decoder that also serves as its own composite decoder. Every
 * element read ignores its descriptor and index and calls the matching plain read, so a subclass
 * sees the data as one flat stream in call order. The plain reads throw SerializationException
 * until a subclass overrides them. Structures and inline values return this same instance, and the
 * not-null mark defaults to true.
 */
package app.serialization.decoder

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.p_2
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.q0_2

/**
 * Generic decoder for structured binary or text formats.
 * This is a base class for [Decoder] implementations,
 * all [decode*][Decoder.decodeBoolean] methods must be implemented manually,
 * whereas all [decode*Element][CompositeDecoder.decodeBooleanElement] methods are delegated
 * to respective [Decoder] ones.
 */
public abstract class AbstractDecoder : Decoder, CompositeDecoder {

    /**
     * These are final, so a subclass changes element decoding only by overriding the plain read
     * each one calls.
     */
    final override fun decodeBooleanElement(descriptor: q0_2, index: Int): Boolean = decodeBoolean()
    final override fun decodeByteElement(descriptor: q0_2, index: Int): Byte = decodeByte()
    final override fun decodeCharElement(descriptor: q0_2, index: Int): Char = decodeChar()
    final override fun decodeShortElement(descriptor: q0_2, index: Int): Short = decodeShort()
    final override fun decodeIntElement(descriptor: p_2, index: Int): Int = decodeInt()
    final override fun decodeLongElement(descriptor: q0_2, index: Int): Long = decodeLong()
    final override fun decodeFloatElement(descriptor: q0_2, index: Int): Float = decodeFloat()
    final override fun decodeDoubleElement(descriptor: q0_2, index: Int): Double = decodeDouble()
    final override fun decodeStringElement(descriptor: p_2, index: Int): String = decodeString()
    /**
     * With decodeNotNullMark left at true, this always decodes a value and never returns null.
     * When the first check holds, decodeNotNullMark is not called, so no mark is read.
     * previousValue is ignored.
     */
    final override fun <T> decodeNullableElement(
        descriptor: PluginGeneratedSerialDescriptor,
        index: Int,
        deserializer: kotlinx.serialization.b_2<T>,
        previousValue: Any?
    ): T? {
        // Decode only when the serializer accepts null itself or a non-null mark follows
        return if (deserializer.c().c() || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            null
        }
    }

    /**
     * previousValue is ignored, and the value is decoded afresh.
     */
    override fun <T> decodeSerializableElement(
        descriptor: p_2,
        index: Int,
        deserializer: kotlinx.serialization.a_2<T>,
        previousValue: T?
    ): T = decodeSerializableValueInternal(deserializer)

    final override fun decodeInlineElement(descriptor: q0_2, index: Int): Decoder = decodeInline(descriptor.i(index))

    /**
     * The message names the concrete runtime class, so the failure shows which subclass lacks the
     * override.
     */
    fun throwUntypedValueError(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    override fun decodeBoolean(): Boolean = throwUntypedValueError()
    override fun decodeByte(): Byte = throwUntypedValueError()
    override fun decodeChar(): Char = throwUntypedValueError()
    override fun decodeShort(): Short = throwUntypedValueError()
    override fun decodeInt(): Int = throwUntypedValueError()
    override fun decodeLong(): Long = throwUntypedValueError()
    override fun decodeFloat(): Float = throwUntypedValueError()
    override fun decodeDouble(): Double = throwUntypedValueError()
    override fun decodeString(): String = throwUntypedValueError()
    /**
     * Inline values are read from this same decoder.
     */
    override fun decodeInline(descriptor: p_2): Decoder = this
    override fun decodeEnum(enumDescriptor: p_2): Int = throwUntypedValueError()
    override fun decodeNotNullMark(): Boolean = true

    fun <T> decodeSerializableValueInternal(deserializer: kotlinx.serialization.a_2<T>): T {
        return decodeSerializableValue(deserializer)
    }

    /**
     * Nested structures reuse this instance, so no new state is opened and endStructure has
     * nothing to close.
     */
    override fun beginStructure(descriptor: p_2): CompositeDecoder = this

    override fun endStructure(descriptor: p_2) {}
}
