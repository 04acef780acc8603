package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds the four category-screen texts as shared instances: Reset, Cancel, heading, warning.
 */
public object ComposableSingletonsCategoryScreen {
  internal var lambda_1: @Composable RowScope.() -> Unit = CategoryScreenLambda1

  internal var lambda_2: @Composable RowScope.() -> Unit = CategoryScreenLambda2

  internal var lambda_3: @Composable () -> Unit = CategoryScreenLambda3

  internal var lambda_4: @Composable () -> Unit = CategoryScreenLambda4
}
