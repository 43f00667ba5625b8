package app.security;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Tells whether a host text is an IPv6 literal, which a URL must put in brackets.
 */
final class Constants2 {
    private Constants2() {
    }

    static boolean isValid(String host) {
        // Only a literal holds ':'; checking first keeps getByName from looking a name up.
        if (host == null || host.indexOf(':') < 0) {
            return false;
        }
        try {
            return InetAddress.getByName(host) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }
}
