/*
 * Renders the puzzle list for one theme and a privacy screen with a progress reset. CategoryScreen
 * takes puzzle specs from WordBank, counts the solved ones through ProgressStore and groups them
 * under each Difficulty by matching labels. Each puzzle is drawn by PuzzleRow on the shared card
 * modifier. PrivacyScreen reads the installed version name and shows a button that opens a confirm
 * dialog, and only confirming calls store.reset(). Both screens leave navigation to the onBack and
 * onPuzzle callbacks their caller passes in.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrolia.wordsearch.data.Category
import com.dorrolia.wordsearch.data.ProgressStore
import com.dorrolia.wordsearch.data.WordBank
import com.dorrolia.wordsearch.engine.Difficulty
import com.dorrolia.wordsearch.engine.PuzzleSpec

/** Puzzle browser for one theme, grouped by difficulty. */
@Composable
fun CategoryScreen(
    category: Category,
    store: ProgressStore,
    onBack: () -> Unit,
    onPuzzle: (String) -> Unit,
) {
    // The spec list is remembered and keyed on category.id, so it is rebuilt only when the theme
    // changes, while the solved count below is worked out again on every recomposition.
    val puzzles = remember(category.id) { WordBank.puzzlesFor(category.id) }
    // With 8 puzzles of which 3 are solved, the summary line below reads "3 of 8 cleared".
    val solvedCount = puzzles.count { store.isSolved(it.id) }

    // Inset padding comes before verticalScroll, so the scrolling area stays out of system bars,
    // and the padding after it spaces the content inside the scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        // Clipping to a 999.dp rounded shape before clickable gives the tap ripple a pill outline.
        Text(
            text = "Back",
            color = ShafiColors.muted,
            fontFamily = bodyFont,
            modifier = Modifier.clip(RoundedCornerShape(999.dp)).clickable(onClick = onBack).padding(vertical = 8.dp),
        )
        Text(
            text = category.title,
            fontFamily = displayFont,
            fontSize = 56.sp,
            lineHeight = 52.sp,
            color = ShafiColors.ink,
        )
        Text(
            text = category.blurb,
            fontFamily = bodyFont,
            fontSize = 16.sp,
            color = ShafiColors.muted,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "$solvedCount of ${puzzles.size} cleared",
            fontFamily = bodyFont,
            fontWeight = FontWeight.Medium,
            color = ShafiColors.accent,
        )
        Spacer(Modifier.height(18.dp))

        // Sections follow the enum's declaration order, and each header and note is drawn even
        // when no puzzle matches it. A spec whose difficultyLabel equals no entry's label is
        // counted in the total above but listed in no section.
        for (difficulty in Difficulty.entries) {
            // Specs are matched to a section by comparing label strings, not by comparing enum
            // values.
            val rows = puzzles.filter { it.difficultyLabel == difficulty.label }
            Text(
                text = difficulty.label.uppercase(),
                fontFamily = bodyFont,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                letterSpacing = 1.3.sp,
                color = ShafiColors.muted,
            )
            Text(
                text = levelNote(difficulty),
                fontFamily = bodyFont,
                fontSize = 13.sp,
                color = ShafiColors.muted,
            )
            Spacer(Modifier.height(8.dp))
            for (spec in rows) {
                // Each row's lambda captures its own spec, so a tap passes that puzzle's id to
                // onPuzzle.
                PuzzleRow(spec, store) { onPuzzle(spec.id) }
                Spacer(Modifier.height(8.dp))
            }
            Spacer(Modifier.height(10.dp))
        }
    }
}

/** A bordered, clickable card, as puzzle rows and Home's entries are drawn. */
internal fun Modifier.card(onClick: () -> Unit): Modifier = this
    .fillMaxWidth()
    .clip(RoundedCornerShape(16.dp))
    .border(1.dp, ShafiColors.line, RoundedCornerShape(16.dp))
    .background(ShafiColors.card)
    .clickable(onClick = onClick)
    .padding(horizontal = 14.dp, vertical = 12.dp)

