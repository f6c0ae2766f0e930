// Stand-in server for the app's servers: the answers for area 3, tickets, travel and traffic.
package standin;

final class TravelArea {

	private TravelArea() {
	}

	static void register(StandInServer server) {
	}
}
