package ticketserver;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.base.intra.BaseParam;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: starts the ticket-server stand-in on a free port before each test (fresh data) and
 * points the app at it through the setting tickets.api.url; stops it after. Use as
 * {@code @Rule public TicketServerRule server = new TicketServerRule();}
 */
public class TicketServerRule extends ExternalResource {
    public String url;

    @Override
    protected void before() throws IOException {
        url = TicketServer.start(0);
        System.setProperty(Api.API_URL_SETTING, url);
    }

    @Override
    protected void after() {
        System.clearProperty(Api.API_URL_SETTING);
        TicketServer.stop();
    }

    /** POSTs a Param's getParam() form as the app sends it; returns the JSON reply. */
    public static JsonObject post(String url, BaseParam param) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(param.getParam().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
