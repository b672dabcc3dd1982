/*
 * Tests a checkout simulation end to end through its Swing window. Each test builds a fresh
 * MainFrame and finds widgets by button text or titled-border caption. It then clicks, drags
 * sliders or sends mouse presses, and advances simulated time by calling the timer listener
 * directly. Results are read both from the "Informationen" labels and from the Laden model that
 * the frame exposes, so the tests compare what is shown with what the model holds. Several tests
 * skip the GUI and fill queues with customers of fixed article counts, which makes the queue
 * strategies deterministic.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives a MainFrame through its own buttons, sliders and mouse handlers; time advances by calling
 * the timer's actionPerformed. Needs a display (Xvfb).
 */
public class SimulationTest {
  /**
   * Rebuilt by bauen before every test; laden is the model behind this frame, so direct model
   * calls and GUI actions change the same state.
   */
  private MainFrame frame;
  private Laden laden;

  @Before
  public void bauen() {
    frame = new MainFrame();
    laden = frame.laden;
  }

  @After
  public void abbauen() {
    // Stops the timer before disposing, so a timer started by a test (as in startUndStopp) does
    // not outlive its frame.
    frame.zeitgeber.anhalten();
    frame.dispose();
  }

  /** The first component of type typ whose button text or border title is text. */
  static <T extends Component> T finde(Container c, Class<T> typ, String text) {
    // Searches depth first in component order: each child is tested itself, then searched inside,
    // before its next sibling is looked at. Components that are neither buttons nor titled panels
    // get a null caption, so they never match and are only descended into.
    for (Component k : c.getComponents()) {
      String s = k instanceof AbstractButton ? ((AbstractButton) k).getText()
          : k instanceof JComponent && ((JComponent) k).getBorder() instanceof TitledBorder
              ? ((TitledBorder) ((JComponent) k).getBorder()).getTitle() : null;
      if (typ.isInstance(k) && text.equals(s)) return typ.cast(k);
      if (k instanceof Container) {
        T t = finde((Container) k, typ, text);
        if (t != null) return t;
      }
    }
    // Null when nothing in the tree matches; callers then fail with a NullPointerException.
    return null;
  }

  private AbstractButton knopf(String text) {
    return finde(frame.getContentPane(), AbstractButton.class, text);
  }

  private JPanel panel(String titel) {
    return finde(frame.getContentPane(), JPanel.class, titel);
  }

  /** Row zeile of the values beside the captions of "Informationen". */
  private String info(int zeile) {
    // Child 1 of the panel holds the value labels in order: 0 time, 1 customers with total so far,
    // 2 queue length, 3 mean length, 4 max length, 5 waiting time, 6 max waiting time.
    return ((JLabel) ((Container) panel("Informationen").getComponent(1)).getComponent(zeile)).getText();
  }

  /** All seven rows of "Informationen", from the time to the max waiting time. */
  private List<String> infos() {
    List<String> werte = new ArrayList<String>();
    for (int i = 0; i < 7; i++) werte.add(info(i));
    return werte;
  }

  private KasseGUI kasseGUI(int nr) {
    // Child 0 of the checkout area holds one KasseGUI per Kasse in index order; child 1 holds the
    // queue rows.
    return (KasseGUI) ((Container) panel("Kassenbereich des Supermarkts").getComponent(0)).getComponent(nr);
  }

  private Kasse kasse(int nr) {
    return kasseGUI(nr).kasse;
  }

  private void druecke(Component c, int x, int y) {
    // dispatchEvent delivers the press synchronously on this thread, so the handler has already
    // run when druecke returns.
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
  }

  /** A press inside the box of Kasse nr. */
  private void drueckeKasse(int nr) {
    // (50, 50) lies inside the box, while klickAufKasse shows that (200, 10) lies beside it.
    druecke(kasseGUI(nr), 50, 50);
  }

  private void ticks(int n) {
    // A null event stands for one simulated second, whether or not the Swing timer is running and
    // whatever its delay is.
    for (int i = 0; i < n; i++) frame.zeitgeber.actionPerformed(null);
  }

  private Warteschlange schlange(int nr) {
    // Queue nr pairs with Kasse nr. With four Kassen, index 2 is the queue that "eine zentrale
    // Schlange" collects into.
    return (Warteschlange) laden.manager.schlangen.get(nr);
  }

