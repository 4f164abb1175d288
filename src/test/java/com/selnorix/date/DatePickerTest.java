/*
 * Drives a DatePicker through its text field, its popup MonthView, its model, its format and its
 * styling. It checks that each way of setting a date reaches the field, the model, the listeners
 * and the popup alike. The picker under test is a subclass that counts its own stateChanged calls
 * in heard, so a test can see how often a model notifies it. Focus loss, clicks and popup opening
 * are simulated with the SwingTestSupport helpers, and every popup test shows the picker in a
 * frame first.
 */
package com.selnorix.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;

import org.junit.Test;

public class DatePickerTest extends SwingTestSupport {
    /**
     * Only the model test reads this count, after first resetting it to zero.
     */
    private int heard;
    private final DatePicker picker = new DatePicker() {
        public void stateChanged(ChangeEvent e) {
            heard++;
            super.stateChanged(e);
        }
    };

    @Test
    public void typedTextIsCommittedWhenFocusMovesAway() {
        // Typed text counts only once focus leaves the field, so 1/5/27 becomes 2027-01-05.
        picker.getEditor().setText("1/5/27");
        blur(picker.getEditor());
        assertEquals("2027-01-05", picker.getSQLDateValue());

        // Unparseable text is dropped: the field reverts to the last good text and the value
        // stays.
        picker.getEditor().setText("garbage");
        blur(picker.getEditor());
        assertEquals("1/5/27", picker.getEditor().getText());
        assertEquals("2027-01-05", picker.getSQLDateValue());

        // Emptying the field clears the value to null rather than reverting.
        picker.getEditor().setText("");
        blur(picker.getEditor());
        assertNull(picker.getValue());
        assertEquals("", picker.getEditor().getText());

        // text given to the field in code is read as a date, as typed text is
        ((PickerEditor) picker.getEditor()).setValue("1/5/27");
        blur(picker.getEditor());
        assertEquals("2027-01-05", picker.getSQLDateValue());
    }

    @Test
    public void aDayPickedInThePopupReachesTheField() {
        picker.setSQLDate("2026-12-25");
        show(picker);
        openPopup(picker);
        assertTrue(picker.getPopup().isVisible());

        // Clicking the 30th sets the value, rewrites the field in the picker's format and closes
        // the popup.
        click(day(picker.getMonthView().getDatePanel(), 30));

        assertEquals("12/30/26", picker.getEditor().getText());
        assertEquals("2026-12-30", picker.getSQLDateValue());
        assertFalse(picker.getPopup().isVisible());
    }

    @Test
    public void thePopupsStatusBarPicksToday() {
        picker.setSQLDate("1999-05-01");
        show(picker);
        openPopup(picker);

        click(picker.getMonthView().getStatusPanel());

        // Today is formatted through the picker's own format, so the field can be compared without
        // fixing a date.
        String today = picker.getDateFormat().format(Calendar.getInstance().getTime());
        assertEquals(today, picker.getEditor().getText());
        assertEquals(today, picker.getDateFormat().format(picker.getValue().getTime()));
        assertFalse(picker.getPopup().isVisible());
    }

    @Test
    public void thePopupsSpinnersPageItsGrid() {
        // the picker, set to follow a spinner too, draws the same month as the view
        picker.getMonthView().getMonthSpinner().addChangeListener(picker);
        show(picker);
        openPopup(picker);
        // Paging to February 2027 redraws the grid (month index 1) but picks nothing, so the popup
        // stays open.
        picker.getMonthView().getYearSpinner().setValue(2027);
        picker.getMonthView().getMonthSpinner().setValue("Feb");

        assertGrid(picker.getMonthView().getDatePanel(), 2027, 1);
        assertTrue(picker.getPopup().isVisible());
    }

