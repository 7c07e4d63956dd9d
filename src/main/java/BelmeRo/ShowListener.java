/*
 * A tray menu action that makes the stored frame visible again and then moves focus to its form.
 */
package BelmeRo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowListener implements ActionListener
    {
        private BelmeRo_2 desktop;

        ShowListener(BelmeRo_2 desktop)
        {
            this.desktop = desktop;
        }

        public final void actionPerformed(ActionEvent e)
        {
            this.desktop.setVisible(true);
            // Focus is requested only after setVisible, because a hidden component cannot take
            // focus.
            this.desktop.form.requestFocus();
        }
    }
