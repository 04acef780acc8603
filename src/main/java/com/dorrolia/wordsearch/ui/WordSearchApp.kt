/*
 * Routes among home, category, game and privacy screens using a saveable screen name plus the
 * selected category and puzzle ids. Callbacks write an id and then switch the screen, and each
 * branch resolves that id through WordBank on every composition. A failed lookup resets the screen
 * to home, so a stale saved id falls back there. System back and each screen's onBack write the
 * same screen variable.
 */
package com.dorrolia.wordsearch.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.dorrolia.wordsearch.data.WordBank

@Composable
fun WordSearchApp() {
    val store = rememberStore()
    // Any value other than "category", "game" or "privacy" falls to the else branch and shows
    // HomeScreen.
    var screen by rememberSaveable { mutableStateOf("home") }
    var categoryId by rememberSaveable { mutableStateOf("") }
    var puzzleId by rememberSaveable { mutableStateOf("") }

    // Daily puzzles have no category screen, so back from them goes straight home.
    BackHandler(enabled = screen != "home") {
        // From a game whose id lacks the "daily-" prefix, back returns to the category held in
        // categoryId.
        screen = when {
            screen == "game" && !puzzleId.startsWith("daily-") -> "category"
            else -> "home"
        }
    }

    ShafiTheme {
        ShafiBackground {
            when (screen) {
                "category" -> {
                    val category = WordBank.category(categoryId)
                    if (category == null) {
                        // Writing state during composition triggers another pass, which then draws
                        // the home screen.
                        screen = "home"
                    } else {
                        CategoryScreen(
                            category = category,
                            store = store,
                            onBack = { screen = "home" },
                            onPuzzle = { id ->
                                puzzleId = id
                                screen = "game"
                            },
                        )
                    }
                }

                "game" -> {
                    val spec = WordBank.find(puzzleId)
                    if (spec == null) {
                        screen = "home"
                    } else {
                        GameScreen(
                            spec = spec,
                            onBack = {
                                screen = if (spec.categoryId == "daily") "home" else "category"
                            },
                            onHome = { screen = "home" },
                            onPlayNext = { id ->
                                puzzleId = id
                                WordBank.find(id)?.let { categoryId = it.categoryId }
                            },
                        )
                    }
                }

                "privacy" -> PrivacyScreen(store = store, onBack = { screen = "home" })
                else -> HomeScreen(
                    store = store,
                    onCategory = {
                        categoryId = it
                        screen = "category"
                    },
                    onDaily = {
                        puzzleId = it
                        // Continue opens any puzzle, so back lands on its own category.
                        WordBank.find(it)?.let { spec -> categoryId = spec.categoryId }
                        screen = "game"
                    },
                    onPrivacy = { screen = "privacy" },
                )
            }
        }
    }
}
