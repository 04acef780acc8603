/*
 * Builds the start screen from ProgressStore reads and WordBank's catalogue. The daily puzzle is
 * chosen once and remembered. The active puzzle, the totals and the cleared counts are read from
 * the store again on every recomposition. Today and Continue both open a puzzle by passing its id
 * to onDaily. The how-to-play dialog appears until the store records it as seen, which happens
 * however it is closed.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrolia.wordsearch.data.ProgressStore
import com.dorrolia.wordsearch.data.WordBank

/** Start screen: totals, today's puzzle, the unfinished one, and the categories. */
@Composable
fun HomeScreen(
    store: ProgressStore,
    onCategory: (String) -> Unit,
    onDaily: (String) -> Unit,
    onPrivacy: () -> Unit,
) {
    // remember has no key, so the screen keeps the daily puzzle chosen when it was first composed.
    val daily = remember { WordBank.dailyToday() }
    // If the saved id no longer resolves, find gives null and the Continue section is hidden.
    val active = store.activeId()?.let(WordBank::find)
    // Starts from the stored flag. Later, only close changes it, writing the store first.
    var help by remember { mutableStateOf(!store.hasSeenHelp()) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        Text(
            text = "Word Search",
            fontFamily = displayFont,
            fontSize = 56.sp,
            lineHeight = 52.sp,
            color = ShafiColors.ink,
        )
        Text(
            text = "${store.solvedCount()} puzzles solved  ·  ${store.wordsFound()} words found",
            fontFamily = bodyFont,
            fontSize = 16.sp,
            color = ShafiColors.muted,
        )
        Spacer(Modifier.height(18.dp))

        SectionLabel("Today")
        PuzzleRow(daily, store) { onDaily(daily.id) }
        if (active != null) {
            Spacer(Modifier.height(18.dp))
            SectionLabel("Continue")
            // The resumed puzzle goes through the same onDaily callback, passing its id.
            PuzzleRow(active, store) { onDaily(active.id) }
        }
        Spacer(Modifier.height(18.dp))

        SectionLabel("Categories")
        for (category in WordBank.categories) {
            val puzzles = WordBank.puzzlesFor(category.id)
            // The whole category block is the tap target.
            Column(Modifier.card { onCategory(category.id) }) {
                Text(
                    text = category.title,
                    fontFamily = bodyFont,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    color = ShafiColors.ink,
                )
                Text(
                    text = category.blurb,
                    fontFamily = bodyFont,
                    fontSize = 12.sp,
                    color = ShafiColors.muted,
                )
                // Counts this category's solved puzzles. Example: after one Nature puzzle is
                // marked solved it reads "1 of 18 cleared", as AppTest checks.
                Text(
                    text = "${puzzles.count { store.isSolved(it.id) }} of ${puzzles.size} cleared",
                    fontFamily = bodyFont,
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    color = ShafiColors.accent,
                )
            }
            Spacer(Modifier.height(8.dp))
        }
        Spacer(Modifier.height(10.dp))
        Text(
            text = "Privacy",
            color = ShafiColors.muted,
            fontFamily = bodyFont,
            modifier = Modifier.clickable(onClick = onPrivacy).padding(vertical = 8.dp),
        )
    }

    if (help) {
        // Both dismissing the dialog and pressing the button run this, so any way of closing marks
        // help as seen for later launches.
        val close = {
            store.markHelpSeen()
            help = false
        }
        AlertDialog(
            onDismissRequest = close,
            title = ComposableSingletonsHomeScreen.howToPlayTitle,
            text = ComposableSingletonsHomeScreen.howToPlayText,
            confirmButton = {
                TextButton(onClick = close) {
                    Text("Got it", color = ShafiColors.accent, fontWeight = FontWeight.Bold, fontFamily = bodyFont)
                }
            },
            containerColor = ShafiColors.card,
        )
    }
}

/**
 * Labels are uppercased, so tests look for "TODAY", not "Today".
 */
@Composable
private fun SectionLabel(text: String) {
    Text(
        text = text.uppercase(),
        fontFamily = bodyFont,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        letterSpacing = 1.3.sp,
        color = ShafiColors.muted,
        modifier = Modifier.padding(bottom = 8.dp),
    )
}
