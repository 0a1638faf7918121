/*
 * Checks the value semantics of Event, which is built from a payload and an optional ProductData.
 * Equal fields must give equal objects and equal hashes, and differing payloads or products must
 * not compare equal. The checks include null products on either side. toString must print every
 * field, including the ones the two-argument constructor leaves as null or DEFAULT. Encoding must
 * compare its name case-sensitively and quote it in its text.
 */
package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EventTest {

    @Test
    public void equalEventsHashAlikeAndPrintTheirFields() {
        Event event = new Event("payload", new ProductData("p1"));
        Event same = new Event("payload", new ProductData("p1"));
        assertEquals(event, same);
        assertEquals(event.hashCode(), same.hashCode());
        // A null productData on both sides still compares and hashes equal.
        assertEquals(new Event("payload", null), new Event("payload", null));
        assertEquals(new Event("payload", null).hashCode(), new Event("payload", null).hashCode());
        // The two-argument constructor leaves code and eventContext null and priority DEFAULT, and
        // the product prints through ProductData's own toString.
        assertEquals("Event{code=null, payload=payload, priority=DEFAULT, productData=ProductData{productId=\"p1\"}, eventContext=null}",
            event.toString());
    }

    @Test
    public void eventsWithOtherPayloadsOrProductsDiffer() {
        Event event = new Event("payload", new ProductData("p1"));
        assertNotEquals(event, new Event("other", new ProductData("p1")));
        assertNotEquals(event, new Event("payload", new ProductData("p2")));
        // Compared in both directions, so a null product on either side must make the events
        // differ.
        assertNotEquals(event, new Event("payload", null));
        assertNotEquals(new Event("payload", null), event);
    }

    @Test
    public void encodingsCompareNamesExactly() {
        assertEquals(new Encoding("proto"), new Encoding("proto"));
        assertEquals(new Encoding("proto").hashCode(), new Encoding("proto").hashCode());
        // Names that differ only in case are different encodings.
        assertNotEquals(new Encoding("proto"), new Encoding("PROTO"));
        assertEquals("Encoding{name=\"proto\"}", new Encoding("proto").toString());
    }
}
