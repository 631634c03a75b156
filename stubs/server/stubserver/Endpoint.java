// Stands in for the app's backend: one endpoint of the stub server (see StubServer).
package stubserver;

/** Answers one path: returns the envelope's data (a List gives an array envelope) or throws Fail. */
public interface Endpoint {
    Object handle(Req req) throws Fail;
}
