/*
 * A Vector of Kunde entries that sums their item counts and removes and returns the head, or null
 * when empty.
 */
import java.util.Vector;

public class Warteschlange extends Vector
{
    public double getArtikelsumme()
    {
        double summ=0;
        for(int i=0;i<size();i++)
            summ+=((Kunde)get(i)).getArtikelmenge();
        return summ;
    }

    public Kunde HoleErsten() 
    {
        if(isEmpty())return null;
        Kunde k=(Kunde)get(0);
        remove(0);
        return k;
    }
}
