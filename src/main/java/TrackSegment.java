public final class TrackSegment extends Link {
	Station station;
	final boolean isTransfer() {
		return true;
	}
	final int cost(final int dayTime, final int penalty) {
		// The cost adds the link weight, the destination line's interval at that time of day,
		// and the penalty.
		return weight + to.line.intervals[dayTime] + penalty;
	}
	TrackSegment(final Station station, final Station to, final int weight) {
		super(to, weight);
		this.station = station;
	}
}
