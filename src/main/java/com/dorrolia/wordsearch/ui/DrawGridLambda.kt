/*
 * Wraps the grid-drawing inputs in a function object that takes the DrawScope later; each call
 * passes every captured value, in order, to drawGrid.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer

import com.dorrolia.wordsearch.engine.Cell
import com.dorrolia.wordsearch.engine.Puzzle

class DrawGridLambda(
    private val puzzle: Puzzle,
    private val cellSize: Float,
    private val selection: Set<Cell>,
    private val hintCells: Set<Cell>,
    private val wordColors: Map<String, Color>,
    private val textMeasurer: TextMeasurer
) : (DrawScope) -> Unit {
    /**
     * The same captured values are reused on every invocation, so a changed selection or colour
     * map needs a new instance.
     */
    override fun invoke(scope: DrawScope) =
        drawGrid(puzzle, cellSize, selection, hintCells, wordColors, textMeasurer, scope)
}
