// Stand-in server for the app's servers: computes the answer to one kind of request.
package standin;

public interface Handler {
	Reply handle(Request request) throws Exception;
}
