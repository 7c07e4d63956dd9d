/*
 * A Runnable queued by main that builds the main frame and makes it visible.
 */
package BelmeRo;

final class Launcher implements Runnable
{
    public final void run()
    {
        BelmeRo_2 root = new BelmeRo_2();
        root.setVisible(true);
    }
}
