/*
 * Wraps the platform's default X.509 trust manager, built from a caller-supplied key store, so
 * certificate chain checks use that store. The constructor creates and initialises the factory
 * once and keeps its first trust manager. Each check method then forwards its arguments to that
 * manager unchanged and lets its CertificateException propagate.
 */
package com.elnolor.ngiot.crypto;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates to the first trust manager of the default factory, initialised with the given key store.
 */
public class DefaultTrustManager implements X509TrustManager {
    private X509TrustManager trustManager = null;

    public DefaultTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmFactory.init(keyStore);
        TrustManager[] trustManagers = tmFactory.getTrustManagers();

        // An empty result is reported as NoSuchAlgorithmException, so callers handle it through
        // the same checked exception as a missing algorithm.
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }

        // The cast throws ClassCastException if the factory's first manager is not an
        // X509TrustManager.
        this.trustManager = (X509TrustManager) trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return trustManager.getAcceptedIssuers();
    }
}
