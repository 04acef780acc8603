/*
 * Cleanup for a DisposableEffect: when the effect leaves composition, it calls persist on the view
 * model, then removes the lifecycle observer.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ViewModelDisposable(
    private val vm: GameViewModel,
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        vm.persist()
        owner.lifecycle.removeObserver(observer)
    }
}
