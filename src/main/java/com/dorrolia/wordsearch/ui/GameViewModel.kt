/*
 * Holds one puzzle's play state as Compose snapshot state, so screens recompose when it changes.
 * At construction the puzzle is generated from the spec and any saved progress is merged in. A
 * trace goes through updateSelection and then commitSelection. Finding the last word records the
 * solve at once, while persist saves only unfinished progress.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dorrolia.wordsearch.data.ProgressStore
import com.dorrolia.wordsearch.engine.Cell
import com.dorrolia.wordsearch.engine.PuzzleSpec
import com.dorrolia.wordsearch.engine.WordSearchGenerator

/** One puzzle in play: its found words, clock and hints, resumed from and saved to [store]. */
class GameViewModel(private val spec: PuzzleSpec, private val store: ProgressStore) {
    val puzzle = WordSearchGenerator.generate(spec)
    private val saved = store.loadActive(spec.id)

    /**
     * Filtering the puzzle's own words keeps them in puzzle order and drops any saved word the
     * puzzle does not contain.
     */
    var found by mutableStateOf(puzzle.words.filter { saved?.found.orEmpty().contains(it) })
        private set
    var seconds by mutableIntStateOf(saved?.seconds ?: 0)
        private set
    var hintsUsed by mutableIntStateOf(saved?.hintsUsed ?: 0)
        private set
    var selection by mutableStateOf(emptyList<Cell>())
        private set
    /** Counts wrong traces; each one shakes the board. */
    var misses by mutableIntStateOf(0)
        private set
    private var hinted by mutableStateOf<String?>(null)

    val solved: Boolean get() = found.size == puzzle.words.size

    /** The cells of the hinted word, until it is found. */
    val hintCells: Set<Cell>
        get() = puzzle.placements.firstOrNull { it.word == hinted && it.word !in found }?.cells()?.toSet().orEmpty()

    fun updateSelection(cells: List<Cell>) {
        selection = cells
    }

    fun commitSelection() {
        val word = puzzle.match(selection)
        selection = emptyList()
        // A trace that spells no word and a trace of a word already found both count as a miss.
        if (word == null || word in found) {
            misses++
            return
        }
        found = found + word
        // Records the solve with the clock as it reads at the moment the last word is found.
        if (solved) store.markSolved(spec.id, seconds, puzzle.words.size)
    }

    fun hint() {
        if (hintsUsed >= HINTS) return
        // Takes the first unfound word other than the current hint, so a second hint moves on.
        // Example: with words A, B and C and A found, the first hint lights B and the next lights
        // C. If no word qualifies, it returns without spending a hint.
        hinted = puzzle.words.firstOrNull { it !in found && it != hinted } ?: return
        hintsUsed++
    }

    fun tick() {
        if (!solved) seconds++
    }

    /** Saves an unfinished puzzle to resume; a solved one is already recorded. */
    fun persist() {
        if (!solved) store.saveActive(spec.id, found.toSet(), seconds, hintsUsed)
    }

    companion object {
        const val HINTS = 3
    }
}
