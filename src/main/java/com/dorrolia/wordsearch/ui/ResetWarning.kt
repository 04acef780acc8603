/*
 * Muted body-font warning that reset erases cleared puzzles and saved games on this phone.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ResetWarning: @Composable () -> Unit = {
    Text(
        text = "Cleared puzzles and saved games on this phone will be erased.",
        color = ShafiColors.muted,
        fontFamily = bodyFont
    )
}
