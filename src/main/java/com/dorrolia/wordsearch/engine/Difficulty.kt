package com.dorrolia.wordsearch.engine

/**
 * Difficulty settings (Easy 8×8 / 6 words, Medium 10×10 / 8, Hard 12×12 / 10).
 * Rising difficulty enlarges the grid, raises the word count, and lengthens
 * the words.
 */
enum class Difficulty(
    val label: String,
    val size: Int,
    val count: Int,
    val maxWordLength: Int,
) {
    /**
     * In every entry maxWordLength stays below size (6 < 8, 8 < 10, 10 < 12), so each word can fit
     * along one row or column.
     */
    EASY("Easy", size = 8, count = 6, maxWordLength = 6),
    MEDIUM("Medium", size = 10, count = 8, maxWordLength = 8),
    HARD("Hard", size = 12, count = 10, maxWordLength = 10);

    /** Directions a word may be laid in: Easy — right + down only; Medium — the orthogonal set; Hard — all. */
    fun placeDirections(): List<Direction> = when (this) {
        EASY -> listOf(Direction.E, Direction.S)
        MEDIUM -> Direction.orthogonal
        HARD -> Direction.all
    }

    /** Directions a drag/swipe may snap to at this difficulty. */
    fun selectDirections(): List<Direction> = when (this) {
        // Easy drags may snap to the full orthogonal set even though its words run only E or S,
        // because Puzzle.match also accepts a trace read backwards.
        EASY, MEDIUM -> Direction.orthogonal
        HARD -> Direction.all
    }
}
