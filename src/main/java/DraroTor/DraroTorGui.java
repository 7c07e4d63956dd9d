package DraroTor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.AncestorEvent;
import javax.swing.text.JTextComponent;

/**
 * The form of the desktop window: the SQL input, the formatted output, the formatter's options, the
 * registration panel and the warning panel. BelmeRo_2 hosts it as an applet (init, then start), and
 * FormEventRouter routes the events of its controls to the access$ methods at the end, each of
 * which calls one handler.
 */
@SuppressWarnings("removal")
public final class DraroTorGui extends JApplet
{
    /** The column setLimits pushes aligned aliases to, the formatter's own default. */
    private static final int ALIAS_COLUMN = 65;

    /** Client property of a preset radio button: the number field it fills. */
    private static final String FIELD = "field";

    /** The eight release codes, in the order a(String×8) received them. */
    private static String[] releaseCodes = {"", "", "", "", "", "", "", ""};

    /** Copied into the formatter's atEnd on each run. */
    public boolean a;

    /** Full licence: false keeps the free version's 100-line limit. */
    public boolean b;

    /** Licensed: b() formats the clipboard only when set. */
    public boolean c;

    /** A: input and output, B: options, D: warning, F: registration, f: button bar. */
    public JPanel A, B, D, F, f;

    /** Registration fields: licence name, company, e-mail, edition, key. */
    public JTextField u, C, y, x, J;

    /** Registration: a licence without key. */
    public JCheckBox z;

    /** Registration: why the program is not licensed. */
    public JLabel E;

    /** Warning: the user configuration files found. */
    public JTextArea g;

    private String installDir = "";
    private final FormEventRouter router = new FormEventRouter(this);
    private final ButtonGroup databases = new ButtonGroup();
    private final ButtonGroup languages = new ButtonGroup();
    private final ButtonGroup bracketSpacing = new ButtonGroup();
    private final ButtonGroup commaSpacing = new ButtonGroup();
    private final ButtonGroup equalSpacing = new ButtonGroup();
    private JTextPane input;
    private WideTextPane output;
    private JTextPane analysis;
    private JTabbedPane outputTabs;

    // The controls FormEventRouter routes by these names; init() says which control each one is.
    JButton actionSource100, actionSource300, actionSource500, actionSource700, actionSource900,
        actionSource15900, actionSource16100, actionSource16300, actionSource16500,
        actionSource16700, actionSource16900, actionSource17100;
    JCheckBox actionSource3700, actionSource3900, actionSource4100, actionSource4300,
        actionSource4500, actionSource4700, actionSource4900, actionSource5100, actionSource5300,
        actionSource5500, actionSource5700, actionSource5900, actionSource6100, actionSource6300,
        actionSource6500, actionSource6700, actionSource6900, actionSource7100, actionSource11300,
        actionSource17300, actionSource17500, actionSource17700, actionSource17900,
        actionSource18100, actionSource18300, actionSource18500, actionSource18700,
        actionSource19100, actionSource20500, actionSource20700,
        actionSource20900, actionSource21100, actionSource21300, actionSource21500,
        actionSource21700, actionSource21900, actionSource22100, actionSource22300,
        actionSource22500, actionSource22700, actionSource22900, actionSource23100,
        actionSource23300, actionSource23500, actionSource23700, actionSource23900,
        actionSource24100, actionSource24300, actionSource24500, actionSource24700,
        actionSource24900, actionSource25100, actionSource25300, actionSource25500,
        actionSource25700, actionSource25900, actionSource26100, actionSource26300,
        actionSource26500, actionSource26700, actionSource26900, actionSource27000,
        actionSource27200, actionSource27400, actionSource27600, actionSource27700,
        actionSource27900, actionSource28100, actionSource28200, actionSource28300, itemSource32500,
        itemSource33000, itemSource33200, itemSource33400, itemSource33600, itemSource33800,
        itemSource34000, itemSource34200, itemSource34400, itemSource34600, itemSource34800,
        itemSource35000, itemSource35200, itemSource35400, itemSource35600, itemSource35800,
        itemSource36000, itemSource36200, itemSource36400, itemSource36600, itemSource36800,
        itemSource36900;
    JRadioButton actionSource1100, actionSource1200, actionSource1300, actionSource1400,
        actionSource1500, actionSource1700, actionSource1900, actionSource2100, actionSource2300,
        actionSource2500, actionSource2700, actionSource2900, actionSource3100, actionSource7300,
        actionSource7500, actionSource7700, actionSource7900, actionSource8100, actionSource8300,
        actionSource8500, actionSource8700, actionSource8900, actionSource9100, actionSource9300,
        actionSource9500, actionSource9700, actionSource9900, actionSource10100, actionSource10300,
        actionSource11500, actionSource11700, actionSource11900, actionSource12100,
        actionSource12300, actionSource12500, actionSource12700, actionSource12900,
        actionSource13100, actionSource13300, actionSource13500, actionSource13700,
        actionSource13900, actionSource14100, actionSource14300, actionSource14500,
        actionSource14700, actionSource14900, actionSource15100, actionSource15300,
        actionSource15500, actionSource19300, actionSource19500, actionSource19700,
        actionSource19900, actionSource20100, actionSource20300, actionSource28500,
        actionSource28600,
        actionSource28800, actionSource28900, actionSource29000, actionSource29100,
        actionSource29300, actionSource29400, actionSource29500, actionSource29600,
        actionSource29700, actionSource29800, actionSource29900, actionSource30000,
        actionSource30200, actionSource30400, actionSource30500, actionSource30700,
        actionSource31100, actionSource31300, actionSource31500, actionSource31700,
        actionSource31900, actionSource32100;
    JTextField actionSource3300, actionSource3500, actionSource10500, actionSource10700,
        actionSource10900, actionSource11100, actionSource15700, actionSource18900,
        actionSource28400, actionSource29200, actionSource30900;
    JTextPane keySource37100;
    JTextField keySource37300, keySource37500;
    WideTextPane mouseSource37800;
    JTextPane mouseSource38000;
    JTabbedPane componentSource;
    JScrollPane ancestorSource;

