// The phone: starts MainActivity under Robolectric as a launcher does and shows what it composed in a
// phone-sized desktop window, Escape being the back button. Closing the window pauses, stops and
// destroys the activity, then ends. `mvn test -Pphone` runs it (under xvfb-run where there is no
// display); a plain `mvn test` leaves it out.
package com.dorrolia.wordsearch

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import java.awt.Dimension
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.util.concurrent.CountDownLatch
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneWindow {
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun show() {
        // Robolectric's runner makes AWT headless when it loads.
        System.setProperty("java.awt.headless", "false")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val activity = controller.get()
        val main = Handler(Looper.getMainLooper())
        val closed = CountDownLatch(1)
        lateinit var window: ComposeWindow
        SwingUtilities.invokeAndWait {
            window = ComposeWindow()
            window.title = activity.title.toString()
            window.size = Dimension(390, 800)
            window.defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
            window.addWindowListener(object : WindowAdapter() {
                override fun windowClosed(e: WindowEvent) = closed.countDown()
            })
            window.setContent(onPreviewKeyEvent = {
                val back = it.key == Key.Escape && it.type == KeyEventType.KeyDown
                @Suppress("DEPRECATION")
                if (back) main.post { activity.onBackPressed() }
                back
            }) { activity.content!!() }
            window.isVisible = true
        }
        // This thread is the activity's main thread: it runs what the window posts to it.
        while (closed.count > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            // On Android a finishing activity is then paused, stopped and destroyed; here it only
            // closes the window, and those steps wait for the loop to end.
            if (activity.isFinishing) SwingUtilities.invokeLater { window.dispose() }
            Thread.sleep(15)
        }
        controller.pause().stop().destroy()
    }
}
