// Stand-in for androidx.activity.compose.BackHandler: while composed and enabled, the activity's back
// press runs onBack, the innermost handler first.
package androidx.activity.compose

import androidx.activity.BackCallback
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // Reaches the activity through LocalContext instead of androidx's
    // LocalOnBackPressedDispatcherOwner, so any other context fails this cast.
    val activity = LocalContext.current as ComponentActivity
    val callback = remember { BackCallback(enabled, onBack) }
    SideEffect {
        callback.enabled = enabled
        callback.onBack = onBack
    }
    DisposableEffect(activity) {
        activity.backHandlers += callback
        onDispose { activity.backHandlers -= callback }
    }
}
