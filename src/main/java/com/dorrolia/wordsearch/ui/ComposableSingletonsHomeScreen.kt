/*
 * Holds the how-to-play title and text composables as reassignable internal properties.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.runtime.Composable

public object ComposableSingletonsHomeScreen {
  internal var howToPlayTitle: @Composable () -> Unit = HowToPlayTitle

  internal var howToPlayText: @Composable () -> Unit = HowToPlayText
}
