package com.model.creative.launcher;

/** The terms shown while the launcher first loads; once accepted, analytics start (ThemeSuggestionTask mode 0). */
class LauncherLoadingTermsView {
    Launcher mLauncher;
}

/** The terms view's accept callback, handed to ThemeSuggestionTask as its target. */
final class TermsAcceptCallback {
    /**
     * The view this callback reports for, fixed when the callback is made.
     */
    final LauncherLoadingTermsView termsView;

    TermsAcceptCallback(LauncherLoadingTermsView view) {
        this.termsView = view;
    }
}
