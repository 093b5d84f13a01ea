package com.android.identity.util

/**
 * Converts a [UUID] to a Java [java.util.UUID].
 */
fun UUID.toJavaUuid(): java.util.UUID {
    // toLong keeps the same 64 bits, so a set top bit becomes a negative Long.
    return java.util.UUID(mostSignificantBits.toLong(), leastSignificantBits.toLong())
}

/**
 * Converts a Java [java.util.UUID] to a [UUID].
 */
fun UUID.Companion.fromJavaUuid(javaUuid: java.util.UUID): UUID {
    return UUID(javaUuid.mostSignificantBits.toULong(), javaUuid.leastSignificantBits.toULong())
}
