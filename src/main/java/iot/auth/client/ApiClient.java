/*
 * Contract for a client configured through initialize whose send reports each outcome to a
 * ResponseCallback.
 */
package iot.auth.client;

public interface ApiClient {
  void initialize(ClientConfig builder);

  void send(Request2 request, ResponseCallback callback);
}
