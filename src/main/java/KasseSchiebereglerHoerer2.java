import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//TODO: entfernen
@SuppressWarnings("unused")
class KasseSchiebereglerHoerer2 implements ChangeListener {
	private final KasseGUI gui;

	  KasseSchiebereglerHoerer2(KasseGUI gui) {
		this.gui=gui;
	}

    public void stateChanged(ChangeEvent evt) {
		gui.jSlider1StateChanged(evt);

    }
}
