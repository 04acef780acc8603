/*
 * Runs Robolectric UI tests on the real MainActivity. launch builds the activity, clears progress,
 * optionally marks help as seen, and composes the activity's own content. Tests then tap nodes by
 * text and check the store directly, so both what is shown and what is saved are verified.
 */
package com.dorrolia.wordsearch

import android.app.Activity
import android.graphics.Color
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.runComposeUiTest
import com.dorrolia.wordsearch.data.ProgressStore
import com.dorrolia.wordsearch.data.WordBank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Builds MainActivity as Android does, on a fresh progress, and shows what it composed. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.launch(seenHelp: Boolean = true): ActivityController<MainActivity> {
    // setup() takes the activity through its start-up lifecycle, as a device would.
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val store = ProgressStore.get(controller.get())
    // Cleared before composing, so counts start at zero whichever test runs first.
    store.reset()
    if (seenHelp) store.markHelpSeen()
    // Fails at once if MainActivity has left content null.
    setContent { controller.get().content!!() }
    return controller
}

@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.tap(text: String) = onNodeWithText(text).performScrollTo().performClick()

/** The system back button, once what is on screen has settled. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.back(activity: Activity) {
    // Waiting for idle lets pending recomposition and effects finish before back is pressed.
    waitForIdle()
    @Suppress("DEPRECATION")
    activity.onBackPressed()
}

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startShowsHomeUnderDarkBars() = runComposeUiTest {
        val window = launch().get().window
        @Suppress("DEPRECATION")
        assertEquals(Color.parseColor("#0C1210"), window.statusBarColor)
        @Suppress("DEPRECATION")
        assertEquals(Color.parseColor("#0C1210"), window.navigationBarColor)
        onNodeWithText("Word Search").assertExists()
        // The spacing and middle dot must match the HomeScreen text exactly.
        onNodeWithText("0 puzzles solved  ·  0 words found").assertExists()
    }

    @Test
    fun homeShowsHowToPlayOnceTheCategoriesAndTodaysPuzzle() = runComposeUiTest {
        val activity = launch(seenHelp = false).get()
        onNodeWithText("How to play").assertExists()
        onNodeWithText("Got it").performClick()
        onNodeWithText("How to play").assertDoesNotExist()
        // Closing the dialog must also have written the flag to the store.
        assertTrue(ProgressStore.get(activity).hasSeenHelp())
        onNodeWithText(WordBank.dailyToday().title).assertExists()
        for (category in WordBank.categories) onNodeWithText(category.title).performScrollTo().assertExists()
        tap("World")
        onNodeWithText("Across and down.").assertExists()
        onNodeWithText("Cities, including home in Canada.").assertExists()
        back(activity)
        // After returning to Home the dialog stays closed, because the stored flag now says it was
        // seen.
        onNodeWithText("How to play").assertDoesNotExist()
        onNodeWithText("Today".uppercase()).assertExists()
    }

    @Test
    fun categoryListsItsEighteenPuzzlesByLevelWithBestTimes() = runComposeUiTest {
        val store = ProgressStore.get(launch().get())
        tap("Nature")
        onNodeWithText("0 of 18 cleared").assertExists()
        for (level in listOf("Easy", "Medium", "Hard")) {
            onNodeWithText(level.uppercase()).assertExists()
            // Counts six nodes containing the level name followed by a space, one per puzzle at
            // that level.
            onAllNodes(hasText("$level ", substring = true)).assertCountEquals(6)
        }
        onAllNodesWithText("6 words  ·  8×8").assertCountEquals(6)
        onNodeWithText("Back").performClick()
        // Marks a solve directly in the store. Reopening Nature must then show the new count and
        // the 95-second time as 1:35.
        store.markSolved("nature-easy-2", 95, 6)
        tap("Nature")
        onNodeWithText("1 of 18 cleared").assertExists()
        onNodeWithText("1:35").assertExists()
    }

    @Test
    fun privacyShowsTheManifestVersionAndResetsOnlyWhenConfirmed() = runComposeUiTest {
        val activity = launch().get()
        val store = ProgressStore.get(activity)
        store.markSolved("nature-easy-1", 60, 6)
        tap("Privacy")
        onNodeWithText("Version 1.0  ·  Acme Apps").assertExists()
        onNodeWithText("Reset progress").performClick()
        // Keep closes the dialog without erasing, so the one solve remains.
        onNodeWithText("Keep").performClick()
        assertEquals(1, store.solvedCount())
        onNodeWithText("Reset progress").performClick()
        onNodeWithText("Reset").performClick()
        // After Reset is confirmed, the dialog must be gone and the solve count must drop to zero.
        onNodeWithText("Reset all progress?").assertDoesNotExist()
        assertEquals(0, store.solvedCount())
        back(activity)
        onNodeWithText("0 puzzles solved  ·  0 words found").assertExists()
    }
}
