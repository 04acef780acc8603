/*
 * Keeps all player progress in one JSON object held in memory and mirrored as a single string in
 * SharedPreferences. Reads query the in-memory root directly; each mutating method edits it, then
 * calls write, which saves the whole object with apply. The root holds a "solved" object mapping
 * puzzle id to best seconds, an "active" object mapping id to unfinished state, and the keys
 * "words", "activeId" and "seenHelp". Callers share one instance obtained through get.
 */
package com.dorrolia.wordsearch.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** Persists progress (solved puzzles, best times, words found) and unfinished puzzles. */
class ProgressStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private var root: JSONObject = read()

    fun isSolved(id: String): Boolean = solved().has(id)
    fun bestSeconds(id: String): Int? = if (solved().has(id)) solved().getInt(id) else null
    fun solvedCount(): Int = solved().length()
    fun wordsFound(): Int = root.optInt("words")

    /**
     * A missing or blank activeId yields null.
     */
    fun activeId(): String? = root.optString("activeId").ifBlank { null }

    fun loadActive(id: String): ActivePlay? {
        val a = active().optJSONObject(id) ?: return null
        val found = buildSet {
            val arr = a.optJSONArray("found") ?: JSONArray()
            for (i in 0 until arr.length()) add(arr.getString(i))
        }
        return ActivePlay(id, found, a.optInt("seconds"), a.optInt("hints"))
    }

    /**
     * Replaces any earlier save for this id and makes it the activeId, so the activeId names the
     * puzzle saved most recently.
     */
    fun saveActive(id: String, found: Set<String>, seconds: Int, hintsUsed: Int) {
        val a = active()
        val o = JSONObject()
        o.put("found", JSONArray(found.toList()))
        o.put("seconds", seconds)
        o.put("hints", hintsUsed)
        a.put(id, o)
        root.put("activeId", id)
        write()
    }

    fun clearActive(id: String) {
        active().remove(id)
        if (root.optString("activeId") == id) root.remove("activeId")
        write()
    }

    fun markSolved(id: String, seconds: Int, wordCount: Int) {
        val s = solved()
        val had = s.has(id)
        // Keeps the lower time: a stored 95 and a new 120 leave 95, while a first solve stores
        // seconds as given.
        s.put(id, if (had) minOf(s.getInt(id), seconds) else seconds)
        // Words only count the first time a puzzle is solved.
        if (!had) root.put("words", root.optInt("words") + wordCount)
        active().remove(id)
        if (root.optString("activeId") == id) root.remove("activeId")
        write()
    }

    fun hasSeenHelp(): Boolean = root.optBoolean("seenHelp")
    fun markHelpSeen() {
        root.put("seenHelp", true)
        write()
    }

    fun reset() {
        root = JSONObject()
        write()
    }

    private fun solved(): JSONObject = child("solved")
    private fun active(): JSONObject = child("active")
    /**
     * Attaches a fresh empty object when the key is missing, so changes to the returned object
     * land in root and are saved by write.
     */
    private fun child(key: String): JSONObject {
        val o = root.optJSONObject(key)
        if (o != null) return o
        val n = JSONObject()
        root.put(key, n)
        return n
    }

    /**
     * Missing or unparsable stored text falls back to an empty root.
     */
    private fun read(): JSONObject = try {
        JSONObject(prefs.getString(KEY, null) ?: "{}")
    } catch (e: Exception) {
        JSONObject()
    }

    private fun write() {
        prefs.edit().putString(KEY, root.toString()).apply()
    }

    companion object {
        private const val PREFS = "wordsearch"
        private const val KEY = "state"

        @Volatile
        private var instance: ProgressStore? = null

        /**
         * Double-checked locking on the volatile field; using applicationContext keeps the
         * singleton from holding onto an activity.
         */
        fun get(context: Context): ProgressStore = instance ?: synchronized(this) {
            instance ?: ProgressStore(context.applicationContext).also { instance = it }
        }
    }
}
