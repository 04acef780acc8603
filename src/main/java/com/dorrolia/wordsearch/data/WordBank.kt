/*
 * Builds a fixed catalog of word-search puzzle specs from built-in word lists, plus daily puzzles
 * that are rebuilt from their date on request. When the object initializes, each category's words
 * are parsed by words(), then buildCatalog derives a seed from each puzzle id with stableSeed and
 * picks that puzzle's words with selectWords. Word choice is deterministic, because the same pool
 * and seed always shuffle the same way under kotlin.random.Random. Lookups (find, nextAfter,
 * puzzlesFor) read the prebuilt catalog, except daily ids, which are never stored.
 */
package com.dorrolia.wordsearch.data

import com.dorrolia.wordsearch.engine.Difficulty
import com.dorrolia.wordsearch.engine.Direction
import com.dorrolia.wordsearch.engine.PuzzleSpec
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

object WordBank {
    /**
     * Several words appear in more than one category (ISLAND, SMILE, SUNRISE), which matters only
     * for the daily pool; selectWords removes those repeats with distinct before picking.
     */
    val categories: List<Category> = listOf(
        Category("nature", "Nature", "Rivers, weather, and wild places.", words("""
                RIVER FOREST OCEAN MEADOW CANYON DESERT VALLEY ISLAND WILLOW CEDAR
                MAPLE STORM CLOUD STONE CREEK CORAL DUNE PINE MOSS FERN
                LAKE WAVE CLIFF GROVE BROOK SHORE RIDGE MARSH FOG DAWN
                GLACIER THUNDER RAINBOW PEBBLE BLOSSOM SUNRISE PRAIRIE TUNDRA LAGOON MOUNTAIN
                """)),
        Category("kitchen", "Kitchen", "Ingredients and the table.", words("""
                BREAD BUTTER HONEY PEPPER GARLIC ONION TOMATO PASTA CHEESE YOGURT
                MUFFIN COOKIE SALAD LEMON OLIVE APPLE BERRY FLOUR SUGAR CREAM
                BASIL THYME SPICE CHILI MANGO PEACH GRAPE MELON BEANS RICE
                SOUP STEW TOAST SYRUP COCOA GINGER WALNUT ALMOND PUDDING VANILLA
                """)),
        Category("world", "World", "Cities, including home in Canada.", words("""
                PARIS LONDON TOKYO CAIRO DUBAI ROME SEOUL DOHA VIENNA LISBON
                ATHENS NAIROBI SYDNEY BERLIN MADRID BOSTON AUSTIN OTTAWA MANILA HANOI
                QUITO LAGOS ACCRA AMMAN RABAT TUNIS SOFIA PRAGUE DUBLIN GENEVA
                ZURICH MIAMI DENVER DALLAS TORONTO CALGARY QUEBEC HALIFAX WINNIPEG
                VANCOUVER REGINA VICTORIA EDMONTON MONTREAL BANFF YUKON
                """)),
        Category("science", "Science", "Space, matter, and how things work.", words("""
                ATOM CELL ORBIT PLANET LASER MAGNET FOSSIL ENERGY OXYGEN NEURON
                COMET QUARTZ PRISM GALAXY PROTON CARBON HELIUM METEOR PROTEIN GENOME
                CRYSTAL ALLOY CIRCUIT FUSION PLASMA NEBULA PULSAR QUASAR TITAN VENUS
                MARS LUNAR SOLAR COSMOS GRAVITY VOLCANO ECLIPSE MOLECULE ELECTRON
                """)),
        Category("travel", "Travel", "Journeys, maps, and the road.", words("""
                TICKET HARBOR CAMERA SUNSET TRAIL VOYAGE FERRY CABIN ROUTE GLOBE
                ATLAS VISA TRAIN FLIGHT RUNWAY PILOT HOTEL RESORT BEACH SAFARI
                TEMPLE MUSEUM VILLAGE BORDER STAMP GUIDE CANOE BRIDGE MARKET HOSTEL
                COMPASS JOURNEY LUGGAGE CUSTOMS ARRIVAL ISLAND PASSPORT SUITCASE
                """)),
        Category("sports", "Sports", "Games, fields, and the finish.", words("""
                SOCCER TENNIS RUGBY HOCKEY SPRINT MEDAL COACH SERVE MATCH COURT
                TRACK SWIM DIVE PLAYER TROPHY LEAGUE INNING RACKET HELMET GOALIE
                PITCH VOLLEY BOXING ROWING RELAY JERSEY SKATING SURFING CYCLING
                ARCHERY FENCING STADIUM REFEREE MARATHON WHISTLE DEFENSE OFFENSE
                """)),
        Category("music", "Music", "Instruments, rhythm, and song.", words("""
                PIANO GUITAR VIOLIN DRUM MELODY CHORUS RHYTHM TEMPO NOTE SONG
                HARP FLUTE BRASS OPERA JAZZ TRUMPET CELLO BANJO VIOLA CHORD
                SCALE LYRIC ALBUM SINGER SONATA OCTAVE TREBLE CYMBAL WALTZ SAMBA
                REGGAE BALLAD ANTHEM CONCERT HARMONY CADENCE CLARINET UKULELE
                """)),
        Category("home", "Home", "Rooms and ordinary objects.", words("""
                COFFEE WINDOW LETTER PENCIL CLOCK PHONE WALLET LAMP CHAIR BOOK
                RAIN SMILE PILLOW MIRROR CARPET SHELF DRAWER PORCH GARAGE KETTLE
                SPOON PLATE NAPKIN TOWEL CLOSET HANGER BASKET CUSHION SOFA DOOR
                MORNING GARDEN KITCHEN BLANKET CURTAIN BALCONY SHOWER BATHTUB
                """)),
        Category("quiet", "Quiet", "Calm words for a slow minute.", words("""
                HOPE PEACE GRACE LIGHT MERCY QUIET FAITH CALM TRUST HONOR
                HUMBLE SERENE STILL CANDLE HEART SMILE FAMILY FRIEND HONEST LISTEN
                GENTLE WISDOM COURAGE WELCOME COMFORT PROMISE HEALING PATIENCE
                KINDNESS BLESSING THANKFUL NEIGHBOR FORGIVE PRAYER SUNRISE
                """)),
    )

