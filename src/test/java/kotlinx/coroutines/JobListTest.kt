/*
 * Calls d on a list from l1 with two g1 values and a j value between them, and expects the list's
 * string form to name only the two g1 values, in order.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.j
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class JobListTest {
    @Test
    fun debugListingShowsOnlyJobNodes() {
        val list = l1()
        val first = g1()
        val second = g1()
        list.d(first)
        list.d(j())
        list.d(second)
        // Surefire enables assertions, which turns the coroutines debug mode on.
        assertTrue(e0.c())
        assertEquals("List{Active}[$first, $second]", list.toString())
        assertTrue(list.a())
        assertSame(list, list.c())
    }
}
