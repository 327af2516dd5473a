/*
 * Builds the line-choice menu and shows it at once. Its first entry opens the list of all
 * stations, and every other entry opens one line's station list. Names and icons come from the
 * same lines array, so entry i+1 always belongs to lines[i].
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class LineMenu extends List implements CommandListener {
	/**
	 * Shared icon for the first entry; it stays null if the resource cannot be read.
	 */
	static Image icon;
	static {
		try {
			icon = Image.createImage("/metro.png");
		} catch (IOException x) { 
		}
	}

	private static String[] lineNames(Line[] lines)
	{
		String[] names = new String[lines.length + 1];
		names[0] = "Все станции";
		for (int i = 0; i < lines.length; i++) {
			names[i+1] = lines[i].name;
		}
		return names;
	}

	private static Image[] lineImages(Line[] lines)
	{
		Image[] icons = new Image[lines.length + 1];
		icons[0] = icon;
		for (int i = 0; i < lines.length; i++) {
			icons[i+1] = lines[i].icon;
		}
		return icons;
	}
	
	public LineMenu() {
		super("Линии", List.IMPLICIT, lineNames(MetroMap.instance.lines), lineImages(MetroMap.instance.lines));
		setCommandListener(this);
		addCommand(MobileMetro.backCommand);
		Display.getDisplay(MobileMetro.getInstance()).setCurrent(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		MobileMetro midlet = MobileMetro.getInstance();
		if (command == MobileMetro.backCommand) { 
			Display.getDisplay(midlet).setCurrent(midlet.mapCanvas); 
		} else { 
			int index = getSelectedIndex();
			switch (index) { 
			case -1:
				return;
			case 0:
				new AllStationsList();
				break;
			default:
                new StationList(index-1);
			}
		}		
	}
}
