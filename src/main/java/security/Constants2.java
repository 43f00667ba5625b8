package security;

import java.net.InetAddress;

/**
 * Host checks of the local IoT tech: a resolved service host is valid when it is an IPv4 or IPv6
 * address literal.
 */
public class Constants2 {
    private Constants2() {
    }

    public static boolean isValidHost(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        // A literal holds ':' (IPv6) or only digits and dots (IPv4); names are not looked up.
        if (host.indexOf(':') < 0 && !host.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        try {
            InetAddress.getByName(host);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
