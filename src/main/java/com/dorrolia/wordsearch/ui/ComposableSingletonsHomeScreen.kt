package com.dorrolia.wordsearch.ui

import androidx.compose.runtime.Composable

/**
 * Shared instances of the home-screen heading and rules text.
 */
public object ComposableSingletonsHomeScreen {
  internal var lambda_1: @Composable () -> Unit = HomeScreenLambda1

  internal var lambda_2: @Composable () -> Unit = HomeScreenLambda2
}
