package com.dorrolia.wordsearch.ui

import androidx.compose.ui.graphics.Color

internal object ShafiColors {
    val Bg = Color(0xFF0C1210)
    val BgDeep = Color(0xFF090D0B)
    val Ink = Color(0xFFE8F0EA)
    val Muted = Color(0xFF8FA396)
    val Accent = Color(0xFF3DCF7A)
    val AccentDeep = Color(0xFF1F5A3A)
    val InkOnAccent = Color(0xFF062214)
    val Card = Color(0xFF152019)
    /**
     * Reuses Ink's RGB with alpha 0x24, about 14% opacity.
     */
    val Line = Color(0x24E8F0EA)
    val Gold = Color(0xFFE8B84A)
    val Miss = Color(0xFFE07A72)
}
