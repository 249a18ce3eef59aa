package kotlinx.coroutines.w1

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** A completion that records every result it is resumed with. */
class RecordingCompletion<T>(override val context: CoroutineContext) : Continuation<T> {
    val results = CopyOnWriteArrayList<Result<T>>()
    private val resumed = CountDownLatch(1)

    override fun resumeWith(result: Result<T>) {
        results.add(result)
        resumed.countDown()
    }

    /** The first result, waiting for it up to five seconds. */
    fun await(): Result<T> {
        check(resumed.await(5, TimeUnit.SECONDS)) { "not resumed" }
        return results[0]
    }
}
