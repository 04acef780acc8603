/*
 * Cancel button label: the word "Cancel" in ink colour with the body font, for a row-scoped slot.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val CancelLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        color = ShafiColors.ink,
        fontFamily = bodyFont
    )
}
