package TalsaVia.Objects;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Thin wrapper over HttpURLConnection that posts a JSON string and maps the JSON reply to a class
 * with Gson.
 */
public class ClsHttp {
    private ClsToken ClsToken = new ClsToken();
    private boolean UtilizaToken;
    private String URL_API;

    /**
    * Esta clase sirve para crar una conexion a un Rest API. Es necesario ingresar el parametro para activar
    * la autenticacion por Token Bearer y la URL principal del  RestApi.

    * Ejemplo: http://localhost:5000
     *
     * @param UtilizaToken
     * @param URL_API
     *
    **/
    public ClsHttp(boolean UtilizaToken, String URL_API) {
        // The credentials live in the ClsToken field and are read only by getToken.
        ClsToken.setEPSUsuario("<EPS_USUARIO>");
        ClsToken.setEPSPassword("<EPS_PASSWORD>");
        this.UtilizaToken = UtilizaToken;
        this.URL_API = URL_API;
    }

    /**
     * Esta funcion un funcion solo si fue configurado como True el parametro UtilizaToken que viene
     * en el constructor de esta clase.
     */
    public String getToken() throws IOException {
        String JsonToSend = "{\"EPSUsuario\": \"" + ClsToken.getEPSUsuario() + "\", \"EPSPassword\": \"" + ClsToken.getEPSPassword() + "\", \"EPSToken\": \"\"}";

        // URL_API is joined with no separator check, so it must not end in a slash; a base ending
        // in the port gives base plus /Azure/Login.
        HttpURLConnection con = (HttpURLConnection) new URL( URL_API + "/Azure/Login").openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("Accept", "application/json");
        // setDoOutput must be true before getOutputStream, which otherwise throws a
        // ProtocolException.
        con.setDoOutput(true);

        try(OutputStream outputStream = con.getOutputStream()) {
            byte[] input = JsonToSend.getBytes("utf-8");
            outputStream.write(input, 0, input.length);
        }

        // getInputStream throws an IOException for HTTP error statuses, so a failed login reaches
        // the caller as an exception.
        try(BufferedReader br = new BufferedReader(
                new InputStreamReader(con.getInputStream(), "utf-8"))) {
            StringBuilder response = new StringBuilder();
            String responseLine = null;
            while ((responseLine = br.readLine()) != null) {
                // Lines are trimmed and joined with no newline; valid JSON cannot hold a raw line
                // break inside a string, so only layout whitespace is lost.
                response.append(responseLine.trim());
            }

            // The reply must carry the token in an EPSToken field; an empty body makes Gson return
            // null and this line then throws NullPointerException.
            return new Gson().fromJson(response.toString(), ClsToken.class).getEPSToken();
        }

    }

    /**
     * Esta funcion se utiliza para realizar peticiones al RestApi pero enviando un objeto JSON.
     * El objeto se debe contruir en un String y quedar similar al ejemplo.
     *
     * Ejeplo: {"Variable1": "Valor", Variable2": ["Valor1", "Valor2"]}
    **/
    public <T> T POST(URL url, String JSON, Class<T> Clase) throws IOException {

        HttpURLConnection con = (HttpURLConnection)url.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("Accept", "application/json");

        // A new token is requested on every POST, so each call makes two round trips when
        // UtilizaToken is true.
        if(UtilizaToken) {
            con.setRequestProperty("Authorization", "Bearer " + getToken());
        }

        con.setDoOutput(true);

        try(OutputStream outputStream = con.getOutputStream()) {
            byte[] input = JSON.getBytes("utf-8");
            outputStream.write(input, 0, input.length);
        }

        try(BufferedReader br = new BufferedReader(
                new InputStreamReader(con.getInputStream(), "utf-8"))) {
            StringBuilder response = new StringBuilder();
            String responseLine = null;
            while ((responseLine = br.readLine()) != null) {
                response.append(responseLine.trim());
            }

            // Gson ignores unknown fields and leaves missing ones at their defaults.
            return new Gson().fromJson(response.toString(), Clase);
        }
    }
}
