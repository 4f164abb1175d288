/*
 * The rule runs the whole test body inside invokeAndWait, catches whatever it throws, and rethrows
 * it on the calling thread, so JUnit reports the failure as usual. The helpers send synthetic AWT
 * events straight to components or to their listeners, so no real pointer or keyboard focus is
 * involved. The grid helpers read a DatePanel's labels and serve both the MonthView tests and the
 * DatePicker tests.
 */
package com.selnorix.date;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Runs each test on the event dispatch thread, disposes its frames afterwards, and drives the
 * components as a user does.
 */
public abstract class SwingTestSupport {
    @Rule
    public TestRule onEventThread = (base, description) -> new Statement() {
        public void evaluate() throws Throwable {
            // A one-slot array carries the failure out of the lambda, which can neither throw it
            // nor assign a local.
            Throwable[] failure = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    // Every frame is disposed even when the test fails, so no window outlives its
                    // test.
                    for (Frame frame : Frame.getFrames()) {
                        frame.dispose();
                    }
                }
            });
            if (failure[0] != null) {
                throw failure[0];
            }
        }
    };

    static JFrame show(Component component) {
        JFrame frame = new JFrame();
        frame.add(component);
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    /**
     * Only a MOUSE_CLICKED event at (1,1) is sent, with no press or release before it.
     */
    static void click(Component component) {
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0,
                1, 1, 1, false, MouseEvent.BUTTON1));
    }

    /** The pointer enters the picker's button, which is then clicked. */
    static void openPopup(DatePicker picker) {
        PickerButton button = picker.getPopButton();
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        // doClick(0) presses and releases at once. On a disabled button it fires nothing, which
        // the disabled-picker test relies on.
        button.doClick(0);
    }

    /** Focus moves away from the component. */
    static void blur(Component component) {
        // Each focus listener gets focusLost directly, so the field commits without focus ever
        // moving.
        for (FocusListener listener : component.getFocusListeners()) {
            listener.focusLost(new FocusEvent(component, FocusEvent.FOCUS_LOST));
        }
    }

    /** The label of the given day of the shown month. */
    static DateLabel day(DatePanel panel, int date) {
        // Only current-month labels are matched, because the leading and trailing cells repeat
        // numbers such as 1 or 30.
        for (Object label : panel.getCalendarLabels()) {
            if (((DateLabel) label).isCurrentMonthValue()
                    && ((DateLabel) label).getText().equals(String.valueOf(date))) {
                return (DateLabel) label;
            }
        }
        throw new AssertionError("no day " + date);
    }

    /** The 42 cells run from the Sunday on or before the 1st; the month's own days are plain. */
    static void assertGrid(DatePanel panel, int year, int month) {
        Calendar cell = new GregorianCalendar(year, month, 1);
        // SUNDAY minus the weekday of the 1st steps back to a Sunday. A Tuesday 1st (3) steps back
        // two days; a Sunday 1st does not move.
        cell.add(Calendar.DATE, Calendar.SUNDAY - cell.get(Calendar.DAY_OF_WEEK));
        ArrayList labels = panel.getCalendarLabels();
        // The grid holds six rows of seven cells.
        assertEquals(42, labels.size());
        for (int i = 0; i < 42; i++, cell.add(Calendar.DATE, 1)) {
            DateLabel label = (DateLabel) labels.get(i);
            String where = year + "-" + (month + 1) + " cell " + i;
            assertEquals(where, String.valueOf(cell.get(Calendar.DATE)), label.getText());
            assertEquals(where, cell.get(Calendar.MONTH) == month, label.isCurrentMonthValue());
        }
    }
}
