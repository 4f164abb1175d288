/*
 * Drives a MonthView set to 17 December 2026 at 13:45. The tests page with the spinners, click
 * days and the status bar, and use selection tracking. They also style the grid, the week-day row
 * and the status slot, and check how value and format changes move the spinners and the grid. Each
 * test starts from a fresh view, and the assertGrid and day helpers check or find labels among the
 * 42 cells.
 */
package com.selnorix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.junit.Test;

public class MonthViewTest extends SwingTestSupport {
    private final MonthView view = new MonthView(new GregorianCalendar(2026, 11, 17, 13, 45));

    @Test
    public void theSpinnersPageTheGridWhateverTodaysDate() {
        for (int month = 0; month < 12; month++) {
            // Each month is picked by name from the spinner's own list, so the list position is
            // the month index the grid is checked against.
            view.getMonthSpinner().setValue(view.getMonthYearPanel().getMonthModel().getList().get(month));
            assertGrid(view.getDatePanel(), 2026, month);
        }
        // Changing only the year keeps December, the last month picked.
        view.getYearSpinner().setValue(2027);
        assertGrid(view.getDatePanel(), 2027, 11);

        // December 2027 begins on a Wednesday, so the first cell is the Sunday three days earlier,
        // 28 November, drawn grey as another month's day.
        DateLabel first = (DateLabel) view.getDatePanel().getCalendarLabels().get(0);
        assertEquals("28", first.getText());
        assertEquals(Color.GRAY, first.getForeground());
        assertEquals(Color.BLACK, day(view.getDatePanel(), 1).getForeground());
        // Paging changes only what is shown; the value stays 2026-12-17.
        assertEquals("2026-12-17", view.getSQLDateValue());
    }

