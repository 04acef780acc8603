package com.dorrolia.wordsearch.ui

// Orders words by length, shortest first.
class ByLengthComparator : Comparator<String> {
    /**
     * Equal lengths compare as 0, with no alphabetical tie-break.
     */
    override fun compare(o1: String, o2: String): Int = compareValues(o1.length, o2.length)
}
