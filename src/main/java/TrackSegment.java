public final class TrackSegment extends Link {
	Station station;
	final boolean isTransfer() {
		return true;
	}
	final int cost(final int prevPosition, final int position) {
		// The cost adds the link weight, the destination line's value for the previous position,
		// and the new position itself.
		return weight + to.line.positions[prevPosition] + position;
	}
	TrackSegment(final Station station, final Station to, final int weight) {
		super(to, weight);
		this.station = station;
	}
}
