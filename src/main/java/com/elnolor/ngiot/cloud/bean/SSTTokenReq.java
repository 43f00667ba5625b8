package com.elnolor.ngiot.cloud.bean;

/**
 * Asks the token service for a short-lived token that lets the account control the devices that
 * the access list names, for the given number of seconds.
 */
public class SSTTokenReq {
    private final int expiresIn;
    private final String account;
    private final AclItem[] acl;

    public SSTTokenReq(int expiresIn, String account, AclItem[] acl) {
        this.expiresIn = expiresIn;
        this.account = account;
        this.acl = acl;
    }

    /** The policies of one service. */
    public static class AclItem {
        private final String service;
        private final PolicyItem[] policies;

        public AclItem(String service, PolicyItem[] policies) {
            this.service = service;
            this.policies = policies;
        }

        /** The actions allowed on the resources (device keys). */
        public static class PolicyItem {
            private final String[] resources;
            private final String[] actions;

            public PolicyItem(String[] resources, String[] actions) {
                this.resources = resources;
                this.actions = actions;
            }
        }
    }
}
