package unnamed

/**
 * Flipping the sign bit maps unsigned order onto signed order, e.g. -1 (all ones) ranks above 1.
 */
public fun compareUnsignedInts(a: Int, b: Int): Int = (a xor Int.MIN_VALUE).compareTo(b xor Int.MIN_VALUE)

public fun compareUnsignedLongs(a: Long, b: Long): Int = (a xor Long.MIN_VALUE).compareTo(b xor Long.MIN_VALUE)

// The high part fits in 53 bits, so it converts to double exactly; the low 11 bits are added after.
public fun Long.unsignedLongToDouble(): Double = (this ushr 11).toDouble() * 2048.0 + (this and 0x7ffL)

// Halves the value before dividing so the quotient stays within the signed range.
internal fun Long.unsignedLongToString(radix: Int): String =
    if (this >= 0) {
        toString(radix)
    } else {
        val n = radix.toLong()
        // The estimate may fall one short, leaving rem in 0..2n-1. For example, -1 in radix 10
        // gives rem 15, which is corrected to 1844674407370955161 followed by "5".
        val q = this.ushr(1).div(n) shl 1
        val rem = this - n * q
        val result = if (rem >= n) (q + 1).toString(radix) + (rem - n).toString(radix) else q.toString(radix) + rem.toString(radix)
        result
    }
