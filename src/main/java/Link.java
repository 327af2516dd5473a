/**
 * Track edge whose cost is its fixed weight, ignoring time and penalty.
 */
public class Link {
	int weight;
	Station to;

	boolean isTransfer() { return false; }

    int cost(int dayTime, int penalty) {
    	return weight;
    }
    Link(Station station, int time) {
    	to = station;
    	weight = time;
    }
}