    @Test
    public void aValueSetInCodeReachesTheFieldAndTheListeners() {
        int[] events = new int[1];
        picker.addChangeListener(e -> events[0]++);

        // setSQLDate, setTimestamp, setValue with text and setValue with a Calendar each notify
        // listeners once, giving four events.
        picker.setSQLDate("1999-05-01");
        assertEquals("5/1/99", picker.getEditor().getText());
        picker.setTimestamp("1999-05-01 01:50:18.35");
        assertEquals("1999-05-01 01:50:18.35", picker.getTimestampValue());
        picker.setValue("2001-02-03");
        assertEquals("2/3/01", picker.getEditor().getText());
        Calendar date = Calendar.getInstance();
        // Calendar months count from zero, so 3 is April and the value reads 2002-04-04. The time
        // of day comes from now, and getValue must still equal this Calendar.
        date.set(2002, 3, 4);
        picker.setValue(date);
        assertEquals("2002-04-04", picker.getSQLDateValue());
        assertEquals(date, picker.getValue());
        assertEquals(4, events[0]);

        // Clearing with null empties the field and counts as a fifth change.
        picker.setValue((Calendar) null);
        assertEquals("", picker.getEditor().getText());
        assertEquals(5, events[0]);
    }

    @Test
    public void aNewFormatReshowsTheFieldAndKeepsThePopupOnTheValuesMonth() {
        picker.setSQLDate("2026-06-15");
        // The French format rewrites the field, the month spinner's names and the week-day row. It
        // leaves the grid on June 2026 (month index 5).
        picker.setDateFormat(new SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE));

        assertEquals("15 juin 2026", picker.getEditor().getText());
        MonthView view = picker.getMonthView();
        assertEquals("juin", view.getMonthSpinner().getValue());
        assertEquals(2026, view.getYearSpinner().getValue());
        assertGrid(view.getDatePanel(), 2026, 5);
        // Sunday stays the first column, and the week-day labels keep their blue background and
        // white text.
        assertEquals("dim.", ((JLabel) view.getWeekDayLabels().get(0)).getText());
        for (Object label : view.getWeekDayLabels()) {
            assertEquals(Color.BLUE, ((JLabel) label).getBackground());
            assertEquals(Color.WHITE, ((JLabel) label).getForeground());
        }

