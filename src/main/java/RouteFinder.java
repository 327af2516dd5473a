import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Builds the station graph from the lines and crossings and finds routes over it.
 */
public final class RouteFinder {
	int transferCount;
     
    Hashtable/*String, Station*/ stationsByName = new Hashtable();

    /**
     * Neighbours on a line are linked both ways, costed by the earlier station's travelTime. A
     * nonzero travelTime on the last station closes the line into a ring. Stations are keyed by
     * full name, so with duplicate names the later station wins.
     */
    public RouteFinder(Line[] lines, Crossing[] transfers) {
    	for (int li = 0; li < lines.length; li++) {
    		Line line = lines[li];
            Station[] stations = line.stations;
    		for (int i = 0; i < stations.length; i++) {
    			stations[i].line = line;
		    	stationsByName.put(stations[i].name, stations[i]);
    		}
    		for (int i = 1; i < stations.length; i++) {
    			stations[i-1].addLink(stations[i], stations[i-1].travelTime);
    			stations[i].addLink(stations[i-1], stations[i-1].travelTime);
    		}
    		if (stations[stations.length-1].travelTime != 0) { 
    			stations[0].addLink(stations[stations.length-1], stations[stations.length-1].travelTime);
    			stations[stations.length-1].addLink(stations[0], stations[stations.length-1].travelTime);
    		}
    	}
    	// The transfer count also bounds how many transfer segments one route can hold.
    	transferCount = transfers.length;
    	for (int i = 0; i < transfers.length; i++) {
    		Crossing crosspoint = transfers[i];
    		Station from = (Station)stationsByName.get(crosspoint.fromName);
    		Station till = (Station)stationsByName.get(crosspoint.toName);
    		// A crossing that names an unknown station fails construction with an exception.
    		if (from == null) {
    			throw new RuntimeException("No such station for cross "+i+ " " +crosspoint.fromName);
    		}
    		if (till == null) {
       			throw new RuntimeException("No such station for cross "+i+ " " +crosspoint.toName);
    		}
    		from.addTransferLink(till, crosspoint.cost);
    		till.addTransferLink(from, crosspoint.cost);
    	}
    }

    final Route findRoute(Station start, Station end, int penalty) {
    	Route route = new Route();
    	route.segments = new TrackSegment[0];

    	// Start equal to end gives an empty route that passes only the start.
    	if (start == end) {
    		route.routeStations = new Station[] {start};
    		return route;
    	}
    	for (Enumeration e = stationsByName.elements(); e.hasMoreElements();) {
    		Station s = (Station)e.nextElement();
    		s.resetDistance();
    	}
    	int dayTime = Line.getTimeOfDay();
    	// The initial wait is half the line's interval at that time of day.
    	int tripTime = start.line.intervals[dayTime]/2;
    	start.relax(end, dayTime, tripTime, penalty);
    	TrackSegment[] trackSegments = new TrackSegment[transferCount];
    	int trackSegmentCount = 0;
    	int nSkippedStations = 0;
    	Link link = start.next;
    	while (true) {
    		if (link.isTransfer()) {
    			trackSegments[trackSegmentCount++] = (TrackSegment)link;
    		} else { 
    			nSkippedStations += 1;
    		}
    		// the trip time builds up on top of the initial wait
    		tripTime += link.cost(dayTime, 0);
    		if (link.to == end) {
    			break;
    		}
    		link = link.to.next;
    	}
    	// One slot per plain link, two per transfer (both stations) and one for the start.
    	route.routeStations = new Station[nSkippedStations + trackSegmentCount*2 + 1];
    	route.routeStations[0] = start;
    	int index = 0;
    	link = start.next;
    	while (true) {
    		if (link.isTransfer()) {
    			route.routeStations[++index] = ((TrackSegment)link).station;
    		}
    		route.routeStations[++index] = link.to;
    		if (link.to == end) {
    			break;
    		}
    		link = link.to.next;
    	}
        
    	// Seconds rounded to the nearest minute: 150 s gives (150+30)/60 = 3.
    	route.minutes = (tripTime + 30) / 60;
    	route.stationCount = nSkippedStations;
    	if (trackSegmentCount > 0) {
    		route.segments = new TrackSegment[trackSegmentCount];
    		System.arraycopy(trackSegments, 0, route.segments, 0, trackSegmentCount);
    	}
    	return route;
    }
}
