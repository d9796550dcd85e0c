package app.quicksetting;

/**
 * Main-thread runnable that sets the location icon; iconIndex is the tile's state when it was made.
 */
final class LocationIconUpdater implements Runnable {
    final int iconIndex;
    final LocationToggle owner;

    LocationIconUpdater(LocationToggle owner) {
        this.owner = owner;
        this.iconIndex = owner.getState();
    }

    @Override
    public final void run() {
        owner.iconView.setImageResource(owner.iconResIds[iconIndex]);
    }
}
