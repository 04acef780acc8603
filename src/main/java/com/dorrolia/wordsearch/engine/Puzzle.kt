package com.dorrolia.wordsearch.engine

/**
 * Immutable puzzle: a grid of letters, the words hidden in it, and where each
 * word sits.
 *
 * @property size grid width and height (the grid is [size] × [size]).
 * @property words the hidden words.
 * @property grid `size` rows of `size` letters.
 * @property placements where each word is hidden.
 */
data class Puzzle(
    val id: String,
    val title: String,
    val size: Int,
    val words: List<String>,
    val grid: List<String>,
    val placements: List<Placement>,
) {
    /** Letter at [cell]. */
    fun letter(cell: Cell): Char = grid[cell.row][cell.col]

    /**
     * The hidden word covered by a straight run of [cells], traced first letter
     * to last — or null if it isn't one. Two cells or fewer, an off-grid cell,
     * or a non-straight run yields null. A trace spelling a hidden word in
     * reverse also matches.
     */
    fun match(cells: List<Cell>): String? {
        if (cells.size < 3) return null
        for (c in cells) {
            // Bounds are checked before letter() is called, so an off-grid cell yields null rather
            // than an index exception.
            if (c.row !in 0 until size || c.col !in 0 until size) return null
        }
        if (!isStraight(cells)) return null
        val traced = cells.joinToString("") { letter(it).toString() }
        val reversed = traced.reversed()
        // Comparison is exact, with no upper-casing here. If the trace and its reverse spell two
        // different words, the one earlier in words wins.
        return words.firstOrNull { it == traced || it == reversed }
    }

    /** Whether [word], upper-cased, lies anywhere in the grid, reading in any direction. */
    fun locate(word: String): Boolean {
        // An empty word reads as "" at the first cell, so it counts as found whenever size > 0.
        val target = word.uppercase()
        for (r in 0 until size) {
            for (c in 0 until size) {
                for (direction in Direction.entries) {
                    // read() returns null for a run that leaves the grid, and null never equals
                    // target.
                    if (read(r, c, direction, target.length) == target) return true
                }
            }
        }
        return false
    }

    private fun read(row: Int, col: Int, direction: Direction, length: Int): String? {
        val sb = StringBuilder()
        for (i in 0 until length) {
            val r = row + direction.dr * i
            val c = col + direction.dc * i
            if (r !in 0 until size || c !in 0 until size) return null
            sb.append(grid[r][c])
        }
        return sb.toString()
    }
}
