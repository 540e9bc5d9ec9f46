// Stand-in for the promo server that the app reaches as studio.example (app lists), promo-host.example
// and promo.example (images). It serves the files of a data folder given when it starts, by the
// request's path alone, so the app is pointed at it with the standard HTTP proxy setting
// (http.proxyHost / http.proxyPort). Nothing is built in: a missing file answers 404.
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromoServer implements HttpHandler {
    private final File mDataDir;
    private final HttpServer mServer;

    /** Starts serving dataDir on the loopback address; port 0 takes a free one. */
    public PromoServer(File dataDir, int port) throws IOException {
        mDataDir = dataDir.getCanonicalFile();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(mDataDir, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.getPath().startsWith(mDataDir.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                : name.endsWith(".png") ? "image/png" : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** java promo.PromoServer DATA_DIR PORT: serves until the process is ended. */
    public static void main(String[] args) throws IOException {
        PromoServer server = new PromoServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("promo server on 127.0.0.1:" + server.getPort() + " serving " + args[0]);
    }
}
