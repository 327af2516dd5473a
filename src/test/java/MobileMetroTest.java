/*
 * Runs the MIDlet once in a headless emulator and shares the application, its map canvas and its
 * lines across all tests, so each test starts from the screen and route the previous one left.
 * Helpers call command listeners directly and then poll the display until the expected screen type
 * appears. Private canvas state such as view offsets, route and highlight index is read through
 * reflection. Routes are checked through the application's fast and few-transfer route fields.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Drives the real MIDlet in MicroEmulator, headless, the way a user does. Methods run in name
 * order, so that the exit test comes last. No assertion depends on the hour.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MobileMetroTest {
	static MobileMetro app;
	static MapCanvas canvas;
	static Displayable firstShown;
	static Line[] lines;

	@BeforeClass
	public static void start() throws Exception {
		// Only one start per run is possible, which is why every test reuses this instance.
		org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "MobileMetro"});
		app = MobileMetro.getInstance();
		canvas = app.mapCanvas;
		lines = MetroMap.instance.lines;
		// Captured before any test acts, so it records the screen the MIDlet shows on startup.
		firstShown = shown(Canvas.class);
	}

	static Displayable shown(Class type) throws InterruptedException {
		// Polls every 50 ms up to 100 times, about five seconds, and does not throw on timeout;
		// the assertion below then fails with the screen actually shown.
		for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(app).getCurrent()); i++) {
			Thread.sleep(50);
		}
		Displayable current = Display.getDisplay(app).getCurrent();
		assertTrue("shown: " + current, type.isInstance(current));
		return current;
	}

	static Object canvasField(String name) throws Exception {
		Field field = MapCanvas.class.getDeclaredField(name);
		// Lets the read get past Java access checks.
		field.setAccessible(true);
		return field.get(canvas);
	}

	static int canvasInt(String name) throws Exception {
		// The field must hold an int; any other type throws ClassCastException here.
		return ((Integer)canvasField(name)).intValue();
	}

	/** "Начало" or "Конец", then a LineMenu entry (0 is all stations): the station list shown. */
	static List open(Command command, int menuEntry) throws Exception {
		act(canvas, command);
		List menu = (List)shown(LineMenu.class);
		menu.setSelectedIndex(menuEntry, true);
		act(menu, List.SELECT_COMMAND);
		// Menu entry 0 leads to the all-stations list; any other entry leads to a single line's
		// list.
		return (List)shown(menuEntry == 0 ? AllStationsList.class : StationList.class);
	}

	/** Picks a station's row in the opened list; returns the route summary that the end brings. */
	static Displayable choose(Command command, int menuEntry, String station) throws Exception {
		List list = open(command, menuEntry);
		list.setSelectedIndex(row(list, station), true);
		act(list, MobileMetro.selectCommand);
		// Choosing the end produces the route summary alert. Choosing the start shows no alert, so
		// the helper waits up to five seconds for the list to go away and returns null.
		if (command == MobileMetro.endCommand) {
			return shown(Alert.class);
		}
		for (int i = 0; i < 100 && Display.getDisplay(app).getCurrent() == list; i++) {
			Thread.sleep(50);
		}
		return null;
	}

	static int row(List list, String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(name)) {
				return i;
			}
		}
		// Names the list's title so a missing station shows which list was searched.
		throw new AssertionError(name + " not in " + list.getTitle());
	}

	/** "Поиск" in the list, with the typed text. */
	static void search(List list, String text) throws Exception {
		act(list, MobileMetro.searchCommand);
		// The text field is item 0, the only item the search form appends.
		Form form = (Form)shown(SearchForm.class);
		((TextField)form.get(0)).setString(text);
		act(form, MobileMetro.searchCommand);
	}

	/**
	 * Calls the listener directly on the test thread, so the command has run when this returns;
	 * only screen changes need polling.
	 */
	static void act(Displayable screen, Command command) {
		((CommandListener)screen).commandAction(command, screen);
	}

	/** The user dismisses the summary alert and sees the map. */
	static void dismiss() throws InterruptedException {
		// Sets the map current directly instead of waiting for the alert to time out.
		Display.getDisplay(app).setCurrent(canvas);
		shown(MapCanvas.class);
	}

	/** A tap a few pixels off the station. */
	static void tap(Station station) throws Exception {
		// Map coordinates become screen coordinates by subtracting the view offset; the +2, -3
		// offset checks that the tap lookup accepts nearby points.
		canvas.pointerPressed(station.x - canvasInt("offsetX") + 2, station.y - canvasInt("offsetY") - 3);
	}

	static void press(int keyCode) {
		// Each press is released at once, so no key repeat starts.
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	@Test
	public void startBuildsTheGraphAndShowsTheMap() {
		assertSame(canvas, firstShown);
		assertSame(lines[0], lines[0].stations[0].line);
		assertNotNull(lines[0].stations[0].links);
	}

	@Test
	public void keysPanTheMapInsideTheScheme() throws Exception {
		// Sixteen up-left steps must stop at the scheme's corner, 0 and 0.
		for (int i = 0; i < 16; i++) {
			press(Canvas.KEY_NUM1);
		}
		assertEquals(0, canvasInt("offsetX"));
		assertEquals(0, canvasInt("offsetY"));
		press(Canvas.KEY_NUM9);
		press(canvas.getKeyCode(Canvas.RIGHT));
		press(canvas.getKeyCode(Canvas.DOWN));
		// One diagonal step plus one right gives 50 + 50 = 100, and the same holds for down, so
		// each step moves 50 pixels.
		assertEquals(100, canvasInt("offsetX"));
		assertEquals(100, canvasInt("offsetY"));
		canvas.keyPressed(Canvas.KEY_NUM6);
		Thread.sleep(1250);
		canvas.keyReleased(Canvas.KEY_NUM6);
		// A single press takes the offset from 100 to 150, so reaching 200 needs at least one
		// repeat while the key is held.
		assertTrue("held key repeats", canvasInt("offsetX") >= 200);
		for (int i = 0; i < 16; i++) {
			press(Canvas.KEY_NUM3);
		}
		// Up-right steps clamp at 600 minus the canvas width on x and at 0 on y.
		assertEquals(600 - canvas.getWidth(), canvasInt("offsetX"));
		assertEquals(0, canvasInt("offsetY"));
	}

	@Test
	public void stationsFromTheListsGiveTheRouteSummary() throws Exception {
		choose(MobileMetro.startCommand, 1, "Сокольники");
		Alert alert = (Alert)choose(MobileMetro.endCommand, 0, "Речной вокзал");
		assertEquals("Маршрут", alert.getTitle());
		Route route = app.fastRoute;
		// The canvas draws the same route object the summary describes.
		assertSame(route, canvasField("route"));
		assertEquals("Сокольники", route.routeStations[0].name);
		assertEquals("Речной вокзал", route.routeStations[route.routeStations.length - 1].name);
		assertTrue(alert.getString(), alert.getString().startsWith("Время в пути: " + route.minutes + " мин.\nПересадок: "
			+ route.segments.length + "\nСтанций: " + route.stationCount + "\n1. Пересадка на станции «"));
		// The six-minute walk from Охотный ряд to Площадь Революции and the shortest waits: 9 min.
		choose(MobileMetro.startCommand, 1, "Охотный ряд");
		choose(MobileMetro.endCommand, 0, "Площадь Революции");
		assertTrue("time " + app.fastRoute.minutes, app.fastRoute.minutes >= 9);
		// Back from the line menu must return to the map without choosing anything.
		act(canvas, MobileMetro.startCommand);
		List menu = (List)shown(LineMenu.class);
		act(menu, MobileMetro.backCommand);
		shown(MapCanvas.class);
	}

	@Test
	public void switchesBetweenFastestAndFewestTransfers() throws Exception {
		choose(MobileMetro.startCommand, 1, "Сокольники");
		choose(MobileMetro.endCommand, 2, "Речной вокзал");
		act(canvas, MobileMetro.minTransfersCommand);
		Alert alert = (Alert)shown(Alert.class);
		// The few-transfers command redraws with the other route and shows its summary again.
		assertSame(app.fewTransfersRoute, canvasField("route"));
		assertTrue(alert.getString().contains("Пересадок: " + app.fewTransfersRoute.segments.length + "\n"));
		assertTrue(app.fewTransfersRoute.segments.length <= app.fastRoute.segments.length);
		act(canvas, MobileMetro.minTimeCommand);
		shown(Alert.class);
		assertSame(app.fastRoute, canvasField("route"));
	}

	@Test
	public void showPathWalksTheRouteWithTheView() throws Exception {
		choose(MobileMetro.startCommand, 1, "Сокольники");
		choose(MobileMetro.endCommand, 1, "Лубянка");
		dismiss();
		act(canvas, MobileMetro.showPathCommand);
		// The walk along the path runs asynchronously, so the test waits until the highlight
		// reaches the second station.
		for (int i = 0; i < 100 && canvasInt("highlightIndex") < 1; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, canvasInt("highlightIndex"));
		Station second = app.fastRoute.routeStations[1];
		assertEquals("Красносельская", second.name);
		// The view centres on the highlighted station horizontally: its x minus half the canvas
		// width.
		assertEquals(second.x - canvas.getWidth()/2, canvasInt("offsetX"));
	}

	@Test
	public void tapsAfterARoutePickTheNearestStationsForANewRoute() throws Exception {
		choose(MobileMetro.startCommand, 1, "Сокольники");
		choose(MobileMetro.endCommand, 1, "Лубянка");
		dismiss();
		// With a route already shown, the first tap sets a new start and the second a new end.
		tap(lines[0].stations[0]);
		tap(lines[0].stations[4]);
		Alert alert = (Alert)shown(Alert.class);
		Station[] passed = app.fastRoute.routeStations;
		assertEquals("Улица Подбельского", passed[0].name);
		assertEquals("Красносельская", passed[passed.length - 1].name);
		assertTrue(alert.getString().contains("\nСтанций: 4"));
	}

	@Test
	public void sameStationAsStartAndEndGivesAnEmptyRoute() throws Exception {
		choose(MobileMetro.startCommand, 1, "Сокольники");
		Alert alert = (Alert)choose(MobileMetro.endCommand, 0, "Сокольники");
		assertEquals("Время в пути: 0 мин.\nПересадок: 0\nСтанций: 0", alert.getString());
		// Even an empty route centres the view on the chosen station, index 3 of the first line
		// here.
		assertEquals(lines[0].stations[3].x - canvas.getWidth()/2, canvasInt("offsetX"));
		Graphics g = Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
		canvas.paint(g);
		// Painting twice with an empty route checks that it does not throw.
		canvas.paint(g);
	}

	@Test
	public void searchSelectsTheFirstMatchInTheList() throws Exception {
		choose(MobileMetro.startCommand, 1, "Сокольники");
		List list = open(MobileMetro.endCommand, 0);
		// Lower-case input shows that matching ignores case.
		search(list, "охот");
		assertSame(list, shown(AllStationsList.class));
		assertEquals("Охотный ряд", list.getString(list.getSelectedIndex()));
		act(list, MobileMetro.selectCommand);
		shown(Alert.class);
		assertEquals("Охотный ряд", app.fastRoute.routeStations[app.fastRoute.routeStations.length - 1].name);
	}

	@Test
	public void searchWithoutMatchShowsTheError() throws Exception {
		// The list under menu entry 2 has no such station, so the form shows its error alert.
		search(open(MobileMetro.endCommand, 2), "Охотный");
		Alert alert = (Alert)shown(Alert.class);
		assertEquals("Станция не найдена", alert.getString());
	}

	@Test
	public void aboutShowsTheAboutAlert() throws Exception {
		act(canvas, MobileMetro.aboutCommand);
		Alert alert = (Alert)shown(Alert.class);
		assertEquals("О программе", alert.getTitle());
		assertTrue(alert.getString().contains("v1.0.1"));
	}

	/** Runs last (name order): the emulator starts the MIDlet only once. */
	@Test
	public void zExitEndsTheMidlet() {
		// Exiting clears the instance; any test run after this one would find no application.
		act(canvas, MobileMetro.exitCommand);
		assertNull(MobileMetro.getInstance());
	}
}
