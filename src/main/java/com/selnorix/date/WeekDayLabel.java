/*
 * A centred, white, antialiased Arial label for one weekday name, with short names padded with
 * leading spaces.
 */
package com.selnorix.date;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class WeekDayLabel extends JLabel {
    WeekDayLabel(String text) {
        // The padding grows as the name gets shorter: "Mon" becomes " Mon", "Mo" gets two spaces
        // and a single letter gets three; empty names and names longer than three letters get no
        // padding.
        if (3 - text.length() == 0) {
            text = " " + text;
        } else if (3 - text.length() == 1) {
            text = "  " + text;
        } else if (3 - text.length() == 2) {
            text = "   " + text;
        }

        setText(text);
        setHorizontalAlignment(CENTER);
        setFont(new Font("Arial", Font.PLAIN, 12));
        setForeground(Color.WHITE);
    }

    public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g);
    }
}
