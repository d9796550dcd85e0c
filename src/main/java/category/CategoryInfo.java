package category;

/** A category of the store's live wallpapers, as named by the wallpapers' "category" field. */
public class CategoryInfo {
    public final String name;

    /**
     * The name is fixed at construction. Equality is by identity, not by name.
     */
    public CategoryInfo(String name) {
        this.name = name;
    }
}
