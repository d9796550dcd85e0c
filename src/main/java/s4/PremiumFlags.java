package s4;

/** Whether the user has the premium version; nothing here grants it. */
public final class PremiumFlags {
    /**
     * Starts false with each process, because a static field is not stored anywhere.
     */
    public static boolean isPremium;
}
