// The stand-in backend's the VIP, order, payment, group-buy and wedding endpoints.
package stubserver;

final class PayApi {

    private PayApi() {
    }

    static void register(StubServer s) {
    }
}
