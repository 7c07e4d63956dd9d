/*
 * A focus listener on the main frame's panel; it checks whether a gained focus event came from
 * that panel, but neither callback acts on it.
 */
package BelmeRo;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PanelFocusListener implements FocusListener
    {
        private BelmeRo_2 desktop;

        PanelFocusListener(BelmeRo_2 desktop)
        {
            this.desktop = desktop;
        }

        public final void focusGained(FocusEvent e)
        {
            if (e.getSource() == this.desktop.panel)
            {
            }
        }

        public final void focusLost(FocusEvent e)
        {
        }
    }
