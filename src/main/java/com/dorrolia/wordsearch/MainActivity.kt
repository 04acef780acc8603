/*
 * Entry activity that turns on edge-to-edge drawing with dark system bars, then hands the whole
 * screen to the Compose WordSearchApp.
 */
package com.dorrolia.wordsearch

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.dorrolia.wordsearch.ui.WordSearchApp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dark status and navigation bars, both in the same color.
        val sky = Color.parseColor("#0C1210")
        // SystemBarStyle.dark keeps the bar icons light against the given dark background color.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(sky),
            navigationBarStyle = SystemBarStyle.dark(sky),
        )
        setContent { WordSearchApp() }
    }
}
