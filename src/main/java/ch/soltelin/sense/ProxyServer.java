/*
 * Listens on a random loopback port in the 49152–65535 range on a daemon thread. For each accepted
 * connection it starts a new thread running a subclass-built ProxyHandler. start and stop toggle
 * running, and stop closes the server socket to unblock accept. getProxy waits on a latch until
 * run has bound the socket and created ProxyCredentials with random tokens. Fields shared between
 * callers and the accept thread are guarded by the synchronized methods and by the synchronized
 * block in run.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ServerSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProxyServer implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(ProxyServer.class);
    private Thread thread;
    private ServerSocket serverSocket;
    private ProxyCredentials proxy;
    private boolean running = false;
    /**
     * Reaches zero once run has published proxy. stop replaces it, so after a restart getProxy
     * waits for the new credentials.
     */
    private CountDownLatch latch = new CountDownLatch(1);
    private final SecureRandom random = new SecureRandom();

    public synchronized void start() {
        if (this.running) {
            // Restarting closes the old socket first, and the old thread then ends its loop.
            this.stop();
        }
        this.thread = new Thread(this);
        this.thread.setDaemon(true);
        this.running = true;
        thread.start();
    }

    public synchronized void stop() {
        if (this.running) {
            this.running = false;
            this.latch = new CountDownLatch(1);
            if (this.serverSocket != null) {
                try {
                    // Closing makes a blocked accept throw an IOException, which ends the accept
                    // loop via the outer catch.
                    this.serverSocket.close();
                }
                catch (IOException e) {
                    logger.debug("Error while stopping proxy ", e);
                }
            }
        }
    }

    @Override
    public void run() {
        try {
            ServerSocket listener = createServerSocket();
            synchronized (this) {
                // A thread left over from before a stop or a restart sees running false or a newer
                // this.thread. It then closes its own socket and exits without overwriting the
                // current server's fields.
                if (!this.running || this.thread != Thread.currentThread()) {
                    listener.close();
                    return;
                }
                this.serverSocket = listener;

                logger.debug("Proxy started on port {}", listener.getLocalPort());

                // The host, the real bound port and two independently generated tokens are passed
                // in; the second token is passed as a char array.
                this.proxy = new ProxyCredentials("localhost", listener.getLocalPort(), generateToken(), generateToken().toCharArray());

                latch.countDown();
            }

            while (this.running) {
                Socket socket = listener.accept();
                try {
                    ProxyHandler proxyHandler = createHandler(socket);

                    // Handler threads inherit daemon status from this daemon thread.
                    new Thread(proxyHandler).start();
                }
                catch (SocketException e) {
                    logger.error("Error while handling request", e);
                }
            }
        }
        catch (IOException e) {
            logger.debug("Error while waiting on a request ", e);
        }
        logger.debug("Proxy stopped");
    }

    private ServerSocket createServerSocket() throws IOException {
        while (true) {
            try {
                // nextInt(16384) gives 0 to 16383, so ports run from 49152 to 65535. Any bind
                // failure, such as a port already in use, retries with a new random port without
                // limit; a backlog of 0 lets the implementation choose its default.
                int port = this.random.nextInt(16384) + 49152;// dynamic/private
                // ports range
                // 49152 — 65535

                return ServerSocketFactory.getDefault().createServerSocket(port, 0, InetAddress.getByName("localhost"));
            }
            catch (IOException e) {
                // ignore
            }
        }
    }

    private String generateToken() {
        // 130 random bits in base 32 give at most 26 digits (130 / 5), fewer when leading bits are
        // zero.
        return new BigInteger(130, this.random).toString(32);
    }

    public ProxyCredentials getProxy() {
        if (!this.running) {
            throw new IllegalStateException("Proxy server is not running");
        }

        try {
            // If the latch does not reach zero within 30 s, execution continues and the current
            // proxy value is returned. Only an interrupt raises the exception below.
            this.latch.await(30, TimeUnit.SECONDS);
        }
        catch (InterruptedException e) {
            throw new IllegalStateException("Could not get proxy started after 30 seconds.");
        }

        return this.proxy;
    }

    /**
     * The SocketException comes from socket option calls such as those in the ProxyHandler
     * constructor; run logs it and keeps accepting.
     */
    protected abstract ProxyHandler createHandler(Socket socket) throws SocketException;

}
