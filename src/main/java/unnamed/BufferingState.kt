package unnamed

/** A boolean that can be read (MutableBooleanState is the writable one). */
interface BufferingState {
    val value: Boolean
}
