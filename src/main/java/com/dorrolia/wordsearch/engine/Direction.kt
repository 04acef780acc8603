/*
 * Defines the eight unit steps a word can run on the grid, plus two fixed sets that puzzle specs
 * draw on for placing words and for tracing them.
 */
package com.dorrolia.wordsearch.engine

/** One of the eight straight steps a word can run: [dr] rows down and [dc] columns across. */
enum class Direction(val dr: Int, val dc: Int) {
    E(0, 1), W(0, -1), S(1, 0), N(-1, 0),
    SE(1, 1), NW(-1, -1), NE(-1, 1), SW(1, -1);

    companion object {
        /** Across and down, both ways. */
        val orthogonal: List<Direction> = listOf(E, W, S, N)

        /** All eight. */
        val all: List<Direction> = entries.toList()
    }
}
