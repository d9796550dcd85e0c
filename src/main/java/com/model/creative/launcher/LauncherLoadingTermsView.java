package com.model.creative.launcher;

/** The terms shown while the launcher first loads; once accepted, analytics start (ThemeSuggestionTask mode 0). */
class LauncherLoadingTermsView {
    Launcher mLauncher;
}

/** The terms view's accept callback, handed to ThemeSuggestionTask as its target. */
final class LauncherLoadingTermsView$1 {
    final LauncherLoadingTermsView this$0;

    LauncherLoadingTermsView$1(LauncherLoadingTermsView view) {
        this.this$0 = view;
    }
}
