package com.selnorix.date;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * DatePickerTableCellEditor edits the dates of JTables, held
 * as SQL date strings, with a Date Picker.
 */

public class DatePickerTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private DatePicker picker;
    
    public DatePickerTableCellEditor (DatePicker picker)
    {
        this.picker = picker;
    }
    
    public Component getTableCellEditorComponent (JTable table, Object value,
            boolean isSelected, int row, int column) 
    {
        // A null or empty cell clears the picker.
        picker.setSQLDate(value == null ? null : value.toString());
        
        return picker;
    }
    
    public boolean stopCellEditing ()
    {
        // The field commits typed text only on focus loss, which comes after the table has read
        // the value, so the text is committed here first.
        picker.setModelValueFromEditor();
        
        return super.stopCellEditing();
    }
    
    public Object getCellEditorValue ()
    {
        return picker.getSQLDateValue();
    }
}
