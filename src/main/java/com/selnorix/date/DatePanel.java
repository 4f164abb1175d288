package com.selnorix.date;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An individual instance of this class represents a month.
 * This panel displays the dates in a month and each date
 * is a <code>DateLabel</code> instance with relevant
 * attributes of the date like foreground colour
 * background colour etc.
 * <p>    
 * The panel can display two types of dates. Those that
 * are of the month that this panel represents and those
 * that are of last month and next month.
 * <p>
 * The attributes of the dates differ according to the type
 * of the date i.e. whether its a date from the month that
 * this panel represents or it is from the last or next month.
 * This panel also contains a method to fire selection changes
 * of a date to the connected <code>DateModel</code>.
 *
 */
public class DatePanel extends JComponent implements ChangeListener
{
	/** Holds the main panel of this component */
	private JPanel panelMain;
	
    /** Date model tied with this panel 
     */
    private DateModel dateModel;
	
	/** Constant for the size of the <code>panelMain</code> */
	private final static int PANEL_SIZE = 42;
	
    /** Holds the values that will be connected with each
     * <code>DateLabel</code>
     */
    private Calendar[] values = new Calendar[PANEL_SIZE];
    
    /** Holds the <code>DateLabel</code>s of this
     * panel.
     */
    private ArrayList calendarLabels = new ArrayList();
    
    /** Using this variable one can set the shape of the 
     * highlighted selection.
     * 
     */
    private int selectionDrawType = DateLabel.OVAL;
    
    /** Colour used to highlight dates.
     */
    private Color highLightColor = Color.DARK_GRAY;
	
	/** Creates new DatePanel */
	DatePanel()
	{
        // No date model exists yet. setDateModel must be called before the first click, setView,
        // model change or style setter, because all of them use dateModel.
        initComponent();
	}
    
    private void initComponent()
    {
		setLayout(new BorderLayout());
		
		panelMain = new JPanel();
		// Six rows of seven days give the 42 cells. A 31-day month that starts in the last column
		// still fits in six rows: 1 + 28 + 2 days.
		panelMain.setLayout(new GridLayout(6, 7));
        
		for (int i = 0; i < PANEL_SIZE; i++) 
        {
            DateLabel label = new DateLabel();
            // A label's index in calendarLabels is its index in values. The click handler depends
            // on the two staying in step.
            calendarLabels.add(label);
			panelMain.add(label);
            
            label.addMouseListener(new MouseAdapter()
            {
                /* (non-Javadoc)
                 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
                 */
                public void mouseClicked(MouseEvent e)
                {
                    // get the calendar for this label
                    Calendar cal = values[calendarLabels.indexOf(e.getSource())];
                    
                    // values is filled by setView, so a click before the first setView throws
                    // NullPointerException. Only the day is passed, so the model keeps its time of
                    // day and applies its own selection rules.
                    dateModel.setValue(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                }
            });
        }
		
		add(panelMain);
		panelMain.setBackground(Color.WHITE);
    }
    
    public void stateChanged(ChangeEvent iEvent)
    {
        // getValue returns a copy, which setView may move freely. A null value shows the current
        // month.
        setView(dateModel.getValue());
    }
    
    /**
     * iCal itself is moved to the first cell and then forward day by day, so pass a copy. The 42
     * cells are filled from the first day of the week that opens the shown month.
     */
    public void setView(Calendar iCal)
    {
        // reset values
        Calendar cal = null;
        // Taken before the calendar is moved back, because the first cell usually lies in the
        // previous month.
        final int curMonth;

        if(iCal != null)
        {
            cal = iCal;

            /**
             * the month of the value to show in this panel
             */
            curMonth = cal.get(Calendar.MONTH);
        }
        else
        {
            /*
             * if we do not have a value to show, show today
             * value
             */
            cal = Calendar.getInstance();
            
            /**
             * the month of the value to show in this panel
             */
            curMonth = cal.get(Calendar.MONTH);
        }

        /*
         * move to the first week shown for the current
         * month according to the setting in the <code>calendar</code>
         */
        if(cal.getMinimalDaysInFirstWeek() == 1)
        {
            /*
             * for locales that start the first week 
             * even if the week falls only partially in the month.
             */
            cal.set(Calendar.WEEK_OF_MONTH, 1);
        }  
        else
        {
            /*
             * for locales where a partial week at the start
             * of the month may not count as the first week.
             */
            cal.set(Calendar.WEEK_OF_MONTH, 0);  
        }

        /*
         * set the day to the first day of the week
         */
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());

        // cal is now the first cell. For example, with Sunday as the first day and one minimal
        // day, a month whose 1st is a Wednesday starts on the Sunday three days before. When a
        // partial week counts as week 0 and the 1st already falls in week 1, the first row holds
        // only days of the previous month.
        DateLabel label = null;
        
        for (int i = 0; i < PANEL_SIZE; i++) 
        {
            // Every pass sets each label's style, selection and current-value flags again, because
            // the label setters only store them.
            label = (DateLabel) calendarLabels.get(i);
            
            // set the value for the DateLabel
            label.setValue(cal);
            label.setDateSelectionShape(selectionDrawType);
            label.setHightLightColor(highLightColor);
            
            // add value to the comman values array,
            // for future use.
            values[i] = (Calendar) cal.clone();
            
            // mark whether the date belongs to the shown month
            if(cal.get(Calendar.MONTH) == curMonth)
            {
                // Comparing the month alone is enough: 42 days span less than a year, so a
                // matching month is the shown one.
                label.setCurrentMonthValue(true);
            }
            else
            {
                label.setCurrentMonthValue(false);
            }
            
            // check if its a selected value in the datemodel
            if(dateModel.getSelectedValues().size() != 0)
            {
                // contains uses the model's day comparator, so the time of day in cal does not
                // matter.
                if(dateModel.getSelectedValues().contains(cal))
                {
                    label.setSelectedValue(true);
                }
                else
                {
                    label.setSelectedValue(false);
                }
            }
            else
            {
                label.setSelectedValue(false);
            }
            
            // check if its the current value in the datemodel
            if(    dateModel.getValue() != null
                && cal.get(Calendar.YEAR) == dateModel.getValue().get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == dateModel.getValue().get(Calendar.MONTH)
                && cal.get(Calendar.DATE) == dateModel.getValue().get(Calendar.DATE)
            )
            {
                label.setCurrentValue(true);
            }
            else
            {
                label.setCurrentValue(false);
            }
            
            // add rolls over month and year ends, for example from 31 December to 1 January.
            cal.add(Calendar.DATE, +1); // take next date
        }
        
        revalidate();
        // The label setters do not repaint, so the whole panel is repainted once all cells have
        // changed.
        repaint();
    }
    
