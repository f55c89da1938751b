package net.lorrator.travelbookmark

class TimestampTypeConverter {

    fun List<Int?>.toCsvString(): String {
        return joinToString(separator = ",")
    }

    /**
     * Throws NumberFormatException on any non-integer entry, including written nulls. The empty
     * string that an empty list is written as reads back as an empty list.
     */
    fun String.toIntList(): List<Int> {
        if (isEmpty()) return listOf()
        return split(",").map { it.toInt() }
    }
}
