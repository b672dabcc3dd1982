import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class Laden implements ZeitMeldung {
  private Kassenliste kassen = new Kassenliste();
  Zeitsteuerung steuer;
  private Vector kunden = new Vector();
  private float kundenanzahl;
  private int kundencount;
  private int kundencountVerlassen = 0;
  private long kundeErstellen = -1;
  private boolean automatik = false;
  private int kassenMinimum = 5;
  private int kassenMaximum = 10;
  private long maxWartezeit=0; 
  private long gesamtWartezeit=0;
  private double maxWartezeitNorm=0; 
  private double gesamtWartezeitNorm=0;
  private long maxLaenge=0;
  Schlangenmanager manager;

  public Laden(Zeitsteuerung steuer) {
    this.steuer=steuer;
    manager = new Schlangenmanager(kassen);
    steuer.registriere(this);
  }

  public Kasse NeueKasse(int nummer) {
	  Kasse k=new Kasse(this, nummer, false, this.steuer);
    kassen.add(k);
    return k;
  }

  /**
   * Picks a random register among the GESCHLOSSEN ones, counting them up to nr.
   */
  private void OeffneKasse() {
    if (automatik && getMittlereSchlangenLaenge()>kassenMaximum) {
      // nr lies in 0..count-1. With no such register, the loop matches none.
      int nr = (int) (Math.random() * kassen.countgeschlosseneKassen());
      int lfnr = 0;
      for (int i = 0; i < kassen.size(); i++) {
    	Kasse k = (Kasse) kassen.get(i);
        if (k.getZustand() == Kasse.GESCHLOSSEN) {
          if (nr == lfnr) {
            k.wechsleZustand();
            return;
          }
          lfnr++;
        }

      }
    }
  }

  private void SchliesseKasse() {
    // TODO: Wenn eine anderere Kasse schließt, könnten noch kunden in der anderen Schlange stehen.
	// In diesem Fall müssen diese diese entsprechend umgeleitet werden.
    int anz = kassen.countOffeneKassen();
    // anz>1 keeps at least one register open.
    if (automatik && getMittlereSchlangenLaenge()<kassenMinimum && anz>1) {
      int nr = (int) (Math.random() * anz);
      int lfnr = 0;
      for (int i = 0; i < kassen.size(); i++) {
    	  Kasse k = (Kasse) kassen.get(i);
        if (k.getOffen()) {
          if (nr == lfnr) {
            k.wechsleZustand();
            return;
          }
          lfnr++;
        }

      }
    }
  }

  public Vector ErzeugeSchlangen() {
    return manager.ErzeugeSchlangen();
  }

  public void reset() {
    kunden.clear();
    kassen.reset();
    manager.Reset();
    kundencount = 0;
    kundencountVerlassen = 0;
    kundeErstellen = -1;
    maxWartezeit = 0; 
    gesamtWartezeit = 0;
    maxWartezeitNorm = 0; 
    gesamtWartezeitNorm = 0;
    maxLaenge = 0;
  }

  /**
   * Unlike reset, this keeps the customers, their queues and the creation count.
   */
  public void resetStatistik() {
    kundencountVerlassen = 0;
    maxWartezeit = 0; 
    gesamtWartezeit = 0;
    maxWartezeitNorm = 0; 
    gesamtWartezeitNorm = 0;
    maxLaenge = 0;
  }

  public void SetAutomatik(boolean val) {
    automatik = val;
  }

  /**
   * Opens or closes the Kasse of the pressed queue row; row i of the queue view shows queue i.
   */
  public void onMouseClick(MouseEvent e) {
    int nr = e.getY() * kassen.size() / e.getComponent().getHeight();
    ((Kasse) kassen.get(nr)).wechsleZustand();
    // Repaints the whole shop view, so the Kasse shows its new colour also while stopped.
    e.getComponent().getParent().repaint();
  }

  /**
   * @param startZeit Zeit des Simulators
   */
  public void erzeugeKunde(long startZeit) {
    // Without an open register the customer is dropped and not counted.
    if (kassen.countOffeneKassen() > 0) {
    	Kunde k = new Kunde(startZeit, getMittlereSchlangenLaenge(), 
    		new Color((float)Math.random(),(float)Math.random(),(float)Math.random()));
      kunden.add(k);
      manager.Einreihen(k);
      long laenge=manager.getMaxSchlangenLaenge();
      if (laenge>maxLaenge) maxLaenge=laenge;
      // kundencount counts arrivals. kundencountVerlassen counts departures, and the averages are
      // taken over departures.
      kundencount++;
      OeffneKasse();
    }
  }

  /**
   * @param k Kunde der den Laden verlassen hat
   * @param ende Zeit des Simulators beim verlassen des Ladens
   */
  public void entferneKunde(Kunde k, long ende) {
    if (k!=null){
	  long dauer=ende-k.getStartZeit();
	  // Dividing by at least 1 stops queue lengths below 1 from inflating the value: 0.4 counts as
	  // 1.
	  double dauerNorm=dauer/Math.max(k.getSchlangenLaenge(), 1);
	  gesamtWartezeit += dauer;
	  gesamtWartezeitNorm += dauerNorm;
	  if (dauer>maxWartezeit) maxWartezeit=dauer; 
	  if (dauerNorm>maxWartezeitNorm) maxWartezeitNorm=dauerNorm; 
	  kundencountVerlassen++;
	  kunden.remove(k);
    }
  }
  
  public boolean nochKunden(Kasse kasse) {
    return manager.nochKunden(kasse);
  }

  /**
   * A register may close automatically before each handover, so one that closes takes no customer;
   * after the handover the queues are rebalanced.
   */
  public Kunde naechsterKunde(Kasse kasse) {
    SchliesseKasse();
    Kunde k = manager.naechsterKunde(kasse);
    manager.optimiereSchlangen();
    return k;
  }

  public int countKunden() {
    return kunden.size();
  }

  public int KundenGesamt() {
    return kundencount;
  }
  
  public long getMaxWartezeit() {
	  return maxWartezeit;
  }

  public long getMaxLaenge(){
	  return maxLaenge;
  }

  
  public long getWartezeit() {
	  return kundencountVerlassen==0?0:gesamtWartezeit / kundencountVerlassen;
  }

  public double getMaxWartezeitNorm() {
	  return maxWartezeitNorm;
  }

  
  public double getWartezeitNorm() {
	  return kundencountVerlassen==0?0:gesamtWartezeitNorm / kundencountVerlassen;
  }

  public void setzeKundenanzahl(float anz) {
    // Customers per hour to per simulation second: 100 / 3600 is about 0.028, one every 36
    // seconds.
    kundenanzahl = anz / 3600.0F;
  }

  /**
   * @param simulationszeit Zeit des Simulators
   */
  public void neueZeit(long simulationszeit) {
    if (kundeErstellen <= simulationszeit) {
      // The first call after a reset only schedules, so no customer arrives at once.
      if (kundeErstellen != -1) {
        manager.optimiereSchlangen();
        erzeugeKunde(simulationszeit);
      }
      if (kundenanzahl == 0.0)
        kundeErstellen = -1; // kein Kunde wird erzeugt
      else
        kundeErstellen = simulationszeit + (long)(1 / kundenanzahl);
    }
  }

  public int getSchlangenLaenge(Kasse k) {
    return manager.getSchlangenLaenge(k);
  }

  public double getWarteZeit(Kasse k) {
    return manager.getWarteZeit(k);
  }

  public int getSchlangenLaenge() {
    return manager.getSchlangenLaenge();
  }
  public int getMaxSchlangenLaenge() {
    return manager.getMaxSchlangenLaenge();
  }

  
  public double getMittlereSchlangenLaenge() {
	    return manager.getMittlereSchlangenLaenge();
	  }
  
  public void setStrategie(int strategie) {
    manager.setStrategie(strategie);
  }

  public int getStrategie() {
    return manager.getStrategie();
  }

  public Schlangenmanager getManager() {
     return manager;
   }

  
}
