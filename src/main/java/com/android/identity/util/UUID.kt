/*
 * Helpers for UUID values kept as two 64-bit halves: hex fragment formatting and parsing, and
 * big-endian conversion of a ULong to and from eight bytes, where append and parseULong are
 * inverses.
 */
package com.android.identity.util

import kotlinx.io.bytestring.ByteStringBuilder

@OptIn(ExperimentalStdlibApi::class)
fun uuidFragmentToHex(value: ULong, numHexDigits: Int): String {
    // Masking keeps only the low 4*numHexDigits bits, and padStart adds leading zeros, so 0xABC
    // with four digits gives "0abc".
    return (value and ((1uL shl (4*numHexDigits))-1uL))
        .toString(16).padStart(numHexDigits, '0')
}

@OptIn(ExperimentalStdlibApi::class)
fun parseUuidFragment(str: String, offset: Int) =
    str.substring(offset..offset + 3).toULong(radix = 16)

fun ByteStringBuilder.append(value: ULong): ByteStringBuilder {
    // Bytes go most significant first, the order parseULong reads back.
    append(((value shr 56) and 0xffu).toByte())
    append(((value shr 48) and 0xffu).toByte())
    append(((value shr 40) and 0xffu).toByte())
    append(((value shr 32) and 0xffu).toByte())
    append(((value shr 24) and 0xffu).toByte())
    append(((value shr 16) and 0xffu).toByte())
    append(((value shr 8) and 0xffu).toByte())
    append(((value shr 0) and 0xffu).toByte())
    return this
}

@OptIn(ExperimentalUnsignedTypes::class)
fun ByteArray.parseULong(): ULong {
    // Any size other than eight throws IllegalStateException.
    check(this.size == 8)
    // Masking with 0xff undoes sign extension, so byte -1 adds 0xff rather than all ones.
    return (((this[0].toULong() and 0xffu) shl 56) +
            ((this[1].toULong() and 0xffu) shl 48) +
            ((this[2].toULong() and 0xffu) shl 40) +
            ((this[3].toULong() and 0xffu) shl 32) +
            ((this[4].toULong() and 0xffu) shl 24) +
            ((this[5].toULong() and 0xffu) shl 16) +
            ((this[6].toULong() and 0xffu) shl 8) +
            (this[7].toULong() and 0xffu))
}
