package kotlinx.coroutines.internal

/** The head of a list of [j] nodes; on its own it is an empty list that points at itself. */
public open class h : j()
