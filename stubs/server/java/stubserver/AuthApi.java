// The stand-in backend's verification and settings endpoints.
package stubserver;

final class AuthApi {

    private AuthApi() {
    }

    static void register(StubServer s) {
    }
}
