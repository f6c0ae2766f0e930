// Stand-in server for the app's servers: the answers for area 6, partner modules and SDK parts.
package standin;

final class PartnerArea {

	private PartnerArea() {
	}

	static void register(StandInServer server) {
	}
}
