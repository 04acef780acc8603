/*
 * Holds the app's shared look: fonts from bundled resources, a dark Material colour scheme mapped
 * from ShafiColors, a full-screen background, an outlined ghost button, time formatting, and a
 * ProgressStore remembered per context.
 */
package com.dorrolia.wordsearch.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrolia.wordsearch.R
import com.dorrolia.wordsearch.data.ProgressStore

/**
 * A single face, so every weight asked of it renders from this one file.
 */
internal val displayFont = FontFamily(Font(R.font.bebas_neue))

/**
 * Medium and Bold text picks the matching file, and Normal uses regular.
 */
internal val bodyFont = FontFamily(
    Font(R.font.dm_sans_regular, FontWeight.Normal),
    Font(R.font.dm_sans_medium, FontWeight.Medium),
    Font(R.font.dm_sans_bold, FontWeight.Bold),
)

@Composable
internal fun ShafiTheme(content: @Composable () -> Unit) {
    // Mapping ShafiColors onto the dark scheme gives Material components these colours by default,
    // with error shown in the miss colour.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = ShafiColors.accent,
            onPrimary = ShafiColors.inkOnAccent,
            background = ShafiColors.bg,
            onBackground = ShafiColors.ink,
            surface = ShafiColors.card,
            onSurface = ShafiColors.ink,
            onSurfaceVariant = ShafiColors.muted,
            outline = ShafiColors.line,
            error = ShafiColors.miss,
        ),
        content = content,
    )
}

@Composable
internal fun ShafiBackground(content: @Composable () -> Unit) {
    // The background fills the whole window behind whatever content is placed in it.
    Box(Modifier.fillMaxSize().background(ShafiColors.bg)) { content() }
}

/** Minutes and seconds, as m:ss: 95 gives 1:35. */
internal fun formatTime(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)

@Composable
internal fun GhostButton(text: String, onClick: () -> Unit) {
    // A 1 dp outline in the line colour with ink text keeps this button quieter than the filled
    // accent buttons.
    OutlinedButton(
        onClick = onClick,
        border = BorderStroke(1.dp, ShafiColors.line),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = ShafiColors.ink),
    ) {
        Text(text, fontFamily = bodyFont, fontWeight = FontWeight.Medium)
    }
}

@Composable
internal fun rememberStore(): ProgressStore {
    val context = LocalContext.current
    // ProgressStore.get runs again only if the context changes.
    return remember(context) { ProgressStore.get(context) }
}
