/*
 * Provides an SSLSocketFactory that passes every call to the default TLS context's factory and
 * limits the enabled protocols on each socket it hands out to TLSv1.1 and TLSv1.2. Each
 * createSocket overload passes its arguments through unchanged and then runs the result through
 * enableTlsProtocols. The cipher-suite queries are forwarded as they are.
 */
package com.obrinex.codepush

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class) constructor() :
    SSLSocketFactory() {
    private var socketFactory: SSLSocketFactory? = null

    /**
     * Null and sockets that are not SSLSocket instances come back unchanged; setEnabledProtocols
     * throws IllegalArgumentException if the provider does not support one of the two names.
     */
    private fun enableTlsProtocols(socket: Socket?): Socket? {
        if (socket != null && (socket is SSLSocket)) {
            socket.setEnabledProtocols(arrayOf("TLSv1.1", "TLSv1.2"))
        }

        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket? {
        return enableTlsProtocols(socketFactory!!.createSocket())
    }

    override fun getDefaultCipherSuites(): Array<String>? {
        return socketFactory!!.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String>? {
        return socketFactory!!.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(
        s: Socket?, host: String?, port: Int,
        autoClose: Boolean
    ): Socket? {
        return enableTlsProtocols(
            socketFactory!!.createSocket(
                s, host, port,
                autoClose
            )
        )
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String?, port: Int): Socket? {
        return enableTlsProtocols(
            socketFactory!!.createSocket(host, port)
        )
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
        host: String?, port: Int, localHost: InetAddress?,
        localPort: Int
    ): Socket? {
        return enableTlsProtocols(
            socketFactory!!.createSocket(
                host, port,
                localHost, localPort
            )
        )
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress?, port: Int): Socket? {
        return enableTlsProtocols(
            socketFactory!!.createSocket(host, port)
        )
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress?, port: Int,
        localAddress: InetAddress?, localPort: Int
    ): Socket? {
        return enableTlsProtocols(
            socketFactory!!.createSocket(
                address, port,
                localAddress, localPort
            )
        )
    }

    /**
     * Runs after socketFactory's null initializer, because Kotlin runs initializers and init
     * blocks in declaration order. Passing nulls to init selects the default key managers, trust
     * managers and random source.
     */
    init {
        val context = SSLContext.getInstance("TLS")
        context.init(null, null, null)
        socketFactory = context.socketFactory
    }
}
