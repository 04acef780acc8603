package com.dorrolia.wordsearch.engine

/**
 * Everything needed to build one puzzle: the round shape (grid size, placement
 * and selection directions), the word list, and the seed.
 */
data class PuzzleSpec(
    val id: String,
    val title: String,
    /** The category the puzzle belongs to. */
    val categoryId: String,
    /** The difficulty label shown for the puzzle. */
    val difficultyLabel: String,
    val size: Int,
    val placeDirections: List<Direction>,
    val selectDirections: List<Direction>,
    val words: List<String>,
    val seed: Long,
)