    /**
     * Sets the date model for this class. 
     * 
     * @param   iModel
     */
    public void setDateModel(DateModel iModel)
    {
        // Detach from the old model so its changes no longer redraw this panel. A null model
        // throws NullPointerException. The view is not redrawn until the new model fires or a
        // setter calls setView.
        if(dateModel != null)
        {
            dateModel.removeChangeListener(this);
        }

        dateModel = iModel;
        dateModel.addChangeListener(this);
    }
    
    /**
     * Returns the date model for this class.
     * 
     * @return 
     */
    public DateModel getDateModel()
    {
        return dateModel;
    }
    
    /**
     * Returns the array list containing the Labels for this panel.
     * 
     * @return
     */
    public ArrayList getCalendarLabels()
    {
        // The live list is returned. Adding, removing or reordering labels breaks the pairing of
        // indexes with values.
        return calendarLabels;
    }

    public void setFont(Font iFont)
    {
        
        // This applies to both kinds of date. Each call below rebuilds the view, so setView runs
        // twice.
        super.setFont(iFont);
        setCurrentMonthFont(iFont);
        setPreviousNextMonthFont(iFont);
    }
    
    public void setForeground(Color iColor)
    {
        
        super.setForeground(iColor);
        setCurrentMonthForeground(iColor);
        setPreviousNextMonthForeground(iColor);
    }
    
    public void setBackground(Color iColor)
    {
        super.setBackground(iColor);
        setCurrentMonthBackground(iColor);
        setPreviousNextMonthBackground(iColor);
    }
    
    /**
     * Sets the foreground for the dates of the current month.
     * 
     * @param   iColor
     */
    public void setCurrentMonthForeground(Color iColor)
    {
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setCurrentMonthForeground(iColor);
        }
        
        // DateLabel stores the style without applying it; setView applies it through
        // setCurrentMonthValue. The same holds for the style setters that follow.
        setView(dateModel.getValue());
    }

    /**
     * Sets the background for the dates of the current month.
     * 
     * @param   iColor
     */
    public void setCurrentMonthBackground(Color iColor)
    {
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setCurrentMonthBackground(iColor);
        }
        
        setView(dateModel.getValue());
    }

    /**
     * Sets the font for the current month.
     * 
     * @param   iFont
     */
    public void setCurrentMonthFont(Font iFont)
    {
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setCurrentMonthFont(iFont);
        }
        
        setView(dateModel.getValue());
    }

    /**
     * Sets the Border for the current month.
     * 
     * @param   iBorder
     */
    public void setCurrentMonthBorder(Border iBorder)
    {
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setCurrentMonthBorder(iBorder);
        }
        
        setView(dateModel.getValue());
    }

    /**
     * Sets the foreground colour for the dates of the previous and next month. 
     * 
     * @param   iColor
     */
    public void setPreviousNextMonthForeground(Color iColor)
    {
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setPreviousNextMonthForeground(iColor);
        }
        
        setView(dateModel.getValue());
    }

    /**
     * Sets the background for the dates of the previous and next month.
     * 
     * @param   iColor
     */
    public void setPreviousNextMonthBackground(Color iColor)
    {
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setPreviousNextMonthBackground(iColor);
        }
        
        setView(dateModel.getValue());
    }

    /**
     * Sets the font for the previous and the next month.
     * 
     * @param   iFont
     */
    public void setPreviousNextMonthFont(Font iFont)
    {        
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setPreviousNextMonthFont(iFont);
        }
        
        setView(dateModel.getValue());
    }

    /**
     * Sets the Border for the previous and next month.
     * 
     * @param   iBorder
     */
    public void setPreviousNextMonthBorder(Border iBorder)
    {
        DateLabel aLabel;
        
        for (Iterator iter = calendarLabels.iterator(); iter.hasNext();) 
        {
            aLabel = (DateLabel) iter.next();
            aLabel.setPreviousNextMonthBorder(iBorder);
        }
        
        setView(dateModel.getValue());
    }
    
    /** 
     * Sets the shape used to highlight dates.
     * 
     * @param   iType
     */
    public void setDateSelectionShape(int iType)
    {
        selectionDrawType = iType;
        setView(dateModel.getValue());
    }
    
    /**
     * Sets the colour used to highlight dates.
     * 
     * @param   iColor
     */
    public void setHightLightColor(Color iColor)
    {
        highLightColor = iColor;
        setView(dateModel.getValue());
    }
    
    /**
     * 
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean iValue)
    {
        // The labels are disabled too, so they stop drawing the hover highlight.
        super.setEnabled(iValue);
        
        for(int i=0; i<PANEL_SIZE; i++)
        {
            ((DateLabel) calendarLabels.get(i)).setEnabled(iValue);
        }
    }
}
