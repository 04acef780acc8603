/*
 * Large 32sp heading in the display font that titles the how-to-play content.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val HowToPlayTitle: @Composable () -> Unit = {
    Text(
        text = "How to play",
        color = ShafiColors.ink,
        fontSize = 32.sp,
        fontFamily = displayFont
    )
}
