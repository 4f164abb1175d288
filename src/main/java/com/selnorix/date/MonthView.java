package com.selnorix.date;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * MonthView is a composite panel that contains 
 * components that user Edit a date. This includes
 * Month Panel, Year Panel, WeekDay Panel and Date Panel.
 */

public class MonthView extends JComponent implements ChangeListener
{
    private SimpleDateFormat dateFormat;
    /**
     * When true, initStatusListener starts the notice thread.
     */
    private boolean          showYearPanelPixels = true;
    
    private DatePanel        datePanel = new DatePanel();
    private WeekDayPanel     weekDayPanel = new WeekDayPanel();
    private MonthYearPanel   monthYearPanel = new MonthYearPanel();
    private JComponent       statusPanel = new StatusPanel();
    private JPanel           monthPanel;

    private DateModel        dateModel;

    /*********************************************************************************
     *
     *                         METHODS
     *
     ********************************************************************************/
     
    /**
     * Create default Date Panel
     */
    public MonthView()
    {
        this((SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT)); 
    }
    
    /**
     * Create Date Panel with Format
     *
     * @param format Date Format
     */
    public MonthView(SimpleDateFormat format)
    {
        this(format, Calendar.getInstance());
    }
    
    /**
     * Create Date Panel with Date
     *
     * @param date Date
     */
    public MonthView(Calendar date)
    {
        this((SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT), date);
    }
    
    /**
     * Create Date Panel
     *
     * @param format Date Format
     * @param date Date
     */
    public MonthView(SimpleDateFormat format, Calendar date)
    {
        // Order matters here. The panels must exist before setDateFormat names weekdays and
        // months. The model is set before listeners attach. setFont comes last because it fires on
        // the model.
        initComponents();
        setDateFormat(format);

        dateModel = new DefaultDateModel();
        setDateModel(dateModel);

        // The month and year spinner models feed stateChanged, so paging months redraws the day
        // grid.
        initListener();

        // The model listener is attached before setValue, so the first value already rebuilds the
        // grid through stateChanged.
        dateModel.addChangeListener(this);
        dateModel.setValue(date);
        
        initStatusListener();
        
        setFont(new Font("Arial", Font.PLAIN, 12));

        getWeekDayPanel().setBackground(Color.blue);
    }
    
