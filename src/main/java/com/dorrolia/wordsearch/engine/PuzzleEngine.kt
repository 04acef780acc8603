package com.dorrolia.wordsearch.engine

import kotlin.math.PI
import kotlin.math.atan2

/**
 * Traces a drag/swipe from [start] to [end] into a line of cells, restricted to
 * the given [directions].
 *
 * The drag is snapped to the allowed direction it most closely follows, then
 * the line is drawn along it for the drag's span — or shorter, if the full
 * line would leave the grid.
 *
 * @param directions the legal directions for this round; must not be empty.
 */
fun snapLine(start: Cell, end: Cell, size: Int, directions: List<Direction>): List<Cell> {
    require(directions.isNotEmpty())
    val drRaw = end.row - start.row
    val dcRaw = end.col - start.col
    // A zero-length drag returns only the start cell, which also keeps atan2(0, 0) out of the
    // snapping.
    if (drRaw == 0 && dcRaw == 0) return listOf(start)

    val angle = atan2(drRaw.toDouble(), dcRaw.toDouble())
    var best = directions[0]
    var bestDiff = angularDistance(angle, atan2(best.dr.toDouble(), best.dc.toDouble()))
    for (i in 1 until directions.size) {
        val d = directions[i]
        val diff = angularDistance(angle, atan2(d.dr.toDouble(), d.dc.toDouble()))
        // The comparison is strict, so on a tie the direction listed first wins. For a drag from
        // (0,0) to (1,2) the angle is about 26.6°: E is 26.6° away and SE 18.4°, so SE wins if
        // allowed.
        if (bestDiff > diff) {
            best = d
            bestDiff = diff
        }
    }

    // Drift off the snapped axis is dropped. Dragging (0,0) to (1,3) and snapping to E gives
    // length 3, or 4 cells.
    val length = when {
        best.dr == 0 -> kotlin.math.abs(dcRaw)   // horizontal: the drag's column span
        best.dc == 0 -> kotlin.math.abs(drRaw)   // vertical: the drag's row span
        else -> maxOf(kotlin.math.abs(drRaw), kotlin.math.abs(dcRaw)) // diagonal: the longer span
    }

    val cells = mutableListOf<Cell>()
    var row = start.row
    var col = start.col
    cells += Cell(row, col)
    for (step in 0 until length) {
        row += best.dr
        col += best.dc
        // A straight line that has left the grid never comes back, so the walk stops instead of
        // skipping the cell.
        if (row !in 0 until size || col !in 0 until size) break // stop at the grid edge
        cells += Cell(row, col)
    }
    return cells
}

/** Shortest angular distance between two angles, folded to [0, π]. */
private fun angularDistance(a: Double, b: Double): Double {
    // Both angles come from atan2, so the gap is at most 2π. For a = 3.0 and b = −3.0 the gap is
    // 6.0, which folds to 2π − 6 ≈ 0.28.
    val diff = kotlin.math.abs(a - b) % (2.0 * PI)
    return if (diff > PI) 2.0 * PI - diff else diff
}

/**
 * Whether [cells] is a gap-free straight run under one of the eight
 * directions — a single cell, or more, in which every step moves by the same
 * (dRow, dCol) pair in {−1, 0, 1}², not both zero. [match] requires that run
 * to span at least three cells, so a two-cell trace is "straight" here yet
 * never selects.
 */
internal fun isStraight(cells: List<Cell>): Boolean {
    if (cells.size <= 1) return true
    val dr = cells[1].row - cells[0].row
    val dc = cells[1].col - cells[0].col
    // The first step must move exactly one cell, so a jump of two is rejected even when the later
    // steps match it.
    if (dr !in -1..1 || dc !in -1..1 || (dr == 0 && dc == 0)) return false
    for (i in 1 until cells.size) {
        if (cells[i].row - cells[i - 1].row != dr) return false
        if (cells[i].col - cells[i - 1].col != dc) return false
    }
    return true
}
