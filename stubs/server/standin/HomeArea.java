// Stand-in server for the app's servers: the answers for the home, life, mall and me tabs and the city (issue 12).
package standin;

final class HomeArea {

	private HomeArea() {
	}

	static void register(StandInServer server) {
	}
}
