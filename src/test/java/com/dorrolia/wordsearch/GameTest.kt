/*
 * Plays the word-search app end to end under Robolectric. Each UI test launches the activity, taps
 * from home into the World category and its Easy 1 puzzle, then swipes over cells taken from a
 * puzzle generated here from the same spec, relying on the generator giving the grid the app
 * shows. Outcomes are checked both on screen and in ProgressStore, and the activity is paused
 * before the saved game is read. One test drives the store alone, with no UI.
 */
package com.dorrolia.wordsearch

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipe
import com.dorrolia.wordsearch.data.ProgressStore
import com.dorrolia.wordsearch.data.WordBank
import com.dorrolia.wordsearch.engine.Cell
import com.dorrolia.wordsearch.engine.Placement
import com.dorrolia.wordsearch.engine.WordSearchGenerator
import com.dorrolia.wordsearch.ui.formatTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GameTest {
    /**
     * Throws when the instance is built if the bank has no such id, so every test fails.
     */
    private val spec = WordBank.find("world-easy-1")!!
    private val puzzle = WordSearchGenerator.generate(spec)
    /**
     * A getter, so each use fetches the store for the current application instead of holding one.
     */
    private val store get() = ProgressStore.get(RuntimeEnvironment.getApplication())

    /** Drags over [cells] on the board, first to last. */
    private fun ComposeUiTest.trace(cells: List<Cell>) = onNodeWithTag("board").performTouchInput {
        // The board is taken as square with puzzle.size cells across; at a 900 px width and size
        // 10, side is 90 and cell (row 2, col 3) is touched at (315, 225).
        val side = width / puzzle.size.toFloat()
        fun at(cell: Cell) = Offset((cell.col + 0.5f) * side, (cell.row + 0.5f) * side)
        // Only the centres of the first and last cells are touched, so the cells in between must
        // lie on the straight line joining them.
        swipe(at(cells.first()), at(cells.last()))
    }

    private fun ComposeUiTest.find(placements: List<Placement>) = placements.forEach { trace(it.cells()) }

    @Test
    fun aSwipeOverAWordFindsItAndAWrongSwipeShakesTheBoardAndFindsNothing() = runComposeUiTest {
        val controller = launch()
        tap("World")
        tap("Easy 1")
        val word = puzzle.placements.first()
        trace(word.cells())
        // Three cells along row 0, unless match finds a word in them, in which case the same three
        // in row 1.
        val wrong = List(3) { Cell(0, it) }.takeIf { puzzle.match(it) == null } ?: List(3) { Cell(1, it) }
        val left = onNodeWithTag("board").getBoundsInRoot().left
        // With the clock frozen, the shake is caught mid-flight 50 ms after the wrong swipe;
        // auto-advance is restored before the store is read.
        mainClock.autoAdvance = false
        trace(wrong)
        mainClock.advanceTimeBy(50)
        assertNotEquals(left, onNodeWithTag("board").getBoundsInRoot().left)
        mainClock.autoAdvance = true
        controller.pause()
        // Only the first word was saved, so the wrong swipe found nothing.
        assertEquals(setOf(word.word), store.loadActive(spec.id)!!.found)
    }

    @Test
    fun aHintLightsAnUnfoundWordAndAFourthDoesNothing() = runComposeUiTest {
        val controller = launch()
        tap("World")
        tap("Easy 1")
        onNodeWithText("Hint (3)").performClick()
        // The first unfound word is outlined in gold; another word's cell is not.
        fun edge(cell: Cell): Color {
            val pixels = onNodeWithTag("board").captureToImage().toPixelMap()
            val side = pixels.width / puzzle.size
            // Samples 2 px inside the cell's left edge at mid-height, where the outline is drawn;
            // with side 83, cell (row 1, col 2) reads pixel (168, 124).
            return pixels[cell.col * side + 2, cell.row * side + side / 2]
        }
        // The hint is expected on the first word in puzzle.words order, not in placement order.
        val hinted = puzzle.placements.first { it.word == puzzle.words[0] }.cells()
        val other = puzzle.placements.flatMap { it.cells() }.first { it !in hinted }
        assertTrue(edge(hinted.first()).isGold())
        assertTrue(!edge(other).isGold())
        // Found, the word is no longer lit.
        trace(hinted)
        assertTrue(!edge(hinted.first()).isGold())
        // Each click spends one hint; the fourth, at Hint (0), changes neither the label nor the
        // stored count of 3.
        onNodeWithText("Hint (2)").performClick()
        onNodeWithText("Hint (1)").performClick()
        onNodeWithText("Hint (0)").performClick()
        onNodeWithText("Hint (0)").assertExists()
        controller.pause()
        assertEquals(3, store.loadActive(spec.id)!!.hintsUsed)
    }

    /**
     * Channels run from 0 to 1.
     */
    private fun Color.isGold() = red > 0.8f && green > 0.6f && blue < 0.4f

    @Test
    fun theLastWordSolvesThePuzzleKeepsItsTimeAndOffersPlayNext() = runComposeUiTest {
        val activity = launch().get()
        tap("World")
        tap("Easy 1")
        // The timer runs 5 s before the first swipe, so the stored best is at least 5.
        mainClock.advanceTimeBy(5_000)
        find(puzzle.placements)
        val best = store.bestSeconds(spec.id)!!
        assertTrue(best >= 5)
        assertEquals(puzzle.words.size, store.wordsFound())
        assertNull(store.activeId())
        onNodeWithText("Solved in ${formatTime(best)}").assertExists()
        onNodeWithText("Play next").performClick()
        onNodeWithText("Easy 2").assertExists()
        onNodeWithText("Hint (3)").assertExists()
        back(activity)
        onNodeWithText("1 of 18 cleared").assertExists()
        back(activity)
        onNodeWithText("1 puzzles solved  ·  ${puzzle.words.size} words found").assertExists()
    }

    @Test
    fun solvingAgainKeepsTheFasterTimeAndCountsItsWordsOnce() {
        // Empties the store so the counts below start at zero.
        store.reset()
        store.saveActive(spec.id, setOf("CAIRO"), 30, 1)
        // Solves of 120, 95 and 200 seconds keep the least, 95, while the 6 words and the solve
        // count once; solving also drops the saved game.
        store.markSolved(spec.id, 120, 6)
        store.markSolved(spec.id, 95, 6)
        store.markSolved(spec.id, 200, 6)
        assertEquals(95, store.bestSeconds(spec.id))
        assertEquals(6, store.wordsFound())
        assertEquals(1, store.solvedCount())
        assertNull(store.loadActive(spec.id))
        assertNull(store.activeId())
    }

    @Test
    fun theDailyOpensFromHomeAndBackReturnsHome() = runComposeUiTest {
        val activity = launch().get()
        val daily = WordBank.dailyToday()
        tap(daily.title)
        onNodeWithText("Daily").assertExists()
        // The daily screen shows no word count, and opening it leaves it as the active game after
        // backing out.
        onNodeWithText("${daily.words.size} words", substring = true).assertDoesNotExist()
        back(activity)
        onNodeWithText("Word Search").assertExists()
        assertEquals(daily.id, store.activeId())
    }

    @Test
    fun leavingMidPuzzleSavesItAndContinueRestoresIt() = runComposeUiTest {
        val controller = launch()
        val activity = controller.get()
        tap("World")
        tap("Easy 1")
        find(puzzle.placements.take(1))
        onNodeWithText("Hint (3)").performClick()
        // 65 s takes the timer past a minute; pause then stop is the app leaving the foreground.
        mainClock.advanceTimeBy(65_000)
        controller.pause().stop()
        assertEquals(setOf(puzzle.placements[0].word), store.loadActive(spec.id)!!.found)
        controller.start().resume()
        // Back twice reaches home, whose Continue label is in capitals.
        back(activity)
        back(activity)
        val seconds = store.loadActive(spec.id)!!.seconds
        assertTrue(seconds >= 65)
        onNodeWithText("Continue".uppercase()).assertExists()
        tap("Easy 1")
        onNodeWithText("Hint (2)").assertExists()
        onNodeWithText(formatTime(seconds)).assertExists()
        // The remaining words then solve the restored game.
        find(puzzle.placements.drop(1))
        onNodeWithText("Play next").assertExists()
    }

    @Test
    fun backFromAGameLandsOnItsCategoryThenHome() = runComposeUiTest {
        val activity = launch().get()
        // An active game is saved before any tap, so home can offer Easy 1 without its category
        // being opened first.
        store.saveActive(spec.id, emptySet(), 0, 0)
        tap("Privacy")
        back(activity)
        tap("Easy 1")
        back(activity)
        onNodeWithText("Across and down.").assertExists()
        onNodeWithText("Cities, including home in Canada.").assertExists()
        back(activity)
        onNodeWithText("Word Search").assertExists()
    }
}
