public final class Station {
	String name;
	Link[] links;
	Line line;
	boolean visited;
	int distance;
	int x,y;
	int travelTime;
	Link next;

	/**
	 * The base name is the part before '['; without a bracket it is the whole name.
	 */
	final String getBaseName() { 
		int p = name.indexOf('[');
		if (p < 0) return name;
		return name.substring(0, p);
	}
	final void addLink(Station station, int cost) {
		addEdge(new Link(station, cost));		
	}

	final void addTransferLink(Station station, int cost) {
		addEdge(new TrackSegment(this, station, cost));		
	}


	/**
	 * The array grows by one element per added link.
	 */
	private final void addEdge(Link link) {
		if (links == null) {
			links = new Link[1];
		} else {
			Link[] newLinks = new Link[links.length+1];
			System.arraycopy(links, 0, newLinks, 0, links.length);
			links = newLinks;
		}
		links[links.length-1] = link;
	}
	final void resetDistance() { 
		distance = Integer.MAX_VALUE;
	}
	/**
	 * Depth-first search with pruning. It returns the smallest total cost to target found below
	 * this station. distance holds the best arrival cost seen so far. visited blocks cycles on the
	 * current path. next keeps the link with the cheapest result, or link 0 if none reaches
	 * target. links must be non-null for every station reached except target.
	 */
	final int relax(Station target, int dayTime, int currentDistance, int penalty) {
		if (this == target) { 
			return currentDistance;
		}
		int minDistance = Integer.MAX_VALUE;
		if (currentDistance >= distance || visited) { 
			return minDistance;
		}
		int nextIndex = 0;
		visited = true;
		for (int i = 0; i < links.length; i++) { 
			int tillDistance = links[i].to.relax(target, dayTime, currentDistance + links[i].cost(dayTime, penalty), penalty);
			if (tillDistance < minDistance) { 
				minDistance = tillDistance;
				nextIndex = i;
			}
		}
		visited = false;
		next = links[nextIndex];
		distance = currentDistance;
		return minDistance;
	}

	Station(String name, int travelTime, int x, int y) {
		this.name = name;
		this.travelTime = travelTime;
		this.x = x;
		this.y = y;
	}    
}
