/*
 * Lays out the seven weekday names as one row of labels, starting from the first day of the week
 * in the default locale's calendar. Its colour, font and border setters pass each value to every
 * label. setWeekDayNames rebuilds the labels and then reapplies any style already set, so calling
 * the setters before or after it gives the same result.
 */
package com.selnorix.date;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class WeekDayPanel extends JComponent {
    WeekDayPanel() {
        initComponent();
    }

    private void initComponent() {
        panelMain = new JPanel();
        // Zero rows with seven columns wraps the labels into rows of seven, one row for a full
        // week.
        panelMain.setLayout(new GridLayout(0, 7));

        setLayout(new BorderLayout());
        add(panelMain);
    }

    /**
     * @param sdf week day format
     * @param weekLength SHORT_WEEKDAY_NAME or LONG_WEEKDAY_NAME
     */
    public void setWeekDayNames(SimpleDateFormat sdf, int weekLength) {
        if (sdf == null) {
            throw new NullPointerException("Null Date Format");
        }

        String dayNames[];

        if (weekLength == SHORT_WEEKDAY_NAME) {
            dayNames = sdf.getDateFormatSymbols().getShortWeekdays();
        } else {
            dayNames = sdf.getDateFormatSymbols().getWeekdays();
        }

        // Both the list and the panel are emptied so that repeated calls replace the labels
        // instead of appending another week.
        weekDayLabels.clear();

        panelMain.removeAll();

        Calendar cl = Calendar.getInstance();

        // Weekday arrays are indexed by the Calendar day constants, 1 for Sunday through 7 for
        // Saturday, with index 0 unused. This loop runs from the first day to Saturday; with
        // Monday first, it adds Monday to Saturday.
        for (int counter = cl.getFirstDayOfWeek(); counter < dayNames.length; counter++) {
            WeekDayLabel label = new WeekDayLabel(dayNames[counter]);
            panelMain.add(label);
            weekDayLabels.add(label);
            label.setOpaque(true);
        }

        // Wraps around to add the days before the first day; with Monday first, this adds only
        // Sunday at the end.
        for (int counter = Calendar.SUNDAY; counter < cl.getFirstDayOfWeek(); counter++) {
            WeekDayLabel label = new WeekDayLabel(dayNames[counter]);
            panelMain.add(label);
            weekDayLabels.add(label);
            label.setOpaque(true);
        }

        // The new labels take the style last set on this panel, else keep their own defaults.
        if (isBackgroundSet()) {
            setBackground(getBackground());
        }
        if (isForegroundSet()) {
            setForeground(getForeground());
        }
        if (isFontSet()) {
            setFont(getFont());
        }
        if (getBorder() != null) {
            setBorder(getBorder());
        }
    }

    /**
     * setWeekDayNames gives the same colour to the labels it makes later.
     */
    public void setBackground(Color background) {
        super.setBackground(background);
        // The raw list holds only the WeekDayLabel objects added in setWeekDayNames, so the cast
        // holds.
        for (JLabel label : (ArrayList<JLabel>) getWeekDayLabels()) {
            label.setBackground(background);
        }
    }

    public void setForeground(Color foreground) {
        super.setForeground(foreground);
        for (JLabel label : (ArrayList<JLabel>) getWeekDayLabels()) {
            label.setForeground(foreground);
        }
    }

    public void setBorder(Border border) {
        super.setBorder(border);
        for (JLabel label : (ArrayList<JLabel>) getWeekDayLabels()) {
            label.setBorder(border);
        }
    }

    public void setFont(Font font) {
        super.setFont(font);
        for (JLabel label : (ArrayList<JLabel>) getWeekDayLabels()) {
            label.setFont(font);
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to the list change which labels the
     * setters reach.
     */
    public ArrayList getWeekDayLabels() {
        return weekDayLabels;
    }

    private JPanel panelMain;
    private ArrayList weekDayLabels = new ArrayList();
    public static final int SHORT_WEEKDAY_NAME = 0;
    public static final int LONG_WEEKDAY_NAME = 1;
}
