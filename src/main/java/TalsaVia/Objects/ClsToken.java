/*
 * Plain holder for a user name, a password and a token string, with getters and setters and no
 * validation.
 */
package TalsaVia.Objects;

public class ClsToken {

    private String EPSUsuario;
    private String EPSPassword;
    /**
     * The token is stored apart from the credentials, and nothing here derives one from the other.
     */
    private String EPSToken;

    public String getEPSUsuario() {
        return EPSUsuario;
    }

    public void setEPSUsuario(String EPSUsuario) {
        this.EPSUsuario = EPSUsuario;
    }

    public String getEPSPassword() {
        return EPSPassword;
    }

    public void setEPSPassword(String EPSPassword) {
        this.EPSPassword = EPSPassword;
    }

    public String getEPSToken() {
        return EPSToken;
    }

    public void setEPSToken(String EPSToken) {
        this.EPSToken = EPSToken;
    }
    
}
