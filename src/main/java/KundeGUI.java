/*
 * Draws a customer as a filled, outlined circle centred in a 24x24 square. The radius equals the
 * article count, 1 to 10. Nothing is drawn while no customer is set.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class KundeGUI extends JComponent {
	  private Kunde kunde;

	  public KundeGUI() {
	    setOpaque(true);
	    setSize(BasisOberflaechendaten.kundenSeite, BasisOberflaechendaten.kundenSeite);
	    kunde=null;
	  }

	  public void setKunde(Kunde k) {
		  kunde=k;
	  }

	  public void paintComponent(Graphics g) {
	    super.paintComponent(g);
	    if (kunde !=null)	    {
	      paint(g, getWidth() / 2, getHeight() / 2, kunde.getArtikelmenge());
	    }
	  }

	  public void paint(Graphics g, int mx, int my, int r) {
	    // darstellung must be a Color, or this cast fails.
	    g.setColor((Color)kunde.getDarstellung());
	    g.fillOval(mx - r, my - r, 2 * r, 2 * r);
	    g.setColor(Color.black);
	    g.drawOval(mx - r, my - r, 2 * r, 2 * r);
	  }

	}
