@file:JvmName("a")

package kotlinx.coroutines.w1

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.i0

/**
 * Intercepts [continuation] and resumes it with Unit through i0.b.
 * Any exception thrown while doing so is passed on to [completion].
 */
fun a(continuation: Continuation<Unit>, completion: Continuation<*>) {
    try {
        // The continuation is intercepted, so i0.b resumes it through the interceptor in its
        // context rather than directly.
        i0.b(continuation.intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}

/**
 * Creates a coroutine from [block], intercepts it and starts it through i0.b.
 * Any exception thrown while doing so is passed on to [completion].
 */
fun <T> b(block: suspend () -> T, completion: Continuation<T>) {
    try {
        // createCoroutineUnintercepted only creates the coroutine. Nothing runs until i0.b resumes
        // it with Unit.
        i0.b(block.createCoroutineUnintercepted(completion).intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}

/**
 * Creates a coroutine from [block] with [receiver], intercepts it and starts it through i0.b.
 * Any exception thrown while doing so is passed on to [completion].
 */
fun <R, T> c(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    try {
        i0.b(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}
