/*
 * Follows one pointer from first touch to release. Each position becomes a cell, and a line
 * snapped from the start cell is reported. Release commits the selection.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

import com.dorrolia.wordsearch.engine.Cell
import com.dorrolia.wordsearch.engine.Direction
import com.dorrolia.wordsearch.engine.Puzzle
import com.dorrolia.wordsearch.engine.snapLine

internal suspend fun AwaitPointerEventScope.trackSelection(
    puzzle: Puzzle,
    onSelection: (List<Cell>) -> Unit,
    selectDirections: List<Direction>,
    onCommit: () -> Unit
) {
    val down = awaitFirstDown()
    // A touch outside every cell ends tracking without reporting or committing anything.
    val startCell = cellAt(down.position.x, down.position.y, size.width, puzzle.size) ?: return
    fun emit(end: Cell) = onSelection(snapLine(startCell, end, puzzle.size, selectDirections))
    emit(startCell)
    while (true) {
        val event = awaitPointerEvent()
        // If the original pointer disappears from the event, the loop stops without calling
        // onCommit.
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        if (!change.pressed) {
            onCommit()
            break
        }
        // Moves to positions with no cell keep the previous selection.
        cellAt(change.position.x, change.position.y, size.width, puzzle.size)?.let(::emit)
        change.consume()
    }
}
