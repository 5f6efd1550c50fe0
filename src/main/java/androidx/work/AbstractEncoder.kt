/*
 * Implements kotlinx.serialization's Encoder, Decoder and both composite interfaces, plus the
 * threeten TemporalAccessor, in one abstract object that also carries counter, subscription and
 * metadata-buffer helpers. Every primitive, string and enum encode ends in encodeValue, which
 * throws SerializationException unless a subclass overrides it. Every element encode calls the
 * beginElement hook first, so an override of those two sees each value together with its position.
 * beginStructure, encodeInline and decodeInline return this, so nested structures and inline
 * values share one instance and its state. The primitive and string element decoders ignore
 * descriptor and index and just read the next typed value.
 */
package androidx.work

import android.graphics.Typeface
import android.net.Uri
import android.view.InputEvent
import assertions.Checks
import candidates.Candidate
import counters.Counter
import descriptors.MemberDescriptor
import events.ModelEvent
import failures.FatalErrors
import flows.FlowConfig
import java.nio.ByteBuffer
import jobs.SharedFlowHandle
import jobs.StateFlowHandle
import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.SerializersModuleCollector
import mediacommon.MetadataEntries
import metadata.MetadataBuffer
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalField
import org.threeten.bp.temporal.TemporalQueries
import org.threeten.bp.temporal.TemporalQuery
import org.threeten.bp.temporal.UnsupportedTemporalTypeException
import org.threeten.bp.temporal.ValueRange
import reactive.ValueObserver
import requests.ModelRequest

