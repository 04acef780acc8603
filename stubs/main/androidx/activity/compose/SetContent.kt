// Stand-in for androidx.activity.compose.setContent: keeps the content on the activity, with the
// activity as LocalContext and LocalLifecycleOwner, and a font resolver that loads the app's font
// resources (Compose desktop loads only its own platform fonts and throws on a resource font).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.activity.compose

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.PlatformResolveInterceptor
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.SkiaFontLoader
import androidx.compose.ui.text.platform.Font
import androidx.compose.ui.text.platform.FontCache
import androidx.lifecycle.compose.LocalLifecycleOwner

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val fonts = FontFamilyResolverImpl(SkiaFontLoader(FontCache()), ResourceFonts(this))
    // Unlike androidx, no ComposeView is set as the window's content and nothing composes here;
    // the lambda runs only when something invokes content.
    this.content = {
        CompositionLocalProvider(
            LocalContext provides this,
            LocalLifecycleOwner provides this,
            LocalFontFamilyResolver provides fonts,
        ) { content() }
    }
}

/** Turns each Android font resource of a family into a font of its bytes, once per family. */
private class ResourceFonts(private val context: Context) : PlatformResolveInterceptor {
    private val loaded = HashMap<FontFamily, FontFamily>()

    override fun interceptFontFamily(fontFamily: FontFamily?): FontFamily? =
        if (fontFamily !is FontListFontFamily || fontFamily.fonts.none { it is ResourceFont }) fontFamily
        else loaded.getOrPut(fontFamily) {
            FontFamily(fontFamily.fonts.map { font ->
                if (font !is ResourceFont) font
                else Font(
                    "res-${font.resId}",
                    context.resources.openRawResource(font.resId).use { it.readBytes() },
                    font.weight,
                    font.style,
                )
            })
        }
}
