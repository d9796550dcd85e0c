package recommend;

/** The recommendation slot's configuration text; none is set. */
public final class RecommendConfig {
    /**
     * Static and mutable: one value shared by the whole process.
     */
    public static String value;
}
