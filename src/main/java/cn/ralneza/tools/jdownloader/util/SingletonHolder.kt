/*
 * Lazily builds one instance from the first caller's argument using double-checked locking; later
 * calls return it and ignore their argument.
 */
package cn.ralneza.tools.jdownloader.util

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
      private var creator: ((A) -> T)? = creator

      @Volatile private var instance: T? = null
      fun getInstance(arg: A): T {
            val i = instance
            if(i != null) {
                  return i
            }
            return synchronized(this) {
                  val i2 = instance
                  if(i2 != null) {
                        i2
                  } else {
                        val created = creator!!(arg)
                        instance = created
                        // Clearing the creator frees whatever it captured; it is only used while
                        // instance is null.
                        creator = null
                        created
                  }
            }
      }
}
