/*
 * Shows a 600 by 800 scheme built from 100-pixel tiles, scrolled by keys and centred on routes.
 * setRoute stores a route, swaps in the alternative-route command and starts a one-second repaint
 * timer. Those repaints make the dotted route line blink and drive the station-by-station
 * highlight walk. Keys move the view 50 pixels, and a held key repeats through a second timer.
 * Taps and menu commands go to the MobileMetro instance, and all drawing uses map coordinates
 * minus offsetX and offsetY.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapCanvas extends Canvas implements CommandListener {
	MobileMetro app;

	private int offsetX;
	private int offsetY;
	private int viewWidth;
	private int viewHeight;
	private Route route;
	private Timer repaintTimer;
	/**
	 * Counts route paints; its parity picks the line colour and decides when the highlight
	 * advances.
	 */
	private int frame;
	/**
	 * Index of the station being highlighted, or -1 when the route is drawn with a dot at every
	 * visible station.
	 */
	private int highlightIndex;
	
	private Timer keyTimer = new Timer();
	private TimerTask keyTask;

	private void centerOn(int stno) { 
		offsetX = route.routeStations[stno].x - viewWidth/2;
		offsetY = route.routeStations[stno].y - viewHeight/2;
		clampOffset();
	}

	MapCanvas(MobileMetro app) {
		this.app = app;
		viewWidth = getWidth();
		viewHeight = getHeight();
		setCommandListener(this);
		addCommand(MobileMetro.startCommand);
		addCommand(MobileMetro.endCommand);
		addCommand(MobileMetro.aboutCommand);
		addCommand(MobileMetro.exitCommand);
		// Starts near the scheme's centre, rounded down to a whole tile: a width of 240 gives
		// (600-240)/2 = 180, which becomes 100.
		offsetX = viewWidth < 600 ? (600 - viewWidth)/2/100*100 : 0;
		offsetY = viewHeight < 800 ? (800 - viewHeight)/2/100*100 : 0;
		Display.getDisplay(app).setCurrent(this);
	}

	final void setRoute(Route route)
	{
		this.route = route;
		// Only the route not on screen is offered. Showing the few-transfers route removes its own
		// command and offers the fast one, if that route exists.
		if (route == app.fewTransfersRoute) {
			removeCommand(MobileMetro.minTransfersCommand);
			if (app.fastRoute != null) {
				addCommand(MobileMetro.minTimeCommand);
			}
		} else {
			removeCommand(MobileMetro.minTimeCommand);
			if (app.fewTransfersRoute != null) {
				addCommand(MobileMetro.minTransfersCommand);
			}
		}
		highlightIndex = -1;
		addCommand(MobileMetro.showPathCommand);
		centerOn(0);
		// Cancelling first keeps a single repaint timer, so showing more routes does not speed up
		// the blinking.
		if (repaintTimer != null) { 
			repaintTimer.cancel();
		}
		repaintTimer = new Timer();
		repaintTimer.scheduleAtFixedRate(new TimerTask() { 
			public void run() { 
				repaint(); 
			}
		}, 1000, 1000);		
		repaint();
	}

	/**
	 * Tiles are read on every paint and not kept; any load failure gives null.
	 */
	private static Image loadSchemeImage(int i) {
		try {
			return Image.createImage("/scheme"+i+".png");
		} catch (Exception x) { 
			return null;
		}
	}
	
	protected final void paint(Graphics g) {
	    g.setColor(0xFFFFFF);
	    g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	    // the 600x800 scheme is split into 100x100 tiles, numbered row by row from 1
	    for (int y = (offsetY/100)*100; y < offsetY + viewHeight && y < 800; y += 100) { 
	    	for (int x = (offsetX/100)*100; x < offsetX + viewWidth && x < 600; x += 100) { 
	    		// For y = 200 and x = 300 the tile number is 2*6 + 3 + 1 = 16.
	    		Image img = loadSchemeImage((y/100)*600/100+x/100 + 1);    			                  
	    		if (img != null) {
				    g.drawImage(img, x - offsetX, y - offsetY, Graphics.TOP|Graphics.LEFT);
	    		} else {
	    			// The colour is still white here, so a missing tile stays blank.
	    			g.fillRect(x - offsetX, y - offsetY, 100, 100);
	    		}
	    	}
	    }
		if (route != null) {
			// Odd paints draw black and even paints draw white, so with the one-second timer the
			// route blinks.
			if ((++frame & 1) != 0) { 
				g.setColor(0);
			} else { 
				g.setColor(0xFFFFFF);
			}
			g.setStrokeStyle(Graphics.DOTTED);
			for (int i = 1; i < route.routeStations.length; i++) { 
				int fromX = route.routeStations[i-1].x;
				int fromY = route.routeStations[i-1].y;
				int tillX = route.routeStations[i].x;
				int tillY = route.routeStations[i].y;
				// Each segment is clipped to the view, first on x and then on y, by sliding an
				// outside end along the line to the edge. A segment lying wholly beyond one edge
				// is skipped. From (0,50) to (200,150) with offsetX 100, fromY += 100*100/200, so
				// the start becomes (100,100).
				if (fromX < offsetX) { 
					if (tillX < offsetX) { 
						continue;
					}
					fromY += (tillY - fromY)*(offsetX - fromX)/(tillX - fromX);
					fromX = offsetX;
				} else if (fromX > offsetX + viewWidth) { 
					if (tillX > offsetX + viewWidth) { 
						continue;
					}
					fromY += (tillY - fromY)*(offsetX + viewWidth - fromX)/(tillX - fromX);
					fromX = offsetX + viewWidth;
				}
				if (tillX < offsetX) { 
					tillY += (fromY - tillY)*(offsetX - tillX)/(fromX - tillX);
					tillX = offsetX;
				} else if (tillX > offsetX + viewWidth) { 
					tillY += (fromY - tillY)*(offsetX + viewWidth - tillX)/(fromX - tillX);
					tillX = offsetX + viewWidth;
				}
				if (fromY < offsetY) { 
					if (tillY < offsetY) { 
						continue;
					}
					fromX += (tillX - fromX)*(offsetY - fromY)/(tillY - fromY);
					fromY = offsetY;
				} else if (fromY > offsetY + viewHeight) { 
					if (tillY > offsetY + viewHeight) { 
						continue;
					}
					fromX += (tillX - fromX)*(offsetY + viewHeight - fromY)/(tillY - fromY);
					fromY = offsetY + viewHeight;
				}
				if (tillY < offsetY) { 
					tillX += (fromX - tillX)*(offsetY - tillY)/(fromY - tillY);
					tillY = offsetY;
				} else if (tillY > offsetY + viewHeight) { 
					tillX += (fromX - tillX)*(offsetY + viewHeight - tillY)/(fromY - tillY);
					tillY = offsetY + viewHeight;
				}
				g.drawLine(fromX - offsetX, fromY - offsetY, tillX - offsetX, tillY - offsetY);
			}
			if (highlightIndex >= 0) { 
				g.fillArc(route.routeStations[highlightIndex].x - offsetX - 2, route.routeStations[highlightIndex].y - offsetY - 2, 5, 5, 0, 360);
				// The highlight moves on each even frame and re-centres on the next station; after
				// the last station it returns to -1.
				if ((frame & 1) == 0) { 
					highlightIndex += 1;
					if (highlightIndex >= route.routeStations.length) {
						highlightIndex = -1;
					} else { 
						centerOn(highlightIndex);
					}
				}
			} else { 
				for (int i = 0; i < route.routeStations.length; i++) {
					int x = route.routeStations[i].x;
					int y = route.routeStations[i].y;
					// Only stations inside the view get a dot.
					if (x >= offsetX && y >= offsetY && x < offsetX + viewWidth && y < offsetY + viewHeight) { 
						g.fillArc(x - offsetX - 2, y - offsetY - 2, 5, 5, 0, 360);
					}
				}
			}
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == MobileMetro.exitCommand) {
			if (repaintTimer != null) { 
				repaintTimer.cancel();
			}
			app.exit();
		} else if (command == MobileMetro.startCommand) {
			// Remembered so that a station picked from the lists becomes the start or the end.
			app.lastCommand = command;
			new LineMenu();
		} else if (command == MobileMetro.endCommand) {
			app.lastCommand = command;
			new LineMenu();
		} else if (command == MobileMetro.aboutCommand) {
			app.lastCommand = command;
			app.showAbout();
		} else if (command == MobileMetro.showPathCommand) {
			highlightIndex = 0;
			// With frame reset, the next paint is odd, so the first station stays highlighted for
			// two paints.
			frame = 0;
			centerOn(0);
		} else if (command == MobileMetro.minTransfersCommand) { 
			app.showRoute(app.fewTransfersRoute);
		} else if (command == MobileMetro.minTimeCommand) { 
			app.showRoute(app.fastRoute);
		}
	}

	private void clampOffset()
	{
		// Keeps the view on the scheme, checking the lower bound first.
		if (offsetX < 0) { 
			offsetX = 0;
		} else if (offsetX + viewWidth > 600) { 
			offsetX = 600 - viewWidth;
		}
		if (offsetY < 0) { 
			offsetY = 0;
		} else if (offsetY + viewHeight > 800) { 
			offsetY = 800 - viewHeight;
		}
	}

	public final void pointerPressed(int x, int y) { 
		// Adding the offsets turns the screen point into map coordinates.
		app.selectNearest(offsetX + x, offsetY + y);
	}
	
	/**
	 * The move itself happens on release. Holding the key past one second repeats it every 100 ms
	 * until keyReleased cancels the task.
	 */
	public final void keyPressed(final int keyCode) {
		if (keyTask != null) { 
			keyTask.cancel();
		}
		keyTask = new TimerTask() { 
			public void run() { 
				// The repeat runs in the event thread, serialized with paint, which reads the
				// offsets and highlightIndex that handleKey changes.
				Display.getDisplay(app).callSerially(new Runnable() {
					public void run() {
						handleKey(keyCode);
					}
				});
			}
		};
		keyTimer.schedule(keyTask, 1000, 100);
	}
	
	public final void keyReleased(int keyCode) {
		handleKey(keyCode);
		if (keyTask != null) { 
			keyTask.cancel();
			keyTask = null;
		}
	}

	/**
	 * Digit keys move the view 50 pixels in eight directions, and other keys go through their game
	 * action. Any move cancels the highlight walk, clamps the offsets and repaints.
	 */
	public final void handleKey(int keyCode) {
		switch (keyCode) {  
		case Canvas.KEY_NUM1:
			offsetX -= 50;
			offsetY -= 50;
			break;
		case Canvas.KEY_NUM2:
			offsetY -= 50;
			break;
		case Canvas.KEY_NUM3:
			offsetX += 50;
			offsetY -= 50;
			break;
		case Canvas.KEY_NUM4:
			offsetX -= 50;
			break;
		case Canvas.KEY_NUM6:
			offsetX += 50;
			break;
		case Canvas.KEY_NUM7:
			offsetX -= 50;
			offsetY += 50;
			break;
		case Canvas.KEY_NUM8:
			offsetY += 50;
			break;
		case Canvas.KEY_NUM9:
			offsetX += 50;
			offsetY += 50;
			break;	
		default: 
			switch(getGameAction(keyCode))
	  	{
			case Canvas.LEFT:
				offsetX -= 50;
	 			highlightIndex = -1;
	 			clampOffset(); 
	 			repaint();
				return;
			case Canvas.RIGHT:
				offsetX += 50;
	 			highlightIndex = -1;
	 			clampOffset(); 
	 			repaint();
				return;
			case Canvas.UP:
				offsetY -= 50;
	 			highlightIndex = -1;
	 			clampOffset(); 
	 			repaint();
				return;
			case Canvas.DOWN:
				offsetY += 50;
	 			highlightIndex = -1;
	 			clampOffset(); 
	 			repaint();
				return;
	  	}
			// A key that is neither a digit nor a direction leaves the view and the highlight
			// unchanged.
			return;
		}
 		highlightIndex = -1;
 		clampOffset(); 
 		repaint();
	}
}
