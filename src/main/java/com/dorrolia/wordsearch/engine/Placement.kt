package com.dorrolia.wordsearch.engine

/** A word hidden in the grid: its [word], the [start] cell, and the [direction] it runs. */
data class Placement(val word: String, val start: Cell, val direction: Direction) {
    /** The cells this word occupies, first letter to last. */
    fun cells(): List<Cell> = List(word.length) { i ->
        Cell(start.row + direction.dr * i, start.col + direction.dc * i)
    }
}
