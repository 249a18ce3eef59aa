/*
 * Runs a, b and c from this package with completions whose context holds a single-thread
 * dispatcher, and waits up to five seconds for the first result. Blocks return the current
 * thread's name, so the result "dispatcher" shows where the block ran. The other cases cover a
 * cancelled Job, a dispatcher that throws and a receiver.
 */
package kotlinx.coroutines.w1

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest {
    private val dispatcher = Executors.newSingleThreadExecutor { Thread(it, "dispatcher") }.asCoroutineDispatcher()

    @After
    fun close() = dispatcher.close()

    @Test
    fun bRunsTheBlockOnTheDispatcherAndHandsOnItsResult() {
        val completion = RecordingCompletion<String>(dispatcher)
        b({ Thread.currentThread().name }, completion)
        assertEquals("dispatcher", completion.await().getOrThrow())
    }

    @Test
    fun aCancelledJobKeepsTheBlockFromRunning() {
        var ran = false
        // The Job is cancelled before b is called, so the test expects a CancellationException and
        // a block that never ran.
        val completion = RecordingCompletion<Unit>(dispatcher + Job().apply { cancel() })
        b({ ran = true }, completion)
        assertTrue(completion.await().exceptionOrNull() is CancellationException)
        assertFalse(ran)
    }

    @Test
    fun aFailureWhileStartingGoesToTheCompletion() {
        val refusing = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) = throw IllegalStateException("refused")
        }
        val completion = RecordingCompletion<Unit>(refusing)
        b({}, completion)
        // The expected message is read from the cause, so the dispatcher's exception must arrive
        // wrapped one level inside the recorded failure.
        assertEquals("refused", completion.await().exceptionOrNull()?.cause?.message)
    }

    @Test
    fun aResumesACreatedCoroutineThroughTheDispatcher() {
        val completion = RecordingCompletion<String>(dispatcher)
        val block: suspend () -> String = { Thread.currentThread().name }
        // The coroutine is created without interception, yet the test still expects the
        // dispatcher's thread name.
        a(block.createCoroutineUnintercepted(completion), completion)
        assertEquals("dispatcher", completion.await().getOrThrow())
    }

    @Test
    fun cHandsTheReceiverToTheBlock() {
        val completion = RecordingCompletion<Int>(dispatcher)
        c<String, Int>({ length }, "four", completion)
        assertEquals(4, completion.await().getOrThrow())
    }
}
