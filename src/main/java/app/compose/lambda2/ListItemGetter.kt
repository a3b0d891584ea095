package app.compose.lambda2

// Reads the item at the given index; the lambda itself always yields null.
class ListItemGetter(
    val kind: Int,
    val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        when (kind) {
            // Every kind indexes the same way; index must be a Number, and an index outside items
            // throws before null is returned.
            0 -> items[(index as Number).toInt()]
            1 -> items[(index as Number).toInt()]
            else -> items[(index as Number).toInt()]
        }
        return null
    }
}
