package j4;

import android.view.animation.AccelerateInterpolator;

/** Eases in as input to the given power: 2 gives t², 3 gives t³. */
public class PowerInterpolator extends AccelerateInterpolator {

    public PowerInterpolator(int power) {
        // AccelerateInterpolator's factor f gives t^(2f), so halving yields t^power.
        super(power / 2f);
    }
}
