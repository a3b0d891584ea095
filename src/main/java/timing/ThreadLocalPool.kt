package timing

object ThreadLocalPool {
    /**
     * JvmField exposes ZERO as a plain static field to Java callers.
     */
    @JvmField
    val ZERO: Int = 0

    init {
        // The thread locals are created during class initialisation and not kept.
        val locals = arrayOfNulls<ThreadLocal<Any?>>(4)
        for (i in 0 until 4) {
            locals[i] = ThreadLocal()
        }
    }
}
