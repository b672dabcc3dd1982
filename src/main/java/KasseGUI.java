/*
 * Draws one register as a fixed 270x104 panel. It shows a rectangle coloured by state with the
 * register number, queue length and waiting time. A KundeGUI above the rectangle shows the
 * customer being served, and a slider with a label sets the mean service time. Pressing inside the
 * rectangle toggles the register's state. Each repaint pulls the current customer and the queue
 * figures from Kasse and Laden, so the view is only as current as its last repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KasseGUI extends JComponent {
  private JSlider jSlider1;
  private JLabel jLabel1;
  KundeGUI kunde;
  Kasse kasse;
  /**
   * This matches the rectangle filled in paintComponent, so the click test covers exactly the
   * drawn register.
   */
  Rectangle kassenrechteck = new Rectangle(
      BasisOberflaechendaten.kundenAbstand, BasisOberflaechendaten.kundenSeite,
      BasisOberflaechendaten.kassenBreite, BasisOberflaechendaten.kassenHoehe);

  public KasseGUI(Kasse k) {
    kasse = k;
    setLayout(null);
    setBackground(Color.WHITE);
    setMaximumSize(new Dimension(270, 104));
    setMinimumSize(new Dimension(270, 104));
    setPreferredSize(new Dimension(270, 104));
    //Handler initialisieren
    this.addMouseListener(new MouseAdapter(){
		public void mousePressed(MouseEvent e) {
			if (kassenrechteck.contains(e.getPoint())) {
			    // Repaints at once so the new colour shows even while no ticks arrive.
			    KasseGUI.this.kasse.wechsleZustand();
			    KasseGUI.this.repaint();					
			}
		}});

    // The slider starts at the default speed.
    int m=(int)Basismodelldaten.mittlereBediendauer;
    // The range is 30% to 300% of the mean. With m = 85 it runs from 25 to 255 and starts at 85.
    jSlider1 = new JSlider(m * 3/10,m * 3,m);
    // Gives the register the slider's start value, so both agree before the first slider change.
    kasse.setGeschwindigkeit(m);
    jSlider1.setBounds(116,54,110,30);
    jSlider1.setBackground(Color.white);
    jSlider1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        KasseGUI.this.jSlider1StateChanged(evt);
      }
    });
    jLabel1 = new JLabel(m + " s");
    jLabel1.setBounds(226,54,110,30);
    kunde = new KundeGUI();
    // Centres the customer square over the rectangle: 4 + (110-24)/2 = 47 pixels from the left.
    kunde.setLocation(BasisOberflaechendaten.kundenAbstand+(BasisOberflaechendaten.kassenBreite-BasisOberflaechendaten.kundenSeite)/2,0);
    add(jSlider1); add(jLabel1); add(kunde);
  }

  public void jSlider1StateChanged(ChangeEvent evt) {
    int val=jSlider1.getValue();
    jLabel1.setText(val + " s");
    kasse.setGeschwindigkeit(val);
  }

  public void paintComponent(Graphics g) {
    Color color=Color.white;
    super.paintComponent(g);
    // The served customer is read here on each repaint, not pushed by Kasse.
    kunde.setKunde(kasse.getKunde());
    switch (kasse.getZustand()) {
    case Kasse.GESCHLOSSEN:
      color=new Color(255,128,128);
      break;
    case Kasse.SCHLIESSEND:
      color=Color.yellow;
      break;
    case Kasse.OFFEN:
      color=new Color(128,255,128);
      break;
    }
    Graphics2D g2=(Graphics2D)g;
    Font fnormal = g2.getFont();
    Font fbold = new Font(fnormal.getFontName(), Font.BOLD, fnormal.getSize());
    g2.setColor(color);
    g2.fillRect(BasisOberflaechendaten.kundenAbstand,
                BasisOberflaechendaten.kundenSeite,
                BasisOberflaechendaten.kassenBreite,
                BasisOberflaechendaten.kassenHoehe);
    g2.setColor(Color.black);
    g2.drawRect(BasisOberflaechendaten.kundenAbstand,
                BasisOberflaechendaten.kundenSeite,
                BasisOberflaechendaten.kassenBreite,
                BasisOberflaechendaten.kassenHoehe);
    // The line height is measured with the normal font before switching to bold, and it is reused
    // for all three text rows.
    int strHeight = g2.getFontMetrics().getHeight();
    g2.setFont(fbold);
    g2.drawString(
        "Kasse " + Integer.toString(kasse.getNummer() + 1),
        BasisOberflaechendaten.kundenAbstand + 10,
        BasisOberflaechendaten.kundenSeite + strHeight);
    g2.setFont(fnormal);
    g2.drawString(
        "durchschnittl. Bedienzeit",
        BasisOberflaechendaten.kundenAbstand + 120,
        BasisOberflaechendaten.kundenSeite + strHeight);
    g2.drawString(
        "Schlange: " + kasse.getLaden().getSchlangenLaenge(kasse),
        BasisOberflaechendaten.kundenAbstand + 10,
        BasisOberflaechendaten.kundenSeite + 2 * strHeight);
    g2.drawString(
        "Wartezeit: " + (int)(kasse.getLaden().getWarteZeit(kasse)) + " s",
        BasisOberflaechendaten.kundenAbstand + 10,
        BasisOberflaechendaten.kundenSeite + 3 * strHeight);
  }
}
