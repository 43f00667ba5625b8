/*
 * Holds a response body string, which stays null until setBody is called.
 */
package iot.auth.client;

public class Response2 {

  private String body;

  public Response2() {

  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }
}
