/*
 * Stand-in del boton RSMaterialComponent.RSButtonMaterialTwo, un componente Swing de terceros que
 * ningun repositorio de paquetes sirve. Solo tiene lo que usan las vistas: un JButton plano, con
 * texto blanco, que se pinta con el color de setBackgroundHover mientras el mouse esta encima.
 */
package RSMaterialComponent;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class RSButtonMaterialTwo extends JButton {
    private Color BackgroundHover;
    private Color BackgroundNormal;

    public RSButtonMaterialTwo() {
        setForeground(Color.WHITE);
        setFocusPainted(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                BackgroundNormal = getBackground();
                if (BackgroundHover != null) {
                    setBackground(BackgroundHover);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setBackground(BackgroundNormal);
            }
        });
    }

    public void setBackgroundHover(Color BackgroundHover) {
        this.BackgroundHover = BackgroundHover;
    }
}
