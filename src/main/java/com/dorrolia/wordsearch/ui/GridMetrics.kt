/*
 * Bundles the origin, cell and gap floats into a private value-compared record.
 */
package com.dorrolia.wordsearch.ui

private data class GridMetrics(val origin: Float, val cell: Float, val gap: Float)
