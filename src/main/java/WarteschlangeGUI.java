/*
 * Draws one queue right to left from the panel's right edge, one figure per customer spaced
 * kundenSeite apart, reusing a single KundeGUI for all of them. Once the next figure would start
 * at x 12 or less, it stops and draws a left arrow with the number of customers not drawn.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class WarteschlangeGUI extends JPanel
{
    private Warteschlange schlange;
    private Laden laden;
    private KundeGUI kundegui;
    public WarteschlangeGUI(Warteschlange schlange,Laden laden)
    {
        setLayout(null);
        setBackground(Color.WHITE);
        setMaximumSize(new java.awt.Dimension(32768, 80+12+12));
        setMinimumSize(new java.awt.Dimension(1100, 80+12+12));
        setPreferredSize(new java.awt.Dimension(32768, 80+12+12));
        this.schlange=schlange;
        this.laden=laden;
        kundegui=new KundeGUI();
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2=(Graphics2D)g;
        int xpos=getWidth()-12,ypos=getHeight()/2;
        for(int i=0;i<schlange.size();i++)
        {
            if(xpos>12)
            {
                Kunde k=(Kunde)schlange.get(i);
                kundegui.setKunde(k);
                kundegui.paint(g,xpos,ypos,k.getArtikelmenge());
                xpos-=BasisOberflaechendaten.kundenSeite;
            }
            else
            {
                ypos=ypos+g2.getFontMetrics().getHeight()+12;
                g2.drawLine(0,ypos+2,100,ypos+2);
                g2.drawLine(0,ypos+2,4,ypos-2);
                g2.drawLine(0,ypos+2,4,ypos+6);
                // Counts from the first undrawn customer: with 10 waiting and room for 6, the text
                // reads 4 weitere Kunden.
                g2.drawString((schlange.size()-i)+" weitere Kunden!",5,ypos);
                break;
            }
        }
    }
}
