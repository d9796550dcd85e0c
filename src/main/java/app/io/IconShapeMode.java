package app.io;

/**
 * How icons are shaped: left as they are, drawn on the wallpaper adapter's coloured shape, or masked
 * by one of the icon editor's shapes (each with its stored key and its drawable's name).
 */
public enum IconShapeMode {
    /**
     * NONE and WALLPAPER_ADAPTER use the no-argument constructor, which gives an empty key and a
     * null drawable name.
     */
    NONE,
    WALLPAPER_ADAPTER,
    SQUARE("square", "icon_shape_square"),
    CIRCLE("circle", "icon_shape_round"),
    SQUIRCLE("squircle", "icon_shape_squircle"),
    ROUND_SQUARE("round_square", "icon_shape_rounded_square"),
    TEARDROP("teardrop", "icon_shape_teardrop"),
    HEXAGON("hexagon", "icon_shape_hexagon"),
    SHAPE4("shape4", "icon_shape_4"),
    AMBER("amber", "icon_shape_amber"),
    STAMP("stamp", "icon_shape_stamp"),
    OCTAGON("octagon", "icon_shape_octagon"),
    LEMON("lemon", "icon_shape_lemon"),
    HIVE("hive", "icon_shape_hive"),
    ROUND_PENTAGON("round_pentagon", "icon_shape_round_pentagon"),
    ROUND_RECTANGLE("round_rectangle", "icon_shape_round_rectangle"),
    HEART("heart", "icon_shape_heart"),
    STAR("star", "icon_shape_star"),
    /**
     * SHAPE4 sits above with icon_shape_4. The other numbered shapes use shape_N drawable names.
     */
    SHAPE1("shape1", "shape_1"), SHAPE2("shape2", "shape_2"), SHAPE3("shape3", "shape_3"),
    SHAPE5("shape5", "shape_5"), SHAPE6("shape6", "shape_6"), SHAPE7("shape7", "shape_7"),
    SHAPE8("shape8", "shape_8"), SHAPE9("shape9", "shape_9"), SHAPE10("shape10", "shape_10"),
    SHAPE11("shape11", "shape_11"), SHAPE12("shape12", "shape_12"), SHAPE13("shape13", "shape_13"),
    SHAPE14("shape14", "shape_14"), SHAPE15("shape15", "shape_15");

    /** The key the editor stores ("" for the two modes that have none). */
    public final String key;
    /** The name of the drawable whose opaque part is the shape, or null. */
    public final String drawableName;

    IconShapeMode() {
        this("", null);
    }

    /**
     * A key must stay unchanged to keep matching what the editor stored. Reordering the constants
     * changes their ordinal().
     */
    IconShapeMode(String key, String drawableName) {
        this.key = key;
        this.drawableName = drawableName;
    }
}
