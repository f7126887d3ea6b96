// Stand-in for the studio's IAP info server (http://iap.gamestudio.example/<platform>): serves each
// platform's product list, GET /huawei answering with huawei.xml from its data folder.
// On its own: java -cp target/classes iapserver.IapServer <port> [data folder, stubs/iapserver]
package iapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class IapServer {
    /** Starts serving on the loopback port (0: any free one); the server's address tells which. */
    public static HttpServer start(int port, final File dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String platform = new File(exchange.getRequestURI().getPath()).getName();
                File list = new File(dataFolder, platform + ".xml");
                byte[] body = list.isFile() ? Files.readAllBytes(list.toPath()) : new byte[0];
                exchange.sendResponseHeaders(list.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/iapserver"));
        System.out.println("IAP info server on " + server.getAddress());
    }
}
