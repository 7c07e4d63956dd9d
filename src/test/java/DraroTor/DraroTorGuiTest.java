/*
 * Exercises the whole form through its Swing controls: each test builds a fresh form on the event
 * thread with codes, a temporary install folder and flags, then puts SQL in the input pane, clicks
 * buttons found by their text and reads the output pane, the analysis pane, the clipboard or files
 * written under the install folder. Controls are found by walking the content pane tree, and every
 * step runs through invokeAndWait with failures raised there rethrown as themselves. One test also
 * reads the FormEventRouter source text to check that each control it names is wired to it.
 */
package DraroTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorListener;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The form as the desktop window builds it, driven through its controls on the event thread.
 */
class DraroTorGuiTest
{
    /**
     * The query has a select list, several AND conditions, a string literal, BETWEEN and ORDER BY,
     * enough to force line breaks, produce several colours and give the analysis one table.
     */
    private static final String SQL = "select a, b from orders where b = 1 and c = 2 and name = 'x' and d between 1 and 9 order by a, b";

    /**
     * JUnit gives each test its own temporary folder, so licence and environment files written by
     * one test never reach another.
     */
    @TempDir
    Path installDir;

    private DraroTorGui form;

    @BeforeEach
    void createForm() throws Exception
    {
        onEdt(() -> {
            form = new DraroTorGui();
            form.a("9", "0", "0", "2", "1", "0", "5", "1");
            form.setInstallDir(installDir.toString());
            // All three flags start true; the free-version test clears b to get the 100-line
            // limit, so b true here means full formatting.
            form.a = true;
            form.b = true;
            form.c = true;
            form.init();
            form.start();
        });
    }

    @Test
    void formatGivesColouredFormattedSql() throws Exception
    {
        String output = format(SQL);

        assertTrue(output.contains("SELECT"), output);
        assertTrue(output.lines().anyMatch(line -> line.startsWith("FROM")), output);
        StyledDocument document = form.output.getStyledDocument();
        // The foreground of every character is collected; two or more distinct colours show the
        // output was styled rather than written as plain text.
        Set<Color> colours = IntStream.range(0, document.getLength())
            .mapToObj(i -> StyleConstants.getForeground(document.getCharacterElement(i).getAttributes()))
            .collect(Collectors.toSet());
        assertTrue(colours.size() >= 2, colours.toString());
    }

    @Test
    void optionCheckBoxChangesTheOutput() throws Exception
    {
        // The click runs in its own event-thread task, so the option is changed before format puts
        // in the SQL and clicks Format.
        onEdt(() -> button("Keywords lower case").doClick());

        String output = format(SQL);

        assertTrue(output.contains("select"), output);
        assertFalse(output.contains("SELECT"), output);
    }

    @Test
    void outputLanguageWrapsTheSqlInCode() throws Exception
    {
        // field finds the text field in the same row as the label, so this sets the variable name
        // used by the output language.
        onEdt(() -> field("Variable name").setText("query"));

        // Clicking the language button both selects the output language and writes the wrapped SQL
        // to the output pane.
        String output = click("Java StringBuffer(1)", SQL, form.output);

        assertTrue(output.contains("StringBuffer query = new StringBuffer();"), output);
        assertTrue(output.contains("query.append(\""), output);
    }

    @Test
    void analyzeListsTheTables() throws Exception
    {
        // Analyze writes its report to the analysis pane, not the output pane.
        String analysis = click("Analyze", SQL, form.analysis);

        assertTrue(analysis.contains("The following tables are used"), analysis);
        assertTrue(analysis.contains("orders"), analysis);
    }

    @Test
    void saveWritesTheLicenceFile() throws Exception
    {
        onEdt(() -> {
            form.licenseNameField.setText("name");
            form.licenseCompanyField.setText("company");
            form.licenseEmailField.setText("email");
            form.licenseEditionField.setText("edition");
            form.licenseKeyField.setText("key");
            button("Save").doClick();
        });

        // With a key entered, all five fields are written, joined by '|'.
        assertEquals("name|company|email|edition|key", Files.readString(installDir.resolve("sqlinformlicense.cfg")));
    }

    @Test
    void okHidesTheWarningAndStoresOneTimeShow() throws Exception
    {
        onEdt(() -> {
            // The panels are put into the warning state by hand, so the effect of OK can be seen.
            form.warningPanel.setVisible(true);
            form.editorPanel.setVisible(false);
            form.optionsPanel.setVisible(false);
            button("OK").doClick();
            assertFalse(form.warningPanel.isVisible());
            assertTrue(form.editorPanel.isVisible() && form.optionsPanel.isVisible());
        });

        Properties environment = new Properties();
        // OK writes a Properties file under drarotor_cfg in the install folder, and OneTimeShow is
        // stored as N.
        try (Reader reader = new FileReader(installDir.resolve("drarotor_cfg/sqlinformenvironment.cfg").toFile()))
        {
            environment.load(reader);
        }
        assertEquals("N", environment.getProperty("OneTimeShow"));
    }

    @Test
    void formatClipboardReplacesTheClipboardText() throws Exception
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        onEdt(() -> {
            // Setting the clipboard and formatting share one event-thread task, so formatClipboard
            // reads the SQL just placed there.
            clipboard.setContents(new StringSelection(SQL), null);
            form.formatClipboard();
        });

        String text = (String) clipboard.getData(DataFlavor.stringFlavor);

