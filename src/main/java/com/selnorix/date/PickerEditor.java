package com.selnorix.date;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;

public class PickerEditor extends JFormattedTextField {
    PickerEditor ( DateFormatter dupFormatter)
    {
        super(dupFormatter);
    }

    /**
     * An empty string is stored as null, so a cleared field holds no date.
     */
    public void setValue ( String val) {
        if ( val!=null && val.equals( "" ) ) {
            super.setValue( null );
        } else {
            super.setValue( val );
        }
    }
}
