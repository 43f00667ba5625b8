/*
 * Stand-in for the Aliyun IoT auth client's settings (vendor code, not served): the client keeps
 * them; no member of them is read.
 */
package iot.auth.client;

public class ClientConfig {
}
