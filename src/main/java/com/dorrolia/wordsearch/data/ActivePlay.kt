package com.dorrolia.wordsearch.data

/** Snapshot of an unfinished puzzle, used to resume where the player left off. */
data class ActivePlay(
    val id: String,
    val found: Set<String>,
    val seconds: Int,
    val hintsUsed: Int,
)
