/*
 * Program entry point; it hands all work to a new ClsInitActualizador by calling its Start method.
 */
package TalsaVia;

import TalsaVia.Objects.ClsInitActualizador;

/**
 * Inicio del programa Actualizador.
 */
public class Actualizador {
    public static void main(String[] args) {
        new ClsInitActualizador().Start();
    }
}
