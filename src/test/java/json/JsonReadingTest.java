/*
 * Tests JsonNode and JsonObject as typed views over plain Java maps and lists. Accessors return
 * the expected type or throw JsonException. Its message starts with the dotted path to the
 * offending value and ends with a short summary of that value. map() builds a LinkedHashMap, so
 * fields keep the order given, which the iteration test and the summarized messages depend on.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Reading a parsed document through typed views, and the paths its errors name. */
public class JsonReadingTest {
    /**
     * Pairs arguments as key then value, casting each key to String; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    @Test
    public void readsNestedStringsAndNamesThePathOfABadValue() throws JsonException {
        JsonObject root = new JsonNode(map("purchase", map("productId", "pro", "odd key", 5)))
                .expectObject();
        JsonObject purchase = root.getField("purchase").expectObject();
        assertEquals("pro", purchase.getField("productId").expectString());
        try {
            purchase.getField("odd key").expectString();
            fail();
        } catch (JsonException e) {
            // The path joins field names with dots, and a name holding a space is quoted.
            assertEquals("purchase.\"odd key\": expecting a string: 5", e.getMessage());
        }
    }

    @Test
    public void missingFieldFailsButAFieldHoldingNullIsPresent() throws JsonException {
        JsonObject obj = new JsonNode(map("payload", null)).expectObject();
        // A key mapped to null counts as present, and asString gives null for it instead of
        // throwing.
        assertNull(obj.getField("payload").asString());
        try {
            obj.getField("price");
            fail();
        } catch (JsonException e) {
            // The object summary shows only its first key and elides the value with "...".
            assertEquals("expecting object to have field \"price\", but it does not: {\"payload\" = ...}",
                    e.getMessage());
        }
    }

    @Test
    public void errorSummarizesListsByFirstElementAndSize() {
        // The second argument sets the root's path, which prefixes its error messages.
        JsonNode node = new JsonNode(new ArrayList<Object>(Arrays.asList("a", "b", "c")), "items");
        try {
            node.expectObject();
            fail();
        } catch (JsonException e) {
            // A list is summarized by its first element, then "...", then its size.
            assertEquals("items: expecting an object: [\"a\", ...] (3 elements)", e.getMessage());
        }
    }

    @Test
    public void iterationGivesEachFieldItsPathAndRefusesRemoval() throws JsonException {
        JsonObject obj = new JsonNode(map("a", 1, "b", map()), "root").expectObject();
        Iterator<Map.Entry<String, JsonNode>> it = obj.iterator();
        Map.Entry<String, JsonNode> first = it.next();
        assertEquals("a", first.getKey());
        // Each field's node gets the parent path, a dot and its key.
        assertEquals("root.a", first.getValue().path);
        assertEquals("root.b", it.next().getValue().path);
        try {
            // The iterator is read-only: remove() is refused.
            it.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
