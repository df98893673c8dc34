/*
 * Unit tests that drive an ADTS extractor over synthetic byte streams, then a reflective
 * allocator, two change stages, a link walker and several coroutine adapters, checking each by its
 * recorded effects. Extractor inputs are built from frame, frames and id3 and read through
 * readAll, while Sink logs every seek map, format, sample and end-of-tracks call in order. The
 * coroutine tests cast suspend lambdas to FunctionN types, since at runtime a suspend lambda takes
 * its continuation as one extra last argument. They call yield() so that results must come back by
 * resumption.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import sun.misc.Unsafe

class RuntimeJobsTest {
    /** An AAC-LC ADTS frame of [len] bytes, 32 kHz stereo, no CRC, zero payload. */
    private fun frame(len: Int) = byteArrayOf(-1, 0xF1.toByte(), 0x54, (0x80 or (len shr 11)).toByte(),
        (len shr 3).toByte(), ((len and 7) shl 5 or 0x1F).toByte(), 0xFC.toByte()) + ByteArray(len - 7)
    /**
     * n frames of 200 bytes each, so frames(15) is 3000 bytes.
     */
    private fun frames(n: Int) = (1..n).fold(ByteArray(0)) { acc, _ -> acc + frame(200) }
    /**
     * Ten header bytes and 1000 zero bytes, 1010 in all, which is the offset that sniff must skip
     * to reach the first frame.
     */
    private val id3 = byteArrayOf(0x49, 0x44, 0x33, 4, 0, 0, 0, 0, 7, 0x68) + ByteArray(1000)

    /**
     * track(id) returns a new TrackSink that tags each format and sample with id; samples keep
     * only their size.
     */
    private class Sink : ExtractorSink {
        val seekMaps = mutableListOf<UnseekableSeekMap>()
        val formats = mutableListOf<List<Any?>>()
        val samples = mutableListOf<Triple<Int, Long, Int>>()
        var ended = 0
        override fun track(id: Int) = object : TrackSink {
            override fun format(mimeType: String, sampleRate: Int, channels: Int, codecConfig: ByteArray?) {
                formats += listOf(id, mimeType, sampleRate, channels, codecConfig?.toList())
            }
            override fun sample(timeUs: Long, flags: Int, data: ByteArray) { samples += Triple(id, timeUs, data.size) }
        }
        override fun endTracks() { ended++ }
        override fun setSeekMap(seekMap: UnseekableSeekMap) { seekMaps += seekMap }
    }

    /**
     * The do-while reads at least once, so empty input still gives one call, and every result is
     * kept with the final -1 last.
     */
    private fun readAll(ex: AdtsExtractor, bytes: ByteArray): List<Int> {
        val input = DefaultExtractorInput(bytes)
        val results = mutableListOf<Int>()
        do results += ex.read(input, PositionHolder()) while (results.last() != -1)
        return results
    }

    @Test fun sniffDetectsAdtsBehindTags() {
        AdtsExtractor(0).let { assertTrue(it.sniff(DefaultExtractorInput(frames(5)))); assertEquals(0L, it.firstFrameOffset) }
        AdtsExtractor(0).let { assertTrue(it.sniff(DefaultExtractorInput(id3 + frames(5)))); assertEquals(1010L, it.firstFrameOffset) }
        // Sixteen KiB of zeros hold no frame header, so sniff rejects them.
        assertFalse(AdtsExtractor(0).sniff(DefaultExtractorInput(ByteArray(16384))))
    }

    @Test fun readDeliversTimedSamples() {
        val sink = Sink()
        val ex = AdtsExtractor(0).apply { init(sink) }
        assertEquals(listOf(0, 0, -1), readAll(ex, id3 + frames(15)))
        assertEquals(1, sink.seekMaps.size)
        assertFalse(sink.seekMaps[0].isSeekable)
        assertEquals(1, sink.ended)
        assertEquals(listOf(0, "audio/mp4a-latm", 32000, 2, listOf<Byte>(0x12, 0x90.toByte())), sink.formats[1])
        // The tag comes out whole, as one 1010-byte sample at time 0 on track 1.
        assertEquals(Triple(1, 0L, 1010), sink.samples[0])
        // Each sample holds the 193 payload bytes of a 200-byte frame, and samples are 32000 µs
        // apart: 1024 samples per AAC frame at 32 kHz.
        assertEquals((0 until 15).map { Triple(0, it * 32000L, 193) }, sink.samples.drop(1))
        // Empty input still gets exactly one seek map.
        val empty = Sink()
        assertEquals(listOf(-1), readAll(AdtsExtractor(0).apply { init(empty) }, ByteArray(0)))
        assertEquals(1, empty.seekMaps.size)
    }

    @Test fun seekRestartsClock() {
        val sink = Sink()
        val ex = AdtsExtractor(0).apply { init(sink) }
        // The third frame is cut to its first 100 bytes and yields no sample, as the four times
        // asserted below show.
        readAll(ex, frames(2) + frame(200).copyOf(100))
        // After the seek, times restart from the given 1_000_000 µs rather than continuing from
        // 64000.
        ex.seek(0, 1_000_000)
        readAll(ex, frames(2))
        assertEquals(listOf(0L, 32000L, 1_000_000L, 1_032_000L), sink.samples.filter { it.first == 0 }.map { it.second })
    }

    interface Shape
    /**
     * The constructor would set x to 7 and then fail check(false), so x == 0 proves that no
     * constructor ran.
     */
    class Box { val x: Int = 7; init { check(false) } }

    @Test fun instancesWithoutConstructors() {
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val allocate = Unsafe::class.java.getMethod("allocateInstance", Class::class.java)
        val box = ReflectiveInstanceCreator(allocate, unsafe).newInstance(Box::class.java) as Box
        assertEquals(0, box.x)
        // A null receiver would fail the call, so the error shows the check ran before it.
        val e = assertThrows(AssertionError::class.java) { ReflectiveInstanceCreator(allocate, null).newInstance(Shape::class.java) }
        assertEquals("UnsafeAllocator is used for non-instantiable type: interface ${Shape::class.java.name}", e.message)
        // An abstract class such as Number is refused the same way as an interface.
        assertThrows(AssertionError::class.java) { ReflectiveInstanceCreator(allocate, null).newInstance(Number::class.java) }
    }

    @Test fun changeOperations() {
        val log = mutableListOf<Any?>()
        val tracker = object : RememberTracker { override fun forgetting(value: Any?) { log += value } }
        val applier = object : NodeApplier { override fun finish() { log += "finish" } }
        val writer = SlotWriter(arrayOf(arrayOf("x"), arrayOf("a", "b"))).apply { currentGroup = 1 }
        // Together the stages log finish first, then the slots of group 1 in order; group 0's x is
        // never forgotten.
        FlushingStage.INSTANCE.execute(null, applier, writer, tracker, null)
        PassthroughStage.INSTANCE.execute(null, applier, writer, tracker, null)
        assertEquals(listOf("finish", "a", "b"), log)
    }

    @Test fun walkFollowsLinks() = runBlocking {
        val cursor = SlotCursor()
        val links = longArrayOf(1L shl 31, Int.MAX_VALUE.toLong() shl 31, 0L)
        val walker = BitmaskWalker(LinkedStore(LinkedStore.Slots(links, 2, arrayOf("a", "b", "c"))), cursor)
        val seen = mutableListOf<Pair<Any?, Int>>()
        walker.walk(object : YieldScope { override suspend fun yieldItem(item: Any?) { seen += item to cursor.current; yield() } })
        // The walk starts at the last slot, c, then visits a and b, with the cursor on each item's
        // own slot when it is given.
        assertEquals(listOf("c" to 2, "a" to 0, "b" to 1), seen)
    }

    @Suppress("UNCHECKED_CAST")
    @Test fun resumedCallsContinue() = runBlocking {
        var runs = 0
        val double: suspend (Any?) -> Any? = { runs++; yield(); it as Int * 2 }
        val src = SuspendingSource(double as Function2<*, *, *>)
        // runs == 1 shows that the body did not run again when it was resumed after yield().
        assertEquals(10, src.run(5))
        assertEquals(1, runs)

        val got = mutableListOf<Any?>()
        (FlowOwner(1) as Flow<Any?>).collect { yield(); got += it }
        assertEquals(listOf<Any?>(1), got)

        val io = IOException()
        val failing: suspend Any?.(Any?) -> Any? = { runs++; yield(); throw io }
        // runGuarded returns a FailedResult holding the IOException instead of throwing it, even
        // though the body suspended first.
        val guarded = suspendCoroutineUninterceptedOrReturn<Any?> { ErrorHandling.runGuarded(failing as Function3<*, *, *, *>, null, null, it) }
        assertSame(io, (guarded as FailedResult).cause)
        assertEquals(2, runs)
        val cancel: suspend Any?.(Any?) -> Any? = { throw CancellationException("stop") }
        // A CancellationException is not wrapped; it leaves runGuarded as an exception.
        assertThrows(CancellationException::class.java) {
            runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { ErrorHandling.runGuarded(cancel as Function3<*, *, *, *>, null, null, it) } }
        }
        // Makes the test method return Unit, which JUnit needs; otherwise it would return the last
        // assertThrows value.
        Unit
    }

    @Test fun suspendDelegates() = runBlocking {
        // The block's value comes back across a suspension, and its exception passes through
        // unchanged.
        assertEquals(42, DelegatingSuspend { yield(); 42 })
        assertThrows(IOException::class.java) { runBlocking { DelegatingSuspend { throw IOException() } } }
        assertThrows(NullPointerException::class.java) { runBlocking { UnimplementedSuspend() } }
        Unit
    }
}