  private static Kunde kunde(final int artikel) {
    // Fixing the article count makes service estimates predictable; arrival time 0 and colour red
    // play no part in these tests.
    return new Kunde(0, 0, Color.red) {
      public int getArtikelmenge() {
        return artikel;
      }
    };
  }

  private void kundenProStunde(int anzahl) {
    ((JSlider) panel("Anzahl der Kunden pro Stunde").getComponent(0)).setValue(anzahl);
  }

  /** Kasse 1 open, 300 customers an hour, then sekunden ticks. */
  private void lauf(int sekunden) {
    // Kasse 1 is opened first because a closed Kasse gets no customers: kundenProStunde shows zero
    // arrivals then.
    drueckeKasse(0);
    kundenProStunde(300);
    ticks(sekunden);
  }

  @Test
  public void startUndStopp() {
    AbstractButton start = knopf("Start");
    start.doClick();
    assertTrue(frame.zeitgeber.timer.isRunning());
    assertEquals("Stopp", start.getText());
    assertFalse(knopf("Reset").isEnabled());
    start.doClick();
    assertFalse(frame.zeitgeber.timer.isRunning());
    assertEquals("Start", start.getText());
    assertTrue(knopf("Reset").isEnabled());
  }

  @Test
  public void einLaufZeigtWasDerLadenHaelt() {
    // Model values are read after 599 ticks and compared with the labels after the 600th. The
    // labels are therefore expected to show the model as it stood at the start of that tick, while
    // the clock already reads "600 s".
    lauf(599);
    // One open Kasse: the mean length equals the queued count.
    List<String> erwartet = Arrays.asList("600 s", laden.countKunden() + " (bisher " + laden.KundenGesamt() + ")",
        laden.getSchlangenLaenge() + "", laden.getSchlangenLaenge() + ".0", laden.getMaxLaenge() + "",
        laden.getWartezeit() + " s", laden.getMaxWartezeit() + " s");
    ticks(1);
    assertEquals(erwartet, infos());
    assertTrue(laden.getSchlangenLaenge() > 0);
    // At least three customers have left the shop, proving that service actually completed.
    assertTrue("served and gone", laden.KundenGesamt() - laden.countKunden() >= 3);
    assertTrue(laden.getWartezeit() > 0);
    // Child 3 is the row of queue 4, whose Kasse stays closed, so the pixel at (1, 1) must be
    // plain background.
    WarteschlangeGUI zeile = (WarteschlangeGUI) ((Container) panel("Kassenbereich des Supermarkts").getComponent(1)).getComponent(3);
    BufferedImage bild = new BufferedImage(zeile.getWidth(), zeile.getHeight(), BufferedImage.TYPE_INT_RGB);
    zeile.paintComponent(bild.getGraphics());
    assertEquals("the empty queue 4 paints its white background", Color.WHITE.getRGB(), bild.getRGB(1, 1));
  }

  @Test
  public void resetSetztAllesZurueck() {
    lauf(300);
    knopf("Reset").doClick();
    // Reset must zero the clock and every row; the tick that follows shows that the clock restarts
    // from 0 and keeps running.
    assertEquals(0, frame.zeitgeber.getZeit());
    assertEquals(Arrays.asList("0 s", "0", "0", "0", "0", "0 s", "0 s"), infos());
    assertEquals(0, laden.countKunden());
    assertEquals(0, laden.KundenGesamt());
    assertEquals(0, laden.getSchlangenLaenge());
    assertNull(kasse(0).getKunde());
    ticks(1);
    assertEquals("1 s", info(0));
  }

  @Test
  public void statistikZuruecksetzenBehaeltKunden() {
    lauf(600);
    // Resetting the statistics is expected to clear rows 4 to 6 but keep the customer counts and
    // the current queue length.
    int kunden = laden.countKunden(), gesamt = laden.KundenGesamt(), wartend = laden.getSchlangenLaenge();
    assertTrue(laden.getMaxWartezeit() > 0);
    knopf("Statistik zur\u00fccksetzen").doClick();
    ticks(1);
    assertEquals(kunden + " (bisher " + gesamt + ")", info(1));
    assertEquals(wartend + "", info(2));
    assertEquals("0", info(4));
    assertEquals("0 s", info(5));
    assertEquals("0 s", info(6));
  }

