@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.resumeCancellableWith

internal object i0 {
    /**
     * Resumes [continuation] with [result], cancellably: through its dispatcher when it is
     * intercepted, and with a CancellationException when the Job of its context is cancelled.
     */
    fun <T> b(continuation: Continuation<T>, result: Result<T>) = continuation.resumeCancellableWith(result)
}
