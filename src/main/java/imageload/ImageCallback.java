package imageload;

/** Told when an image load ends: with the loaded resource (of type T), or with a failure. */
public interface ImageCallback<T> {
    /**
     * The resource arrives as Object, so T is not checked; callers cast.
     */
    void onLoaded(Object resource);

    void onFailed();
}