  @Test
  public void ablaufgeschwindigkeit() {
    JPanel p = panel("Ablaufgeschwindigkeit (1-100)");
    JLabel anzeige = (JLabel) p.getComponent(1);
    // The defaults pair speed 50 with a 20 ms delay, and 25 with 40 ms, consistent with delay =
    // 1000 / speed.
    assertEquals("50", anzeige.getText());
    assertEquals(20, frame.zeitgeber.timer.getDelay());
    ((JSlider) p.getComponent(0)).setValue(25);
    assertEquals("25", anzeige.getText());
    assertEquals(40, frame.zeitgeber.timer.getDelay());
  }

  @Test
  public void kundenProStunde() {
    drueckeKasse(0);
    kundenProStunde(200);
    assertEquals("200", ((JLabel) panel("Anzahl der Kunden pro Stunde").getComponent(1)).getText());
    // The first tick only schedules; then one customer every 3600 / 200 = 18 s.
    ticks(18);
    // Eighteen ticks give no customer; the 19th brings the first, and 18 more (tick 37) bring the
    // second.
    assertEquals(0, laden.KundenGesamt());
    ticks(1);
    assertEquals(1, laden.KundenGesamt());
    ticks(18);
    assertEquals(2, laden.KundenGesamt());

    // At rate 0, a whole hour brings nobody. The next press closes Kasse 1, and then even 300 per
    // hour brings no customer and no queue.
    kundenProStunde(0);
    knopf("Reset").doClick();
    ticks(3600);
    assertEquals(0, laden.KundenGesamt());

    drueckeKasse(0);
    assertEquals(Kasse.GESCHLOSSEN, kasse(0).getZustand());
    kundenProStunde(300);
    ticks(100);
    assertEquals(0, laden.KundenGesamt());
    assertEquals(0, laden.getSchlangenLaenge());
  }

  @Test
  public void kuerzesteSchlange() {
    drueckeKasse(0);
    drueckeKasse(1);
    // Queue 0 holds 3 and queue 1 holds 1, so the new customer must join queue 1, giving 3 and 2.
    // Queues 2 and 3 belong to closed Kassen and stay empty.
    schlange(0).addAll(Arrays.asList(kunde(1), kunde(1), kunde(1)));
    schlange(1).add(kunde(1));
    laden.erzeugeKunde(0);
    assertEquals(Arrays.asList(3, 2, 0, 0),
        Arrays.asList(schlange(0).size(), schlange(1).size(), schlange(2).size(), schlange(3).size()));
  }

  @Test
  public void schnellsteKasse() {
    drueckeKasse(0);
    drueckeKasse(1);
    knopf("schnellste Kasse").doClick();
    // 2 * 10 articles: 220 s estimated; 3 * 1 article: 195 s.
    schlange(0).addAll(Arrays.asList(kunde(10), kunde(10)));
    schlange(1).addAll(Arrays.asList(kunde(1), kunde(1), kunde(1)));
    // Queue 1 wins although it holds more people. The estimates fit 5 s per article plus 60 s per
    // customer: 2 × (50 + 60) = 220 and 3 × (5 + 60) = 195.
    laden.erzeugeKunde(0);
    assertEquals(2, schlange(0).size());
    assertEquals(4, schlange(1).size());
  }

