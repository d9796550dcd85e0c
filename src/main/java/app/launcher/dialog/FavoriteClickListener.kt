/*
 * Handles two click roles by action code: 0 is the main button on a theme detail screen, and any
 * other code toggles the like state on a theme preview screen. The detail branch previews an
 * installed theme, sends a prime theme for a non-prime user to the prime activity, and otherwise
 * downloads only when the button state is 0. The like branch flips the bean's flag first, then
 * changes count, icon and stored favorites to match.
 */
package app.launcher.dialog

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import stats.ThemeStatsHelper
import com.model.creative.launcher.R
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity

class FavoriteClickListener(val activity: AppCompatActivity, val action: Int) :
    View.OnClickListener {
    // action selects which of the shared click handlers runs for the activity
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val mActivity = activity as ThemeDetailActivity
                if (mActivity.isInstalled()) {
                    ThemePreviewActivity.ThemePreviewLauncher.start(
                        mActivity,
                        mActivity.getThemeBean()
                    )
                } else if (mActivity.getThemeBean().isPrime && !KKStoreTabHostActivity.isPrimeUser(mActivity)) {
                    val intent = Intent("com.welrovan.PrimeActivity")
                    intent.setPackage(mActivity.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // If no activity answers the prime intent, startActivity throws and the theme
                    // is downloaded instead, so the click still does something.
                    try {
                        mActivity.startActivity(intent)
                    } catch (e: Exception) {
                        mActivity.downloadTheme()
                        e.printStackTrace()
                    }
                } else if (mActivity.getBinding().actionButton.getState() == 0) {
                    // Reached only when the button state is 0; any other state leaves the click
                    // without effect.
                    mActivity.downloadTheme()
                }
            }

            else -> {
                val mActivity = activity as ThemePreviewActivity
                // The flag is flipped before the branch, so the branch reads the new state: going
                // from unliked to liked adds one, e.g. a count of 5 becomes 6.
                mActivity.getThemeBean().liked = !mActivity.getThemeBean().liked
                if (mActivity.getThemeBean().liked) {
                    mActivity.getThemeBean().likeCount++
                    mActivity.getBinding().likeIcon.setImageResource(R.drawable.theme_detail_liked)
                    ThemeStatsHelper.addFavorite(mActivity, mActivity.getThemeBean())
                } else {
                    mActivity.getThemeBean().likeCount--
                    mActivity.getBinding().likeIcon.setImageResource(R.drawable.theme_detail_like)
                    ThemeStatsHelper.removeFavorite(mActivity, mActivity.getThemeBean())
                }
                // Count and flag are stored after either branch so the saved values match the
                // bean, and the label then shows the same count.
                ThemeStatsHelper.saveFavoriteCount(
                    mActivity,
                    mActivity.getThemeBean().likeCount, mActivity.getThemeBean().id
                )
                ThemeStatsHelper.setFavorite(
                    mActivity, mActivity.getThemeBean().id,
                    mActivity.getThemeBean().liked
                )
                mActivity.getBinding().likeCountText.text = mActivity.getThemeBean().likeCount.toString()
            }
        }
    }
}
