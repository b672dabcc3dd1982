/*
 * Holds one Warteschlange per checkout in schlangen and decides where customers wait. A checkout's
 * queue is looked up by its index in kassen and also by getNummer, so the two must agree. LAENGE
 * and ARTIKEL pick, among open checkouts, the queue with the fewest customers or the lowest
 * estimated wait. EINE keeps every customer in the middle queue, which all open checkouts serve.
 * ErzeugeSchlangen must run after all checkouts are in kassen and before anything reads schlangen.
 */
import java.util.Vector;

public class Schlangenmanager
{
    public static final int LAENGE = 0;
    public static final int ARTIKEL = 1;
    public static final int EINE = 2;
    /**
     * Starts as LAENGE; change it only through setStrategie, which moves customers when EINE is
     * entered or left.
     */
    private int strategie=LAENGE;
    Vector schlangen=new Vector();
    Kassenliste kassen;

    public Schlangenmanager(Kassenliste kassen)
    {
        this.kassen = kassen;
    }

    public void setStrategie(int strategie)
    {
        if(this.strategie!=strategie)
        {
            if(strategie==EINE)
            {
                Vector hilf=new Vector();
                boolean kopiert;
                // Takes the head of each queue in turn until all are empty: queues [a1,a2], [b1],
                // [c1,c2,c3] give a1, b1, c1, a2, c2, c3, which are then appended to the emptied
                // middle queue.
                do
                {
                    kopiert=false;
                    for(int i=0;i<schlangen.size();i++)
                    {
                        Vector akt=(Vector)schlangen.get(i);
                        if(!akt.isEmpty())
                        {
                            hilf.addElement(akt.get(0));
                            akt.remove(0);
                            kopiert=true;
                        }
                    }
                }while(kopiert);
                ((Vector)schlangen.get(NrBeiEine())).addAll(hilf);
            }
            else
                if(this.strategie==EINE)
                {
                    // zentrale Schlange auf die offenen Kassen verteilen
                    Vector hilf=new Vector((Vector)schlangen.get(NrBeiEine()));
                    // Hands customers round robin to the open checkouts in list order: five
                    // customers with checkouts 0 and 3 open send the 1st, 3rd and 5th to queue 0
                    // and the 2nd and 4th to queue 3. With no checkout open, everyone stays in the
                    // middle queue.
                    Vector offen=kassen.offeneKassen();
                    int nr=0;
                    if(!offen.isEmpty())
                    {
                        ((Vector)schlangen.get(NrBeiEine())).clear();
                        while(!hilf.isEmpty())
                        {
                            ((Warteschlange)schlangen.get(((Kasse)offen.get(nr++)).getNummer())).add(hilf.get(0));
                            hilf.remove(0);
                            if(nr>=offen.size())nr=0;
                        }
                    }
                }
        }
        this.strategie=strategie;
    }

    public int getStrategie()
    {
        return strategie;
    }

    private int getSchlangenLaenge(int i)
    {
        return ((Vector)schlangen.get(i)).size();
    }

    public int getSchlangenLaenge()
    {
        int summ=0;
        for(int i=0;i<schlangen.size();i++)
            summ+=getSchlangenLaenge(i);
        return summ;
    }

    public int getMaxSchlangenLaenge()
    {
        int max=0;
        for(int i=0;i<schlangen.size();i++)
            if(getSchlangenLaenge(i)>max)
                max=getSchlangenLaenge(i);
        return max;
    }

    /**
     * Waiting customers per open checkout, so 7 over 2 gives 3.5; with no open checkout it returns
     * 0.0 instead of dividing by zero.
     */
    public double getMittlereSchlangenLaenge()
    {
        int arbeitendeKassen=kassen.countOffeneKassen();
        if(arbeitendeKassen==0)  return 0.0;
        return (double)getSchlangenLaenge()/arbeitendeKassen;
    }

    /**
     * Estimated wait: the item total times dauerProArtikel, plus one dauerKassieren per customer.
     */
    public double getWarteZeit(Warteschlange schlange)
    {
        return schlange.getArtikelsumme()*Basismodelldaten.dauerProArtikel+schlange.size()*Basismodelldaten.dauerKassieren;
    }

