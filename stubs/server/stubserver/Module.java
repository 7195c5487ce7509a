// Stands in for the app's backend: one part of the stand-in server registers its endpoints here.
package stubserver;

/** A part of the stand-in; list its class in StubServer.MODULES. Needs a public no-arg constructor. */
public interface Module {
    void register(Routes r);
}