  @Test
  public void eineZentraleSchlange() {
    drueckeKasse(0);
    drueckeKasse(3);
    Kunde a1 = kunde(1), a2 = kunde(1), b1 = kunde(1);
    schlange(0).addAll(Arrays.asList(a1, a2));
    schlange(3).add(b1);
    knopf("eine zentrale Schlange").doClick();
    // The merge takes customers by position across the queues: both fronts (a1, b1) first, then
    // a2.
    assertEquals(Arrays.asList(a1, b1, a2), schlange(2));
    assertTrue(schlange(0).isEmpty() && schlange(3).isEmpty());
    laden.erzeugeKunde(0);
    Kunde neu = (Kunde) schlange(2).lastElement();
    // One tick gives the front customers to the two open Kassen, leaving a2 and then the newcomer.
    // Switching back splits these over Kassen 1 and 4 in order.
    ticks(1);
    assertSame(a1, kasse(0).getKunde());
    assertSame(b1, kasse(3).getKunde());
    assertEquals(Arrays.asList(a2, neu), schlange(2));
    knopf("k\u00fcrzeste Schlange").doClick();
    assertEquals(Arrays.asList(a2), schlange(0));
    assertEquals(Arrays.asList(neu), schlange(3));
    assertTrue(schlange(2).isEmpty());

    // A Laden built without the frame: one Kasse, opened, then its queues created. Under EINE, the
    // new customer lands in queue 0, the only one.
    Laden einzeln = new Laden(new Zeitsteuerung());
    einzeln.NeueKasse(0).wechsleZustand();
    Warteschlange einzige = (Warteschlange) einzeln.ErzeugeSchlangen().get(0);
    einzeln.setStrategie(Schlangenmanager.EINE);
    einzeln.erzeugeKunde(0);
    assertEquals("with one Kasse its queue is the central one", 1, einzige.size());
  }

  @Test
  public void automatischeKassensteuerung() {
    Kassenliste kassen = laden.manager.kassen;
    drueckeKasse(0);
    // Customers are added by erzeugeKunde, so the counts are exact. With automatic control off, 11
    // waiting customers open nothing.
    for (int i = 0; i < 11; i++) laden.erzeugeKunde(0);
    assertEquals("off: none opens", 1, kassen.countOffeneKassen());

    knopf("Automatische Kassensteuerung durchf\u00fchren").doClick();
    knopf("Reset").doClick();
    for (int i = 0; i < 10; i++) laden.erzeugeKunde(0);
    assertEquals("mean 10 is not above 10", 1, kassen.countOffeneKassen());
    // With control on, the 11th customer lifts the mean above 10 and opens a second Kasse.
    laden.erzeugeKunde(0);
    assertEquals(2, kassen.countOffeneKassen());

    knopf("Reset").doClick();
    // After Reset the queues are empty, so within three ticks the control closes Kassen until only
    // one is open.
    ticks(3);
    assertEquals("below 5 one closes, never the last", 1, kassen.countOffeneKassen());

    knopf("Automatische Kassensteuerung durchf\u00fchren").doClick();
    // All four are opened by hand with control off; none may close.
    for (int i = 0; i < 4; i++) if (!kasse(i).getOffen()) drueckeKasse(i);
    ticks(3);
    assertEquals("off: none closes", 4, kassen.countOffeneKassen());

    knopf("Automatische Kassensteuerung durchf\u00fchren").doClick();
    kundenProStunde(0);
    // Each round adds one customer at rate 0 and runs 300 s. That customer must be gone, even when
    // the control closes his Kasse as it takes him. Closed Kassen are reopened for the next round.
    for (int i = 0; i < 50; i++) {
      laden.erzeugeKunde(0);
      ticks(300);
      assertEquals("a Kasse that closes as it takes the last customer still serves him", 0, laden.countKunden());
      for (int j = 0; j < 4; j++) if (kasse(j).getZustand() == Kasse.GESCHLOSSEN) drueckeKasse(j);
    }
  }

  @Test
  public void klickAufKasse() {
    Kasse kasse = kasse(0);
    druecke(kasseGUI(0), 200, 10);
    assertEquals("beside the box", Kasse.GESCHLOSSEN, kasse.getZustand());
    drueckeKasse(0);
    assertEquals(Kasse.OFFEN, kasse.getZustand());
    drueckeKasse(0);
    assertEquals(Kasse.GESCHLOSSEN, kasse.getZustand());

    drueckeKasse(0);
    laden.erzeugeKunde(0);
    laden.erzeugeKunde(0);
    ticks(1);
    assertNotNull(kasse.getKunde());
    // With a customer at the register, a press only moves the Kasse to SCHLIESSEND, and a second
    // press keeps it there. It must finish both customers, within at most 1000 ticks, before it
    // reaches GESCHLOSSEN.
    drueckeKasse(0);
    assertEquals(Kasse.SCHLIESSEND, kasse.getZustand());
    drueckeKasse(0);
    assertEquals(Kasse.SCHLIESSEND, kasse.getZustand());
    for (int i = 0; i < 1000 && kasse.getZustand() == Kasse.SCHLIESSEND; i++) ticks(1);
    assertEquals(Kasse.GESCHLOSSEN, kasse.getZustand());
    assertEquals("both customers served", 0, laden.countKunden());
  }