    /**
     * Each category and difficulty pair gets exactly this many puzzles, numbered from 1 in their
     * ids.
     */
    const val PUZZLES_PER_LEVEL = 6

    /**
     * Entries are grouped by category, then difficulty, then index, and nextAfter depends on that
     * ordering.
     */
    val catalog: List<PuzzleSpec> = buildCatalog()

    /**
     * Object initializers run in declaration order, so this check runs only after catalog has
     * already been built. A short category therefore fails inside selectWords first if it cannot
     * supply enough words.
     */
    init {
        categories.forEach { category ->
            require(category.words.size >= 30) {
                "${category.id} only has ${category.words.size} words"
            }
        }
    }

    fun category(id: String): Category? = categories.firstOrNull { it.id == id }
    fun puzzlesFor(categoryId: String): List<PuzzleSpec> = catalog.filter { it.categoryId == categoryId }

    /**
     * Inputs without exactly three numeric dash-separated parts return null rather than throwing.
     * A month outside 1..12 is rejected here before daily indexes its month-name list with month -
     * 1.
     */
    fun find(id: String): PuzzleSpec? {
        if (id.startsWith("daily-")) {
            // Daily ids look like "daily-YYYY-MM-DD": parse the date back into its puzzle.
            val parts = id.removePrefix("daily-").split("-")
            if (parts.size != 3) return null
            val (y, m, d) = parts.map(String::toIntOrNull)
            return if (y != null && m != null && d != null && m in 1..12 && d in 1..31) daily(y, m, d) else null
        }
        return catalog.firstOrNull { it.id == id }
    }

    /**
     * Returns the next puzzle in the same category, crossing from the last index of one difficulty
     * to index 1 of the next. It returns null at a category's end and for daily ids, which are not
     * in catalog.
     */
    fun nextAfter(id: String): PuzzleSpec? {
        val index = catalog.indexOfFirst { it.id == id }
        if (index < 0 || index + 1 >= catalog.size) return null
        val next = catalog[index + 1]
        return next.takeIf { it.categoryId == catalog[index].categoryId }
    }

