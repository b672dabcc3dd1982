public abstract class Basismodelldaten {
  public static final int maxArtikel = 10; // max. Anzahl Artikel
  /**
   * 50 / 10 = 5.0 seconds per article.
   */
  public static final double dauerProArtikel = (double)50/maxArtikel; //Minimale Dauer pro Artikel in Sekunden
  public static final double dauerKassieren = 60; //Minimale Dauer zum kassieren in Sekunden
  /**
   * 5.0 * 10 / 2 + 60 = 85 seconds for an average half-full basket.
   */
  public static final double mittlereBediendauer = dauerProArtikel * maxArtikel/2 + dauerKassieren;
  public static final int maxKundenStunde = 300; //Maximale Anzahl Kunden in einer Stunde
  public static final int startKundenStunde = 100; //Anzahl Kunden in einer Stunde beim Start
}
