/*
 * Runs the application: the constructor builds the map and the route finder, and startApp puts up
 * the map canvas. The start and end stations come from taps on the map or from the station lists.
 * Once both are set, two routes are computed, one by time alone and one with a transfer penalty.
 * The fast one is then shown on the map with a summary alert.
 */
import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MobileMetro extends MIDlet {

	/**
	 * Commands are shared static objects, and screens compare them by identity.
	 */
	static final Command exitCommand = new Command("Выход", Command.BACK, 5);
	static final Command backCommand = new Command("Назад", Command.BACK, 1);
	static final Command startCommand = new Command("Начало", Command.ITEM, 2);
	static final Command endCommand = new Command("Конец", Command.ITEM, 3);
	static final Command aboutCommand = new Command("О программе", Command.ITEM, 4);
	static final Command selectCommand = new Command("Выбрать", Command.ITEM, 1);
	static final Command searchCommand = new Command("Поиск", Command.ITEM, 2);
	static final Command minTimeCommand = new Command("Мин.время", Command.ITEM, 1);
	static final Command minTransfersCommand = new Command("Мин.пересадок", Command.ITEM, 1);
	static final Command showPathCommand = new Command("Показать путь", Command.ITEM, 1);
	
	/**
	 * Set by the constructor and cleared by exit; the list screens reach the application through
	 * it.
	 */
	private static MobileMetro instance = null;

	private RouteFinder router;

	private Station startStation;

	private Station endStation;

	/**
	 * Set by MapCanvas before the line menu opens; selectStation reads it to choose between start
	 * and end.
	 */
	Command lastCommand;
	/**
	 * Found with penalty 0; fewTransfersRoute is found with penalty 100.
	 */
	Route fastRoute;
	Route fewTransfersRoute;
	MapCanvas mapCanvas;

	public MobileMetro() {
		MetroMap moscowMetroMap = new MetroMap();
		router = new RouteFinder(moscowMetroMap.lines, moscowMetroMap.transfers);
		instance = this;
	}
	
	static MobileMetro getInstance() {
		return instance;
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		mapCanvas = new MapCanvas(this);
	}

	public final void exit() {
		destroyApp(true);
		this.notifyDestroyed();
		instance = null;
	}
	
	final void showAlert(AlertType type, String title, String text, int delay)
	{
		Alert alert = new Alert(title);
		alert.setTimeout(delay);
		alert.setString(text);
		alert.setType(type);
		Display display = Display.getDisplay(this);
		// The alert shows first, and the display returns to the map when it is dismissed or times
		// out.
		display.setCurrent(alert, mapCanvas);
	}

	public final void showError(String text)
	{
		showAlert(AlertType.INFO, "Ошибка", text, 2000);
	}

	public final void showAbout()
	{
		String info = "Схема Московского метрополитена им. В.И. Ленина\n"+
				"MobileMetro v1.0.1\n(C) MetroAuthor\n"+
				" Сайт программы: http://metro-app.example/soft \n\n"+
				"Программирование - А. Автор (developer@metro-app.example)."+
				"\n\nОтрисовка схемы - Студия дизайна (http://design-studio.example)"+
				"\n\nДанные о времени движения и пересадок взяты из программы pMetro (http://transit-data.example)"+
				"\n\nПрограмма распространяется бесплатно. Продажа запрещена.";
		showAlert(AlertType.INFO, "О программе", info, Alert.FOREVER);
	}

	/**
	 * Builds a text summary, puts the route on the map, then shows the summary over the map.
	 * segments.length is printed as the number of transfers.
	 */
	final void showRoute(Route route)
	{
		String routeDescription = "Время в пути: " + route.minutes + " мин.";
		routeDescription += "\nПересадок: " +route.segments.length;
		routeDescription += "\nСтанций: " +route.stationCount;
		for (int i = 0; i < route.segments.length; i++) {
			String from = route.segments[i].station.getBaseName();
			String to = route.segments[i].to.getBaseName();
			// Equal base names mean a change of line at one interchange; otherwise the named
			// station on the new line is given. Both forms drop the last two characters of the
			// line name and add a suffix.
			if (from.equals(to)) { 
				//
				// Transfers
				//
				routeDescription += "\n"+(i+1)+". Пересадка на станции «"+from+"» на " 
					+ route.segments[i].to.line.name.substring(0, route.segments[i].to.line.name.length()-2) + "ую линию";
			} else {
				routeDescription += "\n"+(i+1)+". Пересадка на станции «"+from+"» на станцию «"+to+"» " 
					+ route.segments[i].to.line.name.substring(0, route.segments[i].to.line.name.length()-2) + "ой линии";
		    }
		}
		// The route reaches the canvas before the alert, so the map behind the alert is already
		// centred on the start.
		mapCanvas.setRoute(route);
		showAlert(AlertType.INFO, "Маршрут", routeDescription, Alert.FOREVER);
	}

	final void selectNearest(int x, int y) {
		Enumeration e = router.stationsByName.elements();
		int minDistance = Integer.MAX_VALUE;
		Station nearest = null;
		while (e.hasMoreElements()) {
			Station curr = (Station)e.nextElement();
			// Squared distance is enough for comparing: a tap at (100,100) against a station at
			// (103,104) gives 9 + 16 = 25. Because the comparison is strict, the first of equally
			// near stations wins.
			int dist = (curr.x - x)*(curr.x - x) + (curr.y - y)*(curr.y - y);
			if (dist < minDistance) {
				minDistance = dist;
				nearest = curr;
			}
		}
		if (nearest != null) {
			// The tap sets the start when no start exists yet or an end is already chosen, and
			// clears the end, so a new pair begins. Otherwise it sets the end and both routes are
			// computed.
			if (startStation == null || endStation != null) {
				startStation = nearest;
				endStation = null;
			} else {
				endStation = nearest;
				fastRoute = router.findRoute(startStation, endStation, 0);
				fewTransfersRoute = router.findRoute(startStation, endStation, 100);
				showRoute(fastRoute);
			}
		}
	}

	public final void selectStation(Station station)
	{
		// Any other value, including null, sets the end.
		if (lastCommand == MobileMetro.startCommand) {
			startStation = station;
		} else {
			endStation = station;
		}
		Display.getDisplay(this).setCurrent(mapCanvas);
		// Once both ends are known, both routes are recomputed on every choice.
		if (startStation != null && endStation != null) { 
			fastRoute = router.findRoute(startStation, endStation, 0);
			fewTransfersRoute = router.findRoute(startStation, endStation, 100);
			showRoute(fastRoute);
		}
	}
}
