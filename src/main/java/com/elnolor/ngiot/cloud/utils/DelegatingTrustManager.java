/*
 * An X509TrustManager that builds a trust manager for the platform's default algorithm from a
 * given KeyStore, then forwards client checks, server checks and accepted-issuer queries to it.
 * Construction throws NoSuchAlgorithmException when the factory yields no trust managers, so a
 * constructed instance always has a delegate.
 */
package com.elnolor.ngiot.cloud.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DelegatingTrustManager implements X509TrustManager {

    private X509TrustManager delegate = null;

    /**
     * A null trustStore makes TrustManagerFactory.init fall back to the platform's default trust
     * store.
     */
    public DelegatingTrustManager(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(trustStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // The first manager the factory returns is used and any later entries are ignored.
        this.delegate = (X509TrustManager) trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        this.delegate.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Throws CertificateException when the chain does not lead to a certificate trusted by the
        // store, which aborts the TLS handshake.
        this.delegate.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
