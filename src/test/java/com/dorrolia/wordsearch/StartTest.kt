package com.dorrolia.wordsearch

import android.graphics.Color
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsHomeUnderDarkBars() = runComposeUiTest {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        @Suppress("DEPRECATION")
        assertEquals(Color.parseColor("#0C1210"), activity.window.statusBarColor)
        @Suppress("DEPRECATION")
        assertEquals(Color.parseColor("#0C1210"), activity.window.navigationBarColor)
        setContent { activity.content!!() }
        onNodeWithText("Word Search").assertExists()
        onNodeWithText("Categories".uppercase()).assertExists()
    }
}
