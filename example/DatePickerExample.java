/*
 * Opens one window, built on the Swing event thread, with three parts: a DatePicker set to a fixed
 * day, a MonthView, and a two-row table whose second column holds dates as SQL date strings. The
 * table's date column gets both its renderer and its editor from a second picker, which is kept
 * apart from the one at the top.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.selnorix.date.DatePicker;
import com.selnorix.date.MonthView;

/**
 * Shows a DatePicker, a MonthView and a JTable whose date column, held as SQL date strings,
 * is shown and edited through a DatePicker.
 */
public class DatePickerExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            DatePicker picker = new DatePicker();
            picker.setSQLDate("2026-12-25");

            JTable table = new JTable(new DefaultTableModel(
                    new Object[][] { { "Launch", "2026-12-25" }, { "Review", "1999-05-01" } },
                    new Object[] { "Event", "Date" }));
            // A second picker is used because the table test shows that the editing component is
            // the picker itself. Using the top picker here would take it out of the frame.
            DatePicker cellPicker = new DatePicker();
            table.getColumnModel().getColumn(1).setCellRenderer(cellPicker.getCellRenderer());
            table.getColumnModel().getColumn(1).setCellEditor(cellPicker.getCellEditor());

            JFrame frame = new JFrame("Date Picker Example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(picker, BorderLayout.NORTH);
            frame.add(new MonthView(), BorderLayout.CENTER);
            frame.add(new JScrollPane(table), BorderLayout.SOUTH);
            // The viewport takes the table's own preferred size, so the packed window shows both
            // rows without the larger default viewport below them.
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            frame.pack();
            frame.setVisible(true);
        });
    }
}
