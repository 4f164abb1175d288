package com.selnorix.date;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DateFormatter;

/**
 * DatePicker is composite component that allows users to easily set
 * dates for their applications.
 *
 * It supports formatting and parsing of dates, through the use
 * of Date Formats and Mass Population of DatePicker through 
 * its UI or programmatically through various means.
 */

public class DatePicker extends JComponent implements ChangeListener
{
    /**
     * The month view lives in the popup. It shares the date model with this picker through
     * setDateModel.
     */
    private MonthView           monthView;
    private SimpleDateFormat    dateFormat;
    private DateModel           dateModel;
    private PickerEditor        editor;
    private DateFormatter       formatter;
    private JPanel              monthPanel;
    private JPanel              panelPop;
 
    private DatePickerTableCellRenderer cellRenderer;
    private DatePickerTableCellEditor   cellEditor;
    
    /**
     * The popup keeps a preferred size of 183x142 unless its content is wider.
     */
    private JPopupMenu          popup = new JPopupMenu()
    {
        Dimension popupSize = new Dimension(183, 142);

        public Dimension getPreferredSize()
        {
            // Only the width is compared. Content 150 wide and 200 tall still yields 183x142,
            // while content 200 wide yields the content's own size in both directions.
            if (super.getPreferredSize().width > popupSize.width)
                return super.getPreferredSize();
            
            return popupSize;
        }
    };

    /**
     * setPopupButton reads this button's enabled state before replacing it, so this field must
     * never be null.
     */
    private PickerButton      buttonPop = new DefaultPickerButton();
    
    /*********************************************************************************
     *
     *                         METHODS
     *
     ********************************************************************************/
     
    /**
     * Creates default Date Picker.
     */
    public DatePicker()
    {
        this((SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT));
    }

    /**
     * Create a Date Picker
     *
     * @param       format Date format
     */
    public DatePicker(SimpleDateFormat format)
    {
        this(format, Calendar.getInstance());
    }

    /**
     * Create Date picker with Date
     *
     * @param date Date
     */
    public DatePicker(Calendar date)
    {
        this((SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT), date);
    }

    /**
     * Creates a Date Picker
     *
     * @param       format Date Format
     * @param       date Date
     */
    public DatePicker(SimpleDateFormat format, Calendar date)
    {
        // initComponents must run first because setDateFormat uses monthView and formatter. The
        // model is still null here, so setDateFormat leaves the editor text alone.
        initComponents();  
               
        setDateFormat(format);
         
        dateModel = new DefaultDateModel();
        // setDateModel registers the listener before the first setValue, so the initial date
        // reaches the editor through stateChanged.
        setDateModel(dateModel);
        
        dateModel.setValue(date);
        
        getMonthView().getWeekDayPanel().setBackground(Color.blue);
    }
       
