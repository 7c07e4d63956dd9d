/*
 * Drives the desktop window end to end: windows are created and shown on the Swing event thread,
 * the registration form is filled and saved, and a second start is checked to read the saved
 * licence file, show the editor and format a query through the form's own buttons. The licence
 * file sits beside the compiled classes, and after each test every window is disposed and the file
 * deleted, so one test's licence never reaches the next.
 */
package BelmeRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import DraroTor.WideTextPane;

/**
 * The desktop window started as main starts it, with the licence file where it looks for it: the
 * folder that holds its classes.
 */
class BelmeRo_2Test
{
    /**
     * The window looks for its licence in this folder, so the test must write, read and delete the
     * file at exactly this path.
     */
    private final File licence = new File(installDir(), "sqlinformlicense.cfg");
    private final List<BelmeRo_2> windows = new ArrayList<>();

    private static File installDir()
    {
        try
        {
            // The code source location is a URL; toURI turns it into a URI that File accepts even
            // with escaped characters such as spaces, and getParentFile gives its enclosing
            // folder.
            return new File(BelmeRo_2.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        }
        catch (Exception e)
        {
            // A missing code source or a malformed URI fails field initialisation, and with it the
            // test, rather than leaving the path unset.
            throw new IllegalStateException(e);
        }
    }

    @AfterEach
    void closeAndRemoveLicence() throws Exception
    {
        // Windows are disposed on the event thread like every other Swing call here, and the
        // licence is deleted afterwards so the next test starts unregistered.
        SwingUtilities.invokeAndWait(() -> windows.forEach(BelmeRo_2::dispose));
        licence.delete();
    }

    private BelmeRo_2 start() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            BelmeRo_2 desktop = new BelmeRo_2();
            desktop.setVisible(true);
            windows.add(desktop);
        });
        // invokeAndWait returns only after the lambda has run, so the last list entry is the
        // window just created.
        return windows.get(windows.size() - 1);
    }

    @Test
    void aSavedFreeLicenceCountsFromTheNextStartAndTheFormFormats() throws Exception
    {
        // Deleted first as well, so the first start sees no licence whatever an earlier run left
        // behind.
        licence.delete();
        BelmeRo_2 unregistered = start();
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(unregistered.getTitle().contains("Unregistered"));
            assertTrue(unregistered.form.registrationPanel.isVisible());
            assertFalse(unregistered.form.editorPanel.isVisible());
            unregistered.form.licenseNameField.setText("Ann");
            unregistered.form.licenseCompanyField.setText("");
            unregistered.form.licenseEmailField.setText("ann@example.org");
            unregistered.form.licenseEditionField.setText("DraroTor 100 Line Free Version");
            find(unregistered.form.registrationPanel, AbstractButton.class, "Save").doClick();
        });
        // The saved fields are joined by '|' in name, company, email, edition order with no key,
        // so the empty company shows as two adjacent separators.
        assertEquals("Ann||ann@example.org|DraroTor 100 Line Free Version", Files.readString(licence.toPath()));

        // A fresh window must pick up the file, showing the licence takes effect on the next start
        // rather than in the window that saved it.
        BelmeRo_2 free = start();
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(free.getTitle().startsWith("DraroTor free 100 Line Version"));
            assertTrue(free.form.editorPanel.isVisible());
            assertEquals("Ann", free.form.licenseNameField.getText());
            assertEquals("", free.form.licenseCompanyField.getText());
            assertEquals("ann@example.org", free.form.licenseEmailField.getText());
            // find passes over WideTextPane when asked for a JTextPane, so this is the input pane,
            // while the assertion below reads the WideTextPane output.
            find(free.form, JTextPane.class, null).setText("select a, b from t where c = 1 and d = 2 and e = 'some longer text, long enough to break'");
            find(free.form, AbstractButton.class, "Format").doClick();
            assertEquals("SELECT a,\n       b\nFROM   t\nWHERE  c = 1\nAND    d = 2\nAND    e = 'some longer text, long enough to break'",
                find(free.form, WideTextPane.class, null).getText());
        });
    }

    /**
     * The first component of that type (with that text, for a button) in the container's tree.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text)
    {
        for (Component component : container.getComponents())
        {
            // The WideTextPane exclusion applies only to JTextPane searches, and a non-null text
            // is compared through an AbstractButton cast, so text may be given only when searching
            // for buttons.
            if (type.isInstance(component) && !(type == JTextPane.class && component instanceof WideTextPane)
                && (text == null || text.equals(((AbstractButton) component).getText())))
            {
                return type.cast(component);
            }
            // The search is depth-first, so the first match in component order wins.
            if (component instanceof Container)
            {
                T found = find((Container) component, type, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        // Callers use the result directly, so a control that isn't found shows up as a
        // NullPointerException.
        return null;
    }
}
