/*
 * Defines the app's fixed ARGB palette as shared Color constants; every entry except line is fully
 * opaque.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.ui.graphics.Color

/**
 * As an object, it holds a single set of values shared by all callers.
 */
internal object ShafiColors {
    val bg = Color(0xFF0C1210)
    val bgDeep = Color(0xFF090D0B)
    val ink = Color(0xFFE8F0EA)
    val muted = Color(0xFF8FA396)
    val accent = Color(0xFF3DCF7A)
    val accentDeep = Color(0xFF1F5A3A)
    val inkOnAccent = Color(0xFF062214)
    val card = Color(0xFF152019)
    /**
     * Reuses ink's RGB with alpha 0x24, about 14% opacity.
     */
    val line = Color(0x24E8F0EA)
    val gold = Color(0xFFE8B84A)
    val miss = Color(0xFFE07A72)
}
