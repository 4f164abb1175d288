/*
 * Draws the picker's pop button as a raised bevel with a filled downward triangle whose colour
 * follows the enabled state.
 */
package com.selnorix.date;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.BevelBorder;

/**
 * DefaultPickerButton provides a sample button for the Date Picker
 */

public class DefaultPickerButton extends PickerButton
{
    public DefaultPickerButton()
    {
        initDefaultPickerButton();
    }
    
    private void initDefaultPickerButton()
    {
        setBorder(new BevelBorder(BevelBorder.RAISED));
    }
    
    public void setEnabled(boolean enable)
    {
        super.setEnabled(enable);
        // Repaint so paintComponent redraws the arrow in the colour for the new enabled state.
        repaint();
    }
    
    /**
     * Paints a downward arrow, grey when the button is disabled.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
            RenderingHints.VALUE_ANTIALIAS_ON);

        // For example, an 18 by 21 button gives a width of 6 and a height of 10 - 3 + 1 = 8, so
        // the points are (5,8), (9,13) and (13,8): an arrow pointing down around the centre.
        int width    = getWidth() / 3;
        int height   = (getHeight() / 2) - (width / 2) + 1;

        int size     = 3;
        int yPoints[] = new int[size];
        int xPoints[]  = new int[size];

        xPoints[0] = (width - 1);
        xPoints[1] = width + (width / 2);
        xPoints[2] = (width * 2) + 1;

        yPoints[0] = height;
        yPoints[1] = height + (width / 2) + 2;
        yPoints[2] = height;

        if (isEnabled())
        {
            g2.setColor(Color.BLACK);
        }
        else
        {
            g2.setColor(Color.GRAY);
        }
        
        g2.fillPolygon(xPoints, yPoints, size);
   }
    
}
