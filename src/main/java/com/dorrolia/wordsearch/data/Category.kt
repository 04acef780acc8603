package com.dorrolia.wordsearch.data

/** A category of puzzles – a themed set of words. */
data class Category(
    val id: String,
    val title: String,
    val blurb: String,
    val words: List<String>,
)
