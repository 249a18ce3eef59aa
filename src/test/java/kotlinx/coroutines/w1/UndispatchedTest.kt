/*
 * Checks a and b from this package with RecordingCompletion, reading its results list right after
 * each call instead of waiting, so results must already be there when the call returns. A
 * ThreadLocal is set to "outer" on the test thread and bound to "inner" through asContextElement.
 * It shows which value the block sees and that the old value is back afterwards.
 */
package kotlinx.coroutines.w1

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.asContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class UndispatchedTest {
    private val name = ThreadLocal<String>()

    @Test
    fun aRunsTheBlockAtOnceWithTheThreadContextSet() {
        name.set("outer")
        val caller = Thread.currentThread()
        var thread: Thread? = null
        val completion = RecordingCompletion<String>(name.asContextElement("inner"))
        a({ thread = Thread.currentThread(); name.get() }, completion)
        // The block ran on the calling thread and saw "inner", and the test thread reads "outer"
        // again afterwards.
        assertSame(caller, thread)
        assertEquals(listOf(Result.success("inner")), completion.results)
        assertEquals("outer", name.get())
    }

    @Test
    fun anExceptionFromTheBlockReachesTheCompletion() {
        name.set("outer")
        val completion = RecordingCompletion<String>(name.asContextElement("inner"))
        a({ throw IllegalArgumentException("bad") }, completion)
        assertEquals("bad", completion.results.single().exceptionOrNull()?.message)
        assertEquals("outer", name.get())
    }

    @Test
    fun aBlockThatSuspendsIsResumedOnlyByItself() {
        var suspended: Continuation<Int>? = null
        val completion = RecordingCompletion<Int>(EmptyCoroutineContext)
        // suspendCoroutine hands out the continuation and suspends, so nothing is recorded until
        // the test resumes it with 7.
        a({ suspendCoroutine { suspended = it } }, completion)
        assertTrue(completion.results.isEmpty())
        suspended!!.resume(7)
        assertEquals(listOf(Result.success(7)), completion.results)
    }

    @Test
    fun bHandsTheReceiverToTheBlock() {
        val completion = RecordingCompletion<Int>(EmptyCoroutineContext)
        b<String, Int>({ length }, "four", completion)
        assertEquals(listOf(Result.success(4)), completion.results)
    }
}
