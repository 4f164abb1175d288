/*
 * Renders table cells by letting the default renderer build and style the label, then replacing
 * its text with the value reformatted through the date format given at construction.
 */
package com.selnorix.date;

import java.awt.Component;
import java.sql.Date;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * DatePickerTableCellRenderer provides custom formatting
 * for Dates on JTables.
 */

public class DatePickerTableCellRenderer extends DefaultTableCellRenderer 
{
    private SimpleDateFormat format;
    private JLabel           label;
    
    public DatePickerTableCellRenderer (SimpleDateFormat df)
    {
        this.format = df;
    }
    
    public Component getTableCellRendererComponent (JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) 
    {
        label = (JLabel)super.getTableCellRendererComponent(table,value,
                isSelected,hasFocus,row,column);
        
        try
        {                
            // The value's text must be year, month and day joined by hyphens for
            // java.sql.Date.valueOf to parse it; any other text, or a null value, throws, and the
            // cell keeps the default text.
            label.setText(format.format(Date.valueOf(value.toString())));
        }
        catch (Exception e)
        {
            // keep the default text
        }

        return label;
    }
}
