/*
 * Drives a live search screen: each edit of the input clears the results and asks the server for
 * matches, while an empty input shows the saved history instead. Network calls go through fetch,
 * which runs on a plain thread and posts the parsed JSON array back to the main thread. History is
 * a newline-joined string in store_pref_file, kept separately per type. It is rewritten and
 * redrawn whenever a search is submitted from the keyboard.
 */
package com.welrovan.theme.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.io.ServerAddress
import app.launcher.dialog.SearchClickListener
import app.launcher.dialog.SearchHistoryClickListener
import app.launcher.dialog.WallpaperClickListener
import bean.WallpaperBean
import com.model.creative.launcher.R
import com.welrovan.theme.store.config.ThemeConfigService
import databinding.ThemeLibSearchLayoutBinding
import org.json.JSONArray
import suggestion.SuggestionJsonUtil
import java.net.URL
import java.net.URLEncoder

/**
 * Searches the store's themes or wallpapers (extra "type") on its server as the user types; the
 * words searched for are kept as history, and the server's hot words are offered as chips.
 */
class ThemeSearchMainActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_TYPE = "type"
        /**
         * addHistory keeps only this many of the newest words.
         */
        private const val HISTORY_SIZE = 10

        @JvmStatic
        fun start(activity: Activity, type: String) {
            activity.startActivity(Intent(activity, ThemeSearchMainActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }

    private lateinit var searchBinding: ThemeLibSearchLayoutBinding
    /**
     * Defaults to theme when the start intent carries no type; it selects both the server query
     * and the history key.
     */
    private var type = "theme"
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getBinding(): ThemeLibSearchLayoutBinding = searchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getStringExtra(EXTRA_TYPE) ?: "theme"
        searchBinding = DataBindingUtil.setContentView(this, R.layout.theme_lib_search_layout)
        searchBinding.clearButton.setOnClickListener(SearchClickListener(this, 0))
        searchBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The text is trimmed, so whitespace-only input counts as empty: the clear button
                // hides, history shows and no request is sent.
                val word = s.toString().trim()
                searchBinding.clearButton.visibility = if (word.isEmpty()) View.GONE else View.VISIBLE
                searchBinding.historyContainer.visibility = if (word.isEmpty()) View.VISIBLE else View.GONE
                search(word)
            }
        })
        searchBinding.searchInput.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && v.text.isNotBlank()) addHistory(v.text.toString().trim())
            false
        }
        showHistory()
        // Each hot word becomes a chip whose listener receives the flow layout and the chip's
        // index.
        fetch("/theme/hotwords?type=$type") { words ->
            for (i in 0 until words.length()) {
                val chip = TextView(this)
                chip.text = words.getString(i)
                chip.setPadding(16, 8, 16, 8)
                chip.setOnClickListener(FlowLayoutItemClickListener(searchBinding.hotWords, i))
                searchBinding.hotWords.addView(chip)
            }
        }
    }

    /** Lists the names that match word; an empty word lists nothing. */
    private fun search(word: String) {
        searchBinding.results.removeAllViews()
        if (word.isEmpty()) return
        // Every keystroke sends its own request, so answers can come back out of order.
        fetch("/theme/search?type=$type&q=" + URLEncoder.encode(word, "UTF-8")) { found ->
            if (searchBinding.searchInput.text.toString().trim() != word) return@fetch
            SearchAdapter(this).setData(found)
        }
    }

    /** The result list: a row a match; a wallpaper's row opens it (WallpaperClickListener), a theme's opens its detail. */
    class SearchAdapter(private val activity: ThemeSearchMainActivity) {
        fun setData(found: JSONArray) {
            // Only the wallpaper type parses wallpaper beans; any other type falls through to
            // theme parsing.
            val wallpapers = if (activity.type == "wallpaper") SuggestionJsonUtil.parseWallpaperBeans(found.toString()) else null
            val themes = if (wallpapers == null) ThemeConfigService.parseThemes(activity, found) else null
            activity.searchBinding.results.removeAllViews()
            for (i in 0 until found.length()) {
                val row = TextView(activity)
                row.text = found.getJSONObject(i).getString("name")
                // A row past the end of the parsed list gets no click listener but still shows its
                // name field.
                wallpapers?.getOrNull(i)?.let { row.setOnClickListener(WallpaperClickListener(this, it, 0)) }
                themes?.getOrNull(i)?.let { theme -> row.setOnClickListener { ThemeDetailActivity.start(activity, theme) } }
                activity.searchBinding.results.addView(row)
            }
        }

        companion object {
            /** A wallpaper result opens the detail pager at that wallpaper, as the wallpaper feed does. */
            @JvmStatic
            fun onItemClick(adapter: SearchAdapter, wallpaper: WallpaperBean) = WallpaperDetailPagerActivity.start(adapter.activity, wallpaper)
        }
    }

    /** Asks the server on a background thread and hands the answer to show on the main thread; no answer, nothing shown. */
    private fun fetch(path: String, show: (JSONArray) -> Unit) {
        val address = ServerAddress.url(this, path)
        Thread {
            val answer = try {
                // Any failure, whether network or JSON, yields null, and nothing is posted.
                JSONArray(URL(address).readText())
            } catch (e: Exception) {
                null
            }
            // The isDestroyed check keeps the callback from touching the views of a closed
            // activity; the thread itself is not cancelled.
            if (answer != null) mainHandler.post { if (!isDestroyed) show(answer) }
        }.start()
    }

    private fun history(): MutableList<String> =
        getSharedPreferences("store_pref_file", MODE_PRIVATE).getString("search_history_$type", "")!!
            .split('\n').filter { it.isNotEmpty() }.toMutableList()

    private fun addHistory(word: String) {
        val words = history()
        // Removing first moves a repeated word to the front instead of duplicating it: with
        // history a, b, c, searching b gives b, a, c. take then drops the oldest words beyond ten.
        words.remove(word)
        words.add(0, word)
        getSharedPreferences("store_pref_file", MODE_PRIVATE).edit()
            .putString("search_history_$type", words.take(HISTORY_SIZE).joinToString("\n")).apply()
        showHistory()
    }

    private fun showHistory() {
        searchBinding.historyList.removeAllViews()
        for (word in history()) {
            val row = TextView(this)
            row.text = word
            row.setOnClickListener(SearchHistoryClickListener(this, row))
            searchBinding.historyList.addView(row)
        }
    }
}
