/*
 * Identifies an endpoint by username, domain and resource, written and parsed as
 * username@domain/resource. equals and hashCode both use all three fields, so two Cids parsed from
 * the same text compare equal and hash alike.
 */
package com.elnolor.ngiot.techbase.bean;

import java.util.Objects;

public final class Cid {
    private String username;
    private String domain;
    private String resource;

    public Cid(String username, String domain, String resource) {
        this.username = username;
        this.domain = domain;
        this.resource = resource;
    }

    /**
     * Parses "username@domain/resource"; returns null when the text does not have that form.
     */
    public static Cid parse(String text) {
        try {
            // For "u@d/r" the first split gives ["u","d/r"] and the second gives ["d","r"]. Text
            // with no "@", with nothing after "/", or null text makes a step throw, and the catch
            // turns that into null. Extra segments are dropped, so "u@d/r/x" keeps only "r".
            String[] parts = text.split("@");
            String[] hostParts = parts[1].split("/");
            return new Cid(parts[0], hostParts[0], hostParts[1]);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUsername() {
        return this.username;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getResource() {
        return this.resource;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && Cid.class == other.getClass()) {
            Cid that = (Cid)other;
            return Objects.equals(this.username, that.username) && Objects.equals(this.domain, that.domain) && Objects.equals(this.resource, that.resource);
        } else {
            return false;
        }
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.username, this.domain, this.resource});
    }

    public String toString() {
        return String.format("%s@%s/%s", new Object[]{this.username, this.domain, this.resource});
    }
}