    /**
     * Under EINE the middle queue's wait is shared among the open checkouts, and it is 0 when none
     * is open.
     */
    public double getWarteZeit(Kasse kasse)
    {
        if(strategie==EINE&&kassen.countOffeneKassen()==0)return 0;
        if(strategie==EINE) return getWarteZeit((Warteschlange)schlangen.get(NrBeiEine()))/kassen.countOffeneKassen();
        return getWarteZeit((Warteschlange)schlangen.get(kassen.indexOf(kasse)));
    }

    /**
     * Under EINE this is integer division: 7 waiting at 2 open checkouts gives 3.
     */
    public int getSchlangenLaenge(Kasse k)
    {
        if(strategie==EINE)
        {
            int anz=kassen.countOffeneKassen();
            if(anz==0)return 0;
            return getSchlangenLaenge(NrBeiEine())/anz;
        }
        return getSchlangenLaenge(kassen.indexOf(k));
    }
    
    
    public Vector ErzeugeSchlangen()
    {
        for(int i=0;i<kassen.size();i++)schlangen.add(new Warteschlange());
        return schlangen;
    }

    public void Reset()
    {
        for(int i=0;i<schlangen.size();i++)((Warteschlange)schlangen.get(i)).clear();
    }

    /**
     * The middle index: 4 queues give index 2.
     */
    private int NrBeiEine()
    {
        return schlangen.size()/2;
    }

    /**
     * Under EINE it answers false even when the middle queue is not empty.
     */
    public boolean nochKunden(Kasse kasse)
    {
        if(strategie==EINE)return false;
        return !((Warteschlange)schlangen.get(kassen.indexOf(kasse))).isEmpty();
    }

    /**
     * Under EINE only an open checkout takes from the middle queue; otherwise a checkout takes
     * from its own queue whether it is open or not. Null means no customer.
     */
    public Kunde naechsterKunde(Kasse kasse)
    {
        int nr;
        if(strategie==EINE)
        {
            if(!kasse.getOffen())return null;
            nr=NrBeiEine();
        }
        else
            nr=kassen.indexOf(kasse);
        return ((Warteschlange)schlangen.get(nr)).HoleErsten();
    }

    /**
     * True when s1 is the better pick than s2. s2 must hold more than one customer, or under
     * ARTIKEL an estimated wait over 5, so queue lengths 0 and 1 count as equal.
     */
    public boolean Kleiner(Warteschlange s1,Warteschlange s2)
    {
        if(s1==null)return false;
        if(strategie==ARTIKEL)return (getWarteZeit(s1)<getWarteZeit(s2)&&getWarteZeit(s2)>5);
        return (s1.size()<s2.size())&&(s2.size()>1);
    }

    /**
     * Ties keep the earlier open checkout because Kleiner is strict; with no checkout open, queue
     * 0 is used.
     */
    private Warteschlange SucheKuerzeste()
    {
        if(strategie==EINE)return (Warteschlange)schlangen.get(NrBeiEine());
        Vector offene=kassen.offeneKassen();
        if(offene.isEmpty())return (Warteschlange)schlangen.get(0);
        Warteschlange kleinste=(Warteschlange)schlangen.get(((Kasse)offene.get(0)).getNummer());
        for(int i=1;i<offene.size();i++)
        {
            Warteschlange test=(Warteschlange)schlangen.get(((Kasse)offene.get(i)).getNummer());
            if(Kleiner(test,kleinste))
            {
                kleinste=test;
            }
        }
        return kleinste;
    }

    public void Einreihen(Kunde kunde)
    {
        SucheKuerzeste().add(kunde);
    }

    /**
     * Moves at most one customer per queue per call, the last one, to the best open queue: lengths
     * 3 and 1 become 2 and 2. A closed checkout's queue also gives up its last customer when it
     * holds two or more and is longer than the best queue.
     */
    public void optimiereSchlangen()
    {
        if(strategie!=EINE)
            for(int i=0;i<schlangen.size();i++)
            {
                Warteschlange kurz=SucheKuerzeste();
                Warteschlange akt=(Warteschlange)schlangen.get(i);
                if(Kleiner(kurz,akt))
                {
                    kurz.add(akt.lastElement());
                    akt.remove(akt.size()-1);
                }
            }
    }
}
