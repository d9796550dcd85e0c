package app.random

import java.util.Random

/**
 * One java.util.Random per thread, made on the thread's first read.
 */
class RandomStorage : ThreadLocal<Random>() {
    /**
     * Random() is unseeded here, so threads and runs get differing sequences.
     */
    override fun initialValue(): Random = Random()
}
