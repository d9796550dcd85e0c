package app.random

import java.util.Random

/**
 * A kotlin.random.Random that draws every value from the java.util.Random that getRandom() gives.
 */
abstract class BaseRandom : kotlin.random.Random() {
    /**
     * This is called on every draw, so it may return a per-thread instance.
     */
    abstract fun getRandom(): Random

    // The upper bitCount bits of one 32-bit draw; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = getRandom().nextInt()

    /**
     * A zero or negative until throws IllegalArgumentException, as kotlin.random.Random also
     * requires.
     */
    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

    override fun nextDouble(): Double = getRandom().nextDouble()
}
