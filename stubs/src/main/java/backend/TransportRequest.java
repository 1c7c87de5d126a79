// Stand-in for Firebase's CCT HTTP request: where to POST a log batch, and with which API key (may be null).
package backend;

import java.net.URL;
import logs.LogBatch;

public final class TransportRequest {
    public final URL url;
    public final LogBatch body;
    public final String apiKey;

    public TransportRequest(URL url, LogBatch body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
