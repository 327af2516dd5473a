/**
 * A transfer between two platforms, named by their exact station names.
 */
public final class Crossing {
	String fromName;
	String toName;
	int cost;

	/**
	 * Fields are package-private and mutable. The constructor stores them unchecked.
	 */
	Crossing(String fromName, String toName, int cost) {
		this.fromName = fromName;
		this.toName = toName;
		this.cost = cost;
	}
}
