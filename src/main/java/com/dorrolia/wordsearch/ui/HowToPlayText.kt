/*
 * Shows the how-to-play instructions as a muted body paragraph; its 20sp line height spaces the
 * wrapped lines.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val HowToPlayText: @Composable () -> Unit = {
    Text(
        text = "Drag through letters in a straight line. Easy puzzles run across and down. Medium adds backward. Hard adds diagonals. Three hints light one word. Progress stays on this phone.",
        color = ShafiColors.muted,
        fontFamily = bodyFont,
        lineHeight = 20.sp
    )
}
