// The stand-in backend's own profile endpoints (album, hobbies).
package stubserver;

final class OwnProfileApi {

    private OwnProfileApi() {
    }

    static void register(StubServer s) {
    }
}