  @Test
  public void bedienzeitRegler() {
    KasseGUI gui = kasseGUI(0);
    ((JSlider) gui.getComponent(0)).setValue(255);
    // The label shows the slider value in seconds.
    assertEquals("255 s", ((JLabel) gui.getComponent(1)).getText());
    drueckeKasse(0);
    laden.erzeugeKunde(0);
    ticks(1);
    Kunde k = gui.kasse.getKunde();
    int dauer = 0;
    // Counts ticks until the Kasse drops this customer; the 2000 cap ends the loop if it never
    // does.
    while (gui.kasse.getKunde() == k && dauer < 2000) {
      ticks(1);
      dauer++;
    }
    // 255 s is three times 85 s: 15 s per article and 180 s to pay, times 0.5 to 1.5.
    double basis = 15 * k.getArtikelmenge() + 180;
    // For example, 4 articles give a basis of 240, so the service must last from 120 s up to just
    // under 360 s.
    assertTrue(dauer + " s", dauer >= (long) (0.5 * basis) && dauer < 1.5 * basis);
  }

  @Test
  public void klickAufSchlangenzeile() {
    Component schlangen = panel("Kassenbereich des Supermarkts").getComponent(1);
    int h = schlangen.getHeight();
    // Four equal rows give row 2 the band from 2h/4 to 3h/4. The press at 2h/4 + h/8 is its
    // middle, so it toggles Kasse 3 (index 2).
    druecke(schlangen, 10, 2 * h / 4 + h / 8);
    assertEquals(Arrays.asList(false, false, true, false),
        Arrays.asList(kasse(0).getOffen(), kasse(1).getOffen(), kasse(2).getOffen(), kasse(3).getOffen()));
    druecke(schlangen, 10, 2 * h / 4 + h / 8);
    assertFalse(kasse(2).getOffen());
  }

  @Test
  public void schlangenAusgleich() {
    drueckeKasse(0);
    drueckeKasse(1);
    Kunde a = kunde(1), b = kunde(1), c = kunde(1);
    schlange(0).addAll(Arrays.asList(a, b, c));
    // Balancing moves only the last customer to the shorter open queue. Once both queues hold one
    // customer, nothing moves.
    laden.manager.optimiereSchlangen();
    assertEquals("only the last moves", Arrays.asList(a, b), schlange(0));
    assertEquals(Arrays.asList(c), schlange(1));
    schlange(0).remove(b);
    laden.manager.optimiereSchlangen();
    assertEquals("a queue of one stays", Arrays.asList(a), schlange(0));
    assertEquals(Arrays.asList(c), schlange(1));
  }

  @Test
  public void wartezeitStatistik() {
    Kunde k1 = new Kunde(10, 0, Color.red), k2 = new Kunde(20, 0, Color.red);
    laden.entferneKunde(k1, 110);
    laden.entferneKunde(k2, 60);
    // Waiting time is removal time minus the first constructor value: 110 − 10 = 100 and 60 − 20 =
    // 40, giving a mean of 70 and a maximum of 100.
    assertEquals(70, laden.getWartezeit());
    assertEquals(100, laden.getMaxWartezeit());
  }

  @Test
  public void zentraleSchlangeOhneOffeneKasse() {
    drueckeKasse(0);
    Kunde a = kunde(1), b = kunde(1);
    schlange(0).addAll(Arrays.asList(a, b));
    knopf("eine zentrale Schlange").doClick();
    ticks(1);
    drueckeKasse(0);
    assertEquals(Kasse.SCHLIESSEND, kasse(0).getZustand());
    // After a is taken, the only Kasse is closing. For 500 ticks b must stay in queue 2, and
    // switching strategy with no open Kasse must leave him there.
    ticks(500);
    assertEquals("a closing Kasse takes nobody from the central queue", Arrays.asList(b), schlange(2));
    knopf("k\u00fcrzeste Schlange").doClick();
    assertEquals("without an open Kasse it stays", Arrays.asList(b), schlange(2));
  }
}