    /**
     * Keeps the eight release codes; each formatting run hands them to the formatter.
     */
    public void a(String code1, String code2, String code3, String code4, String code5, String code6,
        String code7, String code8)
    {
        releaseCodes = new String[] {code1, code2, code3, code4, code5, code6, code7, code8};
    }

    /**
     * The release code: the eight codes joined in the order received.
     */
    public static String a()
    {
        return String.join("", releaseCodes);
    }

    /**
     * The install directory, where the licence file and drarotor_cfg live.
     */
    public void a(String installDir)
    {
        this.installDir = installDir == null ? "" : installDir;
    }

    @Override
    public void init()
    {
        SqlFormatter defaults = new SqlFormatter();
        f = new JPanel(new FlowLayout(FlowLayout.LEFT));
        A = new JPanel(new BorderLayout());
        B = new JPanel(new BorderLayout());
        D = new JPanel(new BorderLayout());
        F = new JPanel(new GridLayout(0, 1));
        JTabbedPane options = new JTabbedPane();
        B.add(options);
        JPanel casePanel = tab(options, "Case", 2);
        JPanel breakPanel = tab(options, "Line breaks", 2);
        JPanel bracketPanel = tab(options, "Brackets", 2);
        JPanel alignPanel = tab(options, "Alignment", 2);
        JPanel indentPanel = tab(options, "Indentation", 2);
        JPanel commentPanel = tab(options, "Comments", 2);
        JPanel codePanel = tab(options, "Output as code", 2);
        JPanel databasePanel = tab(options, "Database", 2);
        JPanel spacingPanel = tab(options, "Spacing", 2);
        JPanel limitPanel = tab(options, "Limits", 1);
        JPanel colourPanel = tab(options, "Colours", 2);

        // button bar
        actionSource100 = button(f, "Format");
        actionSource300 = button(f, "Analyze");
        actionSource500 = button(f, "Clear");
        actionSource700 = button(f, "Copy");

        // warning panel
        g = new JTextArea(6, 60);
        g.setEditable(false);
        D.add(new JLabel("User configuration files were found in the working folder:"), BorderLayout.NORTH);
        D.add(new JScrollPane(g));
        JPanel okRow = new JPanel();
        D.add(okRow, BorderLayout.SOUTH);
        actionSource900 = button(okRow, "OK");

        // case of words
        itemSource32500 = toggle(casePanel, "Keywords upper case", defaults.upperCaseKeywords);
        itemSource33000 = toggle(casePanel, "Keywords lower case", defaults.lowerCaseKeywords);
        itemSource33200 = toggle(casePanel, "Keywords upper case, every other word lower case", defaults.breakAfterComma2);
        itemSource33400 = toggle(casePanel, "Every word upper case", defaults.alignColumns);
        itemSource33600 = toggle(casePanel, "Every word lower case", defaults.alignColumns2);

        // spacing
        actionSource1100 = radio(spacingPanel, bracketSpacing, "Brackets: spaces as they are", "unchangedSpaceInsideBracket");
        actionSource1200 = radio(spacingPanel, bracketSpacing, "Brackets: no spaces", "noSpacesAroundBracket");
        actionSource1300 = radio(spacingPanel, bracketSpacing, "Brackets: one space inside", "oneSpaceInsideBracket");
        actionSource1400 = radio(spacingPanel, bracketSpacing, "Brackets: one space outside", "oneSpaceOutsideBracket");
        actionSource1500 = radio(spacingPanel, bracketSpacing, "Brackets: one space inside and outside", "oneSpaceAroundBracket");
        select(bracketSpacing, defaults.spaceInsideBracketOption);
        actionSource1700 = radio(spacingPanel, commaSpacing, "Commas: spaces as they are", "unchangedSpaceComma");
        actionSource1900 = radio(spacingPanel, commaSpacing, "Commas: no spaces", "noSpacesAroundComma");
        actionSource2100 = radio(spacingPanel, commaSpacing, "Commas: one space after", "oneSpaceAfterComma");
        actionSource2300 = radio(spacingPanel, commaSpacing, "Commas: one space before", "oneSpaceBeforeComma");
        actionSource2500 = radio(spacingPanel, commaSpacing, "Commas: one space before and after", "oneSpaceAroundComma");
        select(commaSpacing, defaults.spaceCommaOption);
        actionSource2700 = radio(spacingPanel, equalSpacing, "=: spaces as they are", "unchangedEqualComma");
        actionSource2900 = radio(spacingPanel, equalSpacing, "=: no spaces", "noSpacesAroundEqual");
        actionSource3100 = radio(spacingPanel, equalSpacing, "=: one space before and after", "oneSpaceAroundEqual");
        select(equalSpacing, defaults.equalCommaOption);

        // comments
        actionSource3300 = option(commentPanel, "Unformatted zone starts at --", defaults.endLabel);
        actionSource3500 = option(commentPanel, "Unformatted zone ends at --", defaults.beginLabel);
        actionSource3700 = check(commentPanel, "Leave the zones between these two labels unformatted", defaults.allowCase);
        actionSource3700.addItemListener(router);
        itemSource33800 = toggle(commentPanel, "Remove comments (with a warning)", defaults.keepCommentsInline);
        itemSource34000 = toggle(commentPanel, "Turn -- comments into /* */", defaults.keepBlockComments);
        itemSource34200 = toggle(commentPanel, "A line comment starts a new line", defaults.breakAfterLineComment);
        itemSource34400 = toggle(commentPanel, "Break before /* and after */", defaults.breakAfterBlockStart);
        itemSource34600 = toggle(commentPanel, "Format block comments", defaults.emitSummaries);

        // indentation
        actionSource3900 = check(indentPanel, "Right-align CASE, WHEN, ELSE", defaults.indentCaseStatements);
        actionSource3900.addItemListener(router);
        actionSource4100 = check(indentPanel, "Right-align THEN too", defaults.inThen);
        actionSource4300 = check(indentPanel, "No keyword offset", defaults.indentWithTabs);
        actionSource4500 = check(indentPanel, "Continuation indent after JOIN", defaults.breakInSelectList);
        actionSource4700 = check(indentPanel, "ON keeps its depth", defaults.breakInFunctionArgs);
        actionSource4900 = check(indentPanel, "Indent after a subquery's \"(\"", defaults.indentInSubquery);
        actionSource5100 = check(indentPanel, "Indent after \"(\" of a condition in SQL", defaults.indentCondition);
        actionSource5300 = check(indentPanel, "Indent after \"(\" of a condition in code", defaults.breakAfterDecodeGroup);
        actionSource5500 = check(indentPanel, "Indent after \"(\" of a VALUES list", defaults.breakInBetweenGroup);
        actionSource5700 = check(indentPanel, "Indent after \"(\" of a parameter list", defaults.allowLimit);
        actionSource5900 = check(indentPanel, "Indent after \"(\" around CASE", defaults.breakInDecodeGroup);
        actionSource6100 = check(indentPanel, "Subquery \"(\" at the keyword column", defaults.allowUnions);
        actionSource6300 = check(indentPanel, "Leading commas hang left", defaults.isCommaIndent);
        actionSource6500 = check(indentPanel, "A space after a leading comma", defaults.experimentalRules);
        actionSource6700 = check(indentPanel, "Move a subquery's column one step per FROM", defaults.countFromClauses);
        actionSource6900 = check(indentPanel, "A block comment resets the column at a break", defaults.emitHeaders);
        actionSource7100 = check(indentPanel, "Keep the first token's input indent as a margin", defaults.allowCte);
        keySource37300 = field(indentPanel, "Indent step", String.valueOf(defaults.indentSize));
        keySource37300.addKeyListener(router);
        ButtonGroup indentSteps = new ButtonGroup();
        actionSource7300 = preset(indentSteps, keySource37300, "2");
        actionSource7500 = preset(indentSteps, keySource37300, "3");
        actionSource7700 = preset(indentSteps, keySource37300, "4");
        actionSource7900 = preset(indentSteps, keySource37300, "6");
        actionSource8100 = preset(indentSteps, keySource37300, "8");

        // database
        actionSource8300 = radio(databasePanel, databases, "Any SQL");
        actionSource8500 = radio(databasePanel, databases, "Oracle");
        actionSource8700 = radio(databasePanel, databases, "SQL Server");
        actionSource8900 = radio(databasePanel, databases, "Teradata");
        actionSource9100 = radio(databasePanel, databases, "DB2/UDB");
        actionSource9300 = radio(databasePanel, databases, "MYSQL");
        actionSource9500 = radio(databasePanel, databases, "PostgreSQL");
        actionSource9700 = radio(databasePanel, databases, "MSAccess");
        actionSource9900 = radio(databasePanel, databases, "Sybase");
        actionSource10100 = radio(databasePanel, databases, "Informix");
        actionSource10300 = radio(databasePanel, databases, "DB2/400");
        select(databases, defaults.dialect2);
        actionSource10500 = option(databasePanel, "String quote", defaults.quoteChar);
        actionSource10700 = option(databasePanel, "Own keywords (@word@word@)", defaults.functionKeywords);
        actionSource10900 = option(databasePanel, "Own data types (word@word@)", defaults.dialectSuffix);
        itemSource34800 = toggle(databasePanel, "Backslash escapes the next character", defaults.backslashEscapes);
        actionSource11100 = option(databasePanel, "Marker", defaults.customEndMarker);
        actionSource11300 = check(databasePanel, "Format only the text between two markers", defaults.debugMode);

        // output as program code
        actionSource11500 = radio(codePanel, languages, "SQL");
        actionSource11700 = radio(codePanel, languages, "Java StringBuffer(1)");
        actionSource11900 = radio(codePanel, languages, "Java StringBuffer(2)");
        actionSource12100 = radio(codePanel, languages, "Java String(1)");
        actionSource12300 = radio(codePanel, languages, "Java String(2)");
        actionSource12500 = radio(codePanel, languages, "Pascal String");
        actionSource12700 = radio(codePanel, languages, "PHP String(1)");
        actionSource12900 = radio(codePanel, languages, "PHP String(2)");
        actionSource13100 = radio(codePanel, languages, "PowerBuilder");
        actionSource13300 = radio(codePanel, languages, "MSSQL String");
        actionSource13500 = radio(codePanel, languages, "C# StringBuilder(1)");
        actionSource13700 = radio(codePanel, languages, "C# StringBuilder(2)");
        actionSource13900 = radio(codePanel, languages, "VB String(1)");
        actionSource14100 = radio(codePanel, languages, "VB String(2)");
        actionSource14300 = radio(codePanel, languages, "VB String(3)");
        actionSource14500 = radio(codePanel, languages, "VB String(4)");
        actionSource14700 = radio(codePanel, languages, "VB String(5)");
        actionSource14900 = radio(codePanel, languages, "VB StringBuilder");
        actionSource15100 = radio(codePanel, languages, "ASP StringBuilder");
        actionSource15300 = radio(codePanel, languages, "Concatenated SQL(1)");
        actionSource15500 = radio(codePanel, languages, "Concatenated SQL(2)");
        select(languages, defaults.dialect);
        actionSource15700 = option(codePanel, "Variable name", defaults.dialectName);
        itemSource35000 = toggle(codePanel, "Replace :name with ?", defaults.replaceBinds);
        itemSource35200 = toggle(codePanel, "Write ? /* :name */ for :name", defaults.commentBinds);
        itemSource35400 = toggle(codePanel, "Number the lines", defaults.isBreakBeforeWhere);
        itemSource35600 = toggle(codePanel, "Indent with tabs", defaults.isWrapLongLines);
        itemSource35800 = toggle(codePanel, "Show | bars in the indent", defaults.columnBars);
        itemSource36000 = toggle(codePanel, "At most 3 tokens a line", defaults.abbreviateLines);
        itemSource36200 = toggle(codePanel, "All on one line", defaults.inLiteral);

        // colours
        actionSource15900 = colour(colourPanel, "Plain text, bold CASE … END", new Color(0x404040));
        actionSource16100 = colour(colourPanel, "Keywords and function names", new Color(0x0000CC));
        actionSource16300 = colour(colourPanel, "Comments", new Color(0x008000));
        actionSource16500 = colour(colourPanel, "SELECT, UNION, JOIN … keywords", new Color(0x800080));
        actionSource16700 = colour(colourPanel, "Quoted strings", new Color(0xCC0000));
        actionSource16900 = colour(colourPanel, "FROM, WHERE, ORDER BY … keywords", new Color(0x007070));

        // registration panel
        E = new JLabel("This copy is not registered.");
        F.add(E);
        u = field(F, "Name", "");
        C = field(F, "Company", "");
        y = field(F, "E-mail", "");
        x = field(F, "Edition", "");
        J = field(F, "Key", "");
        JPanel saveRow = row(F, "");
        z = new JCheckBox("Licence without key");
        saveRow.add(z);
        actionSource17100 = button(saveRow, "Save");

        // alignment
        actionSource17300 = check(alignPanel, "Align comparison operators, IS [NOT] NULL, [NOT] LIKE", defaults.alignOperators);
        actionSource17500 = check(alignPanel, "Align + - * / and IN", defaults.alignArithmetic);
        actionSource17700 = check(alignPanel, "Align AS and aliases", defaults.alignAliases2);
        actionSource17900 = check(alignPanel, "Align data types", defaults.alignTypes);
        actionSource18100 = check(alignPanel, "Align trailing line comments", defaults.alignParens);
        actionSource18300 = check(alignPanel, "Align list commas", defaults.alignLists);
        actionSource18500 = check(alignPanel, "Align || (with a break before ||)", defaults.concatSpacing);
        actionSource18700 = check(alignPanel, "Indent step = widest keyword + 1, break before a subquery's \"(\"", defaults.alignAliases);
        itemSource36400 = toggle(alignPanel, "No right-alignment of AND/OR", defaults.alignClauses);
        itemSource36600 = toggle(alignPanel, "Keywords aligned by the line indent", defaults.alignLeft);
        itemSource36800 = toggle(alignPanel, "Extra indent for DML in subqueries", defaults.alignStatements);
        actionSource18900 = numberOption(alignPanel, "Alias column", String.valueOf(ALIAS_COLUMN));
        actionSource19100 = check(alignPanel, "Push aligned aliases to at least the alias column", false);
        actionSource19100.addItemListener(router);
        ButtonGroup aliasColumns = new ButtonGroup();
        actionSource19300 = preset(aliasColumns, actionSource18900, "30");
        actionSource19500 = preset(aliasColumns, actionSource18900, "40");
        actionSource19700 = preset(aliasColumns, actionSource18900, "50");
        actionSource19900 = preset(aliasColumns, actionSource18900, "65");
        actionSource20100 = preset(aliasColumns, actionSource18900, "80");
        actionSource20300 = preset(aliasColumns, actionSource18900, "100");

        // line breaks
        actionSource20500 = check(breakPanel, "Break before CASE (not after \"(\")", defaults.breakBeforeCase);
        actionSource20700 = check(breakPanel, "Blank lines around UNION, EXCEPT, MINUS, INTERSECT", defaults.breakOnUnion);
        actionSource20900 = check(breakPanel, "Break before ||", defaults.breakAfterConcat);
        actionSource21100 = check(breakPanel, "Break after ||", defaults.breakAfterConcat2);
        actionSource21300 = check(breakPanel, "AND/OR in procedural code: break before", defaults.breakAfterOrInCase);
        actionSource21500 = check(breakPanel, "AND/OR in procedural code: break after", defaults.breakBeforeOrInCase);
        actionSource21700 = check(breakPanel, "Keep the optional breaks, squeeze runs of spaces", defaults.breakAfterJoin);
        actionSource21900 = check(breakPanel, "Keep the input's blank lines", defaults.keepIndentDepth);
        actionSource22100 = check(breakPanel, "Breaks inside CASE and inside list brackets", defaults.breakAfterEnd);
        actionSource22300 = check(breakPanel, "CASE: break before WHEN", defaults.inWhen);
        actionSource22500 = check(breakPanel, "CASE: break before THEN", defaults.breakAfterSemicolon);
        actionSource22700 = check(breakPanel, "CASE: break before ELSE", defaults.inElse);
        actionSource22900 = check(breakPanel, "CASE: break before AND/OR", defaults.isAndOrAllowed);
        actionSource23100 = check(breakPanel, "No indent after THEN", defaults.breakAfterElse);
        actionSource23300 = check(breakPanel, "No indent after ELSE", defaults.breakBeforeElse);
        actionSource23500 = check(breakPanel, "The ON clause may break over lines", defaults.isKeepTogether);
        actionSource23700 = check(breakPanel, "Break before list commas", false);
        actionSource23900 = check(breakPanel, "Break after list commas", true);
        actionSource24100 = check(breakPanel, "Break before AND/OR", true);
        actionSource24300 = check(breakPanel, "Break after AND/OR", false);
        actionSource24500 = check(breakPanel, "Subquery: break after \"(\"", true);
        actionSource24700 = check(breakPanel, "Condition in SQL: break after \"(\"", true);

        // brackets
        actionSource24900 = check(bracketPanel, "Subquery: break before \")\"", defaults.breakInBetween);
        actionSource25100 = check(bracketPanel, "Subquery: break after \")\"", defaults.alignLeftOps);
        actionSource25300 = check(bracketPanel, "INSERT VALUES: break before \"(\"", defaults.honorMarkers);
        actionSource25500 = check(bracketPanel, "INSERT VALUES: break after \"(\"", defaults.honorBlankLines);
        actionSource25700 = check(bracketPanel, "INSERT VALUES: break before \")\"", defaults.honorComments);
        actionSource25900 = check(bracketPanel, "INSERT VALUES: break after \")\"", defaults.honorQuotes);
        actionSource26100 = check(bracketPanel, "Parameter list: break before \"(\"", defaults.allowSubqueryAlias);
        actionSource26300 = check(bracketPanel, "Parameter list: break after \"(\"", defaults.allowDistinct);
        actionSource26500 = check(bracketPanel, "Parameter list: break before \")\"", defaults.allowHaving);
        actionSource26700 = check(bracketPanel, "List bracket: break before \"(\"", defaults.isSelectOpenAlt);
        actionSource26900 = check(bracketPanel, "List bracket: break after \"(\"", defaults.isSelectOpen);
        actionSource27000 = check(bracketPanel, "List bracket: break before \")\"", defaults.isSelectCloseBreak);
        actionSource27200 = check(bracketPanel, "List bracket: break after \")\"", defaults.debugOutput);
        actionSource27400 = check(bracketPanel, "Condition in SQL: break before \"(\"", defaults.alignCommas);
        actionSource27600 = check(bracketPanel, "Condition in SQL: break before \")\"", defaults.breakBeforeCodeClose);
        actionSource27700 = check(bracketPanel, "Condition in SQL: break after \")\"", defaults.breakAfterCodeClose);
        actionSource27900 = check(bracketPanel, "Condition in code: break before \"(\"", defaults.isIndentCase);
        actionSource28100 = check(bracketPanel, "Condition in code: break after \"(\"", defaults.isIndentSelect);
        actionSource28200 = check(bracketPanel, "Condition in code: break before \")\"", defaults.isCloseCase);
        actionSource28300 = check(bracketPanel, "Condition in code: break after \")\"", defaults.isCloseSelect);

        // limits
        actionSource28400 = numberOption(limitPanel, "Commas a line", String.valueOf(defaults.columnCount));
        ButtonGroup columnCounts = new ButtonGroup();
        actionSource28500 = preset(columnCounts, actionSource28400, "1");
        actionSource28600 = preset(columnCounts, actionSource28400, "2");
        actionSource28800 = preset(columnCounts, actionSource28400, "3");
        actionSource28900 = preset(columnCounts, actionSource28400, "4");
        actionSource29000 = preset(columnCounts, actionSource28400, "5");
        actionSource29100 = preset(columnCounts, actionSource28400, "10");
        actionSource29200 = numberOption(limitPanel, "IN-list items a line", String.valueOf(defaults.inlistLimit));
        ButtonGroup inlistLimits = new ButtonGroup();
        actionSource29300 = preset(inlistLimits, actionSource29200, "1");
        actionSource29400 = preset(inlistLimits, actionSource29200, "2");
        actionSource29500 = preset(inlistLimits, actionSource29200, "3");
        actionSource29600 = preset(inlistLimits, actionSource29200, "5");
        actionSource29700 = preset(inlistLimits, actionSource29200, "10");
        actionSource29800 = preset(inlistLimits, actionSource29200, "20");
        keySource37500 = field(limitPanel, "Statements shorter than this stay on one line", String.valueOf(defaults.lineWidth));
        keySource37500.addKeyListener(router);
        keySource37500.addMouseListener(router);
        ButtonGroup lineWidths = new ButtonGroup();
        actionSource29900 = preset(lineWidths, keySource37500, "40");
        actionSource30000 = preset(lineWidths, keySource37500, "60");
        actionSource30200 = preset(lineWidths, keySource37500, "80");
        actionSource30400 = preset(lineWidths, keySource37500, "100");
        actionSource30500 = preset(lineWidths, keySource37500, "120");
        actionSource30700 = preset(lineWidths, keySource37500, "160");
        actionSource30900 = numberOption(limitPanel, "Wrap lines longer than", String.valueOf(defaults.maxLineLength));
        ButtonGroup lineLengths = new ButtonGroup();
        actionSource31100 = preset(lineLengths, actionSource30900, "80");
        actionSource31300 = preset(lineLengths, actionSource30900, "100");
        actionSource31500 = preset(lineLengths, actionSource30900, "120");
        actionSource31700 = preset(lineLengths, actionSource30900, "132");
        actionSource31900 = preset(lineLengths, actionSource30900, "200");
        actionSource32100 = preset(lineLengths, actionSource30900, "9999");
        itemSource36900 = toggle(limitPanel, "Summary before the code, warnings after it", defaults.showWarnings);

        // a fixed-width font, so that aligned columns line up
        Font monospaced = new Font(Font.MONOSPACED, Font.PLAIN, 12);
        input = new JTextPane();
        input.setFont(monospaced);
        input.addKeyListener(router);
        keySource37100 = input;
        output = new WideTextPane(this);
        output.setFont(monospaced);
        output.setToolTipText("A double click copies the formatted SQL");
        output.addMouseListener(router);
        mouseSource37800 = output;
        analysis = new WideTextPane(this);
        analysis.setFont(monospaced);
        analysis.setEditable(false);
        analysis.setToolTipText("A click selects the whole analysis");
        analysis.addMouseListener(router);
        mouseSource38000 = analysis;
        outputTabs = new JTabbedPane();
        outputTabs.addTab("Formatted SQL", new JScrollPane(output));
        outputTabs.addTab("Analysis", new JScrollPane(analysis));
        // moving the divider between input and output formats again
        outputTabs.addComponentListener(router);
        componentSource = outputTabs;
        ancestorSource = new JScrollPane(input);
        ancestorSource.addAncestorListener(router);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, ancestorSource, outputTabs);
        split.setResizeWeight(0.4);
        A.add(split);
        A.setPreferredSize(new Dimension(900, 380));
        B.setPreferredSize(new Dimension(900, 260));
        D.setVisible(false);
        F.setVisible(false);

