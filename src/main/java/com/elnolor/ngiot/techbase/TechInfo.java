package com.elnolor.ngiot.techbase;

/** What a tech knows of a peer; two infos compare equal when they reach the same peer. */
public interface TechInfo {
    boolean compare(TechInfo other);

    /** The name of the tech that reaches the peer. */
    String techName();
}
