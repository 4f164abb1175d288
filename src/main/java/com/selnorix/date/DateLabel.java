package com.selnorix.date;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * This class represents an individual date in the 
 * calendar panel. It maintains all the information
 * regarding that date and listens for mouse event
 * to provide visual clues of highlighting a date.
 *
 */
public class DateLabel extends JLabel 
{
    /** boolean variable to hold the mouse-over state
     * of the <code>JLabel</code>. 
     */
	private boolean mouseEntered = false;

    /** boolean varibale to denote whether the date
     * is a value of the current month or previous/next
     * month.
     */
    private boolean isCurrentMonthValue = true;
    
    /** true if this date is one of the selected values of the date model.
     */
    private boolean isSelectedValue = false;
    
    /** true if this date is the current value of the date model.
     */
    private boolean isCurrentValue = false;
    
	/** instance of a custom <code>MouseAdapter</code> to
     * take care of <code>mouseentered</code> and 
     * <code>mouseexited</code> events.
     */
	private LabelMouseAdapter labelMouseAdapter = new LabelMouseAdapter();

    /** This variable is set to true if this date is today's date.
     * If false then this date is not today's date.
     */
    private boolean isToday;
    
    /** Holds the color for the foreground of the cell (date)
     * of current month
     */
    private Color currentMonthForeground = Color.BLACK;
    
    /** Holds the color for the background of the cell (date)
     * of current month
     */
    private Color currentMonthBackground = Color.WHITE;
    
    /** Holds the border of the cell (date)
     * of current month
     */
    private Border currentMonthBorder;
    
    /** Holds the font for the cell (date)
     * of current month
     */
    private Font currentMonthFont = new Font("Arial",Font.PLAIN, 12);

    /** Holds the color for the foreground of the cell (date)
     * of previos/next month
     */
    private Color previousNextMonthForeground = Color.GRAY;
    
    /** Holds the color for the background of the cell (date)
     * of previous/next month
     */
    private Color previousNextMonthBackground = Color.WHITE;
    
    /** Holds the border of the cell (date)
     * of previous/next month
     */
    private Border previousNextMonthBorder;
    
    /** Holds the font for the cell (date)
     * of previous/next month
     */
    private Font previousNextMonthFont = new Font("Arial",Font.ITALIC, 12);

    /** Rectangular highlight shape.
     */
    public static final int RECT = 0;
    
    /** Oval highlight shape.
     */
    public static final int OVAL = 1;
    
    /** Shape used to highlight this date.
     */
    private int selectionDrawType = OVAL;
    
    /** Colour used to highlight this date.
     */
    private Color highLightColor = Color.DARK_GRAY;
    
    /** Default transparency of the highlight.
     */
    public static final float ALPHA = 0.5f;
    
    /**
     * The composite is built from this value once, when the label is created, so changing alpha
     * later does not change the painting.
     */
    private float alpha = ALPHA;
    
    /** Composite used to paint the translucent highlight.
     */
    private Composite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
    
    /**
	 * Creates a new <code>DateLabel</code>
	 */
	DateLabel()
	{
		initDayLabel();
	}
	
	/**
	 * Sets the date for this label.
	 * 
	 * @param   iCal   Date of this label. 
	 */	
	public void setValue(Calendar iCal)
	{
        // Only the text and the today flag come from iCal, and the label keeps no reference to it.
        // The month, selection and current-value flags are set separately by the caller.
        if(iCal == null)
        {
            throw new RuntimeException("Null Calendar");
        }
        
        // TODAY is created once when DateModel is loaded, and nothing here moves it forward. In a
        // program that runs past midnight, the ring stays on that first day.
        isToday = (  DateModel.TODAY.get(Calendar.YEAR) == iCal.get(Calendar.YEAR) 
                        && DateModel.TODAY.get(Calendar.MONTH) == iCal.get(Calendar.MONTH)
                        && DateModel.TODAY.get(Calendar.DATE) == iCal.get(Calendar.DATE)
                    );
        
        setText(String.valueOf(iCal.get(Calendar.DATE)));
	}
	
	/*
	 * initialize the <code>DateLabel</code>.
	 */
	private void initDayLabel()
	{
		// This adapter handles only hover. DatePanel adds its own listener for clicks.
		addMouseListener(labelMouseAdapter);
		setHorizontalAlignment(CENTER);
		// JLabel paints its background only when it is opaque. Without this, the month background
		// colours would not show.
		setOpaque(true);		
	}
    
