package app.quicksetting;

/**
 * Main-thread runnable that sets the location icon; iconIndex is always 0, so it always shows the
 * first icon.
 */
final class LocationIconUpdater implements Runnable {
    final int iconIndex;
    final LocationToggle owner;

    LocationIconUpdater(LocationToggle owner) {
        this.owner = owner;
        this.iconIndex = 0;
    }

    @Override
    public final void run() {
        owner.iconView.setImageResource(owner.iconResIds[iconIndex]);
    }
}
