/*
 * Paints today's date in the short locale format, with a red oval outline on the left, and paints
 * nothing while disabled. The preferred size follows the font: setFont sets the height to the font
 * size plus 2, so a 12-point font gives 15 by 14.
 */
package com.selnorix.date;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.DateFormat;

import javax.swing.JComponent;

public class StatusPanel extends JComponent
{

    StatusPanel ()
    {
    }

    public void paintComponent ( Graphics gr )
    {
        if (!isEnabled())
            return;
        
        Graphics2D g = ( Graphics2D ) gr;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON );

        super.paintComponent(g);                
        if ( isOvalVisible ) {
            g.setColor( ovalColor );
            // The oval scales with the height; a panel 14 high gets an oval 17 wide and 9 high.
            g.drawOval( 1, 2, getHeight() + 3, getHeight() - 5 );
        }
        g.setColor( todayLabelColor );
        g.setFont( todayLabelFont );
        // The text starts at one seventh of the width, with its baseline 3 pixels above the bottom
        // edge.
        g.drawString(" " + todayString, (getWidth() / 7) , getHeight() - 3 );
    }

    public Dimension getPreferredSize ()
    {
        return dimension;
    }

    public void setFont ( Font font )
    {
        super.setFont( font );
        todayLabelFont = font;
        dimension = new Dimension( 15 , todayLabelFont.getSize() + 2 );
    }

    public void setForeground( Color col )
    {
        super.setForeground( col );
        todayLabelColor = col;
    }

    public void setBackground (Color col)
    {   super.setBackground( col );        
    }    
    
    /**
     * Formatted once when the panel is created, so the text is not refreshed afterwards.
     */
    private String todayString = DateFormat.getDateInstance(
            DateFormat.SHORT ).format( DateModel.TODAY.getTime() );
    private Color ovalColor = Color.RED;
    private Color todayLabelColor = Color.WHITE;
    private Font todayLabelFont = new Font("Arial" , Font.PLAIN , 12 );

    private Dimension dimension = new Dimension ( 15 , todayLabelFont.getSize()
        + 2 );
    private boolean isOvalVisible = true;
}
