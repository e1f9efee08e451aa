// The stand-in backend's the Search and Message tabs' endpoints (member search, system messages, gifts).
package stubserver;

final class SearchChatApi {

    private SearchChatApi() {
    }

    static void register(StubServer s) {
    }
}
