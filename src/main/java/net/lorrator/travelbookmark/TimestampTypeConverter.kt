package net.lorrator.travelbookmark

class TimestampTypeConverter {

    fun List<Int?>.toCsvString(): String {
        return joinToString(separator = ",")
    }

    /**
     * Throws NumberFormatException on any non-integer entry, including written nulls.
     */
    fun String.toIntList(): List<Int> {
        return split(",").map { it.toInt() }
    }
}