    /**
     * Uses the device's default time zone; Calendar.MONTH is zero-based, hence the + 1.
     */
    fun dailyToday(): PuzzleSpec = Calendar.getInstance().let {
        daily(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * The seed packs the date as year * 10000 + month * 100 + day, so distinct valid dates give
     * distinct seeds. The pool flattens every category, and words are capped at 8 letters to fit
     * the 10-cell grid.
     */
    fun daily(year: Int, month: Int, day: Int): PuzzleSpec {
        val id = String.format(Locale.ROOT, "daily-%04d-%02d-%02d", year, month, day)
        val seed = year * 10_000L + month * 100 + day
        // Callers must pass a month in 1..12, or indexing this list throws.
        val title = listOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")[month - 1] + " $day"
        return PuzzleSpec(
            id = id,
            title = title,
            // Daily puzzles draw their words from every category.
            categoryId = "daily",
            difficultyLabel = "Daily",
            size = 10,
            placeDirections = Direction.all,
            selectDirections = Direction.all,
            words = selectWords(categories.flatMap { it.words }, 8, seed, maxLen = 8),
            seed = seed
        )
    }

    /**
     * Cleaning trims and uppercases each word, keeps only A-Z words from 3 to maxLen letters, and
     * drops repeats. It throws IllegalArgumentException if too few remain, or if even the relaxed
     * pass cannot reach count.
     */
    fun selectWords(pool: List<String>, count: Int, seed: Long, maxLen: Int): List<String> {
        val clean = pool.map { it.trim().uppercase() }
            .filter { it.length in 3..maxLen && it.all { ch -> ch in 'A'..'Z' } }.distinct()
        require(clean.size >= count) { "Need $count words of length <= $maxLen, have ${clean.size}" }
        // First try a list where no word contains another. If the shuffled order cannot
        // satisfy that for the requested count, fall back to rejecting only duplicates and reversals.
        val strict = pick(clean, seed, count, overlapCheck = true, salt = 0L)
        if (strict.size == count) return strict
        // The different salt gives the relaxed pass a different shuffle order from the strict one.
        val relaxed = pick(clean, seed, count, overlapCheck = false, salt = 17L)
        require(relaxed.size == count) { "Could not choose $count non-overlapping words" }
        return relaxed
    }

    private fun pick(
        clean: List<String>,
        seed: Long,
        count: Int,
        overlapCheck: Boolean,
        salt: Long
    ): List<String> {
        val result = ArrayList<String>()
        // This is a greedy pass over a seeded shuffle, so the result depends only on clean, seed
        // and salt. A word is rejected if it equals a chosen word or its reversal, since the
        // reversal reads as the same word in the grid. With overlapCheck it is also rejected if
        // either word contains the other; for example, MARS and MARSH from the daily pool cannot
        // both be chosen.
        for (word in clean.shuffled(Random(seed + salt))) {
            val reversedWord = word.reversed()
            val conflict = result.any {
                it == word ||
                    it == reversedWord ||
                    (overlapCheck && (it.contains(word) || word.contains(it)))
            }
            if (!conflict) {
                result += word
                // If the shuffle runs out first, the shorter list is returned, and selectWords
                // treats that as a failed pass.
                if (result.size == count) break
            }
        }
        return result
    }

    /**
     * Ids take the form category-difficulty-index with the difficulty name lowercased. Each
     * puzzle's words therefore depend only on its id and its category's word list, not on where it
     * sits in the catalog.
     */
    private fun buildCatalog(): List<PuzzleSpec> = buildList {
        categories.forEach { category ->
            Difficulty.entries.forEach { difficulty ->
                for (index in 1..PUZZLES_PER_LEVEL) {
                    val id = "${category.id}-${difficulty.name.lowercase()}-$index"
                    val seed = stableSeed(id)
                    add(
                        PuzzleSpec(
                            id = id,
                            title = "${difficulty.label} $index",
                            categoryId = category.id,
                            difficultyLabel = difficulty.label,
                            size = difficulty.size,
                            placeDirections = difficulty.placeDirections(),
                            selectDirections = difficulty.selectDirections(),
                            words = selectWords(category.words, difficulty.count, seed, difficulty.maxWordLength),
                            seed = seed
                        )
                    )
                }
            }
        }
    }
}

/**
 * The regex drops the empty tokens left by leading indentation in the raw blocks. It also silently
 * drops tokens longer than 12 letters or containing non-letters, and then removes duplicates.
 */
internal fun words(raw: String): List<String> =
    raw.split(Regex("\\s+")).map { it.trim().uppercase() }.filter { it.matches(Regex("[A-Z]{3,12}")) }.distinct()

/**
 * This is a 31-multiplier polynomial hash over the characters, folded into a Long from a fixed
 * start value. Overflow wraps silently, and the result does not depend on String.hashCode.
 */
fun stableSeed(id: String): Long = id.fold(1125899906842597L) { acc, ch -> 31L * acc + ch.code }