    /*
     * overridden so that we can paint the outer line and also
     * fill the second color when mouseentered.
     * 
     * (non-Javadoc)
     * @see javax.swing.JLabel#paintComponent(java.awt.Graphics)
     */
	@Override
	public void paintComponent(Graphics iGraphics)
    {
        Graphics2D g = (Graphics2D) iGraphics;
        // The hint is set before super.paintComponent, so the text is antialiased along with the
        // shapes drawn below.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        super.paintComponent(g);
     
        // The composite is applied after super.paintComponent, and restored at the end, so the
        // text, background and border stay solid and only the overlays below are translucent, at
        // 0.5 by default.
        Composite aComposite = g.getComposite();
        g.setComposite(composite);
        /*
         * if mouse is entered, fill the second color.
         */
        if(mouseEntered)
        {
            g.setColor(highLightColor);
            
            if(selectionDrawType == OVAL)
            {
                // The oval is inset from the edges: on a 30 by 20 label it spans x 2 to 26 and y 1
                // to 18.
                g.fillOval(2, 1, this.getWidth()-6, this.getHeight()-3);
            }
            else
            {
                // The rectangle starts one pixel in and runs to the right and bottom edges.
                g.fillRect(1, 1, this.getWidth()-1, this.getHeight()-1);
            }
        }
        
        /*
         * if the date is today's date then draw a red
         * coloured circle over it
         */
        if(isToday)
        {
            g.setColor(Color.RED);
            // It uses the same bounds as the oval highlight, so the today ring outlines it.
            g.drawOval(2, 1, this.getWidth()-6, this.getHeight()-3);
        }
        
        if(isSelectedValue)
        {
            g.setColor(Color.RED);
            // A selected day gets a red cross from corner to corner.
            g.drawLine(1, 1, this.getWidth()-1, this.getHeight()-1);
            g.drawLine(1, this.getHeight()-1, this.getWidth()-1, 1);
        }
        
        // This is painted last, so the current-value fill lies over the ring and the cross. At the
        // default alpha both still show through it.
        if(isCurrentValue)
        {
            g.setColor(highLightColor);
            if(selectionDrawType == OVAL)
            {
                g.fillOval(2, 1, this.getWidth()-6, this.getHeight()-3);
            }
            else
            {
                g.fillRect(1, 1, this.getWidth()-1, this.getHeight()-1);
            }
        }
        g.setComposite(aComposite);
        
        // The hover fill lasts for one paint only. Any repaint while the pointer is still inside,
        // such as one after a model change, draws the label without it until the next
        // mouseEntered.
        mouseEntered = false;
	}

    /**
     * An inner class to handle mouse events
     * of the labels that represent dates in
     * the calendar.
     *
     */
    private class LabelMouseAdapter extends MouseAdapter 
    {
        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e) 
        {
            // A disabled label ignores hover, so it draws no highlight.
            if(!isEnabled())
            {
                return;
            }
            
            mouseEntered = true;
            repaint();
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        public void mouseExited(MouseEvent e) 
        {
            if(!isEnabled())
            {
                return;
            }
            
            mouseEntered = false;
            repaint();
        }
    }
    
    /**
     * This method sets the boolean attribute which determines
     * whether the date of this label is in the current month or not. If 
     * the date is in the current month, then its value is set to 
     * true, otherwise it is false.
     * 
     * @param   iValue 
     */
    public void setCurrentMonthValue(boolean iValue)
    {
        // The style setters below only store values; they take effect here, so call this again
        // after changing them. A null background or border is skipped and the previous one stays.
        // A null foreground or font is applied, which in Swing means the label uses its parent's.
        this.isCurrentMonthValue = iValue;

        if(isCurrentMonthValue)
        {
            // set current month foreground&background and border
            this.setForeground(currentMonthForeground);
            
            if(currentMonthBackground != null)
            {
                this.setBackground(currentMonthBackground);
            }
            
            if(currentMonthBorder != null)
            {
                this.setBorder(currentMonthBorder);            
            }

            this.setFont(currentMonthFont);
        }
        else
        {
            // set previous/next month foreground&background and border
            this.setForeground(previousNextMonthForeground);
            
            if(previousNextMonthBackground != null)
            {
                this.setBackground(previousNextMonthBackground);
            }
            
            if(previousNextMonthBorder != null)
            {
                this.setBorder(previousNextMonthBorder);            
            }
            
            this.setFont(previousNextMonthFont);
        }        
    }
    
    /**
     * Return the boolean <code>isCurrentMonthValue</code> which describes
     * whether the date is value for current month or for a month
     * previous/next to the current month.
     * 
     * @return  <code>true</code> if the value is of current month
     *          otherwise returns <code>false</code>.
     */
    public boolean isCurrentMonthValue()
    {
        return isCurrentMonthValue;
    }
    
    /**
     * This method sets the boolean isSelectedValue, which determines
     * whether this label is a part of selected values of the date model.
     * If it is then a cross is drawn over the lable in the view.
     * 
     * @param iValue if <code>true</code> then this value is a part
     *          of date model selected values.
     */
    public void setSelectedValue(boolean iValue)
    {
        // This does not repaint. The caller repaints after setting all the flags.
        this.isSelectedValue = iValue;
    }

