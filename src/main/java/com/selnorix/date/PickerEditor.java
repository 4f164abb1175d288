package com.selnorix.date;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;

public class PickerEditor extends JFormattedTextField {
    PickerEditor ( DateFormatter formatter)
    {
        super(formatter);
    }

    /**
     * An empty string is stored as null, so a cleared field holds no date. Other text is read
     * with the field's formatter; text it cannot read throws IllegalArgumentException.
     */
    public void setValue ( String val) {
        if ( val==null || val.equals( "" ) ) {
            super.setValue( null );
        } else {
            try {
                super.setValue( getFormatter().stringToValue( val ) );
            } catch ( ParseException e ) {
                throw new IllegalArgumentException( e.getMessage() );
            }
        }
    }
}
