/**
 * Pixel sizes for the register view; a customer square is 2*10+4 = 24 pixels wide.
 */
public abstract class BasisOberflaechendaten {
  public static final int maxRadius = 10;
  public static final int kundenAbstand = 4;
  public static final int kundenSeite = 2 * maxRadius + kundenAbstand;
  public static final int kassenHoehe = 60;
  public static final int kassenBreite = 110;
}