        assertTrue(text.contains("SELECT"), text);
        assertTrue(text.lines().anyMatch(line -> line.startsWith("FROM")), text);
    }

    @Test
    void freeVersionFormatsOnly100Lines() throws Exception
    {
        // Clearing b after start switches to the free limit; the write comes before the
        // invokeAndWait in format, so the event thread sees it.
        form.b = false;
        // 150 conditions joined by a newline and "and" make 150 input lines, well past the free
        // limit.
        String conditions = IntStream.rangeClosed(1, 150).mapToObj(i -> "c" + i + " = " + i)
            .collect(Collectors.joining("\nand "));

        String output = format("select a from t where " + conditions);

        assertTrue(output.contains("c97 "), output);
        assertFalse(output.contains("c150"), output);
        // c97 must survive and c150 must not, and at most 101 lines may come out.
        assertTrue(output.lines().count() <= 101, output.lines().count() + " lines");
    }

    /**
     * Every control the router names is there and has the router as listener of that kind.
     */
    @Test
    void routerListensToEveryRoutedControl() throws Exception
    {
        // Maps each handler method name in the router to the listener interface a control needs in
        // order to reach that handler.
        Map<String, Class<? extends EventListener>> kinds = Map.of("actionPerformed", ActionListener.class,
            "itemStateChanged", ItemListener.class, "keyReleased", KeyListener.class, "keyTyped", KeyListener.class,
            "mouseClicked", MouseListener.class, "componentMoved", ComponentListener.class,
            "ancestorAdded", AncestorListener.class);
        Map<String, Set<Class<? extends EventListener>>> routed = new TreeMap<>();
        String kind = null;
        // The source is scanned line by line: a handler signature sets the current kind, and each
        // later "this.form.name)" records that control under the kind, so the router must keep
        // this layout for the check to work.
        Pattern method = Pattern.compile("public final void (\\w+)\\(");
        Pattern source = Pattern.compile("this\\.form\\.(\\w+)\\)");
        for (String line : Files.readAllLines(Path.of("src/main/java/DraroTor/FormEventRouter.java")))
        {
            Matcher m = method.matcher(line);
            // Without a signature on the line, the previous kind carries over until the next
            // handler begins.
            kind = m.find() ? m.group(1) : kind;
            m = source.matcher(line);
            if (m.find())
            {
                routed.computeIfAbsent(m.group(1), name -> new HashSet<>()).add(kinds.get(kind));
            }
        }
        // the routed controls are the form's package-private components
        Set<String> sources = Arrays.stream(DraroTorGui.class.getDeclaredFields())
            .filter(field -> JComponent.class.isAssignableFrom(field.getType())
                && (field.getModifiers() & (Modifier.PUBLIC | Modifier.PRIVATE)) == 0)
            .map(Field::getName).collect(Collectors.toSet());
        // Both sets must match exactly: a package-private component that is never routed, or a
        // routed name that isn't such a field, fails here.
        assertEquals(routed.keySet(), sources);
        for (Map.Entry<String, Set<Class<? extends EventListener>>> entry : routed.entrySet())
        {
            // Reflection can read the field because the test is in the form's package and the
            // field is package-private.
            JComponent control = (JComponent) DraroTorGui.class.getDeclaredField(entry.getKey()).get(form);
            assertNotNull(control, entry.getKey());
            for (Class<? extends EventListener> listener : entry.getValue())
            {
                // getListeners returns the listeners of that type on the control; at least one
                // must be the router.
                assertTrue(Arrays.stream(control.getListeners(listener)).anyMatch(l -> l instanceof FormEventRouter),
                    entry.getKey() + " " + listener.getSimpleName());
            }
        }
    }

    private String format(String sql) throws Exception
    {
        return click("Format", sql, form.output);
    }

    /**
     * Puts the SQL in the input pane, clicks the button and returns the text of the pane.
     */
    private String click(String button, String sql, JTextPane pane) throws Exception
    {
        // Text and click share one event-thread task, so the click formats the SQL just set.
        onEdt(() -> {
            form.input.setText(sql);
            button(button).doClick();
        });
        // Read after invokeAndWait has returned, so the click's output is already in the pane.
        return pane.getText();
    }

    private AbstractButton button(String text)
    {
        return find(form.getContentPane(), AbstractButton.class, text);
    }

    /**
     * The text field in the row of the label with this text.
     */
    private JTextField field(String label)
    {
        // The label's parent is its row, and the first text field inside that row is returned.
        return find(find(form.getContentPane(), JLabel.class, label).getParent(), JTextField.class, null);
    }

    private static <T extends Component> T find(Container container, Class<T> type, String text)
    {
        for (Component component : container.getComponents())
        {
            // textOf casts anything that isn't a JLabel to AbstractButton, so a text may be given
            // only when searching for labels or buttons.
            if (type.isInstance(component) && (text == null || text.equals(textOf(component))))
            {
                return type.cast(component);
            }
            if (component instanceof Container)
            {
                T found = find((Container) component, type, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component component)
    {
        return component instanceof JLabel ? ((JLabel) component).getText() : ((AbstractButton) component).getText();
    }

    /**
     * invokeAndWait wraps anything the action throws in InvocationTargetException; unwrapping lets
     * a failed assertion, which is an Error, report as itself.
     */
    private static void onEdt(Runnable action) throws Exception
    {
        try
        {
            SwingUtilities.invokeAndWait(action);
        }
        catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof Error)
            {
                throw (Error) e.getCause();
            }
            // Any other cause, checked or runtime, is an Exception and is rethrown unchanged.
            throw (Exception) e.getCause();
        }
    }
}
