/*
 * Passes each mouse press to Laden.onMouseClick, which toggles the register of the clicked row.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LadenMausHoerer extends MouseAdapter{
private final Laden laden;
	LadenMausHoerer(Laden laden) {
		super();
		this.laden = laden;
	}

	public void mousePressed(MouseEvent e) {
	    laden.onMouseClick(e);
	}
}
