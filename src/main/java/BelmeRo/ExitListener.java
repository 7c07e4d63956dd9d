/*
 * A tray menu action that ends the JVM with status 0; it does not keep the frame it is given.
 */
package BelmeRo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener
    {
        ExitListener(BelmeRo_2 desktop) {

        }

        public final void actionPerformed(ActionEvent e)
        {
            System.exit(0);
        }
    }
