/**
 * Callback that Zeitsteuerung calls with the new simulation time on every tick.
 */
public interface ZeitMeldung
{
    public void neueZeit(long simulationszeit);
}
