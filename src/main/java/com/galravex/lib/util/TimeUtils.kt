/*
 * Checks whether a stored Unix time has passed; empty or non-numeric text makes toLong throw
 * NumberFormatException.
 */
package com.galravex.lib.util

object TimeUtils {
    // true when now is past the Unix time, in seconds.
    fun comparisonDate(time: String): Boolean = System.currentTimeMillis() / 1000 > time.toLong()
}
