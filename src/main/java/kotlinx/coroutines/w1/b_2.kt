@file:JvmName("b_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.w1

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.internal.w

/**
 * Runs [block] directly in the caller's thread with the thread context of [completion] set up.
 * An exception is passed to [completion]; a result is passed on unless the block suspended.
 */
@Suppress("UNCHECKED_CAST")
fun <T> a(block: suspend () -> T, completion: Continuation<T>) {
    // This reports the new coroutine to the stdlib debug probes before the block runs. The block
    // completes the continuation that the probes hand back, so that they see the coroutine end.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The old value from w.c is handed back to w.a in the finally block, so it is restored
        // even when the block throws.
        val oldValue = w.c(context, null)
        try {
            (block as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            w.a(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        // Returning here keeps a failed block from also reaching the success path.
        return
    }
    // COROUTINE_SUSPENDED means the block will resume completion itself later. Resuming it here as
    // well would resume it twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] with [receiver] directly in the caller's thread with the thread context of [completion] set up.
 * An exception is passed to [completion]; a result is passed on unless the block suspended.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> b(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = w.c(context, null)
        try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            w.a(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}
