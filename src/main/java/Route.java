/**
 * Holds a route as its track segments and the stations it passes.
 */
public final class Route {
	TrackSegment[] segments;
	int startIndex;
	int endIndex;
	Station[] routeStations;
}
