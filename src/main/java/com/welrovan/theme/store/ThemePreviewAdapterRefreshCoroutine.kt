/*
 * Refreshes the activity's own adapter on the main thread, inside a coroutine of its lifecycle
 * scope.
 */
package com.welrovan.theme.store

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ThemePreviewActivity.runRefreshAdapterCoroutine() {
    lifecycleScope.launch(Dispatchers.Main) {
        adapter.notifyDataSetChanged()
    }
}