abstract class AbstractEncoder(@JvmField val mode: Int) :
    TemporalAccessor, Decoder, CompositeDecoder, Encoder, CompositeEncoder {

    /**
     * The Boolean is discarded; only mode reaches the primary constructor.
     */
    constructor(flag: Boolean, mode: Int) : this(mode)

    /**
     * decodeValue is typed Nothing, so it and any override of it can only throw; decodeFloat,
     * decodeDouble, decodeBoolean, decodeChar, decodeString and decodeEnum therefore fail unless a
     * subclass overrides them directly.
     */
    override fun decodeFloat(): Float = decodeValue()

    /**
     * Each element encoder calls beginElement before the value, so a subclass can record where the
     * value belongs; for example encodeLongElement(d, 2, 7L) calls beginElement(d, 2) and then
     * encodeLong(7L).
     */
    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        beginElement(descriptor, index)
        encodeLong(value)
    }

    /**
     * Looks the counter up by namespace and group through createCounter; null means nothing is
     * stored, and incrementCounter then starts a new Counter.
     */
    open fun findCounter(counter: Counter): Counter? = createCounter(counter.namespace, counter.group)

    override fun decodeDouble(): Double = decodeValue()

    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        beginElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeNull() {
        throw SerializationException("'null' is not supported by default")
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        beginElement(descriptor, index)
        // Uses the Encoder default: a nullable serializer encodes the value directly, a null value
        // with a non-nullable serializer reaches encodeNull and throws, and a non-null value gets
        // the no-op encodeNotNullMark first.
        super<Encoder>.encodeNullableSerializableValue(serializer, value)
    }

    override fun decodeBoolean(): Boolean = decodeValue()

    open fun incrementCounter(counter: Counter) {
        // The stored copy is incremented, not the argument: with a stored count of 4 the store
        // receives 5 and the caller's counter is then set to 5; when nothing is stored, a fresh
        // Counter with the same namespace and group is incremented and saved.
        val stored: Counter = findCounter(counter) ?: Counter(counter.namespace, counter.group)
        System.currentTimeMillis()
        stored.count++
        storeCounter(stored)
        val count = stored.count
        System.currentTimeMillis()
        counter.count = count
    }

    override fun decodeChar(): Char = decodeValue()

    override fun encodeShort(value: Short) {
        encodeValue(value)
    }

    /**
     * Ignores descriptor, index and previous value and reads the next value with the given
     * deserializer.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    override fun encodeBoolean(value: Boolean) {
        encodeValue(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        beginElement(descriptor, index)
        encodeString(value)
    }

    open fun setOverriddenMembers(member: MemberDescriptor, collection: Collection<*>) {
        member.setOverridden(collection)
    }

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        beginElement(descriptor, index)
        encodeShort(value)
    }

    override fun encodeFloat(value: Float) {
        encodeValue(value)
    }

    open fun subscribe(observer: ValueObserver) {
        // Turns failures of subscribeInternal into NullPointerException: an NPE is rethrown
        // unchanged, while any other throwable first goes to FatalErrors.throwIfFatal and, if that
        // returns, becomes the cause of a new NPE.
        try {
            subscribeInternal(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            FatalErrors.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun encodeChar(value: Char) {
        encodeValue(value)
    }

    /**
     * Writes nothing before a non-null value; null itself is rejected by encodeNull.
     */
    override fun encodeNotNullMark() {}

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    // Serves as both the encoder and the decoder structure, so one override returns this for both.
    override fun beginStructure(descriptor: SerialDescriptor): AbstractEncoder = this

    override fun decodeString(): String = decodeValue()

    /**
     * Nothing to close, because beginStructure handed out this same instance.
     */
    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * Enums are written as their element index through the same encodeValue call that encodeInt
     * makes.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeValue(index)
    }

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        beginElement(descriptor, index)
        encodeChar(value)
    }

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        beginElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeDouble(value: Double) {
        encodeValue(value)
    }

    /**
     * Always reports a present value, so decodeNullableSerializableElement never returns null
     * unless a subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    override fun encodeByte(value: Byte) {
        encodeValue(value)
    }

    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean {
        // The superclass answer is computed but ignored; every property with a default value is
        // encoded.
        super.shouldEncodeElementDefault(descriptor, index)
        return true
    }

    /**
     * Reads getLong and checks it against range(field); a value outside that range or outside Int
     * throws instead of being truncated.
     */
    override fun get(field: TemporalField): Int = range(field).checkValidIntValue(getLong(field), field)

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        beginElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeInt(value: Int) {
        encodeValue(value)
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        beginElement(descriptor, index)
        encodeFloat(value)
    }

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        // A nullable deserializer handles null itself, so the mark is consulted only for
        // non-nullable ones; with the default mark of true this always decodes.
        if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) {
            return null
        }
        return decodeSerializableValue(deserializer)
    }

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        beginElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeValue()

    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        // beginElement runs before the inline encoder is returned, and because encodeInline
        // returns this, the inline value is written by this same instance.
        beginElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun encodeString(value: String) {
        encodeValue(value)
    }

    override fun <R> query(query: TemporalQuery<R>): R? {
        // Zone, chronology and precision queries answer null; every other query is answered by the
        // query itself, reading this object's fields.
        if (query != TemporalQueries.zoneId() && query != TemporalQueries.chronology() && query != TemporalQueries.precision()) {
            return query.queryFrom(this)
        }
        return null
    }

    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

    override fun range(field: TemporalField): ValueRange {
        // ChronoField ranges are fixed but need isSupported to be true, otherwise
        // UnsupportedTemporalTypeException is thrown; any other field computes its range against
        // this object through rangeRefinedBy.
        if (field is ChronoField) {
            if (!isSupported(field)) {
                throw UnsupportedTemporalTypeException("Unsupported field: $field")
            }
            return field.range()
        }
        return field.rangeRefinedBy(this)
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    open fun decodeByteBuffer(buffer: MetadataBuffer): MetadataEntries {
        val byteBuffer: ByteBuffer = buffer.data
        // Requires position 0, a backing array and array offset 0, so the data starts at index 0
        // of that array before decodeBuffer sees it.
        Checks.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return decodeBuffer(buffer, byteBuffer)
    }

    override fun encodeLong(value: Long) {
        encodeValue(value)
    }

    open fun decodeValue(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Hook called before every element encode; it does nothing here.
     */
    open fun beginElement(descriptor: SerialDescriptor, index: Int) {}

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        beginElement(descriptor, index)
        encodeDouble(value)
    }

    open fun encodeValue(value: Any) {
        val name = value::class
        // The message names both classes; a String value gives "Non-serializable class
        // kotlin.String is not supported by class ... encoder".
        val str = "Non-serializable " + name + " is not supported by " + this::class + " encoder"
        throw SerializationException(str)
    }

    /**
     * Unlike the other primitives, short, byte, int and long decoding are abstract, so each
     * concrete subclass supplies them instead of falling back to decodeValue.
     */
    abstract override fun decodeShort(): Short

    abstract fun provideValue(): Any

    abstract fun lookupSerializer(kClass: KClass<*>, typeArguments: List<*>): KSerializer<*>?

    abstract fun createCounter(namespace: String, group: String): Counter?

    abstract fun decodeBooleanValue(): Boolean

    abstract suspend fun fetchValue(): Any?

    abstract fun decodeTaggedSerializer(name: String, baseClass: KClass<*>): DeserializationStrategy<*>

    abstract fun encodeTaggedSerializer(baseClass: KClass<*>, value: Any): SerializationStrategy<*>

    abstract fun hasNotNullMark(): Boolean

    abstract suspend fun handleRequest(request: ModelRequest): Any?

    abstract fun encodeEnumIndex(index: Int)

    abstract fun applyTypeface(typeface: Typeface, flag: Boolean)

    abstract fun createSharedFlow(replayCache: FlowConfig): SharedFlowHandle

    abstract fun createStateFlow(replayCache: FlowConfig): StateFlowHandle

    abstract suspend fun handleUriEvent(uri: Uri, inputEvent: InputEvent): Any?

    abstract suspend fun handleModelEvent(event: ModelEvent): Any?

    abstract suspend fun handleUri(uri: Uri): Any?

    abstract fun isInlineEncoder(): Boolean

    /**
     * Receives the counter after incrementCounter has raised its count.
     */
    abstract fun storeCounter(counter: Counter)

    /**
     * Called by subscribe, which rewraps anything it throws.
     */
    abstract fun subscribeInternal(observer: ValueObserver)

    abstract override fun decodeByte(): Byte

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract fun flushEncoder()

    abstract fun encodeCollection(item: MemberDescriptor)

    abstract fun encodeMap(map: MemberDescriptor, item: MemberDescriptor)

    abstract fun isEncodable(candidate: Candidate): Boolean

    /**
     * Gets the buffer only after decodeByteBuffer has checked its position, backing array and
     * offset.
     */
    abstract fun decodeBuffer(buffer: MetadataBuffer, byteBuffer: ByteBuffer): MetadataEntries

    abstract fun encodeSurrogate(collector: SerializersModuleCollector)
}
