/*
 * Keeps simulation time with a Swing Timer: each firing adds one to simulationszeit and calls
 * neueZeit on every registered ZeitMeldung in registration order. starten and anhalten start and
 * stop the timer, while reset zeroes the count without touching the timer.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;

public class Zeitsteuerung implements ActionListener
{
    private final int defaultzeittakt=10;
    private int zeittakt=defaultzeittakt;
    private long simulationszeit=0;
    Timer timer;
    Vector empfaenger=new Vector();
    public Zeitsteuerung()
    {
        // Starts with a 10 ms delay until setzeFaktor changes it.
        timer=new Timer(zeittakt,this);
    }

    public void actionPerformed(ActionEvent evt)
    {
        simulationszeit++;
        for(int i=0;i<empfaenger.size();++i)
            ((ZeitMeldung)empfaenger.elementAt(i)).neueZeit(simulationszeit);
    }

    public void registriere(ZeitMeldung wen)
    {
        empfaenger.addElement(wen);
    }

    public void entferne(ZeitMeldung wen)
    {
        empfaenger.removeElement(wen);
    }

    public void starten()
    {
        timer.start();
    }

    public void anhalten()
    {
        timer.stop();
    }

    public long getZeit()
    {
        return simulationszeit;
    }

    public void reset()
    {
        simulationszeit=0;
    }

    public void setzeFaktor(int faktor)
    {
        // The delay is 1000/faktor ms by integer division, so 50 gives 20 ms, and a factor of 0
        // throws ArithmeticException.
        timer.setDelay(1000/faktor);
    }
}
