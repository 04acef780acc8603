/*
 * Exposes the reset and cancel labels and the reset-progress title and warning as reassignable
 * internal properties, each initialised from its top-level composable.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

public object ComposableSingletonsCategoryScreen {
  internal var resetLabel: @Composable RowScope.() -> Unit = ResetLabel

  internal var cancelLabel: @Composable RowScope.() -> Unit = CancelLabel

  internal var resetTitle: @Composable () -> Unit = ResetTitle

  internal var resetWarning: @Composable () -> Unit = ResetWarning
}