        // Typed text is parsed with the new format too.
        picker.getEditor().setText("3 mars 2027");
        blur(picker.getEditor());
        assertEquals("2027-03-03", picker.getSQLDateValue());
    }

    @Test
    public void aModelOfTheCallersIsFollowedAndSetByEveryPart() {
        DateModel first = picker.getDateModel();
        DefaultDateModel model = new DefaultDateModel();
        // Setting the same model twice must still give one notification per change, as heard
        // shows.
        picker.setDateModel(model);
        picker.setDateModel(model);
        heard = 0;

        model.setSQLDate("2025-03-03");
        assertEquals("3/3/25", picker.getEditor().getText());
        assertEquals(1, heard);
        // The model replaced earlier is no longer followed: changing it leaves both the field and
        // heard as they were.
        first.setSQLDate("1999-05-01");
        assertEquals("3/3/25", picker.getEditor().getText());
        assertEquals(1, heard);

        show(picker);
        openPopup(picker);
        // Picks in the popup are written into the caller's model.
        click(day(picker.getMonthView().getDatePanel(), 10));
        assertEquals("2025-03-10", model.getSQLDateValue());
        assertEquals("3/10/25", picker.getEditor().getText());
        assertFalse(picker.getPopup().isVisible());

        openPopup(picker);
        click(picker.getMonthView().getStatusPanel());
        // java.sql.Date.toString gives the yyyy-mm-dd form that getSQLDateValue returns.
        String today = new java.sql.Date(System.currentTimeMillis()).toString();
        assertEquals(today, model.getSQLDateValue());
        assertEquals(today, picker.getSQLDateValue());
        assertFalse(picker.getPopup().isVisible());
    }

    @Test
    public void styleReachesEachPartAndOnlyAnEnabledButtonOpens() {
        Font font = new Font("Dialog", Font.BOLD, 14);
        // The picker's font and foreground reach the popup view, while the field's font and
        // colours are set through their own setters.
        picker.setFont(font);
        picker.setForeground(Color.RED);
        picker.setEditorFont(font);
        picker.setEditorForeground(Color.GREEN);
        picker.setEditorBackground(Color.YELLOW);
        MonthView view = picker.getMonthView();
        assertEquals(font, ((JLabel) view.getWeekDayLabels().get(0)).getFont());
        assertEquals(Color.RED, view.getMonthEditor().getForeground());
        assertEquals(font, picker.getEditor().getFont());
        assertEquals(Color.GREEN, picker.getEditor().getForeground());
        assertEquals(Color.YELLOW, picker.getEditor().getBackground());

        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG);
        picker.setSQLDate("2026-09-09");
        // Long month and week-day names from the format replace the short ones, so 2026-09-09
        // shows September.
        picker.setMonthNames(format, MonthYearPanel.LONG_MONTH_NAME);
        picker.setWeekDayNames(format, WeekDayPanel.LONG_WEEKDAY_NAME);
        assertEquals("September", view.getMonthEditor().getText());
        assertEquals("Sunday", ((JLabel) view.getWeekDayLabels().get(0)).getText());
        assertEquals(Color.BLUE, ((JLabel) view.getWeekDayLabels().get(0)).getBackground());

        show(picker);
        // A disabled picker disables its field, and clicking its disabled button leaves the popup
        // shut.
        picker.setEnabled(false);
        assertFalse(picker.getEditor().isEnabled());
        openPopup(picker);
        assertFalse(picker.getPopup().isVisible());

        PickerButton button = new PickerButton() { };
        // A new button takes on the picker's disabled state, and enabling the picker enables the
        // button too.
        picker.setPopupButton(button);
        assertFalse(button.isEnabled());
        picker.setEnabled(true);
        openPopup(picker);
        assertTrue(picker.getPopup().isVisible());
        assertSame(button, picker.getPopButton());
    }

    @Test
    public void nullPartsAreRefusedAndChangeNothing() {
        SimpleDateFormat format = picker.getDateFormat();
        DateModel model = picker.getDateModel();
        PickerButton button = picker.getPopButton();
        JComponent status = picker.getMonthView().getStatusPanel();

        // Each refused null must leave the part that was already in place, checked by identity
        // below.
        assertThrows(RuntimeException.class, () -> picker.setDateFormat(null));
        assertThrows(NullPointerException.class, () -> picker.setDateModel(null));
        assertThrows(NullPointerException.class, () -> picker.setPopupButton(null));
        assertThrows(RuntimeException.class, () -> picker.getMonthView().setStatusPanel(null));

        assertSame(format, picker.getDateFormat());
        assertSame(model, picker.getDateModel());
        assertSame(button, picker.getPopButton());
        assertSame(status, picker.getMonthView().getStatusPanel());
    }

    @Test
    public void beanInfoGivesJComponentsPropertiesAndNoIcons() throws Exception {
        String[] expected = names(Introspector.getBeanInfo(JComponent.class));
        // Both bean classes must expose exactly JComponent's properties, compared as sorted name
        // arrays.
        for (Class bean : new Class[] { DatePicker.class, MonthView.class }) {
            BeanInfo info = Introspector.getBeanInfo(bean);
            assertArrayEquals(expected, names(info));
            assertNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
            assertNull(info.getIcon(BeanInfo.ICON_MONO_32x32));
        }
        assertTrue(Arrays.asList(expected).contains("font"));
    }

    private static String[] names(BeanInfo info) {
        // Sorting makes the comparison independent of the order in which introspection lists
        // properties.
        return Arrays.stream(info.getPropertyDescriptors()).map(PropertyDescriptor::getName)
                .sorted().toArray(String[]::new);
    }
}
