// Stand-in server for the app's servers: the answers for area 5, social, community and talk.
package standin;

final class SocialArea {

	private SocialArea() {
	}

	static void register(StandInServer server) {
	}
}
