package cyc.feature.home.discover

class FilterTagKeyAt(
    private val items: kotlin.collections.List<kotlin.Any?>,
) : kotlin.jvm.functions.Function1<Int, Any?> {
    // The item is still looked up, but every tag reports a null value.
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
