package kotlinx.coroutines

/** The state of a job that has not completed. */
internal interface w0 {
    /** Whether the job is active. */
    fun a(): Boolean

    /** The job's list of nodes, if it has one. */
    fun c(): l1?
}
