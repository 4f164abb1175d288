/*
 * A small button that opens the DatePicker's popup just below the picker. initButton must be
 * called before any mouse event reaches the button, since the mouse handler reads the picker's
 * popup.
 */
package com.selnorix.date;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public abstract class PickerButton extends JButton implements ActionListener {
    private DatePicker datePicker;

    public void initButton (DatePicker dpicker) {
        setMouseListener();

        datePicker = dpicker;

        setFocusable( false );
    }

    private void setMouseListener () {
        addMouseListener(new MouseAdapter() {

                public void mouseEntered (MouseEvent e) {
                    updateActionListener();
                }

                public void mouseExited(MouseEvent e) {
                    updateActionListener();
                }

                public void mouseClicked(MouseEvent e) {
                    updateActionListener();
                }
            }
        );
    }

    /**
     * Runs on enter, exit and click: while the popup is showing, the button drops its action
     * listener so that clicking it does not open the popup again; otherwise removing before adding
     * keeps exactly one registration instead of one per event.
     */
    private void updateActionListener() {
        if (datePicker.getPopup().isVisible()) {
            removeActionListener(this);
        }
        else {
            removeActionListener(this);
            addActionListener(this);
        }
    }

    public Dimension getPreferredSize () {
        return new Dimension( 20 , 10 );
    }

    public void actionPerformed (ActionEvent ae) {
        // A y offset equal to the picker's height places the popup's top edge at the picker's
        // bottom edge.
        datePicker.getPopup().show(datePicker , 0 , datePicker.getHeight());
    }
}