    /**
     * Initialize Date Picker
     */
    private void initComponents()
    {
        monthView = new MonthView();
        monthView.setBorder(null);
        
        popup.setBorder(null);
        popup.setLayout(new BorderLayout());        
        
        popup.add(monthView);
        
        setLayout(new BorderLayout());       
        formatter = new DateFormatter();
        editor = new PickerEditor(formatter);

        add(editor);
        
        // PERSIST keeps typed text on focus loss without committing it. The focus listener below
        // does the commit through setModelValueFromEditor.
        editor.setFocusLostBehavior(JFormattedTextField.PERSIST);
        
        editor.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                setModelValueFromEditor();
            }
        });
        
        popup.addPopupMenuListener(new PopupMenuListener()
        {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                // When the popup closes, focus goes back to the editor, or to the picker itself
                // when the editor cannot take it.
                if (editor.isEditable() && editor.isRequestFocusEnabled())
                    editor.requestFocus();
                else if (isRequestFocusEnabled())
                    requestFocus();
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });
        
        popup.setDoubleBuffered(true);
        popup.setFocusable(false);
        
        // This is called with the field's own button, so the enabled state it copies is that
        // button's own.
        setPopupButton(buttonPop);
    }

    /**
     * When the Date Editor of Date Picker is changed directly by 
     * the user, the Model must be updated and notified.
     */
    void setModelValueFromEditor()
    {
        // While the popup is open the month view drives the model, so typed text is not committed
        // then.
        if (popup.isVisible())
            return;
        
        boolean didFireEvent = false;
        
        // Empty text clears the value. This path keeps the listener attached, so stateChanged also
        // runs and hides the popup.
        if (editor.getText().equals(""))
        {
            dateModel.setValue((Calendar)null);
            editor.setValue(null);
            return;
        }
            
        // The listener is detached so setting the model below does not re-enter stateChanged, and
        // the editor is updated by hand instead. Other listeners on the model are still notified.
        dateModel.removeChangeListener(this);
        
        try
        {
            editor.commitEdit();

            Date d = (Date)editor.getValue();

            Calendar date = Calendar.getInstance();
            date.setTime(d);

            dateModel.setValue(date);            
            
            // The text is rewritten from the model so it shows in the current format.
            editor.setValue(dateModel.getValue().getTime());
        } catch (Exception ex)
        {
            // On a parse or conversion failure the model keeps its old value.
            didFireEvent = true;
        }   
        
        dateModel.addChangeListener(this); 
        
        // The event is fired only after re-attaching, so stateChanged replaces the rejected text
        // with the model's value.
        if (didFireEvent)
            dateModel.fireValueChanged();
    }

    /*************************************************************
     *
     * Date Picker Property Methods
     *
     *
     *************************************************************/

    /**
     * Sets the date format.
     *
     * @param format Date Format
     */
    public void setDateFormat(SimpleDateFormat format)
    {
        // A null format is rejected before any state changes.
        if (format == null)
            throw new RuntimeException("Null Date Format");
        
        this.dateFormat = format;  
        monthView.getWeekDayPanel().setWeekDayNames(dateFormat, WeekDayPanel.SHORT_WEEKDAY_NAME);
        monthView.getMonthYearPanel().setMonthNames(dateFormat, MonthYearPanel.SHORT_MONTH_NAME);
        formatter.setFormat(dateFormat);
        
        // Firing reformats the value and moves the month spinner, which the new names reset, back
        // to the value's month. During construction the model is still null.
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
            
        // The picker listens to the new model only, and the month view, with its today bar, sets it.
        if (dateModel != null)
            dateModel.removeChangeListener(this);
        this.dateModel = model;
        monthView.setDateModel(model);
        model.addChangeListener(this);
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

    /**
     * Get the Date editor of the Date Picker
     *
     * @return Date Editor
     */
    public JFormattedTextField getEditor()
    {
        return editor;
    }

    /**
     * Gets the Popup Menu object for the Date Picker
     *
     * @return Popup Menu
     */
    public JPopupMenu getPopup()
    {
        return popup;
    }

    /**
     * Gets the Date Picker Pop Button
     */
    public PickerButton getPopButton()
    {
        return buttonPop;
    }
    
    public void setPopupButton(PickerButton button)
    {
        // The state is read before the null check and before the swap, so the replacement starts
        // with the same enabled state.
        boolean isEnabled = getPopButton().isEnabled();
        
        if (button == null)
            throw new NullPointerException("Null Picker button");
            
        button.initButton(this);
        // On the first call the default button is not yet a child, so removing it changes nothing.
        this.remove(buttonPop);
        buttonPop = button;
        add(buttonPop, BorderLayout.EAST);
        revalidate();
        button.setEnabled(isEnabled);
    }    
    
    
    /*************************************************************
     *
     * Model Interactions
     *
     *
     *************************************************************/
     
    public void stateChanged(ChangeEvent e)
    {
        // A model change updates the text, or empties it for a null value, and closes the popup,
        // so picking a day ends the selection.
        if (e.getSource() == dateModel)
        {
            if (dateModel.getValue() != null)
                editor.setValue(dateModel.getValue().getTime());
            else
               editor.setValue(null); 
               
            popup.setVisible(false);
        }
        else
        {
            // The month view redraws its grid from its spinners' month and year.
            monthView.stateChanged(e);
        }
    }
    
    /*************************************************************
     *
     * Convenience Methods Date Picker
     *
     *
     *************************************************************/

    public void addChangeListener(ChangeListener listener)
    {
        dateModel.addChangeListener(listener);
    }
    
    public void removeChangeListener(ChangeListener listener)
    {
        dateModel.removeChangeListener(listener);
    }

    public Calendar getValue()
    {
        return dateModel.getValue();
    }
    
    public void setValue(Calendar date)
    {
        dateModel.setValue(date);
    }
    
    public void setValue(String date)
    {
        dateModel.setValue(date);
    }

    public void setSQLDate(String date)
    {
        dateModel.setSQLDate(date);
    }
        
    public void setTimestamp(String date)
    {
        dateModel.setTimestamp(date);
    }

    public String getSQLDateValue()
    {
        return dateModel.getSQLDateValue();
    }
    
    public String getTimestampValue()
    {
        return dateModel.getTimestampValue();
    }
   
    /*************************************************************
     *
     * Custom UI
     *
     *
     *************************************************************/
     
    public void setMonthNames(SimpleDateFormat monthFormat, int monthLength)
    {
        monthView.getMonthYearPanel().setMonthNames(monthFormat, monthLength);
        // Firing lets views bound to the model redraw with the new names.
        dateModel.fireValueChanged();
    }
   
    public void setWeekDayNames(SimpleDateFormat weekFormat, int weekLength)
    {
        monthView.getWeekDayPanel().setWeekDayNames(weekFormat, weekLength);
        dateModel.fireValueChanged();
    }

    /*************************************************************
     *
     * Date Picker as TableCellEditor
     *
     *
     *************************************************************/

    public TableCellRenderer getCellRenderer()
    {
        // The renderer is built once with the format current at the first call. Later
        // setDateFormat calls do not reach it.
        if (cellRenderer == null)
            cellRenderer = new DatePickerTableCellRenderer(getDateFormat());
            
        return cellRenderer;
    }

    public TableCellEditor getCellEditor()
    {
        // The editor is created once and wraps this same picker.
        if (cellEditor == null)
            cellEditor = new DatePickerTableCellEditor(this);

        return cellEditor;
    }
    
    /*************************************************************
     *
     * Date Picker as Component Interactions
     *
     *
     *************************************************************/
    
    public void setFont(Font font)
    {
        super.setFont(font);
        monthView.setFont(font);
    }

    public void setForeground(Color color)
    {
        super.setForeground(color);
        monthView.setForeground(color);
    }

    public MonthView getMonthView()
    {
        return monthView;
    }
    
    /*************************************************************
     *
     * Editor Interactions
     *
     *
     *************************************************************/

    public void setEditorFont(Font font)
    {
        editor.setFont(font);
    }
    
    public Font getEditorFont()
    {
        return editor.getFont();
    }

    public void setEditorForeground(Color color)
    {
        editor.setForeground(color);
    }   
    
    public Color getEditorForeground()
    {
        return editor.getForeground();
    }

    public void setEditorBackground(Color color)
    {
        editor.setBackground(color);
    }
    
    public Color getEditorBackground()
    {
        return editor.getBackground();
    }
    
    /*************************************************************
     *
     * Button Interactions
     *
     *
     *************************************************************/

    public void setEnabled(boolean enable)
    {
        // The editor and button are separate children, so the enabled state is pushed to each.
        super.setEnabled(enable);
        editor.setEnabled(enable);
        getPopButton().setEnabled(enable);
    }
    
}
