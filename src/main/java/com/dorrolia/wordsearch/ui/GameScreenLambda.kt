/*
 * Captures every argument of the game screen's content so it can run later as a (Composer, Int)
 * function. Invoke hands them, with the composer and force value, to gameScreenContent.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.dorrolia.wordsearch.engine.Cell
import com.dorrolia.wordsearch.engine.Direction
import com.dorrolia.wordsearch.engine.Puzzle

class GameScreenLambda(
    private val puzzle: Puzzle,
    private val selection: List<Cell>,
    private val found: List<String>,
    private val hintCells: Set<Cell>,
    private val shakeOffset: Float,
    private val modifier: Modifier,
    private val onSelection: (List<Cell>) -> Unit,
    private val onCommit: () -> Unit,
    private val selectDirections: List<Direction>,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * changed is fixed at construction, while force comes from each call; both are forwarded
     * untouched.
     */
    override fun invoke(composer: Composer, force: Int) = gameScreenContent(
        puzzle, selection, found, hintCells, shakeOffset, modifier, onSelection, onCommit, selectDirections, changed, composer, force
    )
}
