package com.selnorix.date;

import java.util.Calendar;
import java.util.TreeSet;

import javax.swing.event.ChangeListener;

/**
 *  DateModel represents a date. 
 */
public interface DateModel
{
    /** holds today's date
     */
    public static final Calendar TODAY = Calendar.getInstance();
    
    /** Sets a new value of this model. 
     * 
     * @return true if the value could be set as the current value. 
     * 
     * @param   value   the new value of this date model. 
     */
    public boolean setValue( Calendar value );
    
    /** Sets a new value of this model. 
     * 
     * @return true if the value could be set as the current value. 
     * 
     * @param   value   the new value of this date model. 
     */
    public boolean setValue( String value );
    
    /** Sets a new value of this model. 
     * 
     * @return true if the value could be set as the current value. 
     * 
     * @param   year    year for the new date. 
     * @param   month   month for the new date. 
     * @param   date    date for the new date. 
     */
    public boolean setValue( int year, int month, int date ) ;

    /** Sets the value of this model. 
     * 
     * @return true if the value could be set as the current value. 
     * 
     * @param   iDate   string in SQL format such as <i>1999-05-01</i>
     *  
     */
    public boolean setSQLDate( String iDate );
    
    /** Sets the value of this model. 
     * 
     * @return true if the value could be set as the current value. 
     * 
     * @param   iTimestamp   string in SQL format such as 
     *                       <i>1999-05-01 01:50:18.35</i>
     *  
     */
    public boolean setTimestamp( String iTimestamp );
    
    /** Returns the SQL date value of this date model. 
     * 
     * @return
     */
    public String getSQLDateValue();

    /** Returns the SQL Timestamp value of this date model. 
     * 
     * @return
     */
    public String getTimestampValue();

    /** Gets the current value of this model as a calendar. 
     * 
     * @return Calendar current value.
     */
    public Calendar getValue();
    
    /**
     * Enables the selection tracking of any selected value by the user.
     * Once enabled, if tracking fires, the selected values are stored
     * in a TreeSet and all those selected values can be displayed in
     * the calendar panel.
     * 
     * @param   iEnable    if true then enable selection event tracking.
     */
    public void enableSelectionTracking( boolean iEnable );
    
    /**
     * Checks whether the selection event tracking of any selected 
     * value by the user is enabled or not.
     * 
     * @return  true if tracking is enabled.
     */ 
    public boolean isSelectionTrackingEnabled();
    
    /**
     * Enables the reselection of any selected value by the user. This
     * only works if the tracking is enabled.
     * 
     * @param   iEnable    if true then enable reselection of values.
     */
    public void enableReselection( boolean iEnable );
    
    /**
     * Checks whether the reselection event tracking of any selected 
     * value by the user is enabled or not.
     * 
     * @return  true if reselection is enabled.
     */ 
    public boolean isReselectionEnabled();

    /** Adds a ChangeListener
     * 
     * @param listener
     */
    public void addChangeListener(ChangeListener listener);

    /** Removes a ChangeListener
     * 
     * @param listener
     */
    public void removeChangeListener(ChangeListener listener);

    /**
     * Returns the <code>selectedValues</code> set.
     * 
     * @return
     */
    public TreeSet getSelectedValues();

    /**
     * Sets the <code>selectedValues</code> set.
     * 
     * @param iValues
     */
    public void setSelectedValues(Calendar[] iValues);
    
    /** Apply the changes to the data and inform
     * the listeners. For an application developer
     * this method should be called only when data
     * changed manually using other methods, by the user
     * using other methods.
     */
  public void fireValueChanged();
}
