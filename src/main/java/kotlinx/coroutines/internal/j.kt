package kotlinx.coroutines.internal

/**
 * A node of a circular doubly linked list. A node that is in no list points at itself both ways,
 * so a head with no nodes is an empty list.
 */
public open class j {
    private var next: Any = this
    private var prev: j = this

    /** The next element: a node, or this node's list head when it is the last one. */
    public fun j(): Any = next

    /** The next element as a node. */
    public fun k(): j = next as j

    /** Adds [node] at the tail of the list whose head this node is, just before this head. */
    public fun d(node: j) {
        val tail = prev
        node.prev = tail
        node.next = this
        tail.next = node
        prev = node
    }
}
