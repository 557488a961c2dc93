/*
 * Checks the primary and type checks in PrimitiveKeyManager.getPrimitive, and the equality, hash
 * and string form of ResultFailure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimitiveKeyManagerTest {

    /**
     * Builds an HttpRequest whose first field maps "key" to one stored entry and whose second
     * field is the primary; the third stays null.
     */
    private static Object primitive(Object primary, Object stored) {
        ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
        entries.put("key", Arrays.asList(new PrimitiveEntry(stored)));
        return PrimitiveKeyManager.INSTANCE.getPrimitive(new HttpRequest(entries, primary, null));
    }

    @Test
    public void getPrimitiveChecksPrimaryAndTypes() {
        PrimitiveEntry primary = new PrimitiveEntry(new PrimitiveClass());
        // A PrimitiveClass primary with a PrimitiveClass entry gives a PrimitiveSetHandle, a null
        // primary gives null, and a stored String throws ClassCastException.
        assertTrue(primitive(primary, new PrimitiveClass()) instanceof PrimitiveSetHandle);
        assertNull(primitive(null, new PrimitiveClass()));
        assertThrows(ClassCastException.class, () -> primitive(primary, "other"));
    }

    @Test
    public void resultFailureComparesExceptions() {
        IOException error = new IOException("lost");
        // Equality goes by exception identity: the same instance compares equal, but a new
        // IOException with the same message does not.
        assertEquals(new ResultFailure(error), new ResultFailure(error));
        assertNotEquals(new ResultFailure(error), new ResultFailure(new IOException("lost")));
        // The hash code is expected to be the exception's own, and the string form to wrap the
        // exception's toString in Failure(...).
        assertEquals(error.hashCode(), new ResultFailure(error).hashCode());
        assertEquals("Failure(java.io.IOException: lost)", new ResultFailure(error).toString());
    }
}
