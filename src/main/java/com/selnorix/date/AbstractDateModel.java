package com.selnorix.date;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * AbstractDateModel
 * 
 */
public abstract class AbstractDateModel implements DateModel, Serializable
{
    /**
     * AbstractDateModel
     */
    public AbstractDateModel()
    {
        // Field initializers have already run at this point, so the selection set and the listener
        // list exist. No listener can be registered yet, so this first event reaches nobody.
        setValue(Calendar.getInstance());
    }
    
    /**
     * AbstractDateModel
     * 
     * @param iCal
     */
    public AbstractDateModel(Calendar iCal)
    {
        setValue(iCal);
    }
    
    /**
     * @see com.selnorix.date.DateModel#setValue(java.util.Calendar)
     */
    public boolean setValue(Calendar iValue)
    {
        // Stores a copy of iValue, so later changes to the caller's calendar do not reach the
        // model. With tracking on, the day is added to the selection set. The set compares year,
        // month and date only, so a value on a day that is already selected counts as a duplicate.
        // A duplicate fires and returns true when reselection is enabled. Otherwise the previous
        // value is restored and false is returned.
        boolean aAdded = true;
        Calendar aPreviousCal = null;
        
        // Null clears the value but leaves the selection set as it is.
        if(iValue == null)
        {
            calendar = null;
            fireValueChanged();
            return true;
        }
        else
        {
            if(calendar != null)
            {
                // This copy is kept so that a rejected duplicate can restore the previous value.
                aPreviousCal = (Calendar) calendar.clone();
            }
            
            this.calendar = (Calendar) iValue.clone();
        }

        /*  
         *  if the selection is tracked then put this value in 
         *  the selection set.
         */
        if(isTrackSelectedValues)
        {
            // The set holds this calendar object itself. It is never changed in place afterwards,
            // because every later change first replaces calendar with a fresh copy.
            aAdded = selectedValues.add(calendar);
        }
        else
        {
            // else check if we have atleast one value in selection set
            // then check if this value is already selected value.
            if(selectedValues.size() != 0)
            {
                // With tracking off, a non-empty set blocks its days: such a day returns false,
                // fires no event and leaves the previous value.
                if(selectedValues.contains(calendar))
                {
                    calendar = aPreviousCal;
                    return false;
                }
                else
                {
                    fireValueChanged();
                    return true;
                }
            }
        }
        
        if(aAdded)
        {
            // value successfully added in selection set
            // now fire change listeners
            fireValueChanged();
        }
        else
        {
            /*
             * value already present in selection set. Now 
             * fire change if reselection is enabled.
             */
            if(isReselectionEnabled)
            {
                fireValueChanged();
            }
            else
            {
                // reset value
                calendar = aPreviousCal;
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * @see com.selnorix.date.DateModel#setValue(int, int, int)
     */
    public boolean setValue(int iYear, int iMonth, int iDate)
    {
        // month is the zero-based Calendar.MONTH value. Only year, month and date change; the time
        // of day is kept from the current value, or taken from now when there is none. With the
        // default lenient calendar, out-of-range parts roll over: month 0 with date 32 becomes 1
        // February. Refused days and duplicates answer as in the Calendar overload.
        boolean aAdded = true;
        // The previous value, kept so that a refused day can restore it.
        Calendar aPreviousCal = calendar;
        
        if(calendar == null)
        {
            calendar = Calendar.getInstance();
        }
        
        // Work on a copy. The old object may be an element of the selection set, and changing its
        // date in place would break the set's ordering.
        calendar = (Calendar) calendar.clone();
        calendar.set(Calendar.YEAR, iYear);
        calendar.set(Calendar.MONTH, iMonth);
        calendar.set(Calendar.DATE, iDate);
        
        /*  
         *  if the selection is tracked then put this value in 
         *  the selection set.
         */
        if(isTrackSelectedValues)
        {
            aAdded = selectedValues.add(calendar);
        }
        else
        {
            // else check if we have atleast one value in selection set
            // then check if this value is already selected value.
            if(selectedValues.size() != 0)
            {
                if(selectedValues.contains(calendar))
                {
                    calendar = aPreviousCal;
                    return false;
                }
                else
                {
                    fireValueChanged();
                    return true;
                }
            }
        }

        if(aAdded)
        {
            fireValueChanged();
        }
        else
        {
            if(isReselectionEnabled)
            {
                fireValueChanged();
            }
            else
            {
                // reset value
                calendar = aPreviousCal;
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * @see com.selnorix.date.DateModel#setValue(java.lang.String)
     */
    public boolean setValue(String iValue)
    {
        return setSQLDate(iValue);
    }

    /**
     * @see com.selnorix.date.DateModel#setSQLDate(java.lang.String)
     */
    public boolean setSQLDate(String iDate)
    {
        // Null or empty clears the value, yet the method returns false.
        if(iDate == null || iDate.equals(""))
        {
            setValue((Calendar) null);
            return false;
        }
        else
        {
            // Accepts only yyyy-[m]m-[d]d, such as 1999-05-01; anything else throws
            // IllegalArgumentException. Only the day is taken, so the current time of day is kept.
            Date aDate = Date.valueOf(iDate);
            Calendar aCal = Calendar.getInstance();

            aCal.setTime(aDate);

            return setValue(aCal.get(Calendar.YEAR), aCal.get(Calendar.MONTH), aCal.get(Calendar.DATE));
        }
    }
    
    /**
     * @see com.selnorix.date.DateModel#setTimestamp(java.lang.String)
     */
    public boolean setTimestamp(String iTimestamp)
    {
        if(iTimestamp == null || iTimestamp.equals(""))
        {
            setValue((Calendar) null);
            return false;
        }
        else
        {
            // Accepts yyyy-[m]m-[d]d hh:mm:ss[.f...]; anything else throws
            // IllegalArgumentException. Unlike setSQLDate, the whole instant, including the time
            // of day, replaces the value.
            Timestamp aTimestamp = Timestamp.valueOf(iTimestamp);
            Calendar aCal = Calendar.getInstance();
            aCal.setTime(aTimestamp);
                
            return setValue(aCal);
        }
    }
    
    /**
     * @see com.selnorix.date.DateModel#getSQLDateValue()
     */
    public String getSQLDateValue()
    {
        if(getValue() == null)
        {
            return null;
        }
        else
        {
            // Formats in the default time zone as yyyy-mm-dd, for example 1999-05-01.
            return new Date(getValue().getTime().getTime()).toString();            
        }
    }
    
    /**
     * @see com.selnorix.date.DateModel#getTimestampValue()
     */
    public String getTimestampValue()
    {
        if(getValue() == null)
        {
            return null;
        }
        else
        {
            // The fraction loses its trailing zeros, so 350 milliseconds prints as 1999-05-01
            // 01:50:18.35.
            return new Timestamp(getValue().getTime().getTime()).toString();            
        }
    }
     
    /**
     * @see com.selnorix.date.DateModel#getValue()
     */
    public Calendar getValue()
    {
        if(calendar == null)
        {
            return null;
        }
        else
        {
            // Returns a copy, so callers cannot change the model without an event.
            return (Calendar) calendar.clone();
        }
    }
    
    /**
     * @see com.selnorix.date.DateModel#enableSelectionTracking(boolean)
     */
    public void enableSelectionTracking(boolean iTrack)
    {
        this.isTrackSelectedValues = iTrack;
        // fire so that the views can repaint and display
        // selected values.
        fireValueChanged();
    }
    
    /**
     * @see com.selnorix.date.DateModel#isSelectionTrackingEnabled()
     */
    public boolean isSelectionTrackingEnabled()
    {
        return isTrackSelectedValues;
    }

    /**
     * @see com.selnorix.date.DateModel#enableReselection(boolean)
     */
    public void enableReselection(boolean iEnable)
    {
        this.isReselectionEnabled = iEnable;
    }
    
    /**
     * @see com.selnorix.date.DateModel#isReselectionEnabled()
     */
    public boolean isReselectionEnabled()
    {
        return isReselectionEnabled;
    }
    
    /**
     * @see com.selnorix.date.DateModel#addChangeListener(javax.swing.event.ChangeListener)
     */
    public void addChangeListener(ChangeListener listener)
    {
        listeners.add(listener);
    }

    /**
     * @see com.selnorix.date.DateModel#removeChangeListener(javax.swing.event.ChangeListener)
     */
    public void removeChangeListener(ChangeListener listener)
    {
        listeners.remove(listener);
    }
    
    /**
     * Returns the <code>selectedValues</code> set.
     * 
     * @return
     */
    public TreeSet getSelectedValues()
    {
        // The live set is returned, and changes made through it fire no event.
        return selectedValues;
    }

    /**
     * Sets the <code>selectedValues</code> set.
     * 
     * @param iValues
     */
    public void setSelectedValues(Calendar[] iValues)
    {
        // Elements are stored as given, not copied, so a caller that changes one afterwards can
        // break the set's ordering. Entries on the same day collapse into one. A null array or a
        // null element throws NullPointerException.
        if(selectedValues == null)
        {
            selectedValues = new TreeSet(new SelectedValuesComparator());
        }
        else
        {
            selectedValues.clear();
        }
        
        for(int i = 0; i < iValues.length; ++i)
        {
            selectedValues.add(iValues[i]);
        }
        
        fireValueChanged();
    }
    
    /**
     * Notifies all registered listeners of a change.
     */
    public void fireValueChanged()
    {
        // A listener that adds or removes listeners while it is being notified makes this iterator
        // throw ConcurrentModificationException.
        for(Iterator iter = listeners.iterator(); iter.hasNext();)
        {
            ((ChangeListener) iter.next()).stateChanged(new ChangeEvent(this));
        }
    }

    /*
     * Custom comparator for the <code>Treeset</code> selectedValues
     * 
     */
    private static class SelectedValuesComparator implements Comparator, Serializable
    {
        /**
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) 
        {
            // Calendars on the same year, month and date are equal whatever their time of day;
            // otherwise the order follows the instant. This lets contains match a day given at any
            // time.
            Calendar aCal1 = (Calendar) o1;
            Calendar aCal2 = (Calendar) o2;
            
            if(    aCal1.get(Calendar.YEAR) == aCal2.get(Calendar.YEAR) 
                    && aCal1.get(Calendar.MONTH) == aCal2.get(Calendar.MONTH) 
                    && aCal1.get(Calendar.DATE) == aCal2.get(Calendar.DATE)
            )
            {
                return 0;
            }
            else if(aCal1.after(aCal2))
            {
                return 1;
            }
            else
            {
                return -1;
            }
        }
        
        /**
         * @see java.util.Comparator#equals(java.lang.Object)
         */
        public boolean equals(Object obj) 
        {
            // Only the same comparator instance counts as equal.
            if (obj == this) 
            {
                return true;
            }
            
            return false;
        }
    }
    
    /** This variable decides whether a value is being tracked
     * or not. If the value is being tracked, then all the selected
     * values are stored in a set and all the selected values are
     * displayed on the panel.
     */
    private boolean isTrackSelectedValues = false;
    
    /** Calendar object to hold the value.
     */
    private Calendar calendar = Calendar.getInstance();
    
    /** This set stores all the selected values if 
     * the selection is tracked.
     */
    private TreeSet selectedValues = new TreeSet(new SelectedValuesComparator());
    
    /** List to hold all the <code>ChangeListener</code>s
     */
    private ArrayList listeners = new ArrayList();
    
    /** This variable decides wthether same value can be 
     * selected repeatedly. Valid only with 
     * isTrackSelectedvalues = true
     */
    private boolean isReselectionEnabled = false;
}
