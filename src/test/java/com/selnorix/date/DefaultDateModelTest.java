/*
 * Checks DefaultDateModel without any component. It covers how the model takes and returns a value
 * as a Calendar, SQL date text or timestamp text, and how it fails on bad text. It also covers how
 * selection tracking and reselection decide whether a day is accepted, and that serialization
 * keeps the selection. A listener added in the instance initializer counts change events in
 * events, so each test can check how many changes fired.
 */
package com.selnorix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DefaultDateModelTest {
    private final DefaultDateModel model = new DefaultDateModel();
    private int events;

    {
        model.addChangeListener(e -> events++);
    }

    @Test
    public void holdsSetsAndClearsItsValue() {
        // 01:50:18 on 1 May 1999, so the time of day can be followed through the later setters.
        Calendar given = new GregorianCalendar(1999, Calendar.MAY, 1, 1, 50, 18);
        assertTrue(model.setValue(given));
        // Changing the caller's Calendar after setValue must not move the model's date.
        given.set(Calendar.YEAR, 2000);
        assertEquals("1999-05-01", model.getSQLDateValue());

        assertTrue(model.setTimestamp("1999-05-01 01:50:18.35"));
        assertEquals("1999-05-01 01:50:18.35", model.getTimestampValue());
        // setSQLDate takes the day only and keeps the time of day
        assertTrue(model.setValue("2026-12-25"));
        assertEquals("2026-12-25 01:50:18.35", model.getTimestampValue());

        // Empty text returns false but still clears the value. With the three earlier setters,
        // that makes four events.
        assertFalse(model.setSQLDate(""));
        assertNull(model.getValue());
        assertNull(model.getSQLDateValue());
        assertNull(model.getTimestampValue());
        assertEquals(4, events);
    }

    @Test
    public void badTextThrowsAndKeepsTheValue() {
        model.setSQLDate("2026-12-25");
        // Both calls throw and leave 2026-12-25; a date without a time is no timestamp.
        assertThrows(IllegalArgumentException.class, () -> model.setSQLDate("garbage"));
        assertThrows(IllegalArgumentException.class, () -> model.setTimestamp("2026-12-26"));
        assertEquals("2026-12-25", model.getSQLDateValue());
        // Empty timestamp text clears the value, as empty SQL date text does.
        assertFalse(model.setTimestamp(""));
        assertNull(model.getValue());
    }

    @Test
    public void aTrackedDayIsRefusedOnRepeatUnlessReselectionIsOn() {
        // With tracking on, every accepted day joins the selection: two days give two entries.
        model.enableSelectionTracking(true);
        assertTrue(model.setValue(2026, 0, 5));
        assertTrue(model.setValue(new GregorianCalendar(2026, 0, 6, 9, 0)));
        assertEquals(2, model.getSelectedValues().size());

        events = 0;
        // A tracked day is refused at any time of day, 23:00 here, and no event fires; the value
        // stays 2026-01-06 09:00.
        assertFalse(model.setValue(2026, 0, 5));
        assertFalse(model.setValue(new GregorianCalendar(2026, 0, 5, 23, 0)));
        assertEquals("2026-01-06 09:00:00.0", model.getTimestampValue());
        assertEquals(0, events);

        model.enableReselection(true);
        events = 0;
        // Reselection lets a tracked day back in, and setValue with year, month and day keeps the
        // current 09:00.
        assertTrue(model.setValue(2026, 0, 5));
        assertEquals("2026-01-05 09:00:00.0", model.getTimestampValue());
        assertTrue(model.setValue(new GregorianCalendar(2026, 0, 6, 7, 0)));
        assertEquals("2026-01-06", model.getSQLDateValue());
        assertEquals(2, events);
        // Reselected days are not added again, so the selection still holds two.
        assertEquals(2, model.getSelectedValues().size());
    }

    @Test
    public void withTrackingOffTheSelectedDaysAreRefusedAndTheValueStays() {
        model.setSQLDate("2026-12-17");
        // With tracking off, a day put in the selection by setSelectedValues is still refused.
        model.setSelectedValues(new Calendar[] { new GregorianCalendar(2026, 11, 20) });
        events = 0;

        assertFalse(model.setValue(2026, 11, 20));
        assertFalse(model.setValue(new GregorianCalendar(2026, 11, 20, 15, 0)));
        assertEquals("2026-12-17", model.getSQLDateValue());
        assertEquals(0, events);

        // Other days are accepted but not added to the selection.
        assertTrue(model.setValue(2026, 11, 21));
        assertEquals("2026-12-21", model.getSQLDateValue());
        assertEquals(1, model.getSelectedValues().size());
    }

    @Test
    public void aModelIsSerializedWithItsSelection() throws Exception {
        DefaultDateModel tracked = new DefaultDateModel();
        tracked.enableSelectionTracking(true);
        tracked.setSQLDate("2026-12-17");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing and reading back must keep both the value and the tracked selection.
        new ObjectOutputStream(bytes).writeObject(tracked);

        DefaultDateModel copy = (DefaultDateModel) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("2026-12-17", copy.getSQLDateValue());
        // The copy still refuses the tracked 17 December at another hour, yet accepts the 18th.
        assertFalse(copy.setValue(new GregorianCalendar(2026, 11, 17, 8, 0)));
        assertTrue(copy.setValue(2026, 11, 18));
    }
}