/**
 * Shows one puzzle's title, word count and grid size, with a trailing label that depends on saved
 * progress.
 */
@Composable
internal fun PuzzleRow(spec: PuzzleSpec, store: ProgressStore, onClick: () -> Unit) {
    val solved = store.isSolved(spec.id)
    val best = store.bestSeconds(spec.id)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.card(onClick),
    ) {
        // Weight 1f lets the title column take all the spare width, which keeps the trailing label
        // at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = spec.title,
                fontFamily = bodyFont,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                color = ShafiColors.ink,
            )
            // A spec with 12 words and size 10 reads "12 words  ·  10×10".
            Text(
                text = "${spec.words.size} words  ·  ${spec.size}×${spec.size}",
                fontFamily = bodyFont,
                fontSize = 12.sp,
                color = ShafiColors.muted,
            )
        }
        // The best time shows only when the puzzle is solved and a time is stored. Colour depends
        // only on solved, so a solved puzzle with no time shows "Play" in the accent colour.
        Text(
            text = if (solved && best != null) formatTime(best) else "Play",
            fontFamily = bodyFont,
            fontWeight = FontWeight.Bold,
            color = if (solved) ShafiColors.accent else ShafiColors.ink,
        )
    }
}

/**
 * This is an exhaustive when expression with no else branch, so a new Difficulty entry will not
 * compile until it is given a note here.
 */
private fun levelNote(difficulty: Difficulty) = when (difficulty) {
    Difficulty.EASY -> "Across and down."
    Difficulty.MEDIUM -> "Any straight direction, including backward."
    Difficulty.HARD -> "Diagonals too."
}

@Composable
fun PrivacyScreen(store: ProgressStore, onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered with no keys, so the package lookup runs once while the screen stays composed. A
    // null versionName falls back to a fixed string.
    val version = remember {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0.0"
    }
    // Plain remember means an open dialog is not restored after the activity is recreated.
    var confirm by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = "Back",
            color = ShafiColors.muted,
            fontFamily = bodyFont,
            modifier = Modifier.clickable(onClick = onBack).padding(vertical = 8.dp),
        )
        Text(
            text = "Privacy",
            fontFamily = displayFont,
            fontSize = 56.sp,
            lineHeight = 52.sp,
            color = ShafiColors.ink,
        )
        Text(
            text = "Word Search stores puzzle progress on this device only. It does not use the internet, does not show ads, and does not ask for an account. Nothing you trace in a grid is sent to Acme Apps or anyone else.",
            fontFamily = bodyFont,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            color = ShafiColors.muted,
        )
        Text(
            text = "Android may include this app in your device backup. That backup stays with your Google account settings, not with us.",
            fontFamily = bodyFont,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            color = ShafiColors.muted,
        )
        Text(
            text = "Version $version  ·  Acme Apps",
            fontFamily = bodyFont,
            fontSize = 13.sp,
            color = ShafiColors.muted,
        )
        Spacer(Modifier.height(8.dp))
        // The button only opens the dialog, and nothing is cleared until it is confirmed.
        GhostButton("Reset progress") { confirm = true }
    }

    // The dialog sits outside the Column, so it is drawn on top of the screen and does not scroll
    // with it.
    if (confirm) {
        // Tapping outside the dialog or choosing Keep only clears confirm. Reset calls
        // store.reset() first and then closes the dialog.
        AlertDialog(
            onDismissRequest = { confirm = false },
            title = { Text("Reset all progress?") },
            text = { Text("Clear every solved puzzle and best time on this device.") },
            confirmButton = {
                TextButton(onClick = {
                    store.reset()
                    confirm = false
                }) { Text("Reset") }
            },
            dismissButton = {
                TextButton(onClick = { confirm = false }) { Text("Keep") }
            },
            containerColor = ShafiColors.card,
        )
    }
}
