package cn.ralneza.android.core.base.util.ktx.single

/**
 * One instance made from the first call's arguments; later arguments are ignored.
 */
open class SingletonThreeArgsHolder<out T, in A, in B, in C>(creator: (A, B?, C?) -> T) {
    private var creator: ((A, B?, C?) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(a: A, b: B?, c: C?): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(a, b, c).also {
                instance = it
                creator = null
            }
        }
    }
}
