/*
 * Tells the config fragment's pager adapter its data changed, when run.
 */
package theme.preview.config

class ActivityRunnable (private val owner: ThemePreviewConfigFragment):Runnable {

    override fun run() {
        owner.binding.viewPager.adapter!!.notifyDataSetChanged()
    }
}
