package unnamed

import androidx.compose.ui.unit.Dp

/** A tab's place in a tab row: its left edge and width. */
data class TabPosition(val left: Dp, val width: Dp)

/** Byte arrays decoded as UTF-8 text. */
object ByteStrings {
    fun decodeUtf8(bytes: ByteArray) = bytes.decodeToString()
    fun decodeToString(bytes: ByteArray) = bytes.decodeToString()
}
