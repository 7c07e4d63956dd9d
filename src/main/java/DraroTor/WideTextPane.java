/*
 * A text pane that stops tracking the viewport width and makes itself at least 4000 pixels wide,
 * or as wide as its parent if that is wider, so long lines extend sideways.
 */
package DraroTor;

import java.awt.Dimension;

import javax.swing.JTextPane;

public final class WideTextPane extends JTextPane
{
    protected WideTextPane(DraroTorGui form) {

    }

    @Override
    public final boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    @Override
    public final void setSize(Dimension d)
    {
        // This needs a parent; a requested width of 800 gives 5000 in a 5000-wide parent and 4000
        // in a 1000-wide one, and the height is passed on unchanged.
        int parentW = getParent().getSize().width;
        int width = d.width;

        // at least 4000 pixels wide and never narrower than the parent
        if (width < 4000)
        {
            width = 4000;
        }
        if (width < parentW)
        {
            width = parentW;
        }

        super.setSize(new Dimension(width, d.height));
    }
}
