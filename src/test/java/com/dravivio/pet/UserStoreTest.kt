package com.dravivio.pet

import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.db.DBCommonSession
import com.dravivio.module.base.entity.UserSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class UserStoreTest : AppTestBase() {
    private fun rows(): List<UserSystem> {
        val session = DBCommonSession<UserSystem>(RuntimeEnvironment.getApplication(), UserSystem::class.java)
        try {
            return session.selectAll() ?: emptyList()
        } finally {
            session.releaseHelper()
        }
    }

    @Test
    fun loginStoresOneRow() {
        val user = loginAs("13900000001")
        assertEquals("13900000001", user.phonenum)
        assertEquals(1, rows().size)
    }

    @Test
    fun secondLoginStillOneRow() {
        loginAs("13900000002")
        loginAs("13900000002")
        assertEquals(1, rows().size)
    }
}
