package theme.preview.config

import androidx.fragment.app.Fragment

/** The store's tab pages: each drops the page views it keeps when its view goes. */
abstract class BaseFragment : Fragment() {
    /**
     * Drops references to page views so they don't outlive the fragment's view.
     */
    abstract fun clearCachedViews()
}
