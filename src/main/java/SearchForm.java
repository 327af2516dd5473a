/*
 * Lets the user jump within a station list by typing the start of a name. The constructor adds the
 * text field and both commands and makes the form current at once. On the search command it scans
 * the list top to bottom, selects the first match and returns to the list, or shows an error alert
 * if nothing matches. Any other command goes straight back to the list with its selection
 * unchanged.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the start of a station's name and selects the first matching entry of the list, where
 * the user then picks it.
 */
public final class SearchForm extends Form implements CommandListener {
	List list;
	TextField name = new TextField("Станция", "", 40, TextField.ANY);

	public SearchForm(List list) {
		super("Поиск");
		this.list = list;
		append(name);
		setCommandListener(this);
		addCommand(MobileMetro.searchCommand);
		addCommand(MobileMetro.backCommand);
		// Building the form is enough to show it; callers do not set it current themselves.
		Display.getDisplay(MobileMetro.getInstance()).setCurrent(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == MobileMetro.searchCommand) {
			String text = name.getString();
			for (int i = 0; i < list.size(); i++) {
				// Compares only the first text.length() characters, ignoring case, so "охот"
				// matches "Охотный ряд". Text longer than an entry never matches it, and empty
				// text matches row 0.
				if (list.getString(i).regionMatches(true, 0, text, 0, text.length())) {
					list.setSelectedIndex(i, true);
					Display.getDisplay(MobileMetro.getInstance()).setCurrent(list);
					return;
				}
			}
			MobileMetro.getInstance().showError("Станция не найдена");
		} else {
			Display.getDisplay(MobileMetro.getInstance()).setCurrent(list);
		}
	}
}