    @Test
    public void clickingADayMakesItTheValueAndTodayIsRinged() {
        Calendar today = Calendar.getInstance();
        // The view starts on day 1, or day 2 when today is the 1st, and the test clicks day 3, or
        // day 4 when today is the 3rd. That way the clicked day is neither today nor the starting
        // value, so the ring on today can be told apart from the value's mark.
        view.setValue(new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DATE) == 1 ? 2 : 1, 13, 45));
        int other = today.get(Calendar.DATE) == 3 ? 4 : 3;

        click(day(view.getDatePanel(), other));

        Calendar value = view.getValue();
        assertEquals(other, value.get(Calendar.DATE));
        // A click takes the day only; the 13:45 from the earlier value is kept.
        assertEquals(13, value.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, value.get(Calendar.MINUTE));
        assertTrue(day(view.getDatePanel(), other).isCurrentValue());
        // Exactly one label carries the value mark, so the old day has lost it.
        assertEquals(1, view.getDatePanel().getCalendarLabels().stream()
                .filter(label -> ((DateLabel) label).isCurrentValue()).count());
        assertTrue(hasRed(day(view.getDatePanel(), today.get(Calendar.DATE))));
        assertFalse(hasRed(day(view.getDatePanel(), other)));
    }

    private static boolean hasRed(JLabel label) {
        // The label is sized here because nothing else lays it out. It is painted into a 30 by 20
        // image and scanned for a strongly red pixel: red above 200, green and blue below 160.
        label.setSize(30, 20);
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        label.paint(image.getGraphics());
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 20; y++) {
                Color c = new Color(image.getRGB(x, y));
                if (c.getRed() > 200 && c.getGreen() < 160 && c.getBlue() < 160) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void clickingTheStatusBarPicksToday() {
        click(view.getStatusPanel());

        Calendar today = Calendar.getInstance();
        // java.sql.Date.toString gives today's yyyy-mm-dd form to compare with.
        assertEquals(new java.sql.Date(today.getTimeInMillis()).toString(), view.getSQLDateValue());
    }

    @Test
    public void trackedDaysCollectAndARepeatIsRefused() {
        view.enableSelectionTracking(true);
        // Clicks on the 5th and the 6th both join the selection, and only selected days are
        // flagged.
        click(day(view.getDatePanel(), 5));
        click(day(view.getDatePanel(), 6));
        assertEquals(2, view.getDateModel().getSelectedValues().size());
        assertTrue(day(view.getDatePanel(), 5).isSelectedValue());
        assertFalse(day(view.getDatePanel(), 7).isSelectedValue());

        // A second click on the tracked 5th is refused, so the 6th stays the value.
        click(day(view.getDatePanel(), 5));
        assertEquals("2026-12-06", view.getSQLDateValue());
        view.enableReselection(true);
        click(day(view.getDatePanel(), 5));
        assertEquals("2026-12-05", view.getSQLDateValue());

        // With tracking off, the still-selected 6th is refused. The 9th is taken but not added,
        // which leaves two selected days.
        view.enableSelectionTracking(false);
        click(day(view.getDatePanel(), 6));
        assertEquals("2026-12-05", view.getSQLDateValue());
        click(day(view.getDatePanel(), 9));
        assertEquals("2026-12-09", view.getSQLDateValue());
        assertEquals(2, view.getDateModel().getSelectedValues().size());
    }

    @Test
    public void styleReachesTheLabelsAndTheStatusSlot() {
        DatePanel panel = view.getDatePanel();
        Font bold = new Font("Dialog", Font.BOLD, 14);
        LineBorder border = new LineBorder(Color.GREEN);
        panel.setCurrentMonthForeground(Color.RED);
        panel.setCurrentMonthFont(bold);
        panel.setCurrentMonthBorder(border);
        panel.setPreviousNextMonthBackground(Color.YELLOW);
        panel.setDateSelectionShape(DateLabel.RECT);
        DateLabel first = (DateLabel) panel.getCalendarLabels().get(0);
        // The month's own days take the current-month style, while the leading grey day gets only
        // the other-month background.
        assertEquals(Color.RED, day(panel, 1).getForeground());
        assertEquals(bold, day(panel, 1).getFont());
        assertSame(border, day(panel, 1).getBorder());
        assertEquals(Color.YELLOW, first.getBackground());
        assertEquals(Color.GRAY, first.getForeground());

        Font font = new Font("Dialog", Font.PLAIN, 15);
        // The view-wide font and foreground reach the week-day labels, the month editor and every
        // day label, including the first cell that was grey.
        view.setFont(font);
        view.setForeground(Color.ORANGE);
        assertEquals(font, ((JLabel) view.getWeekDayLabels().get(0)).getFont());
        assertEquals(Color.ORANGE, view.getMonthEditor().getForeground());
        assertEquals(Color.ORANGE, first.getForeground());

        // Disabling the view disables both the day labels and the spinners.
        view.setEnabled(false);
        assertFalse(first.isEnabled());
        assertFalse(view.getMonthSpinner().isEnabled());

        JPanel status = new JPanel();
        view.setStatusPanel(status);
        // The status panel must sit in the south slot of its parent's BorderLayout.
        assertSame(status, ((BorderLayout) status.getParent().getLayout())
                .getLayoutComponent(BorderLayout.SOUTH));
        assertSame(status, view.getStatusPanel());
    }

    @Test
    public void spinnersGridAndNamesFollowTheValueAndFormat() {
        // A value set in code moves both spinners and the grid to March 2025 (month index 2).
        view.setSQLDate("2025-03-03");
        assertEquals("Mar", view.getMonthSpinner().getValue());
        assertEquals(2025, view.getYearSpinner().getValue());
        assertGrid(view.getDatePanel(), 2025, 2);
        view.setTimestamp("1999-05-01 01:50:18.35");
        assertEquals("1999-05-01 01:50:18.35", view.getTimestampValue());
        assertEquals("May", view.getMonthSpinner().getValue());

        // Long names are built from the view's own format. The month editor shows May, then
        // September once the value moves to 1 September 1999.
        view.setMonthNames(view.getDateFormat(), MonthYearPanel.LONG_MONTH_NAME);
        view.setWeekDayNames(view.getDateFormat(), WeekDayPanel.LONG_WEEKDAY_NAME);
        assertEquals("May", view.getMonthEditor().getText());
        view.setValue(new GregorianCalendar(1999, 8, 1));
        assertEquals("September", view.getMonthEditor().getText());
        assertEquals("Sunday", ((JLabel) view.getWeekDayLabels().get(0)).getText());

        // with tracking on, the value is already selected: the format must not re-set it
        view.enableSelectionTracking(true);
        click(day(view.getDatePanel(), 2));
        // The French format renames the spinner and the week days but keeps September 1999 on the
        // grid, and the selection keeps one entry.
        view.setDateFormat(new SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE));
        assertEquals("sept.", view.getMonthSpinner().getValue());
        assertEquals("dim.", ((JLabel) view.getWeekDayLabels().get(0)).getText());
        assertGrid(view.getDatePanel(), 1999, 8);
        assertEquals(1, view.getDateModel().getSelectedValues().size());
    }

    @Test
    public void theWeekDayRowKeepsItsStyleWhenItsNamesAreReplaced() {
        Font font = new Font("Dialog", Font.ITALIC, 13);
        view.setFont(font);
        view.setForeground(Color.YELLOW);
        view.getWeekDayPanel().setBorder(new LineBorder(Color.RED));

        // The names are replaced twice, by long names and then by a new format. Every label must
        // still have the view's font, yellow foreground, blue background and a border.
        view.setWeekDayNames(view.getDateFormat(), WeekDayPanel.LONG_WEEKDAY_NAME);
        view.setDateFormat(new SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE));

        for (Object label : view.getWeekDayLabels()) {
            assertEquals(Color.BLUE, ((JLabel) label).getBackground());
            assertEquals(Color.YELLOW, ((JLabel) label).getForeground());
            assertEquals(font, ((JLabel) label).getFont());
            assertNotEquals(null, ((JLabel) label).getBorder());
        }

        WeekDayPanel plain = new WeekDayPanel();
        // A fresh panel shows white week-day text, the colour the styled view replaced with
        // yellow.
        plain.setWeekDayNames(view.getDateFormat(), WeekDayPanel.SHORT_WEEKDAY_NAME);
        assertEquals(Color.WHITE, ((JLabel) plain.getWeekDayLabels().get(0)).getForeground());
    }
}
