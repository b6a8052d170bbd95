/*
 * Small fixed-size window telling the user there is no Internet connection; closing it ends the
 * JVM, and the caller has to make it visible.
 */
package views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Ventana que avisa que no hay conexión a Internet.
 */
public class SinInternet extends JFrame {

    public SinInternet() {
        Mensaje = new JLabel("No hay conexión a Internet.", SwingConstants.CENTER);

        this.setTitle("Sin conexión");
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setResizable(false);
        this.setIconImage(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Azure 32x32.png")).getImage());

        // A JLabel paints its background only when opaque, and here the label itself is the whole
        // content pane, so this gives the white background.
        Mensaje.setOpaque(true);
        Mensaje.setBackground(new Color(255, 255, 255));
        Mensaje.setFont(new Font("Arial", Font.BOLD, 14));
        Mensaje.setForeground(new Color(0, 0, 102));

        this.setContentPane(Mensaje);
        // setSize is used instead of pack, which gives a fixed 320 by 120 frame; centering comes
        // after it because it needs that size.
        this.setSize(new Dimension(320, 120));
        this.setLocationRelativeTo(null);
    }

    private JLabel Mensaje;
}
