// Stand-in for androidx.activity.ComponentActivity, which no registry we reach serves: an Activity
// that is also a LifecycleOwner following its own callbacks. It keeps what setContent composed, for
// the phone window and the tests to show, and the BackHandlers composed in it.
package androidx.activity

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner {
    // Robolectric's main thread is not the one Compose desktop takes for main, so no thread check.
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry

    /** The content that setContent composed. */
    var content: (@Composable () -> Unit)? = null
        internal set

    /** The composed back handlers, outermost first. */
    internal val backHandlers = mutableListOf<BackCallback>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    /** The innermost enabled back handler takes the press; with none, the Activity does. */
    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        // Only handlers added by this stub's BackHandler are asked; androidx's ComponentActivity
        // routes the press through its OnBackPressedDispatcher, which this stub lacks.
        val handler = backHandlers.lastOrNull { it.enabled }
        @Suppress("DEPRECATION")
        if (handler != null) handler.onBack() else super.onBackPressed()
    }
}

internal class BackCallback(var enabled: Boolean, var onBack: () -> Unit)
