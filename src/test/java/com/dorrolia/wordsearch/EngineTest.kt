/*
 * Tests the puzzle engine and word catalogue. They run under Robolectric for the reason given
 * below. They check that generation repeats exactly and honours each spec's directions, that match
 * and locate read words both ways, and that bad specs throw. They also check how snapLine snaps
 * and clamps, what isStraight accepts, catalogue sizes and ids, daily id parsing, where nextAfter
 * stops, and how selectWords avoids overlaps and repeats for a seed.
 */
package com.dorrolia.wordsearch

import com.dorrolia.wordsearch.data.WordBank
import com.dorrolia.wordsearch.engine.Cell
import com.dorrolia.wordsearch.engine.Direction
import com.dorrolia.wordsearch.engine.PuzzleSpec
import com.dorrolia.wordsearch.engine.WordSearchGenerator
import com.dorrolia.wordsearch.engine.isStraight
import com.dorrolia.wordsearch.engine.snapLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// In Robolectric's sandbox like the rest: outside it, kotlin.random touches the class path's
// android.os.Build, which can't start there and then fails every later sandbox.
@RunWith(RobolectricTestRunner::class)
class EngineTest {
    @Test
    fun everyCatalogPuzzlePlacesItsWordsInItsDifficultysDirectionsTheSameEachTime() {
        for (spec in WordBank.catalog) {
            val puzzle = WordSearchGenerator.generate(spec)
            // Compared as sets, so every spec word must be placed, in any order.
            assertEquals(spec.words.toSet(), puzzle.placements.map { it.word }.toSet())
            for (placement in puzzle.placements) {
                assertTrue(placement.direction in spec.placeDirections)
                // Reading the letters along a placement's cells must spell its word exactly.
                assertEquals(placement.word, placement.cells().map(puzzle::letter).joinToString(""))
            }
            // Generating the same spec a second time must give an equal puzzle.
            assertEquals(puzzle, WordSearchGenerator.generate(spec))
        }
        // Easy places only east and south, medium the four orthogonal steps, and hard all eight
        // distinct directions.
        assertEquals(listOf(Direction.E, Direction.S), WordBank.find("nature-easy-1")!!.placeDirections)
        assertEquals(Direction.orthogonal, WordBank.find("nature-medium-1")!!.placeDirections)
        assertEquals(8, WordBank.find("nature-hard-1")!!.placeDirections.toSet().size)
    }

    @Test
    fun eachWordReadsBackForwardsReversedAndByLocate() {
        val puzzle = WordSearchGenerator.generate(WordBank.find("science-hard-2")!!)
        for (placement in puzzle.placements) {
            assertEquals(placement.word, puzzle.match(placement.cells()))
            assertEquals(placement.word, puzzle.match(placement.cells().reversed()))
            // locate is given the lowercase word, so it must ignore case for this to pass.
            assertTrue(puzzle.locate(placement.word.lowercase()))
        }
        val first = puzzle.placements.first().cells()
        // The first two cells of a word are only part of it, so there is no match.
        assertNull(puzzle.match(first.take(2)))
        // A trace that starts off the board at column -1 gives null rather than a word.
        assertNull(puzzle.match(listOf(Cell(0, -1), Cell(0, 0), Cell(0, 1))))
        assertFalse(puzzle.locate("QQQQQQ"))
    }

    @Test
    fun generateRefusesAWordThatDoesNotFitOrIsNotLetters() {
        // Every spec here has an 8-cell board, all directions for placing and tracing, and seed 1.
        fun spec(vararg words: String) = PuzzleSpec("t", "T", "t", "Easy", 8, Direction.all, Direction.all, words.toList(), 1L)
        // ELEPHANTS has 9 letters, one more than an 8-cell board can hold.
        assertThrows(IllegalArgumentException::class.java) { WordSearchGenerator.generate(spec("ELEPHANTS")) }
        assertThrows(IllegalArgumentException::class.java) { WordSearchGenerator.generate(spec("CAT", "R2D2")) }
        // " cat " is trimmed and uppercased, and then matches CAT, so only one CAT remains.
        assertEquals(listOf("CAT"), WordSearchGenerator.generate(spec(" cat ", "CAT")).words)
    }

