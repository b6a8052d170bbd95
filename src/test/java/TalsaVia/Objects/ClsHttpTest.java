/*
 * Checks that a POST to the device registration endpoint succeeds when ClsHttp is built with true
 * and fails with an IOException when it is built with false.
 */
package TalsaVia.Objects;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;

import org.junit.Test;

public class ClsHttpTest extends PruebaBase {

    @Test
    public void PostConTokenYSinToken() throws Exception {
        URL Registrar = new URL(Url + "/Azure/RegistrarDispositivo");
        String Json = "{\"DPTNombre\": \"pc\", \"DPTUsuario\": \"u\", \"DPTMac\": \"00-00-00-00-00-01\", \"DPTDireccionIP\": \"ip\"}";

        // Success means the parsed ClsRespuestaPeticion reports a true status.
        assertTrue(new ClsHttp(true, Url).POST(Registrar, Json, ClsRespuestaPeticion.class).isEstado());
        try {
            new ClsHttp(false, Url).POST(Registrar, Json, ClsRespuestaPeticion.class);
            // This line is reached only if POST returned normally; the empty catch below makes an
            // IOException the passing outcome.
            throw new AssertionError("sin token el API debe rechazar la petición");
        } catch (IOException e) {
        }
    }
}
