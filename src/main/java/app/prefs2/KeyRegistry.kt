package app.prefs2

/**
 * Process-lifetime set of registered keys.
 */
internal object KeyRegistry {

    /**
     * LinkedHashSet keeps keys in insertion order and ignores a key that is added a second time.
     */
    @JvmField
    val pendingKeys = LinkedHashSet<Any>()
}
