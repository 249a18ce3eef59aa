package kotlinx.coroutines

import kotlinx.coroutines.internal.j

/** A node of a job's list; l1 lists these nodes and skips any other. */
internal open class g1 : j()
