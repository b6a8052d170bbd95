/*
 * Error window shown when the updater's configuration file is missing; it shows a message and the
 * fixed expected path. Both the Aceptar button and closing the window end the JVM. All setup
 * happens in the constructor, which packs and centers the frame but does not make it visible, so
 * the caller has to call setVisible(true).
 */
package views;

import RSMaterialComponent.RSButtonMaterialTwo;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Ventana que avisa que no se encontró el archivo ConfigUpdater.json. Al cerrarla el programa termina.
 */
public class ArchivoNoEncontrado extends JFrame {

    public ArchivoNoEncontrado() {
        jPanel1 = new JPanel();
        Mensaje = new JLabel("No se ha encontrado el archivo de configuración:", SwingConstants.CENTER);
        // The path is fixed text; if the location where the configuration is read ever changes,
        // this label has to change with it.
        Ruta = new JLabel("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json", SwingConstants.CENTER);
        Aceptar = new RSButtonMaterialTwo();

        this.setTitle("Archivo no encontrado");
        // EXIT_ON_CLOSE ensures that dismissing the window by any means stops the program, so
        // nothing runs past this error.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setResizable(false);
        this.setIconImage(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Azure 32x32.png")).getImage());

        jPanel1.setBackground(new Color(255, 255, 255));
        Mensaje.setFont(new Font("Arial", Font.BOLD, 14));
        Mensaje.setForeground(new Color(0, 0, 102));
        Ruta.setFont(new Font("Arial", Font.BOLD, 12));

        Aceptar.setBackground(new Color(0, 0, 102));
        Aceptar.setText("Aceptar");
        Aceptar.setBackgroundHover(new Color(0, 0, 102));
        // Exits with status 0, the same outcome as closing the window.
        Aceptar.addActionListener(evt -> System.exit(0));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setAutoCreateContainerGaps(true);
        jPanel1Layout.setAutoCreateGaps(true);
        // All three components stack in a single column and stretch to the widest one.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(Mensaje, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(Ruta, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(Aceptar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom the order is message, path, then the button, which is fixed at 35 pixels
        // high.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createSequentialGroup()
            .addComponent(Mensaje)
            .addComponent(Ruta)
            .addComponent(Aceptar, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
        );

        this.setContentPane(jPanel1);
        // pack comes after setContentPane so the frame fits the labels;
        // setLocationRelativeTo(null) centers it on screen and needs that packed size.
        this.pack();
        this.setLocationRelativeTo(null);
    }

    private JPanel jPanel1;
    private JLabel Mensaje;
    private JLabel Ruta;
    private RSButtonMaterialTwo Aceptar;
}
