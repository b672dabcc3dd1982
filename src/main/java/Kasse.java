/**
 * Models one register driven by the time control. While registered it gets neueZeit ticks, and
 * once the current customer's finish time has passed it reports that customer to Laden and takes
 * the next one. setZustand keeps registration in step with the state, so a register in SCHLIESSEND
 * keeps serving and only leaves the ticks once Laden hands it no customer.
 */
public class Kasse implements ZeitMeldung {
  // Konstanten
  public static final int OFFEN = 2;
  public static final int GESCHLOSSEN = 0;
  public static final int SCHLIESSEND = 1;

  // Attribute
  private Laden laden;

  private int nummer;
  private Kunde aktKunde;
  /**
   * -1 means no customer is being served. It lies below any non-negative time, so the next tick
   * fetches a customer at once.
   */
  private long kundeFertig = -1;
  private int zustand;
  private Zeitsteuerung steuer;
  private double bediendauerArtikel = Basismodelldaten.dauerProArtikel;
  private double bediendauerKassieren = Basismodelldaten.dauerKassieren;

  // Methoden
  public Kasse(Laden laden, int nummer, boolean offen, Zeitsteuerung steuer) {
    this.laden = laden;
    this.nummer = nummer;
    this.steuer=steuer;
    setZustand(GESCHLOSSEN);
  }

  public void reset() {
    kundeFertig = -1;
    aktKunde = null;
  }

  public void wechsleZustand() {
    if (zustand == GESCHLOSSEN)
      setZustand(OFFEN);
    else
    if (zustand == OFFEN) {
      // Closes at once only when idle with an empty queue; otherwise SCHLIESSEND lets the
      // remaining customers be served first.
      if (aktKunde == null && !laden.nochKunden(this))
        setZustand(GESCHLOSSEN);
      else
        setZustand(SCHLIESSEND);
    }
  }

  public boolean getOffen() {
    return zustand == OFFEN;
  }
  
  public void setZustand(int zustand) {
	this.zustand=zustand;
    switch (zustand) {
    case GESCHLOSSEN:          
      steuer.entferne(this);
      break;
    case OFFEN:          
      steuer.registriere(this);
      break;
    }
  }

  public int getZustand() {
    return zustand;
  }

  public Laden getLaden() {
    return laden;
  }

  public Kunde getKunde() {
    return aktKunde;
  }

  public int getNummer() {
    return nummer;
  }

  public void setGeschwindigkeit(int val) {
    // Scales both durations so the mean service time becomes val. mittlereBediendauer is 5*10/2+60
    // = 85, so val 170 gives 10 s per article and 120 s for paying.
    bediendauerArtikel=val / Basismodelldaten.mittlereBediendauer * Basismodelldaten.dauerProArtikel;
    bediendauerKassieren=val / Basismodelldaten.mittlereBediendauer * Basismodelldaten.dauerKassieren;
  }

  /**
   * @param simulationszeit Zeit des Simulators
   */
  public void neueZeit(long simulationszeit) {
    if (kundeFertig <= simulationszeit) {
      if (aktKunde!=null) { 
    	  laden.entferneKunde(this.aktKunde, simulationszeit);
      }
      aktKunde = laden.naechsterKunde(this);
      if (aktKunde != null) {
        // The random factor runs from 0.5 to 1.5. With default speed, 4 articles give 4*5+60 = 80
        // s, so service takes 40 to 120 s, truncated to whole seconds.
        kundeFertig = simulationszeit + (long) ((0.5+Math.random())*(bediendauerArtikel * aktKunde.getArtikelmenge() + bediendauerKassieren));
      } else {
        kundeFertig = -1;
        if (getZustand() == SCHLIESSEND)
          setZustand(GESCHLOSSEN);
      }
    }
  }
}
