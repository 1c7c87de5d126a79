// Stand-in for Firebase's CCT HTTP response: status code, redirect target and the server's requested wait.
package backend;

import java.net.URL;

public record TransportResponse(int code, URL redirectUrl, long waitMillis) {
}
