/*
 * Draws the whole board on one Canvas and turns drags into cell selections. LetterGrid gives each
 * found word a palette colour, shifts the canvas by the shake offset, and hands each gesture to
 * trackSelection, which reports traced cells through onSelection and ends with onCommit. Drawing
 * goes in layers: the card background, found-word fills, hint outlines, the live selection, then
 * each letter centred in its cell. cellAt converts a pixel position on the square board to a cell.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

import com.dorrolia.wordsearch.engine.Cell
import com.dorrolia.wordsearch.engine.Direction
import com.dorrolia.wordsearch.engine.Puzzle

/** Found words take these colours in turn, by their place in the puzzle's word list. */
private val wordPalette = listOf(
    ShafiColors.accent, ShafiColors.gold, Color(0xFF5AB4E8), Color(0xFFC58AF0), Color(0xFFF0A05A),
)

/** The square board: letters, found words, hint cells and the live trace, read from drags. */
@Composable
internal fun LetterGrid(
    puzzle: Puzzle,
    selection: List<Cell>,
    found: List<String>,
    hintCells: Set<Cell>,
    shakeOffset: Float,
    modifier: Modifier,
    onSelection: (List<Cell>) -> Unit,
    onCommit: () -> Unit,
    selectDirections: List<Direction>,
) {
    val textMeasurer = rememberTextMeasurer()
    // The colour comes from the word's index in puzzle.words modulo 5, so it stays the same
    // whatever order words are found in. The sixth word, at index 5, shares the first word's
    // accent.
    val wordColors = found.associateWith { wordPalette[puzzle.words.indexOf(it) % wordPalette.size] }
    Canvas(
        modifier
            .offset { IntOffset(shakeOffset.roundToInt(), 0) }
            .testTag("board")
            .pointerInput(onSelection, onCommit) {
                awaitEachGesture { trackSelection(puzzle, onSelection, selectDirections, onCommit) }
            },
    ) {
        // Rows use the same cell size as columns, which is the width divided by the cell count, so
        // the board is laid out as a square from its width.
        DrawGridLambda(puzzle, size.width / puzzle.size, selection.toSet(), hintCells, wordColors, textMeasurer)(this)
    }
}

/** Composes [LetterGrid] from a caller that holds the Composer itself. */
@Suppress("UNCHECKED_CAST")
internal fun gameScreenContent(
    puzzle: Puzzle,
    selection: List<Cell>,
    found: List<String>,
    hintCells: Set<Cell>,
    shakeOffset: Float,
    modifier: Modifier,
    onSelection: (List<Cell>) -> Unit,
    onCommit: () -> Unit,
    selectDirections: List<Direction>,
    changed: Int,
    composer: Composer,
    force: Int,
) {
    // The composable lambda is called as a plain function of the composer and one flags int, made
    // by ORing changed with force.
    val content: @Composable () -> Unit = {
        LetterGrid(puzzle, selection, found, hintCells, shakeOffset, modifier, onSelection, onCommit, selectDirections)
    }
    (content as (Composer, Int) -> Unit)(composer, changed or force)
}

/** The cell under ([x], [y]) on a square board [width] pixels wide of [size] cells a side, or null off it. */
internal fun cellAt(x: Float, y: Float, width: Int, size: Int): Cell? {
    // A point exactly on the right or bottom edge (x or y equal to width) counts as off the board.
    if (x < 0 || y < 0 || x >= width || y >= width) return null
    val cell = width.toFloat() / size
    // Example: width 800 and size 8 give cells of 100 px, so (250, 730) is row 7, column 2.
    return Cell((y / cell).toInt(), (x / cell).toInt())
}

internal fun drawGrid(
    puzzle: Puzzle,
    cellSize: Float,
    selection: Set<Cell>,
    hintCells: Set<Cell>,
    wordColors: Map<String, Color>,
    textMeasurer: TextMeasurer,
    scope: DrawScope,
) = with(scope) {
    // A 2-pixel inset on every side leaves a 4-pixel gap between neighbouring cells, and the
    // corners round by a third of a cell.
    fun fill(cell: Cell, color: Color, style: DrawStyle = Fill) = drawRoundRect(
        color = color,
        topLeft = Offset(cell.col * cellSize + 2f, cell.row * cellSize + 2f),
        size = Size(cellSize - 4f, cellSize - 4f),
        cornerRadius = CornerRadius(cellSize / 3),
        style = style,
    )
    // Without a size argument the background covers the whole canvas.
    drawRoundRect(ShafiColors.card, cornerRadius = CornerRadius(cellSize / 3))
    for (placement in puzzle.placements) {
        // Only found words have a colour, so the placements of unfound words are skipped.
        val color = wordColors[placement.word] ?: continue
        placement.cells().forEach { fill(it, color.copy(alpha = 0.45f)) }
    }
    // Hint outlines, 3 px wide, are drawn over found fills and under the live selection.
    hintCells.forEach { fill(it, ShafiColors.gold, Stroke(width = 3f)) }
    selection.forEach { fill(it, ShafiColors.accent.copy(alpha = 0.6f)) }
    // Letters are half a cell tall, converted to sp, so they scale with the board.
    val style = TextStyle(color = ShafiColors.ink, fontSize = (cellSize * 0.5f).toSp(), fontFamily = bodyFont, fontWeight = FontWeight.Bold)
    for (row in 0 until puzzle.size) {
        for (col in 0 until puzzle.size) {
            // Each letter is measured on every draw and centred by splitting the leftover cell
            // space evenly on both sides.
            val text = textMeasurer.measure(puzzle.letter(Cell(row, col)).toString(), style)
            drawText(
                text,
                topLeft = Offset(
                    col * cellSize + (cellSize - text.size.width) / 2,
                    row * cellSize + (cellSize - text.size.height) / 2,
                ),
            )
        }
    }
}
