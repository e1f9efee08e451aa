// The stand-in backend's the Me tab's endpoints (dashboard, records, verification, settings).
package stubserver;

final class MeApi {

    private MeApi() {
    }

    static void register(StubServer s) {
    }
}
