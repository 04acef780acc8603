package com.dorrolia.wordsearch.engine

/** A grid coordinate: [row] down, [col] across, both zero-based from the top-left. */
data class Cell(val row: Int, val col: Int)
