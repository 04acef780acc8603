/*
 * Reset button label drawn bold in the miss colour, which sets it apart from the plain ink Cancel
 * label.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val ResetLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Reset",
        color = ShafiColors.miss,
        fontWeight = FontWeight.Bold,
        fontFamily = bodyFont
    )
}
