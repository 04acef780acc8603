/*
 * Turns a spec into a word-search puzzle: it normalises and checks the words, then makes up to
 * ATTEMPTS seeded tries at laying them all into an empty square grid, and fills the leftover cells
 * with random letters. One Random serves both placement and filling, so a given spec always yields
 * the same puzzle.
 */
package com.dorrolia.wordsearch.engine

import kotlin.random.Random

object WordSearchGenerator {

    private const val ATTEMPTS = 48

    /**
     * render draws a uniform index into this string, so each letter's repeat count sets its share
     * of the filler.
     */
    private const val LETTERS =
        "EEEEEEEEEEEEAAAAAAAAAIIIIIIIIIIOOOOOOOOONNNNNNRRRRRRTTTTTTLLLLSSSSUUUUDDDDGGGBBCCMMPPFFHHVVWWYYKJXQZ"

    fun generate(spec: PuzzleSpec): Puzzle {
        // Trim and uppercase run before distinct, so "cat " and "Cat" merge into one word;
        // Puzzle.words keeps this order, not the length-sorted placing order.
        val words = spec.words
            .map { it.trim().uppercase() }
            .distinct()

        require(words.isNotEmpty()) { "No words for ${spec.id}" }

        words.forEach { word ->
            require(word.length in 3..spec.size) {
                "$word does not fit ${spec.id}"
            }
            require(word.all { it in 'A'..'Z' }) {
                "$word is not letters"
            }
        }

        repeat(ATTEMPTS) { attempt ->
            val rng = Random(spec.seed + (attempt * 7_919L))
            val placed = tryPlace(
                words = words,
                size = spec.size,
                directions = spec.placeDirections,
                rng = rng
            )
            if (placed != null) {
                return Puzzle(
                    id = spec.id,
                    title = spec.title,
                    size = spec.size,
                    words = words,
                    grid = render(placed.first, rng),
                    placements = placed.second
                )
            }
        }

        error("Could not place ${spec.id}: $words")
    }

    private fun tryPlace(
        words: List<String>,
        size: Int,
        directions: List<Direction>,
        rng: Random
    ): Pair<Array<CharArray>, List<Placement>>? {
        val grid = Array(size) { CharArray(size) }
        val placements = ArrayList<Placement>(words.size)

        // Longest words go first, while the grid is emptiest; a single unplaceable word discards
        // the whole try.
        for (word in words.sortedByDescending { it.length }) {
            val options = candidates(grid, word, directions)
            if (options.isEmpty()) return null

            // The pick is uniform over all fitting starts, so directions with more valid starts
            // are chosen more often.
            val placement = options[rng.nextInt(options.size)]
            placements.add(placement)

            placement.cells().forEachIndexed { index, cell ->
                grid[cell.row][cell.col] = word[index]
            }
        }

        return grid to placements
    }

    private fun candidates(
        grid: Array<CharArray>,
        word: String,
        directions: List<Direction>
    ): List<Placement> {
        val size = grid.size
        val result = ArrayList<Placement>()

        for (dir in directions) {
            for (row in starts(size, word.length, dir.dr)) {
                for (col in starts(size, word.length, dir.dc)) {
                    if (fits(grid, word, row, col, dir)) {
                        result.add(Placement(word, Cell(row, col), dir))
                    }
                }
            }
        }

        return result
    }

    /**
     * Keeps the last letter inside the grid: size 10 and length 4 give starts 0..6 going forward,
     * 3..9 going backward, and 0..9 when the axis is fixed.
     */
    private fun starts(size: Int, length: Int, delta: Int): IntRange = when {
        delta > 0 -> 0..(size - length)
        delta < 0 -> (length - 1) until size
        else -> 0 until size
    }

    private fun fits(
        grid: Array<CharArray>,
        word: String,
        row: Int,
        col: Int,
        dir: Direction
    ): Boolean {
        word.indices.forEach { index ->
            val r = row + (dir.dr * index)
            val c = col + (dir.dc * index)
            val cell = grid[r][c]
            // NUL is the CharArray default for an empty cell; a matching letter also passes, which
            // lets words cross.
            if (cell != '\u0000' && cell != word[index]) return false
        }
        return true
    }

    private fun render(
        grid: Array<CharArray>,
        rng: Random
    ): List<String> = grid.map { row ->
        buildString(row.size) {
            row.forEach { char ->
                append(if (char == '\u0000') LETTERS[rng.nextInt(LETTERS.length)] else char)
            }
        }
    }
}
