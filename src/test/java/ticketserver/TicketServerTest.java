package ticketserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ticketserver.TicketServerRule.post;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.model.param.ParamChkAd;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import lib.checksum.CsBuilder;

/** The server's refusals, with requests built by the app's own Param classes. */
public class TicketServerTest {
    @Rule
    public TicketServerRule server = new TicketServerRule();

    @Test
    public void requestWhoseChecksumDoesNotMatchIsRefused() throws Exception {
        ParamChkAd param = new ParamChkAd();
        param.setAuth("20250801120000");
        param.setCs(new CsBuilder().append("20250801120001").build());

        JsonObject refused = post(Api.getDi0701Url(null), param);
        assertEquals("E001", refused.get("status").getAsString());
        assertFalse(refused.get("message").getAsString().isEmpty());

        param.setCs(new CsBuilder().append("20250801120000").build());
        JsonObject accepted = post(Api.getDi0701Url(null), param);
        assertEquals("S000", accepted.get("status").getAsString());
        assertEquals("TRUE", accepted.get("HaveAD").getAsString());
    }
}
