package app.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Hosts put into local-link URLs: IPv6 literals need brackets, other hosts stay as they are. */
public class StringFormatUtilsTest {
    @Test
    public void onlyIpv6LiteralsAreBracketed() {
        assertEquals("[fe80::1]", StringFormatUtils.bracketIfValid("fe80::1"));
        assertEquals("[::1]", StringFormatUtils.bracketIfValid("::1"));
        assertEquals("192.168.1.5", StringFormatUtils.bracketIfValid("192.168.1.5"));
        assertEquals("robot.local", StringFormatUtils.bracketIfValid("robot.local"));
        assertEquals("a:b", StringFormatUtils.bracketIfValid("a:b"));
    }
}
