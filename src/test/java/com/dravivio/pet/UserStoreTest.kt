/*
 * Checks the stored user table through DBCommonSession. Logging in and out through UserDataManager
 * keeps at most one row. The session's insert, select, sort, like and delete queries return the
 * expected uids. Every session goes through a helper that releases its database helper afterwards,
 * even when an assertion throws, and the query test empties the table at the end.
 */
package com.dravivio.pet

import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.db.DBCommonSession
import com.dravivio.module.base.entity.UserSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class UserStoreTest : AppTestBase() {

    /**
     * Opens a session for one block and releases its helper in finally, so a failed assertion does
     * not leave the database helper open.
     */
    private fun <R> session(block: (DBCommonSession<UserSystem>) -> R): R {
        val session = DBCommonSession<UserSystem>(RuntimeEnvironment.getApplication(), UserSystem::class.java)
        try {
            return block(session)
        } finally {
            session.releaseHelper()
        }
    }

    private fun user(uid: Long, phone: String) = UserSystem().apply { this.uid = uid; phonenum = phone }

    @Test
    fun loginKeepsOneStoredUserAndLogoutDeletesIt() {
        loginAs("13100000002")
        // Two logins with the same phone must leave one row, and the live data then holds the user
        // from the second login.
        val again = loginAs("13100000002")
        assertEquals(listOf("13100000002"), session { s -> s.selectAll()!!.map { it.phonenum } })
        assertEquals(again, UserDataManager.getInstance().userSystemLiveData.value)

        UserDataManager.getInstance().logout()
        assertNull(UserDataManager.getInstance().userSystem)
        assertNull(UserDataManager.getInstance().userSystemLiveData.value)
        // selectAll returns null, not an empty list, when the table is empty.
        assertNull(session { it.selectAll() })
    }

    @Test
    fun sessionQueries() {
        session { s ->
            s.insertList(listOf(user(1, "111"), user(2, "o'neil"), user(3, "222")))
            // insertOrUpdate updates an existing row and inserts a new one
            s.insertOrUpdate(user(2, "o'neil2"))
            s.insertOrUpdate(user(4, "444"))
            assertEquals(listOf(4L), s.select("phonenum", "444").map { it.uid })
            // selectOrSort ORs its conditions: phonenum 222 matches uid 3 and uid 1 matches
            // itself, and sorting by uid gives 1, 3.
            assertEquals(listOf(1L, 3L), s.selectOrSort(mapOf("phonenum" to "222", "uid" to 1L), "uid").map { it.uid })
            // a quote in a value stays inside the literal; null values are left out
            assertEquals(listOf(2L, 4L), s.selectOrSort(mapOf("phonenum" to "o'neil2", "cardtype" to null, "uid" to 4L), "uid").map { it.uid })
            // The pattern 2% matches only phonenum values that start with 2, so 222 (uid 3) and
            // not o'neil2.
            assertEquals(listOf(3L), s.selectLike("phonenum", "2%").map { it.uid })
            // Several values for one column select rows matching any of them, here uids 2 and 3.
            assertEquals(listOf(2L, 3L), s.select("uid", 2L, 3L).map { it.uid })
            s.delete("phonenum", "111")
            // After 111 is deleted, the rows for uids 2, 3 and 4 remain, so deleteAll reports 3.
            assertEquals(3, s.deleteAll())
            assertNull(s.selectAll())

            s.insertList(listOf(user(5, "555"), user(6, "555"), user(7, "777")))
            // Uids 5 and 6 share 555, and the explicit order string returns them descending.
            assertEquals(listOf(6L, 5L), s.select(mapOf("phonenum" to "555"), "uid DESC").map { it.uid })
            assertEquals(listOf(6L, 5L), s.selectAndSort("phonenum", "555", "uid DESC").map { it.uid })
            s.deleteAll()
        }
    }
}
