// The stand-in backend's the Home tab's endpoints (members, likes, banners, events, articles, prizes).
package stubserver;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer s) {
    }
}
