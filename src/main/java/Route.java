/**
 * Groups a route's track segments, station count, minutes and station sequence.
 */
public final class Route {
	TrackSegment[] segments;
	int stationCount;
	int minutes;
	Station[] routeStations;
}
