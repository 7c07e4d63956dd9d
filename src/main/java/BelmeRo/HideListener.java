/*
 * A tray menu action that hides the stored frame; the tray icon and the JVM keep running, so Show
 * can bring the frame back.
 */
package BelmeRo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideListener implements ActionListener
    {
        private BelmeRo_2 desktop;

        HideListener(BelmeRo_2 desktop)
        {
            this.desktop = desktop;
        }

        public final void actionPerformed(ActionEvent e)
        {
            this.desktop.setVisible(false);
        }
    }
