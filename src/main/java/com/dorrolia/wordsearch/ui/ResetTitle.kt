/*
 * Bold ink title asking whether to reset progress, in the body font.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val ResetTitle: @Composable () -> Unit = {
    Text(
        text = "Reset progress?",
        color = ShafiColors.ink,
        fontWeight = FontWeight.Bold,
        fontFamily = bodyFont
    )
}
