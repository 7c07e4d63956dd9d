/*
 * A tray menu action that keeps the frame it was built with and, when chosen, calls
 * formatClipboard on that frame's form.
 */
package BelmeRo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormatListener implements ActionListener
    {
        private BelmeRo_2 desktop;

        FormatListener(BelmeRo_2 desktop)
        {
            this.desktop = desktop;
        }

        public final void actionPerformed(ActionEvent e)
        {
            this.desktop.form.formatClipboard();
        }
    }
