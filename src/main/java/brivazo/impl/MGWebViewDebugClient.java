package brivazo.impl;

/**
 * Base debug client that is passed to the engine through its debug-client setters.
 */
public class MGWebViewDebugClient {

    public MGWebViewDebugClient() {
    }
    /**
     * Maps a raw url to the one to load; returns it unchanged by default.
     */
    public String getMapUrl(String rawUrl) {
        return rawUrl;
    }
}