    @Test
    fun snapLineFollowsTheNearestAllowedDirectionAndStopsAtTheEdge() {
        // From (0,0) toward (1,3) with only orthogonal steps, east is nearest, and the 3-column
        // distance gives four cells.
        assertEquals(
            listOf(Cell(0, 0), Cell(0, 1), Cell(0, 2), Cell(0, 3)),
            snapLine(Cell(0, 0), Cell(1, 3), 8, Direction.orthogonal),
        )
        // From (0,0) toward (1,2) with all directions, the trace snaps to the southeast diagonal
        // and takes two steps, ending at (2,2).
        assertEquals(listOf(Cell(0, 0), Cell(1, 1), Cell(2, 2)), snapLine(Cell(0, 0), Cell(1, 2), 8, Direction.all))
        // The target at column 11 lies beyond the 8-wide board, so the line stops at column 7.
        assertEquals(listOf(Cell(2, 5), Cell(2, 6), Cell(2, 7)), snapLine(Cell(2, 5), Cell(2, 11), 8, Direction.orthogonal))
        // Start and end on the same cell give a one-cell line.
        assertEquals(listOf(Cell(3, 3)), snapLine(Cell(3, 3), Cell(3, 3), 8, Direction.all))
    }

    @Test
    fun isStraightRefusesAGapOrABend() {
        assertTrue(isStraight(listOf(Cell(0, 0), Cell(1, 1), Cell(2, 2))))
        assertFalse(isStraight(listOf(Cell(0, 0), Cell(0, 1), Cell(0, 3))))
        // An even stride of two columns is still refused, because the cells are not adjacent.
        assertFalse(isStraight(listOf(Cell(0, 0), Cell(0, 2), Cell(0, 4))))
        assertFalse(isStraight(listOf(Cell(0, 0), Cell(0, 1), Cell(1, 2))))
    }

    @Test
    fun wordBankHoldsNineCategoriesOfEighteenWithUniqueIds() {
        // 9 categories times 3 levels times 6 puzzles makes 162 specs.
        assertEquals(9 * 3 * 6, WordBank.catalog.size)
        assertEquals(WordBank.catalog.size, WordBank.catalog.map { it.id }.toSet().size)
        WordBank.categories.forEach { assertEquals(18, WordBank.puzzlesFor(it.id).size) }
    }

    @Test
    fun findReadsADailyIdAndRefusesAMalformedOne() {
        // A daily id reads as year, month and day, and its title is the month name and day.
        val daily = WordBank.find("daily-2026-12-16")!!
        assertEquals("December 16", daily.title)
        assertEquals("Daily", daily.difficultyLabel)
        assertEquals(daily, WordBank.daily(2026, 12, 16))
        // A month of 13, a missing day and a non-numeric month are all refused, as is a seventh
        // puzzle at a level that has six.
        assertNull(WordBank.find("daily-2026-13-01"))
        assertNull(WordBank.find("daily-2026-12"))
        assertNull(WordBank.find("daily-2026-xx-01"))
        assertNull(WordBank.find("nature-easy-7"))
    }

    @Test
    fun nextAfterStopsAtTheEndOfACategory() {
        assertEquals("nature-easy-2", WordBank.nextAfter("nature-easy-1")!!.id)
        // The last easy puzzle leads to the first medium one. The last hard puzzle and any daily
        // have no next.
        assertEquals("nature-medium-1", WordBank.nextAfter("nature-easy-6")!!.id)
        assertNull(WordBank.nextAfter("nature-hard-6"))
        assertNull(WordBank.nextAfter("daily-2026-12-16"))
    }

    @Test
    fun selectWordsChoosesNoWordInsideAnotherAndTheSameForTheSameSeed() {
        val pool = listOf("CAT", "CATS", "SCAT", "DOG", "DOGS", "BIRD", "TAC")
        for (seed in 0L until 20L) {
            val words = WordBank.selectWords(pool, 3, seed, maxLen = 8)
            assertEquals(3, words.size)
            // No chosen word may sit inside another or be another reversed, which rules out pairs
            // such as CAT with CATS or TAC.
            for (a in words) for (b in words) if (a != b) assertFalse("$a in $b", b.contains(a) || b == a.reversed())
            assertEquals(words, WordBank.selectWords(pool, 3, seed, maxLen = 8))
        }
        // Asking for 8 words from a pool of 7 must throw.
        assertThrows(IllegalArgumentException::class.java) { WordBank.selectWords(pool, 8, 1L, maxLen = 8) }
    }
}
