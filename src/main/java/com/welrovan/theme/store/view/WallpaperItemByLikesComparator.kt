/*
 * Compares two wallpapers by like count so that sorting puts the most-liked first.
 */
package com.welrovan.theme.store.view

import bean.WallpaperBean

internal class WallpaperItemByLikesComparator : (WallpaperBean, WallpaperBean) -> Int {
    override fun invoke(a: WallpaperBean, b: WallpaperBean): Int {
        return b.likeCount - a.likeCount
    }
}
