/*
 * Builds the play screen for one puzzle around a GameViewModel, which is created again whenever
 * the spec id changes. Compose state read from the model, such as seconds, hints used, found
 * words, solved and misses, drives recomposition. A coroutine calls tick once a second until the
 * puzzle is solved. Each change to the miss count replays a short sideways shake, held in a float
 * state that the board reads. Every lifecycle pause saves progress through persist. Once the
 * puzzle is solved, the screen shows the time and offers the next catalogue puzzle, if there is
 * one, alongside Home.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.delay

import com.dorrolia.wordsearch.data.WordBank
import com.dorrolia.wordsearch.engine.PuzzleSpec

/** One puzzle in play: the clock, hints, the board and its words, and what comes after solving. */
@Composable
fun GameScreen(
    spec: PuzzleSpec,
    onBack: () -> Unit,
    onHome: () -> Unit,
    onPlayNext: (String) -> Unit,
) {
    // rememberStore is keyed on the context, so recomposition keeps reusing the same store
    // instance.
    val store = rememberStore()
    // Kept per puzzle, so Play next starts afresh.
    val vm = remember(spec.id) { GameViewModel(spec, store) }
    // Holds the board's current horizontal offset in pixels. The miss effect below writes it and
    // the board reads it.
    val shake = remember { mutableFloatStateOf(0f) }
    val owner = LocalLifecycleOwner.current

    // Keyed on owner and vm. A new puzzle or a new owner disposes the old effect, whose result is
    // the ViewModelDisposable returned below, and registers a fresh observer.
    DisposableEffect(owner, vm) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) vm.persist()
        }
        owner.lifecycle.addObserver(observer)
        ViewModelDisposable(vm, owner, observer)
    }
    // Restarts only when vm changes. The loop ends once the puzzle is solved, and tick also
    // refuses to count after that, so the clock stops at the solve time.
    LaunchedEffect(vm) {
        while (!vm.solved) {
            delay(1000)
            vm.tick()
        }
    }
    // Keyed on misses, so each new wrong trace restarts the shake and cancels one still running.
    // The starting value of 0 is skipped, so opening a puzzle does not shake it.
    LaunchedEffect(vm.misses) {
        if (vm.misses == 0) return@LaunchedEffect
        // The offsets 14, -14, 10, -10, 5 and 0 pixels, each held for 40 ms, make a shake of about
        // 240 ms that ends at rest on 0.
        for (x in listOf(14f, -14f, 10f, -10f, 5f, 0f)) {
            shake.floatValue = x
            delay(40)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Back",
                color = ShafiColors.muted,
                fontFamily = bodyFont,
                modifier = Modifier.clip(RoundedCornerShape(999.dp)).clickable(onClick = onBack).padding(vertical = 8.dp),
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = formatTime(vm.seconds),
                fontFamily = bodyFont,
                fontWeight = FontWeight.Bold,
                color = ShafiColors.ink,
            )
        }
        Row(verticalAlignment = Alignment.Bottom) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = spec.title,
                    fontFamily = displayFont,
                    fontSize = 40.sp,
                    lineHeight = 40.sp,
                    color = ShafiColors.ink,
                )
                Text(
                    text = spec.difficultyLabel,
                    fontFamily = bodyFont,
                    fontSize = 13.sp,
                    color = ShafiColors.muted,
                )
            }
            // Counts down the hints left. With HINTS at 3 and one used, the label reads "Hint
            // (2)". hint() itself ignores taps past the limit.
            GhostButton("Hint (${GameViewModel.HINTS - vm.hintsUsed})", vm::hint)
        }
        // weight with fill = false lets the board take the leftover height without forcing it to,
        // which keeps the word list and the solved panel on screen.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
            contentAlignment = Alignment.Center,
        ) {
            // The lambda made from vm, spec and shake is run with this BoxWithConstraints scope as
            // its receiver.
            GameScreenBoxLambda(vm, spec, shake)(this)
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Words are listed in a fixed sorted order. A found word keeps its place but turns the
            // accent colour and is struck through.
            for (word in vm.puzzle.words.sortedWith(ByLengthComparator())) {
                val isFound = word in vm.found
                Text(
                    text = word,
                    fontFamily = bodyFont,
                    fontWeight = FontWeight.Medium,
                    color = if (isFound) ShafiColors.accent else ShafiColors.ink,
                    textDecoration = if (isFound) TextDecoration.LineThrough else null,
                )
            }
        }
        if (vm.solved) {
            // Looked up once per puzzle id. It is null after the last puzzle of a category and for
            // a daily, as EngineTest checks.
            val next = remember(spec.id) { WordBank.nextAfter(spec.id) }
            Text(
                text = "Solved in ${formatTime(vm.seconds)}",
                fontFamily = bodyFont,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                color = ShafiColors.accent,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // With no next puzzle, the row shows only Home.
                if (next != null) {
                    Button(
                        onClick = { onPlayNext(next.id) },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ShafiColors.accent,
                            contentColor = ShafiColors.inkOnAccent,
                        ),
                    ) {
                        Text("Play next", fontFamily = bodyFont, fontWeight = FontWeight.Bold)
                    }
                }
                GhostButton("Home", onHome)
            }
        }
    }
}
