/*
 * l1 is a list head that always returns true from a() and returns itself from c(); in its debug
 * string it lists the g1 nodes it links.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.h
import kotlinx.coroutines.internal.j

@PublishedApi
internal class l1 : h(), w0 {
    override fun a(): Boolean = true

    override fun c(): l1 = this

    // Renders the list head and every g1 node in it as "List{name}[node, node, ...]".
    fun r(name: String): String = buildString {
        append("List{")
        append(name)
        append("}[")
        var first = true
        var node = j() as j
        // The walk stops on returning to this head, so the list is circular; nodes that are not g1
        // are skipped.
        while (node != this@l1) {
            if (node is g1) {
                if (first) first = false else append(", ")
                append(node)
            }
            node = node.k()
        }
        append("]")
    }

    override fun toString(): String = if (e0.c()) r("Active") else super.toString()
}
