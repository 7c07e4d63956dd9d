/*
 * Builds the main desktop window, which hosts a DraroTorGui form, and decides from a license
 * record which parts of that form to show. The constructor runs one fixed sequence. It lays out
 * the frame, finds the install directory from a properties entry inside the running jar, and reads
 * and splits the license file, falling back to the jar's own directory. It then checks the stored
 * fields against LicenseUtil keys, starts the form, adds a tray menu and copies the license fields
 * into the form. Finally it either loads the environment config and warns about user config files,
 * or shows the registration panel. The license fields and the flags are instance state:
 * parseLicense and the check block fill them, and the later steps read them, so that order must
 * hold.
 */
package BelmeRo;

import DraroTor.EnvironmentConfig;
import DraroTor.DraroTorGui;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class BelmeRo_2 extends JFrame
{
    /**
     * The five license fields are filled by parseLicense in file order and start empty, so a
     * missing file or a short record leaves "" rather than null for the key computations and
     * setText calls below.
     */
    private String licenseName = "";
    private String licenseCompany = "";
    private String licenseEmail = "";
    private String licenseEdition = "";
    private String licenseKey = "";
    /**
     * Created at field initialisation, so it already exists when the constructor body starts
     * calling into it.
     */
    DraroTorGui form = new DraroTorGui();
    /**
     * Set true only by a passing key check, the free edition string, or the dated edition while
     * still in time; the two expired flags matter only when this stays false, where they pick the
     * registration message.
     */
    private boolean licensed = false;
    private boolean upgradeExpired = false;
    private boolean trialExpired = false;
    private String separator = System.getProperty("file.separator");
    /**
     * Empty when no location could be found; the environment config step then falls back to the
     * current directory.
     */
    private String installDir = "";
    
    /**
     * Package-visible because PanelFocusListener compares event sources against it.
     */
    JPanel panel;

    public BelmeRo_2()
    {
        form.a("9", "0", "0", "2", "1", "0", "5", "1");

        panel = new JPanel();

        BelmeRo_2 desktop = this;

        // The listener keeps this frame so it can compare focus events with panel, which is
        // assigned just above and so is not null by then.
        PanelFocusListener panelFocusListener = new PanelFocusListener(this);

        desktop.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        desktop.setTitle("DraroTor  - Unregistered Version - Unregistered Version - Unregistered Version - Unregistered Version");

        desktop.panel.setMinimumSize(new Dimension(500, 500));
        desktop.panel.addFocusListener(panelFocusListener);
        // One row and any number of columns, so the single form added later fills the panel.
        desktop.panel.setLayout(new GridLayout(1, 0));
        desktop.getContentPane().add(desktop.panel, BorderLayout.CENTER);

        // Packs to the preferred size for now; setSize further down replaces this with a fixed
        // size.
        desktop.pack();

        // Get install path from admin config in jar file
        String path = BelmeRo_2.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        String jarFileName = null;
        try
        {
            // The code-source path is URL-encoded, with a space as %20 for example, so it is
            // decoded before the name is cut out.
            path = URLDecoder.decode(path, "UTF-8");

            // Keeps only the text after the last slash, so "/opt/app/tool.jar" gives "tool.jar",
            // and JarFile then resolves that name against the current working directory.
            int idx = path.lastIndexOf("/") + 1;
            jarFileName = path.substring(idx, path.length());
        }
        catch (UnsupportedEncodingException e)
        {
            // With an empty name, opening the jar fails below, and installDir ends up "".
            jarFileName = "";
        }

        JarFile jar;
        JarEntry jarAdmFile = null;
        try
        {
            jar = new JarFile(jarFileName);
            jarAdmFile = new JarEntry("cfg/drarotorAdmin.properties");
            Properties propsAdm = new Properties();
            try
            {
                // The entry is looked up by its name, so the JarEntry built above only has to
                // carry the path inside the jar.
                InputStream in = jar.getInputStream(jarAdmFile);
                try
                {
                    propsAdm.load(in);
                    // The value of pathToDraroTor becomes the install directory used for the
                    // license file and the environment config.
                    installDir = propsAdm.getProperty("pathToDraroTor");
                }
                catch (IOException ex)
                {
                    // Each failure level resets installDir to "", so later steps see either a read
                    // value or the empty string.
                    installDir = "";
                }
                finally
                {
                    // The stream is closed before the jar, so the nested finally blocks release
                    // them in reverse order of opening.
                    in.close();
                }
            }
            catch (IOException ex)
            {
                installDir = "";
            }
            finally
            {
                jar.close();
            }
        }
        catch (IOException ex)
        {
            installDir = "";
        }

        // The form gets this first value now; the fallback below may send it a second one.
        form.setInstallDir(installDir);

        // Read license info from plain text file
        try
        {
            // With an empty installDir the name begins with the separator, so the lookup goes to
            // the file-system root.
            String fileName = installDir + System.getProperty("file.separator") + "sqlinformlicense.cfg";
            FileInputStream in = new FileInputStream(fileName);
            DataInputStream din = new DataInputStream(in);
            // available() on a local file stream gives the remaining length, so readFully fills
            // the buffer with the whole file.
            byte[] buffer = new byte[din.available()];
            din.readFully(buffer);
            din.close();
            // Decodes with the platform default charset, and any trailing newline stays in the
            // last field.
            parseLicense(new String(buffer));
        }
        catch (Exception e)
        {
            // try the directory holding the jar
            try
            {
                // Second attempt, reached on any exception above: it uses the directory holding
                // the jar and overwrites installDir in this object and in the form even if reading
                // the file then fails, and a second failure is swallowed and leaves all license
                // fields "".
                path = BelmeRo_2.class.getProtectionDomain().getCodeSource().getLocation().getPath();
                path = URLDecoder.decode(path, "UTF-8");
                File jar2 = new File(path);

                // getParent of the decoded jar path, so "/opt/app/tool.jar" gives "/opt/app".
                installDir = jar2.getParent();
                form.setInstallDir(installDir);

                String fileName = installDir + separator + "sqlinformlicense.cfg";
                FileInputStream in = new FileInputStream(fileName);
                DataInputStream din = new DataInputStream(in);
                byte[] buffer = new byte[din.available()];
                din.readFully(buffer);
                din.close();
                parseLicense(new String(buffer));
            }
            catch (Exception e2)
            {
            }
        }

        // Check license
        {
            form.a = true;

            // This value is used here only as the systemKey that upgradeKey compares against the
            // stored key.
            String sCode = DraroTorGui.a();
            // The fourth license field must equal this computed key exactly, case included, to
            // take the licensed branch.
            String lKey = LicenseUtil.licenseKey(licenseName, licenseCompany, licenseEmail, licenseKey);
            if (licenseEdition.equals(lKey))
            {
                String uKey = LicenseUtil.upgradeKey(licenseName, licenseCompany, licenseEmail, licenseKey, sCode);
                // upgradeKey returns this literal only when a non-blank key is stored and the
                // system string does not sort before it.
                if (uKey.equals("Update Expired"))
                {
                    upgradeExpired = true;
                    setTitle("DraroTor free upgrades expired");
                }
                else
                {
                    licensed = true;
                    form.b = true;
                    form.c = true;
                    setTitle("DraroTor licensed for " + licenseName + " " + licenseCompany + ", " + licenseEmail);
                }
            }
            // 100 line free version
            if (licenseEdition.equals("DraroTor 100 Line Free Version"))
            {
                // The three checks are separate ifs, not else-ifs, so each one that matches sets
                // its own flags and title.
                licensed = true;
                form.b = false;
                form.c = true;

                setTitle("DraroTor free 100 Line Version. Visit www.vendor.example for unlimited release including Windows Hotkey Version.");
            }
            if (licenseEdition.equals("2014"))
            {
                DateFormat df = new SimpleDateFormat("yyyyMMdd");
                // As an eight-digit yyyyMMdd number the date grows in calendar order, so a plain
                // integer comparison against the cutoff works.
                int today = Integer.parseInt(df.format(new Date()));
                if (today > 20140225)
                {
                    trialExpired = true;
                    setTitle("DraroTor License expired. Please contact info@vendor.example !!! ");
                }
                else
                {
                    licensed = true;
                    form.b = true;
                    form.c = true;
                    setTitle("DraroTor licensed for January 2014 for " + licenseName + " " + licenseCompany + ", " + licenseEmail);
                }
            }
        }

        // init and start run before the form is added to the panel.
        form.init();
        form.start();

        panel.add(form);

        // Replaces the packed size with a fixed window size.
        this.setSize(1000, 700);

        // Any exception while building the tray menu is swallowed, so the window still opens
        // without a tray icon.
        if (SystemTray.isSupported())
        {
            try
            {
                // loading icon
                Image trayIconImage = Toolkit.getDefaultToolkit().getImage(BelmeRo_2.class.getResource("/images/tray.gif"));
                // right pop up
                PopupMenu trayPopupMenu = new PopupMenu();
                // item exit
                MenuItem itemExit = new MenuItem("Exit");
                // Exit ends the JVM; hiding the window through the tray leaves it running.
                itemExit.addActionListener(new ExitListener(this));
                trayPopupMenu.add(itemExit);
                trayPopupMenu.addSeparator();
                // item hide
                MenuItem itemHide = new MenuItem("Hide Desktop Version");
                itemHide.addActionListener(new HideListener(this));
                trayPopupMenu.add(itemHide);
                // item show
                MenuItem itemShow = new MenuItem("Display Desktop Version");
                itemShow.addActionListener(new ShowListener(this));
                trayPopupMenu.add(itemShow);
                // item format
                trayPopupMenu.addSeparator();
                MenuItem itemFormat = new MenuItem("Format Clipboard");
                itemFormat.addActionListener(new FormatListener(this));
                trayPopupMenu.add(itemFormat);
                // Create an icon for the tray area
                TrayIcon trayIcon = new TrayIcon(trayIconImage, "DraroTor ", trayPopupMenu);
                trayIcon.setImageAutoSize(true);
                SystemTray tray = SystemTray.getSystemTray();
                // Add the item to the tray area
                try
                {
                    // A failed add is only logged, and the window keeps working without the icon.
                    tray.add(trayIcon);
                }
                catch (AWTException ex)
                {
                    Logger.getLogger(BelmeRo_2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            catch (Exception e)
            {
            }
        }

        // Copies the parsed fields into the form, whether or not the checks above passed.
        form.licenseNameField.setText(licenseName);
        form.licenseCompanyField.setText(licenseCompany);
        form.licenseEmailField.setText(licenseEmail);
        form.licenseEditionField.setText(licenseEdition);
        form.licenseKeyField.setText(licenseKey);

        // Blank or whitespace-only keys count as no key, which matches the trim in LicenseUtil.
        if (licenseKey.trim().equals(""))
        {
            form.noKeyCheck.setSelected(true);
        }
        else
        {
            form.noKeyCheck.setSelected(false);
        }

        if (licensed)
        {
            boolean showUserConfig = false;
            String showOneTime = "Y";
            EnvironmentConfig envConfig = null;

            envConfig = new EnvironmentConfig();
            // Load Config
            try
            {
                // The config goes in drarotor_cfg under the install directory, or under the
                // current directory when installDir is empty.
                String path2 = installDir;
                if (path2.equals(""))
                {
                    path2 = "." + separator + "drarotor_cfg";
                }
                else
                {
                    path2 = installDir + separator + "drarotor_cfg";
                }
                // load throws FileNotFoundException when no config exists yet; that case is caught
                // before the general IOException and writes a new file with the one-time flag set
                // to Y.
                envConfig.load(path2);
                // A missing or empty OneTimeShow counts as Y, so the warning can show.
                if (envConfig.getOneTimeShow().equals(""))
                {
                    showOneTime = "Y";
                }
                else
                {
                    showOneTime = envConfig.getOneTimeShow();
                }

                try
                {
                    // Records the current install directory on every licensed start; save failures
                    // are ignored.
                    envConfig.setPathToDraroTor(installDir);
                    envConfig.save();
                }
                catch (FileNotFoundException notFoundEx)
                {
                }
                catch (IOException ei)
                {
                }
            }
            catch (FileNotFoundException notFoundEx)
            {
                showOneTime = "Y";
                try
                {
                    envConfig.setOneTimeShow(showOneTime);
                    envConfig.setPathToDraroTor(installDir);
                    envConfig.save();
                }
                catch (FileNotFoundException ei)
                {
                }
                catch (IOException ef)
                {
                }
            }
            catch (IOException iex)
            {
                showOneTime = "Y";
            }
            // Need Load user config ?
            try
            {
                // These four files are looked up in the current working directory, not in the
                // install directory.
                File drarotor1 = new File("." + separator + "drarotor1.cfg");
                File drarotor2 = new File("." + separator + "drarotor2.cfg");
                File drarotor3 = new File("." + separator + "drarotor3.cfg");
                File drarotor4 = new File("." + separator + "drarotor4.cfg");

                if (drarotor1.exists())
                {
                    // getCanonicalPath can throw IOException; the catch below then adds the
                    // exception text and forces the warning.
                    form.configFilesText.append(drarotor1.getCanonicalPath() + "\n");
                    showUserConfig = true;
                }
                if (drarotor2.exists())
                {
                    form.configFilesText.append(drarotor2.getCanonicalPath() + "\n");
                    showUserConfig = true;
                }
                if (drarotor3.exists())
                {
                    form.configFilesText.append(drarotor3.getCanonicalPath() + "\n");
                    showUserConfig = true;
                }
                if (drarotor4.exists())
                {
                    form.configFilesText.append(drarotor4.getCanonicalPath() + "\n");
                    showUserConfig = true;
                }
            }
            catch (Exception ex)
            {
                form.configFilesText.append(ex.toString() + "\n");
                showUserConfig = true;
            }
            // The warning replaces the editor and options only when at least one file was found
            // and the one-time flag is Y in any case.
            if (showUserConfig && showOneTime.equalsIgnoreCase("Y"))
            {
                // Warn there is drarotor#.cfg
                form.warningPanel.setVisible(true);
                form.editorPanel.setVisible(false);
                form.optionsPanel.setVisible(false);
            }
        }
        else
        {
            // Unlicensed start: the buttons, editor and options are hidden and only the
            // registration panel shows.
            form.buttonBar.setVisible(false);
            form.registrationPanel.setVisible(true);
            form.editorPanel.setVisible(false);
            form.optionsPanel.setVisible(false);

            if (upgradeExpired)
            {
                form.registrationMessage.setText("DraroTor free upgrades expired");
            }
            if (trialExpired)
            {
                // Set after the upgrade message, so this one wins if both flags are true.
                form.registrationMessage.setText("DraroTor License expired. Please contact info@vendor.example !!! ");
            }
        }
    }

    /**
     * Splits on a literal bar (escaped because split takes a regex), so "A|B|C|D|E" gives name A
     * through key E. Items past the fifth are ignored, fields that are missing keep their earlier
     * values, and split drops trailing empty items.
     */
    private void parseLicense(String value)
    {
        int position = 1;
        for (String itemValue : value.split("\\|"))
        {
            if (position == 1)
            {
                licenseName = itemValue;
            }
            if (position == 2)
            {
                licenseCompany = itemValue;
            }
            if (position == 3)
            {
                licenseEmail = itemValue;
            }
            if (position == 4)
            {
                licenseEdition = itemValue;
            }
            if (position == 5)
            {
                licenseKey = itemValue;
            }
            position++;
        }
    }

    /**
     * Queues a Launcher so the frame is built on the AWT event thread.
     */
    public static void main(String[] args)
    {
        EventQueue.invokeLater(new Launcher());
    }
}
