/*
 * Checks a JTable column whose cells hold SQL date strings and are rendered and edited through one
 * DatePicker. Each press on a cell stops the edit in progress, which must write the picker's date
 * back to the table model, and then starts editing the pressed row. The tests therefore chain
 * edits by pressing the next row. The rows cover two real dates, text that is no date, and a null
 * cell.
 */
package com.selnorix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class DatePickerTableTest extends SwingTestSupport {
    private final DatePicker picker = new DatePicker();
    private final JTable table = new JTable(new DefaultTableModel(
            new Object[][] { { "2026-12-25" }, { "1999-05-01" }, { "not a date" }, { null } },
            new Object[] { "Date" }));

    {
        table.getColumnModel().getColumn(0).setCellRenderer(picker.getCellRenderer());
        table.getColumnModel().getColumn(0).setCellEditor(picker.getCellEditor());
        show(new JScrollPane(table));
    }

    @Test
    public void cellsShowAndEditSqlDatesByPickingOrTyping() {
        // Stored SQL dates are shown as month/day/two-digit year: 2026-12-25 becomes 12/25/26.
        assertEquals("12/25/26", shown(0));
        assertEquals("5/1/99", shown(1));

        // A single press starts editing, and the editing component is the picker itself, filled
        // with the cell's date.
        pressOn(0);
        assertSame(picker, table.getEditorComponent());
        assertEquals("12/25/26", picker.getEditor().getText());
        openPopup(picker);
        // Picking the 30th changes only the picker; the table gets 2026-12-30 when pressing row 1
        // stops the edit of row 0.
        click(day(picker.getMonthView().getDatePanel(), 30));
        pressOn(1);
        assertEquals("2026-12-30", table.getValueAt(0, 0));
        assertEquals("12/30/26", shown(0));

        // The same press opened row 1 for editing, so the picker now holds row 1's date.
        assertEquals("5/1/99", picker.getEditor().getText());
        // Text typed without leaving the field still reaches the table when the edit stops, stored
        // as 2003-03-03.
        picker.getEditor().setText("3/3/03");
        pressOn(0);
        assertEquals("2003-03-03", table.getValueAt(1, 0));
        assertEquals("3/3/03", shown(1));

        // Unparseable text leaves row 0 at its last value instead of clearing it.
        picker.getEditor().setText("garbage");
        pressOn(1);
        assertEquals("2026-12-30", table.getValueAt(0, 0));

        // The null cell opens with an empty field, and a date typed there is stored as an SQL
        // string.
        pressOn(3);
        assertEquals("", picker.getEditor().getText());
        picker.getEditor().setText("1/2/03");
        pressOn(1);
        assertEquals("2003-01-02", table.getValueAt(3, 0));
    }

    @Test
    public void theRendererKeepsTextThatIsNoSqlDate() {
        // Text that is no SQL date is shown unchanged, and a null cell as empty text.
        assertEquals("not a date", shown(2));
        assertEquals("", shown(3));
    }

    private String shown(int row) {
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 0), row, 0)).getText();
    }

    /** The user presses the mouse on a cell. */
    private void pressOn(int row) {
        // The press lands 5 pixels inside the cell's top-left corner. Press and release are
        // dispatched straight to the table, with no click event.
        Rectangle cell = table.getCellRect(row, 0, false);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0,
                MouseEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0,
                cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
    }
}