    /**
     * Return the boolean <code>isSelectedValue</code> which describes
     * whether this value is a selected value in the <code>DateModel</code>.
     * <p>If yes, then show X on the label otherwise dont.
     * 
     * @return  <code>true</code> if the value is selected by user
     *          otherwise returns <code>false</code>.
     */
    public boolean isSelectedValue()
    {
        return isSelectedValue;
    }
    
    /**
     * Returns <code>true</code> if the label has the current value
     * of the date model.
     * 
     * @return 
     */
    public boolean isCurrentValue()
    {
        return isCurrentValue;
    }
    
    /**
     * Sets <code>true</code> if the label has the current value
     * of the date model.
     * 
     * @param  iValue
     */
    public void setCurrentValue(boolean iValue)
    {
        // As with setSelectedValue, no repaint is triggered here.
        this.isCurrentValue = iValue;
    }

    /**
     * Sets the foreground colour for this label 
     * when the value of this label is in the current month.
     * 
     * @param   iColor
     */
    public void setCurrentMonthForeground(Color iColor)
    {
        this.currentMonthForeground = iColor;
    }
    
    /**
     * Gets the foreground colour for this label 
     * when the value of this label is in the current month.
     * 
     * @return 
     */
    public Color getCurrentMonthForeground()
    {
        return currentMonthForeground ;
    }

    /**
     * Sets the background colour for this label 
     * when the value of this label is in the current month.
     * 
     * @param   iColor
     */
    public void setCurrentMonthBackground(Color iColor)
    {
        this.currentMonthBackground = iColor;
    }
    
    /**
     * Gets the background colour for this label 
     * when the value of this label is in the current month.
     * 
     * @return 
     */
    public Color getCurrentMonthBackground()
    {
        return currentMonthBackground ;
    }

    /**
     * Sets the font for this label 
     * when the value of this label is in the current month.
     * 
     * @param   iFont
     */
    public void setCurrentMonthFont(Font iFont)
    {
        this.currentMonthFont = iFont;
    }
    
    /**
     * Gets the font for this label 
     * when the value of this label is in the current month.
     * 
     * @return 
     */
    public Font getCurrentMonthFont()
    {
        return currentMonthFont;
    }

    /**
     * Sets the border for this label 
     * when the value of this label is in the current month.
     * Default is null.
     * 
     * @param   iBorder
     */
    public void setCurrentMonthBorder(Border iBorder)
    {
        this.currentMonthBorder = iBorder;
    }
    
    /**
     * Gets the Border for this label 
     * when the value of this label is in the current month.
     * 
     * @return 
     */
    public Border getCurrentMonthBorder()
    {
        return currentMonthBorder ;
    }

    /**
     * Sets the foreground colour for this label 
     * when the value of this label is in the previous or the next month.
     * 
     * @param   iColor
     */
    public void setPreviousNextMonthForeground(Color iColor)
    {
        this.previousNextMonthForeground = iColor;
    }
    
    /**
     * Gets the foreground colour for this label 
     * when the value of this label is in the previous or the next month.
     * 
     * @return 
     */
    public Color getPreviousNextMonthForeground()
    {
        return previousNextMonthForeground ;
    }

    /**
     * Sets the background colour for this label 
     * when the value of this label is in the previous or the next month.
     * 
     * @param   iColor
     */
    public void setPreviousNextMonthBackground(Color iColor)
    {
        this.previousNextMonthBackground = iColor;
    }
    
    /**
     * Gets the background colour for this label 
     * when the value of this label is in the previous or next month.
     * 
     * @return 
     */
    public Color getPreviousNextMonthBackground()
    {
        return previousNextMonthBackground ;
    }

    /**
     * Sets the font for this label 
     * when the value of this label is in the previous or the next month.
     * 
     * @param   iFont
     */
    public void setPreviousNextMonthFont(Font iFont)
    {
        this.previousNextMonthFont = iFont;
    }
    
    /**
     * Gets the font for this label 
     * when the value of this label is in the previous or the next month.
     * 
     * @return 
     */
    public Font getPreviousNextMonthFont()
    {
        return previousNextMonthFont;
    }

    /**
     * Sets the border for this label 
     * when the value of this label is in the previous or the next month.
     * Default is null.
     * 
     * @param   iBorder
     */
    public void setPreviousNextMonthBorder(Border iBorder)
    {
        this.previousNextMonthBorder = iBorder;
    }
    
    /**
     * Gets the Border for this label 
     * when the value of this label is in the previous or the next month.
     * 
     * @return 
     */
    public Border getPreviousNextMonthBorder()
    {
        return previousNextMonthBorder ;
    }
    
    /**
     * Sets the shape used to highlight this date.
     * 
     * @param   iType   <code>RECT</code> or <code>OVAL</code>
     */
    public void setDateSelectionShape(int iType)
    {
        // Any value other than OVAL draws a rectangle.
        selectionDrawType = iType;
    }
    
    /**
     * Sets the colour used to highlight this date.
     * 
     * @param   iColor
     */
    public void setHightLightColor(Color iColor)
    {
        highLightColor = iColor;
    }
}