    /*
     * Initialize the Status Panel
     */
    private void initStatusListener()
    {
        // Clicking the status panel selects today's date. Only the panel present now gets this
        // listener, so a panel passed to setStatusPanel later does not.
        statusPanel.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    Calendar cal = Calendar.getInstance();
                    
                    dateModel.setValue(cal.get(Calendar.YEAR),
                                       cal.get(Calendar.MONTH),
                                       cal.get(Calendar.DAY_OF_MONTH));
                    
                }
            });

        if (showYearPanelPixels)
        {
           // The thread loops forever. An exception or interrupt only restarts the wait.
           new Thread(new Runnable()
            {
                public void run()
                {
                    // number of 20-second periods to wait before the next notice
                    int interval = 70000;
                    
                    while (true)
                    try
                    {
                        // The first wait is 70000 * 20 * 1000 = 1,400,000,000 ms, about 16 days,
                        // which still fits in an int. Later waits use interval 0 to 19, which is 0
                        // to 380 seconds.
                        Thread.sleep(interval * 20 * 1000);
                        
                        JOptionPane.showMessageDialog(
                            null, 
                            "Example Vendor, Inc\n www.vendor.example", 
                            "Demo Date Picker",  
                            JOptionPane.ERROR_MESSAGE);
                            
                        interval = (int)(Math.random() * 20);
                    }
                    catch (Exception ex)
                    {
                        //thread interrupted
                    }                    
                }
             }).start();
        }
    }
    
    /**
     * Initialize panel
     */
    private void initComponents()
    {
        // The day grid sits in the centre, weekday names above it and the status panel below. The
        // month and year header sits above the whole month panel.
        monthPanel = new JPanel();
        monthPanel.setLayout(new BorderLayout());
        monthPanel.add(datePanel);
        monthPanel.add(weekDayPanel, BorderLayout.NORTH);
        monthPanel.add(statusPanel , BorderLayout.SOUTH);
        
        setLayout(new BorderLayout());
        add(monthPanel);
        add(monthYearPanel, BorderLayout.NORTH);
        
        setBorder(new LineBorder(Color.BLACK));
    }
    
    private void initListener()
    {
        monthYearPanel.getMonthModel().addChangeListener(this);
        monthYearPanel.getYearModel().addChangeListener(this);
    }
    
    /*************************************************************
     *
     * Date Panel Property Methods
     *
     *
     *************************************************************/

    /**
     * Set Date Format
     *
     * @param format DateFormat
     */
    public void setDateFormat(SimpleDateFormat format)
    {
        dateFormat = format;  
        weekDayPanel.setWeekDayNames(dateFormat, WeekDayPanel.SHORT_WEEKDAY_NAME);
        monthYearPanel.setMonthNames(dateFormat, MonthYearPanel.SHORT_MONTH_NAME);
        
        // Firing makes the view redraw in the new format and on the value's month, without the
        // selection rules of setValue. This is skipped while the model is still null during
        // construction.
        if (dateModel != null)
            dateModel.fireValueChanged();
    }
    
    /**
     * Gets the date format
     *
     * @return DateFormat
     */
    public SimpleDateFormat getDateFormat()
    {
        return dateFormat;
    }

    /**
     * Sets the date model
     *
     * @param model Date Model
     */
    public void setDateModel(DateModel model)
    {
        if (model == null)
            throw new NullPointerException("Null Date Model");
            
        // The day grid and header are pointed at the new model.
        this.dateModel = model;
        datePanel.setDateModel(model);
        monthYearPanel.setDateModel(model);
    }
    
    
    /**
     * Gets the date model
     *
     * @return Date Model
     */
    public DateModel getDateModel()
    {
        return dateModel;
    }
    
    /*************************************************************
     *
     * Model Interactions
     *
     *
     *************************************************************/
     
    public void stateChanged(ChangeEvent e)
    {
        // The event source is ignored. Any model or spinner change redraws the grid from the
        // spinners' month and year.
        Calendar shownMonth = Calendar.getInstance();
        // The day is set to the 1st, so a month shorter than today's date does not roll over.
        shownMonth.set(Calendar.DATE, 1);
        shownMonth.set(Calendar.MONTH, monthYearPanel.getMonth());
        shownMonth.set(Calendar.YEAR, monthYearPanel.getYear());
        datePanel.setView(shownMonth);
    }
    
    /*************************************************************
     *
     * Convenience Methods
     *
     *
     *************************************************************/


    /**
     * Gets the date
     *
     * @return Calendar
     */
    public Calendar getValue()
    {
        return dateModel.getValue();
    }

    /**
     * Set Date
     *
     * @param date Date
     */
    public void setValue(Calendar date)
    {
        dateModel.setValue(date);
    }

    /**
     * Set SQL Date
     */
    public void setSQLDate(String date)
    {
        dateModel.setSQLDate(date);
    }
        
    /**
     * Set Timestamp Date
     *
     * @param date Date
     */
    public void setTimestamp(String date)
    {
        dateModel.setTimestamp(date);
    }

    /**
     * Gets SQL date value
     *
     * @return Formatted Date
     */
    public String getSQLDateValue()
    {
        return dateModel.getSQLDateValue();
    }
    
    /**
     * Gets timestamp value
     *
     * @return Formatted Date
     */
    public String getTimestampValue()
    {
        return dateModel.getTimestampValue();
    }
    

    /*************************************************************
     *
     * Set Week Days
     *
     *
     *************************************************************/

    /**
     * Gets week labels
     *
     * @return Weekday Labels
     */
    public ArrayList getWeekDayLabels()
    {
        return weekDayPanel.getWeekDayLabels();
    }


    /*************************************************************
     *
     * Day Selection
     *
     *
     *************************************************************/

    /**
     * Enable day selection
     */
    public void enableSelectionTracking(boolean enabled)
    {
        dateModel.enableSelectionTracking(enabled);
    }
    
    /**
     * Check if selection is enabled
     *
     * @return true if enabled
     */
    public boolean isSelectionTrackingEnabled()
    {
        return dateModel.isSelectionTrackingEnabled();
    }

    /**
     * Enable/Disable Reselection
     */
    public void enableReselection(boolean enabled)
    {
        dateModel.enableReselection(enabled);
    }
    
    /**
     * Check if reselection is enables
     *
     * @return true if enabled
     */
    public boolean isReSelectionEnabled()
    {
        return dateModel.isReselectionEnabled();
    }
    
    /*************************************************************
     *
     * Custom UI
     *
     *
     *************************************************************/
     
    public void setMonthNames(SimpleDateFormat monthFormat, int monthLength)
    {
        monthYearPanel.setMonthNames(monthFormat, monthLength);
        // The null check allows these to be called before the model exists.
        if (dateModel != null)
            dateModel.fireValueChanged();
    }
   
    public void setWeekDayNames(SimpleDateFormat weekFormat, int weekLength)
    {
        weekDayPanel.setWeekDayNames(weekFormat, weekLength);
        if (dateModel != null)
            dateModel.fireValueChanged();
    }
    
    
    /*************************************************************
     *
     * Spinner and Label Interactions
     *
     *
     *************************************************************/

    /**
     * Gets year spinner
     */
    public JSpinner getYearSpinner()
    {
        return monthYearPanel.getYearSpinner();
    }
    
    /**
     * Gets month spinner
     */
    public JSpinner getMonthSpinner()
    {
        return monthYearPanel.getMonthSpinner();
    }
    
    /*
     * Gets Year Editor
     */
    public JLabel getYearEditor()
    {
        return monthYearPanel.getYearEditor();
    }

    /**
     * Gets Month Editor
     */
    public JLabel getMonthEditor()
    {
        return monthYearPanel.getMonthEditor();
    }

    /*************************************************************
     *
     * Panel Interactions
     *
     *
     *************************************************************/

    public void setFont(Font font)
    {
        super.setFont(font);
        weekDayPanel.setFont(font);
        getYearEditor().setFont(font);
        getMonthEditor().setFont(font);
        statusPanel.setFont(font);
        datePanel.setFont(font);
        
        // This requires a model, which the constructor sets before it calls setFont.
        dateModel.fireValueChanged();
    }

    public void setForeground(Color color)
    {
        super.setForeground(color);
        weekDayPanel.setForeground(color);
        getYearEditor().setForeground(color);
        getMonthEditor().setForeground(color);
        statusPanel.setForeground(color);
        datePanel.setForeground(color);
        
        // Firing makes the bound panels redraw in the new colour.
        dateModel.fireValueChanged();
    }

    /**
     * Gets Date Panel
     *
     * @return DatePanel
     */
    public DatePanel getDatePanel()
    {
        return datePanel;
    }
    
    /**
     * Gets Weekday Panel
     *
     * @return WeekDayPanel
     */
    public WeekDayPanel getWeekDayPanel()
    {
        return weekDayPanel;
    }

    /**
     * Gets Month Year Panel
     *
     * @return MonthYearPanel
     */
    public MonthYearPanel getMonthYearPanel()
    {
        return monthYearPanel;
    }
    
    /**
     * Gets Status Panel
     *
     * @return StatusPanel
     */
    public JComponent getStatusPanel()
    {
        return statusPanel;
    }

    /*************************************************************
     *
     * Panel Interactions
     *
     *
     *************************************************************/

    public void setEnabled(boolean enable)
    {
        // Each child takes the enabled state separately.
        super.setEnabled(enable);
        getMonthYearPanel().setEnabled(enable);
        getDatePanel().setEnabled(enable);
        getStatusPanel().setEnabled(enable);
    }

    /**
     * Set Status Panel
     *
     * @param panel StatusPanel
     */
    public void setStatusPanel(JComponent panel)
    {
        if (panel == null)
            throw new RuntimeException ("Null Status Panel");
            
        // The replacement takes the same SOUTH slot. The click handler from initStatusListener
        // stays on the old panel.
        monthPanel.remove(statusPanel);
        statusPanel = panel;
        monthPanel.add(statusPanel, BorderLayout.SOUTH);
        revalidate();
    }
}
