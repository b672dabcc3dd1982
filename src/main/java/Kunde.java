public class Kunde {
  private int artikelmenge;
  private long startZeit;
  // mittlere Schlangenlänge beim Kunden-Eintritt in den Laden
  private double laenge;
  private Object darstellung;

  /**
   * @param startZeit Zeit des Simulators beim betreten des Ladens
   * @param laenge mittlere Länge der Schlangen beim betreten des Ladens
   * @param darstellung Farbe des Kunden
   */
  public Kunde(long startZeit, double laenge, Object darstellung) {
    // 1 to 10 articles, which KundeGUI also uses as the radius, matching maxRadius.
    artikelmenge = (int) (1 + Math.random() * Basismodelldaten.maxArtikel);
    this.startZeit = startZeit;
    // Used later to normalise this customer's waiting time.
    this.laenge = laenge;
    // KundeGUI casts this to Color, so it must be a Color.
    this.darstellung = darstellung;
  }

  public int getArtikelmenge() {
    return artikelmenge;
  }

  /**
   * @return Startzeit des Simulators beim betreten des Ladens
   */
  public long getStartZeit() {
    return startZeit;
  }

  /**
   * @return mittlere Schlangenlänge beim betreten des Ladens
   */
  public double getSchlangenLaenge() {
    return laenge;
  }

  public Object getDarstellung() {
    return darstellung;
  }
}
