/*
 * Shows modal Swing dialogs with no parent window: one informational, one error, and one yes/no
 * error question.
 */
package TalsaVia.Objects;

import javax.swing.JOptionPane;

public class ClsSms {

    public void smsAzure(String Mensaje) {
        JOptionPane.showMessageDialog(null, Mensaje, "Azure Services", JOptionPane.INFORMATION_MESSAGE);
    }

    public void smsError(String Mensaje) {
        JOptionPane.showMessageDialog(null, Mensaje, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * @return 0 si la respuesta es Si, 1 si es No
     */
    public int smsErrorConfirmar(String Mensaje) {
        // Returns JOptionPane.YES_OPTION (0), NO_OPTION (1), or CLOSED_OPTION (-1) when the dialog
        // is closed without an answer.
        return JOptionPane.showConfirmDialog(null, Mensaje, "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
    }
}
