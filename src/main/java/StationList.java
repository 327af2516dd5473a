/*
 * Lists one line's stations by base name, where row i is stations[i] of that line; this is how a
 * selection becomes the Station handed to the application. Search opens a form for this list, and
 * back returns to the map.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class StationList extends List implements CommandListener {
	private int lineIndex;

	public StationList(int line) {
		super(MetroMap.instance.lines[line].name, List.IMPLICIT);
		lineIndex = line;
		Line l = MetroMap.instance.lines[line];
		for (int i = 0; i < l.stations.length; i++) {
			append(l.stations[i].getBaseName(), null);
		}
		setCommandListener(this);
		addCommand(MobileMetro.backCommand);
		addCommand(MobileMetro.searchCommand);
		addCommand(MobileMetro.selectCommand);
		Display.getDisplay(MobileMetro.getInstance()).setCurrent(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		MobileMetro midlet = MobileMetro.getInstance();
		if (command == MobileMetro.searchCommand) {
			new SearchForm(this);
		} else if (command == MobileMetro.backCommand) { 
			Display.getDisplay(midlet).setCurrent(midlet.mapCanvas); 
		} else { 
			// Any other command, including the implicit selection, picks the highlighted row.
			midlet.selectStation(MetroMap.instance.lines[lineIndex].stations[getSelectedIndex()]);
		}
	}
}
