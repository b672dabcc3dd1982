/*
 * Raw Vector of registers. Each method casts its elements to Kasse, so any other element type
 * causes a ClassCastException.
 */
import java.util.Vector;

public class Kassenliste extends Vector {
  public void reset() {
    for (int i = 0; i < size(); i++) {
      ( (Kasse) get(i)).reset();
    }
  }

  public int countOffeneKassen() {
    int count = 0;
    for (int i = 0; i < size(); i++) {
      if ( ( (Kasse) get(i)).getOffen()) {
        count++;
      }

    }
    return count;
  }

  /**
   * Counts the GESCHLOSSEN registers only, not the closing ones.
   */
  public int countgeschlosseneKassen() {
    int count = 0;
    for (int i = 0; i < size(); i++) {
      // A register in SCHLIESSEND is counted as neither open nor closed.
      if ( ((Kasse) get(i)).getZustand() == Kasse.GESCHLOSSEN) {
        count++;
      }

    }
    return count;
  }

  /**
   * Returns a new Vector, so changes to it leave this list alone, while the Kasse objects stay
   * shared.
   */
  public Vector offeneKassen() {
    Vector v = new Vector();
    for (int i = 0; i < size(); i++) {
    	Kasse k=(Kasse)get(i);
      if (k.getOffen()) {
        v.add(k);
      }
    }
    return v;
  }
}
