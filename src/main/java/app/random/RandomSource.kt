/*
 * Hands out the Random held by its private RandomStorage, cast on each call.
 */
package app.random

import java.util.Random

class RandomSource : BaseRandom() {
    private val storage = RandomStorage()

    override fun getRandom(): Random {
        return storage.get() as Random
    }
}
