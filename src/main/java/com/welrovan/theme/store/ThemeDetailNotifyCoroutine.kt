/*
 * Refreshes the given adapter on the main thread from a coroutine tied to the activity's lifecycle
 * scope.
 */
package com.welrovan.theme.store

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ThemeDetailActivity.runNotifyDataSetChangedCoroutine(adapter: ThemeDetailActivity.ThemeDetailAdapter) {
    lifecycleScope.launch(Dispatchers.Main) {
        adapter.notifyDataSetChanged()
    }
}
