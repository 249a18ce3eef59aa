@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines

internal object e0 {
    /** Whether debug mode is on, as the coroutines library decides it. */
    fun c(): Boolean = DEBUG
}
