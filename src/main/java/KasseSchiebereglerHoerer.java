/*
 * Change listener that forwards each slider event to KasseGUI.jSlider1StateChanged. KasseGUI's
 * constructor registers its own anonymous listener instead.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//TODO: entfernen
@SuppressWarnings("unused")
class KasseSchiebereglerHoerer implements ChangeListener {
	private final KasseGUI gui;

	  KasseSchiebereglerHoerer(KasseGUI gui) {
		this.gui=gui;
	}

    public void stateChanged(ChangeEvent evt) {
		gui.jSlider1StateChanged(evt);

    }
}
