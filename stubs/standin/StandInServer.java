/*
 * Stand-in for the game's own server (banners) and the payment server, on 127.0.0.1. Banners come
 * from banners.json beside this file; a payment result is unpaid (51006) unless a test sets it paid;
 * each transaction sent to be saved is recorded.
 */
package standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    private final HttpServer server;
    private final List<String> transactions = new CopyOnWriteArrayList<>();
    private volatile String paidAmount;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/TebakAdmin/GetBanner.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, readBanners().replace("{server}", address()));
            }
        });
        server.createContext("/API/GetMimopayResult.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String trid = query(exchange).replaceFirst("^trid=", "");
                String amount = paidAmount;
                answer(exchange, trid + ";" + (amount != null ? "50000:" + amount : "51006:0"));
            }
        });
        server.createContext("/PaymentAPI/Request/AddTransaction.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                transactions.add(URLDecoder.decode(query(exchange), "UTF-8"));
                answer(exchange, "OK");
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's server settings at this server. */
    public void pointAppAt(Context context) {
        context.getSharedPreferences("data_ads", Context.MODE_PRIVATE).edit()
                .putString("server", address())
                .putString("payment_server", address())
                .commit();
    }

    /** For tests only: payment results answer paid with this amount. */
    public void setPaid(String amount) {
        paidAmount = amount;
    }

    /** The query of each saved transaction, decoded, in order. */
    public List<String> transactions() {
        return transactions;
    }

    public void stop() {
        server.stop(0);
    }

    private static String query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return query == null ? "" : query;
    }

    private static String readBanners() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("banners.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
