/*
 * Holds one line's name, stations, per-period interval table and a 9×9 filled-circle icon in the
 * line's colour, while getTimeOfDay gives the index into intervals for the current hour.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Line {
	String name;
	Station[] stations;
	Image icon;
	int[] intervals;
	//выбор зон
	static int getTimeOfDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Hours 0–5 and 22–23 give 2, hours 7–9 and 18–19 give 1, and all other hours give 0.
		switch (calendar.get(Calendar.HOUR_OF_DAY)) {
			case  0: case  1: case  2: case  3: case  4: case 5: case 22: case 23:
				return 2;
			case  7: case  8: case  9: case 18: case 19:
				return 1;
		}
		return 0;
	}
	Line(final String name, final int color, final int[] intervals, final Station[] stations) {
		this.name = name;
		this.intervals = intervals;
		final Image temp = Image.createImage(9, 9);
		final Graphics g = temp.getGraphics();
		g.setColor(color);
		g.fillArc(0, 0, 9, 9, 0, 360);
		this.icon = Image.createImage(temp);
		this.stations = stations;
	}
}
