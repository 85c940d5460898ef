/*
 * Orders numeric versions segment by segment and treats a missing segment as 0. Both equals and
 * ordering are driven by compareTo, and hashCode is trimmed to match. Only the first SEG_COUNT + 1
 * segments take part.
 */
package com.sytafen.go.data.model

class Version(vararg val versionSegments: Int) : Comparable<Version> {
    internal companion object {
        const val EQUAL = 0
        const val SEG_COUNT = 3

        const val DEFAULT_SEG_VAL = 0
    }

    override fun compareTo(other: Version): Int {
        // The range is inclusive, so indices 0 to 3 are compared. For example, 1.2 vs 1.10 stops
        // at index 1 with 2.compareTo(10), which is negative. For 1.2 vs 1.2.0, every index
        // matches, so the result is EQUAL.
        for (i in 0 .. SEG_COUNT) {
            val ownSegment = versionSegments.getOrElse(i) { DEFAULT_SEG_VAL }
            val otherSegment = other.versionSegments.getOrElse(i) { DEFAULT_SEG_VAL }

            if (ownSegment != otherSegment) {
                return ownSegment.compareTo(otherSegment)
            }
        }
        return EQUAL
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Needs an exact class match, so a subclass instance is never equal to a Version; this
            // check also rejects null.
            other?.javaClass != javaClass -> false
            compareTo(other as Version) == EQUAL -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Built from the compared segments without trailing zeros, so versions that compareTo
        // calls equal (1.2 and 1.2.0) also hash alike.
        return versionSegments.take(SEG_COUNT + 1).dropLastWhile { it == DEFAULT_SEG_VAL }.hashCode()
    }
}
