@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.internal

import kotlin.coroutines.CoroutineContext

/** Sets and restores the thread context elements of a coroutine context. */
internal object w {
    /** Sets the context's thread elements on the current thread and returns their old values. */
    fun c(context: CoroutineContext, countOrElement: Any?): Any? = updateThreadContext(context, countOrElement)

    /** Puts back the values that [c] returned. */
    fun a(context: CoroutineContext, oldState: Any?) = restoreThreadContext(context, oldState)
}
