package com.dorrolia.wordsearch.data

internal fun words(raw: String): List<String> =
    raw.split(Regex("\\s+")).map { it.trim().uppercase() }.filter { it.matches(Regex("[A-Z]{3,12}")) }.distinct()

/**
 * Base-31 hash; Long overflow wraps, so the results stay repeatable.
 */
fun stableSeed(id: String): Long = id.fold(1125899906842597L) { acc, ch -> 31L * acc + ch.code }
