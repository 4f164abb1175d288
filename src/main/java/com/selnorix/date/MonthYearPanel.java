/*
 * Shows a month spinner and a year spinner side by side, each displayed through a bold label that
 * is repainted from its spinner's model. A DateModel set with setDateModel drives both spinners:
 * each change to that model copies its calendar's year and month into the spinner models, and
 * getMonth and getYear read them back. setMonthNames must fill the month list before the first
 * date change arrives, because stateChanged finds the month by its index in that list.
 */
package com.selnorix.date;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MonthYearPanel extends JPanel implements ChangeListener {

    MonthYearPanel() {
        initComponent();
    }

    private void initComponent() {

        setLayout(new GridLayout());

        yearModel = new SpinnerNumberModel();
        spinnerYear = new JSpinner(yearModel);
        yearEditor = new YearEditor();

        monthModel = new SpinnerListModel();
        // spinnerMonth already exists from its field initializer, so only its model is replaced
        // here, while spinnerYear is built around its model.
        spinnerMonth.setModel(monthModel);
        monthEditor = new MonthEditor();

        // Each editor listens to its own spinner and copies the model value into its text, so a
        // label stays blank until its spinner's value first changes.
        spinnerYear.addChangeListener(yearEditor);
        spinnerYear.setEditor(yearEditor);

        spinnerMonth.addChangeListener(monthEditor);
        spinnerMonth.setEditor(monthEditor);

        yearModel.setMinimum(new Integer(0));
        add(spinnerMonth);
        add(spinnerYear);
    }

    /**
     * @param sdf month format
     */
    public void setMonthNames(SimpleDateFormat sdf, int monthLength) {
        if (sdf == null) {
            throw new NullPointerException("Null Date Format");
        }
        String months[];
        if (monthLength == SHORT_MONTH_NAME) {
            months = sdf.getDateFormatSymbols().getShortMonths();
        } else {
            months = sdf.getDateFormatSymbols().getMonths();
        }

        ArrayList list = new ArrayList();

        // DateFormatSymbols month arrays have 13 entries, the last for a thirteenth month, so
        // stopping one short leaves twelve names whose list index equals Calendar.MONTH (0 to 11).
        for (int counter = 0; counter < months.length - 1; counter++) {
            list.add(months[counter]);
        }

        monthModel.setList(list);
    }

    public JSpinner getYearSpinner() {
        return spinnerYear;
    }

    public JSpinner getMonthSpinner() {
        return spinnerMonth;
    }

    /**
     * Detaching from the previous model leaves only one model feeding this panel; a null model
     * throws NullPointerException when the listener is added.
     */
    public void setDateModel(DateModel model) {
        if (dateModel != null) {
            dateModel.removeChangeListener(this);
        }
        dateModel = model;
        dateModel.addChangeListener(this);
    }

    public void stateChanged(ChangeEvent ae) {
        // A null value falls back to the current date, so the spinners always show some month and
        // year.
        Calendar date = dateModel.getValue();
        if (date == null) {
            date = Calendar.getInstance();
        }

        yearModel.setValue(new Integer(date.get(Calendar.YEAR)));

        int monthIndex = date.get(Calendar.MONTH);
        // The month is chosen by position: a calendar in March has MONTH 2, so the third name in
        // the list is selected.
        monthModel.setValue(monthModel.getList().get(monthIndex));
    }

    public int getMonth() {
        // Returns -1 if the current value is not in the list, and the first match if two names are
        // equal.
        return monthModel.getList().indexOf(monthModel.getValue());
    }

    public int getYear() {
        return yearModel.getNumber().intValue();
    }

    public SpinnerNumberModel getYearModel() {
        return yearModel;
    }

    public SpinnerListModel getMonthModel() {
        return monthModel;
    }

    public JLabel getYearEditor() {
        return yearEditor;
    }

    public JLabel getMonthEditor() {
        return monthEditor;
    }

    /**
     * Disabling the panel does not disable its children, so both spinners are switched explicitly.
     */
    public void setEnabled(boolean status) {
        super.setEnabled(status);
        spinnerYear.setEnabled(status);
        spinnerMonth.setEnabled(status);
    }

    private SpinnerNumberModel yearModel;
    private JSpinner spinnerYear;
    private SpinnerListModel monthModel;
    private YearEditor yearEditor;
    private MonthEditor monthEditor;
    private JSpinner spinnerMonth = new JSpinner();
    private DateModel dateModel;

    /**
     * Overrides the right alignment set in Editors so month names sit on the left while years stay
     * on the right.
     */
    private class MonthEditor extends Editors implements ChangeListener {

        MonthEditor() {
            super();
            setHorizontalAlignment(LEFT);
        }

        public void stateChanged(ChangeEvent ae) {
            setText(monthModel.getValue().toString());
        }
    }

    private class YearEditor extends Editors implements ChangeListener {

        YearEditor() {
            super();
        }

        public void stateChanged(ChangeEvent ae) {
            setText(yearModel.getValue().toString());
        }
    }

    /**
     * Base for both editors: a shared bold font, an opaque background and antialiased text.
     */
    private class Editors extends JLabel {

        Editors() {
            setFont(editorFont);
            setHorizontalAlignment(RIGHT);
            setOpaque(true);
        }

        public void paintComponent(Graphics g) {
            ((Graphics2D) g).setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            super.paintComponent(g);
        }
    }
    public static final int SHORT_MONTH_NAME = 0;
    public static final int LONG_MONTH_NAME = 1;
    private static final Font editorFont = new Font("Arial", Font.BOLD, 12);
}
