package animation;

/** Stand-in for an animation library's item type (not served here); the code only passes it on. */
public class AnimationItem {
}
