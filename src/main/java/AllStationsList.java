/*
 * Shows every station of every line in one implicit list, each with its line's icon, in name
 * order. The constructor flattens the lines into three parallel arrays and sorts them together, so
 * list row i always matches stations[i]. It then appends the rows, adds the commands and makes the
 * list current. commandAction opens a search form, goes back to the map canvas, or passes the
 * chosen station to the midlet.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class AllStationsList extends List implements CommandListener {
	/**
	 * Kept in the same order as the list rows, so a selected index maps straight to its station.
	 */
	private Station[] stations;
	public AllStationsList() {
		super("Все станции", Choice.IMPLICIT); 
		final Line[] l = MetroMap.instance.lines;	
		int numOfStations = 0;
		for (int i = 0; i < l.length; ++i) {
			numOfStations += l[i].stations.length;
		}
		String names[] = new String[numOfStations];
		Image icons[] = new Image[numOfStations];
		stations = new Station[numOfStations];
		for (int i = 0, j = 0; i < l.length; ++i ) {
			for (int k = 0; k < l[i].stations.length; ++k, ++j) {
				stations[j] = l[i].stations[k];
				names[j] = stations[j].getBaseName();
				icons[j] = l[i].icon;				
			}	
		}
		sortByName(stations, names, icons);
		for (int i = 0; i < numOfStations; ++i) {
			append(names[i], icons[i]);
		}
		setCommandListener(this);
		addCommand( MobileMetro.backCommand);
		addCommand( MobileMetro.searchCommand);
		addCommand( MobileMetro.selectCommand);
		Display.getDisplay( MobileMetro.getInstance()).setCurrent(this);
	}
	public final void commandAction(Command c, Displayable d) {
		final MobileMetro midlet = MobileMetro.getInstance();
		if (c ==  MobileMetro.searchCommand) {
			new SearchForm(this);
		} else if (c ==  MobileMetro.backCommand) {
			Display.getDisplay(midlet).setCurrent(midlet.mapCanvas);
		} else {
			midlet.selectStation(stations[getSelectedIndex()]);
		}
	}

	/**
	 * Sorts the three arrays together by name. The smallest name is moved to index 0 first, so the
	 * inner loop needs no bounds check. For example, B,C,A: A is swapped to the front, giving
	 * A,C,B, and then C shifts right and B lands at index 1.
	 */
	private static void sortByName(Station[] stations, String[] names, Image[] icons) {
		final int last = stations.length - 1;
		// Find the smallest name among indices 1..last
		int low = 1;
		int m = 1;
		while (m != last) {
			++m;
			if (names[low].compareTo(names[m]) > 0) {
				low = m;
			}
		}
		// Move the smallest name to index 0, where it serves as a sentinel for the insertion sort
		if (names[0].compareTo(names[low]) > 0) {
			Station stationBuffer = stations[0];
			stations[0] = stations[low];
			stations[low] = stationBuffer;

			String nameBuffer = names[0];
			names[0] = names[low];
			names[low] = nameBuffer;

			Image iconBuffer = icons[0];
			icons[0] = icons[low];
			icons[low] = iconBuffer;
		}
		// Insertion sort of the remaining items
		int k = 1;
		while (k != last) {
			int prev = k++;
			if (names[prev].compareTo(names[k]) > 0) {
				int pos = k;
				Station stationBuffer = stations[pos];
				String nameBuffer = names[pos];
				Image iconBuffer = icons[pos];
				do {
					stations[pos] = stations[prev];
					names[pos] = names[prev];
					icons[pos] = icons[prev];
					--pos;
					--prev;
				} while (names[prev].compareTo(nameBuffer) > 0);
				stations[pos] = stationBuffer;
				names[pos] = nameBuffer;
				icons[pos] = iconBuffer;
			}
		}
	}
}
