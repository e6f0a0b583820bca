package com.jaltetro.business.skipwords

import com.jaltetro.business.skipwords.network.SkipWordsListEntity
import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkipWordsConfigHelperTest {

    @Test
    fun onlyAChangedSkipListIsSaved() {
        // the server's list, then a course toggled on and off again: nothing to save
        val server = SkipWordsListEntity(mutableListOf(1001L), mutableListOf())
        SkipWordsConfigHelper.removeSkipWords()
        SkipWordsConfigHelper.addSkipWords(server)
        assertEquals(server, SkipWordsConfigHelper.requestSkipWordsParams())
        val course = com.jaltetro.business.skipwords.vo.SkipWordsVo(1, 7L, "", 2001L, 1, listOf("大"), 0)
        course.reverseWordsSkipStatus()
        SkipWordsConfigHelper.putSkipWord(course)
        assertNotEquals(server, SkipWordsConfigHelper.requestSkipWordsParams())
        SkipWordsConfigHelper.removeSkipWord(course)
        assertEquals(server, SkipWordsConfigHelper.requestSkipWordsParams())
    }
}
