package com.brinovel.libbase.database

import com.zenririo.common.TinBaseContextRegister
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 12: the legacy game store works on the context the game activity registers (libbase's register is the
 * one in com.zenririo.common); each write keeps the items written before it.
 */
@RunWith(RobolectricTestRunner::class)
class TinDatabaseSharedTest {

    @Test
    fun itemsAreStoredInTheActivitysFilesAndKeptByTheNextWrite() {
        TinBaseContextRegister.setContext(RuntimeEnvironment.getApplication())
        TinBaseContextRegister.setActivity(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        TinDatabaseShared.setItem("level", "3")
        assertEquals("3", TinDatabaseShared.getItem("level"))
        TinDatabaseShared.setItem("stage", "2")
        assertEquals("3", TinDatabaseShared.getItem("level"))
        TinDatabaseShared.removeItem("stage")
        assertEquals("", TinDatabaseShared.getItem("stage"))
    }
}
