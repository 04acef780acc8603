/*
 * Renders the letter grid inside a BoxWithConstraints. It reads board state from the GameViewModel
 * and routes drag updates and commits back to it. The shake offset and the allowed directions are
 * passed in alongside.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier

import com.dorrolia.wordsearch.engine.PuzzleSpec

class GameScreenBoxLambda(
    private val vm: GameViewModel,
    private val spec: PuzzleSpec,
    private val shakeState: MutableFloatState
) {
    // Square board sized to the smaller side of the available space.
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val side = minOf(scope.maxWidth, scope.maxHeight)
        // The callbacks are bound method references, so gestures reach the view model directly.
        // Reading shakeState.floatValue here, during composition, ties recomposition to shake
        // changes.
        LetterGrid(
            puzzle = vm.puzzle,
            selection = vm.selection,
            found = vm.found,
            hintCells = vm.hintCells,
            shakeOffset = shakeState.floatValue,
            modifier = Modifier.size(side),
            onSelection = vm::updateSelection,
            onCommit = vm::commitSelection,
            selectDirections = spec.selectDirections
        )
    }
}