        JPanel body = new JPanel();
        body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
        body.add(D);
        body.add(F);
        body.add(A);
        body.add(B);
        getContentPane().add(f, BorderLayout.NORTH);
        getContentPane().add(body, BorderLayout.CENTER);
        linkFields();
    }

    @Override
    public void start()
    {
        formatSql();
    }

    /**
     * Format Clipboard: formats the clipboard's text with the form's settings and puts the plain
     * result back. Only for a licensed copy.
     */
    public void b()
    {
        if (!c)
        {
            return;
        }
        try
        {
            SqlFormatter formatter = newFormatter();
            formatter.configure((String) clipboard().getData(DataFlavor.stringFlavor));
            toClipboard(formatter.getFormattedText());
        }
        catch (UnsupportedFlavorException | IOException e)
        {
            // no text on the clipboard: nothing to format
        }
    }

    /**
     * A formatter set up from the form: one per run, since configure appends to its lists.
     */
    private SqlFormatter newFormatter()
    {
        SqlFormatter formatter = new SqlFormatter();
        formatter.versionPartA = releaseCodes[0];
        formatter.commentStart = releaseCodes[1];
        formatter.closeTag = releaseCodes[2];
        formatter.indentText = releaseCodes[3];
        formatter.newlineText = releaseCodes[4];
        formatter.spaceText = releaseCodes[5];
        formatter.columnSeparator = releaseCodes[6];
        formatter.tabText = releaseCodes[7];
        formatter.atEnd = a;
        formatter.setFormatEnabled(b);
        formatter.upperCaseKeywords = itemSource32500.isSelected();
        formatter.lowerCaseKeywords = itemSource33000.isSelected();
        formatter.breakAfterComma2 = itemSource33200.isSelected();
        formatter.alignColumns = itemSource33400.isSelected();
        formatter.alignColumns2 = itemSource33600.isSelected();
        formatter.spaceInsideBracketOption = selected(bracketSpacing);
        formatter.spaceCommaOption = selected(commaSpacing);
        formatter.equalCommaOption = selected(equalSpacing);
        formatter.endLabel = actionSource3300.getText();
        formatter.beginLabel = actionSource3500.getText();
        formatter.allowCase = actionSource3700.isSelected();
        formatter.keepCommentsInline = itemSource33800.isSelected();
        formatter.keepBlockComments = itemSource34000.isSelected();
        formatter.breakAfterLineComment = itemSource34200.isSelected();
        formatter.breakAfterBlockStart = itemSource34400.isSelected();
        formatter.emitSummaries = itemSource34600.isSelected();
        formatter.indentCaseStatements = actionSource3900.isSelected();
        formatter.inThen = actionSource4100.isSelected();
        formatter.indentWithTabs = actionSource4300.isSelected();
        formatter.breakInSelectList = actionSource4500.isSelected();
        formatter.breakInFunctionArgs = actionSource4700.isSelected();
        formatter.indentInSubquery = actionSource4900.isSelected();
        formatter.indentCondition = actionSource5100.isSelected();
        formatter.breakAfterDecodeGroup = actionSource5300.isSelected();
        formatter.breakInBetweenGroup = actionSource5500.isSelected();
        formatter.allowLimit = actionSource5700.isSelected();
        formatter.breakInDecodeGroup = actionSource5900.isSelected();
        formatter.allowUnions = actionSource6100.isSelected();
        formatter.isCommaIndent = actionSource6300.isSelected();
        formatter.experimentalRules = actionSource6500.isSelected();
        formatter.countFromClauses = actionSource6700.isSelected();
        formatter.emitHeaders = actionSource6900.isSelected();
        formatter.allowCte = actionSource7100.isSelected();
        formatter.indentSize = (short) number(keySource37300, formatter.indentSize);
        formatter.dialect2 = selected(databases);
        formatter.quoteChar = actionSource10500.getText();
        formatter.functionKeywords = actionSource10700.getText();
        formatter.dialectSuffix = actionSource10900.getText();
        formatter.backslashEscapes = itemSource34800.isSelected();
        formatter.customEndMarker = actionSource11100.getText();
        formatter.debugMode = actionSource11300.isSelected();
        formatter.dialect = selected(languages);
        formatter.dialectName = actionSource15700.getText();
        formatter.replaceBinds = itemSource35000.isSelected();
        formatter.commentBinds = itemSource35200.isSelected();
        formatter.isBreakBeforeWhere = itemSource35400.isSelected();
        formatter.isWrapLongLines = itemSource35600.isSelected();
        formatter.columnBars = itemSource35800.isSelected();
        formatter.abbreviateLines = itemSource36000.isSelected();
        formatter.inLiteral = itemSource36200.isSelected();
        formatter.headerColor = rgb(actionSource15900);
        formatter.identifierColor = rgb(actionSource16100);
        formatter.functionColor = rgb(actionSource16300);
        formatter.literalColor = rgb(actionSource16500);
        formatter.operatorColor = rgb(actionSource16700);
        formatter.tableColor = rgb(actionSource16900);
        formatter.alignOperators = actionSource17300.isSelected();
        formatter.alignArithmetic = actionSource17500.isSelected();
        formatter.alignAliases2 = actionSource17700.isSelected();
        formatter.alignTypes = actionSource17900.isSelected();
        formatter.alignParens = actionSource18100.isSelected();
        formatter.alignLists = actionSource18300.isSelected();
        formatter.concatSpacing = actionSource18500.isSelected();
        formatter.alignAliases = actionSource18700.isSelected();
        formatter.alignClauses = itemSource36400.isSelected();
        formatter.alignLeft = itemSource36600.isSelected();
        formatter.alignStatements = itemSource36800.isSelected();
        formatter.breakBeforeCase = actionSource20500.isSelected();
        formatter.breakOnUnion = actionSource20700.isSelected();
        formatter.breakAfterConcat = actionSource20900.isSelected();
        formatter.breakAfterConcat2 = actionSource21100.isSelected();
        formatter.breakAfterOrInCase = actionSource21300.isSelected();
        formatter.breakBeforeOrInCase = actionSource21500.isSelected();
        formatter.breakAfterJoin = actionSource21700.isSelected();
        formatter.keepIndentDepth = actionSource21900.isSelected();
        formatter.breakAfterEnd = actionSource22100.isSelected();
        formatter.inWhen = actionSource22300.isSelected();
        formatter.breakAfterSemicolon = actionSource22500.isSelected();
        formatter.inElse = actionSource22700.isSelected();
        formatter.isAndOrAllowed = actionSource22900.isSelected();
        formatter.breakAfterElse = actionSource23100.isSelected();
        formatter.breakBeforeElse = actionSource23300.isSelected();
        formatter.isKeepTogether = actionSource23500.isSelected();
        formatter.breakInBetween = actionSource24900.isSelected();
        formatter.alignLeftOps = actionSource25100.isSelected();
        formatter.honorMarkers = actionSource25300.isSelected();
        formatter.honorBlankLines = actionSource25500.isSelected();
        formatter.honorComments = actionSource25700.isSelected();
        formatter.honorQuotes = actionSource25900.isSelected();
        formatter.allowSubqueryAlias = actionSource26100.isSelected();
        formatter.allowDistinct = actionSource26300.isSelected();
        formatter.allowHaving = actionSource26500.isSelected();
        formatter.isSelectOpenAlt = actionSource26700.isSelected();
        formatter.isSelectOpen = actionSource26900.isSelected();
        formatter.isSelectCloseBreak = actionSource27000.isSelected();
        formatter.debugOutput = actionSource27200.isSelected();
        formatter.alignCommas = actionSource27400.isSelected();
        formatter.breakBeforeCodeClose = actionSource27600.isSelected();
        formatter.breakAfterCodeClose = actionSource27700.isSelected();
        formatter.isIndentCase = actionSource27900.isSelected();
        formatter.isIndentSelect = actionSource28100.isSelected();
        formatter.isCloseCase = actionSource28200.isSelected();
        formatter.isCloseSelect = actionSource28300.isSelected();
        formatter.columnCount = number(actionSource28400, formatter.columnCount);
        formatter.inlistLimit = number(actionSource29200, formatter.inlistLimit);
        formatter.lineWidth = number(keySource37500, formatter.lineWidth);
        formatter.maxLineLength = number(actionSource30900, formatter.maxLineLength);
        formatter.showWarnings = itemSource36900.isSelected();
        formatter.setOptions(actionSource23700.isSelected(), actionSource23900.isSelected(),
            actionSource24100.isSelected(), actionSource24300.isSelected(), actionSource24500.isSelected(),
            actionSource24700.isSelected());
        formatter.setLimits(actionSource19100.isSelected(), number(actionSource18900, ALIAS_COLUMN));
        return formatter;
    }

    /**
     * A formatter set up from the form and configured with the input pane's text.
     */
    private SqlFormatter formatInput()
    {
        SqlFormatter formatter = newFormatter();
        formatter.configure(formatter.getText(input.getStyledDocument()));
        return formatter;
    }

    private void formatSql()
    {
        SqlFormatter formatter = formatInput();
        output.setText("");
        formatter.applyColors(output.getStyledDocument());
        output.setCaretPosition(0);
    }

    private void analyze()
    {
        SqlFormatter formatter = formatInput();
        analysis.setText("");
        formatter.analyzeSql(analysis.getStyledDocument());
        outputTabs.setSelectedIndex(1);
    }

    private void clear()
    {
        input.setText("");
        output.setText("");
        analysis.setText("");
    }

    private void copy()
    {
        toClipboard(formatInput().getFormattedText());
    }

    private void copyOnDoubleClick(MouseEvent event)
    {
        if (event.getClickCount() == 2)
        {
            copy();
        }
    }

    private void selectText(MouseEvent event)
    {
        ((JTextComponent) event.getSource()).selectAll();
    }

    private void focusInput()
    {
        input.requestFocusInWindow();
    }

    private void digitsOnly(KeyEvent event)
    {
        if (!Character.isDigit(event.getKeyChar()))
        {
            event.consume();
        }
    }

    private void usePreset(ActionEvent event)
    {
        JRadioButton preset = (JRadioButton) event.getSource();
        ((JTextField) preset.getClientProperty(FIELD)).setText(preset.getActionCommand());
        formatSql();
    }

    private void chooseColor(ActionEvent event)
    {
        JButton button = (JButton) event.getSource();
        Color color = JColorChooser.showDialog(this, button.getText(), button.getForeground());
        if (color != null)
        {
            button.setForeground(color);
            formatSql();
        }
    }

    /**
     * Enables the controls that only count while their check box is selected.
     */
    private void linkFields()
    {
        enableRow(actionSource3300, actionSource3700.isSelected());
        enableRow(actionSource3500, actionSource3700.isSelected());
        actionSource4100.setEnabled(actionSource3900.isSelected());
        enableRow(actionSource18900, actionSource19100.isSelected());
    }

    private void saveLicense()
    {
        String line = u.getText() + "|" + C.getText() + "|" + y.getText() + "|" + x.getText();
        if (!z.isSelected())
        {
            line += "|" + J.getText();
        }
        try
        {
            Files.writeString(inInstallDir("sqlinformlicense.cfg").toPath(), line);
            E.setText("Saved: the licence counts from the next start.");
        }
        catch (IOException e)
        {
            E.setText("The licence could not be saved: " + e.getMessage());
        }
    }

    /**
     * OK on the warning: back to the working panels, and the warning is not shown again.
     */
    private void confirmWarning()
    {
        D.setVisible(false);
        A.setVisible(true);
        B.setVisible(true);
        File directory = inInstallDir("drarotor_cfg");
        directory.mkdirs();
        EnvironmentConfig config = new EnvironmentConfig();
        try
        {
            try
            {
                config.load(directory.getPath());
            }
            catch (FileNotFoundException e)
            {
                // the first save makes the file
            }
            config.setOneTimeShow("N");
            config.save();
        }
        catch (IOException e)
        {
            // not saved: the warning shows again at the next start
        }
    }

    private File inInstallDir(String name)
    {
        return new File(installDir.isEmpty() ? "." : installDir, name);
    }

    private static Clipboard clipboard()
    {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    private static void toClipboard(String text)
    {
        clipboard().setContents(new StringSelection(text), null);
    }

    private static String selected(ButtonGroup group)
    {
        return group.getSelection().getActionCommand();
    }

    private static void select(ButtonGroup group, String value)
    {
        for (AbstractButton button : Collections.list(group.getElements()))
        {
            button.setSelected(button.getActionCommand().equals(value));
        }
    }

    private static int rgb(JButton button)
    {
        return button.getForeground().getRGB() & 0xFFFFFF;
    }

    /**
     * The number in a field, or the fallback when the field holds no number from 1 to 32767.
     */
    private static int number(JTextField field, int fallback)
    {
        try
        {
            int value = Integer.parseInt(field.getText().trim());
            return value > 0 && value <= Short.MAX_VALUE ? value : fallback;
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }

    private static void enableRow(JTextField field, boolean enabled)
    {
        for (Component component : field.getParent().getComponents())
        {
            component.setEnabled(enabled);
        }
    }

    private static JPanel tab(JTabbedPane tabs, String title, int columns)
    {
        JPanel panel = new JPanel(new GridLayout(0, columns));
        tabs.addTab(title, new JScrollPane(panel));
        return panel;
    }

    private static JPanel row(JPanel panel, String label)
    {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(label));
        panel.add(row);
        return row;
    }

    private static JTextField field(JPanel panel, String label, String text)
    {
        JTextField field = new JTextField(text, 12);
        row(panel, label).add(field);
        return field;
    }

    private JTextField option(JPanel panel, String label, String text)
    {
        JTextField field = field(panel, label, text);
        field.addActionListener(router);
        return field;
    }

    /**
     * An option field for a number: it takes digits only.
     */
    private JTextField numberOption(JPanel panel, String label, String text)
    {
        JTextField field = option(panel, label, text);
        field.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyTyped(KeyEvent event)
            {
                digitsOnly(event);
            }
        });
        return field;
    }

    private JButton button(JPanel panel, String label)
    {
        JButton button = new JButton(label);
        button.addActionListener(router);
        panel.add(button);
        return button;
    }

    private JButton colour(JPanel panel, String label, Color color)
    {
        JButton button = button(panel, label);
        button.setForeground(color);
        return button;
    }

    private JCheckBox check(JPanel panel, String label, boolean selected)
    {
        JCheckBox box = new JCheckBox(label, selected);
        box.addActionListener(router);
        panel.add(box);
        return box;
    }

    private JCheckBox toggle(JPanel panel, String label, boolean selected)
    {
        JCheckBox box = new JCheckBox(label, selected);
        box.addItemListener(router);
        panel.add(box);
        return box;
    }

    private JRadioButton radio(JPanel panel, ButtonGroup group, String value)
    {
        return radio(panel, group, value, value);
    }

    private JRadioButton radio(JPanel panel, ButtonGroup group, String label, String value)
    {
        JRadioButton radio = new JRadioButton(label);
        radio.setActionCommand(value);
        radio.addActionListener(router);
        group.add(radio);
        panel.add(radio);
        return radio;
    }

    /**
     * A radio button that writes a common value into a number field (and formats).
     */
    private JRadioButton preset(ButtonGroup group, JTextField field, String value)
    {
        JRadioButton radio = radio((JPanel) field.getParent(), group, value);
        radio.setSelected(value.equals(field.getText()));
        radio.putClientProperty(FIELD, field);
        return radio;
    }

    // Called by FormEventRouter, one for each of its branches.
    static void access$100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$300(DraroTorGui form, ActionEvent event) { form.analyze(); }
    static void access$500(DraroTorGui form, ActionEvent event) { form.clear(); }
    static void access$700(DraroTorGui form, ActionEvent event) { form.copy(); }
    static void access$900(DraroTorGui form, ActionEvent event) { form.confirmWarning(); }
    static void access$1100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$1200(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$1300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$1400(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$1500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$1700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$1900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$2100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$2300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$2500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$2700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$2900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$3100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$3300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$3500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$3700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$3900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$4100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$4300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$4500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$4700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$4900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$5100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$5300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$5500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$5700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$5900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$6100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$6300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$6500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$6700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$6900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$7100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$7300(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$7500(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$7700(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$7900(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$8100(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$8300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$8500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$8700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$8900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$9100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$9300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$9500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$9700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$9900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$10100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$10300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$10500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$10700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$10900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$11100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$11300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$11500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$11700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$11900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$12100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$12300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$12500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$12700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$12900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$13100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$13300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$13500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$13700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$13900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$14100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$14300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$14500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$14700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$14900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$15100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$15300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$15500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$15700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$15900(DraroTorGui form, ActionEvent event) { form.chooseColor(event); }
    static void access$16100(DraroTorGui form, ActionEvent event) { form.chooseColor(event); }
    static void access$16300(DraroTorGui form, ActionEvent event) { form.chooseColor(event); }
    static void access$16500(DraroTorGui form, ActionEvent event) { form.chooseColor(event); }
    static void access$16700(DraroTorGui form, ActionEvent event) { form.chooseColor(event); }
    static void access$16900(DraroTorGui form, ActionEvent event) { form.chooseColor(event); }
    static void access$17100(DraroTorGui form, ActionEvent event) { form.saveLicense(); }
    static void access$17300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$17500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$17700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$17900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$18100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$18300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$18500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$18700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$18900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$19100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$19300(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$19500(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$19700(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$19900(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$20100(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$20300(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$20500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$20700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$20900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$21100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$21300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$21500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$21700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$21900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$22100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$22300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$22500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$22700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$22900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$23100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$23300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$23500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$23700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$23900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$24100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$24300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$24500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$24700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$24900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$25100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$25300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$25500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$25700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$25900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$26100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$26300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$26500(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$26700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$26900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$27000(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$27200(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$27400(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$27600(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$27700(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$27900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$28100(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$28200(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$28300(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$28400(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$28500(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$28600(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$28800(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$28900(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29000(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29100(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29200(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$29300(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29400(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29500(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29600(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29700(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29800(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$29900(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$30000(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$30200(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$30400(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$30500(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$30700(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$30900(DraroTorGui form, ActionEvent event) { form.formatSql(); }
    static void access$31100(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$31300(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$31500(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$31700(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$31900(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$32100(DraroTorGui form, ActionEvent event) { form.usePreset(event); }
    static void access$32300(DraroTorGui form, ComponentEvent event) { form.formatSql(); }
    static void access$32500(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$32600(DraroTorGui form, ItemEvent event) { form.linkFields(); }
    static void access$32700(DraroTorGui form, ItemEvent event) { form.linkFields(); }
    static void access$32800(DraroTorGui form, ItemEvent event) { form.linkFields(); }
    static void access$33000(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$33200(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$33400(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$33600(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$33800(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$34000(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$34200(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$34400(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$34600(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$34800(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$35000(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$35200(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$35400(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$35600(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$35800(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$36000(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$36200(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$36400(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$36600(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$36800(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$36900(DraroTorGui form, ItemEvent event) { form.formatSql(); }
    static void access$37100(DraroTorGui form, KeyEvent event) { form.formatSql(); }
    static void access$37300(DraroTorGui form, KeyEvent event) { form.formatSql(); }
    static void access$37500(DraroTorGui form, KeyEvent event) { form.formatSql(); }
    static void access$37600(DraroTorGui form, KeyEvent event) { form.digitsOnly(event); }
    static void access$37700(DraroTorGui form, KeyEvent event) { form.digitsOnly(event); }
    static void access$37800(DraroTorGui form, MouseEvent event) { form.copyOnDoubleClick(event); }
    static void access$38000(DraroTorGui form, MouseEvent event) { form.selectText(event); }
    static void access$38100(DraroTorGui form, MouseEvent event) { form.selectText(event); }
    static void access$38300(DraroTorGui form, AncestorEvent event) { form.focusInput(); }
}
