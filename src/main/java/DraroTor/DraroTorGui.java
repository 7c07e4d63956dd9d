/*
 * Builds a Swing form for an SQL formatter, turns the state of every control into a fresh
 * SqlFormatter on each run, and shows the coloured result, an analysis, or copies the plain text.
 * init() creates each control from a default SqlFormatter's matching field and registers it with
 * the one shared router, whose callbacks are the package-private event methods at the end. Most of
 * those methods call formatSql, which goes newFormatter, then formatInput, then the output pane.
 * The static release codes and the flags a and b are copied into every new formatter, while c only
 * gates formatClipboard. init() must run before start() or any event, since all of them read the
 * controls it creates.
 */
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
 * FormEventRouter routes the events of its controls to the event methods at the end, each of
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

    /** Licensed: formatClipboard() acts only when set. */
    public boolean c;

    /** The input and output, the options, the warning, the registration and the button bar. */
    public JPanel editorPanel, optionsPanel, warningPanel, registrationPanel, buttonBar;

    /** Registration fields: licence name, company, e-mail, edition, key. */
    public JTextField licenseNameField, licenseCompanyField, licenseEmailField, licenseEditionField,
        licenseKeyField;

    /** Registration: a licence without key. */
    public JCheckBox noKeyCheck;

    /** Registration: why the program is not licensed. */
    public JLabel registrationMessage;

    /** Warning: the user configuration files found. */
    public JTextArea configFilesText;

    /**
     * Empty means the working directory: inInstallDir then resolves the licence file and
     * drarotor_cfg against "." instead. Only setInstallDir assigns it, and it maps null to empty,
     * so the field is never null.
     */
    private String installDir = "";
    /**
     * A single listener object for every control. The button, check, toggle, radio and option
     * helpers, and the key, mouse, component and ancestor registrations in init, all hand it
     * events, and it calls back into the event methods. It is built when the field is initialised,
     * so it already exists when init() registers it.
     */
    private final FormEventRouter router = new FormEventRouter(this);
    /**
     * The database radios. newFormatter copies the action command of the selected one into
     * dialect2, and since these radios are made with the one-label radio helper, that command is
     * the visible label itself.
     */
    private final ButtonGroup databases = new ButtonGroup();
    /**
     * The output-as-code radios. As with the databases, the selected label goes unchanged to the
     * formatter's dialect, so renaming a label changes the value the formatter receives.
     */
    private final ButtonGroup languages = new ButtonGroup();
    /**
     * The three spacing groups each hold exactly one choice, for brackets, commas and the equals
     * sign. Here label and action command differ, and only the command, an option name, is passed
     * to the formatter.
     */
    private final ButtonGroup bracketSpacing = new ButtonGroup();
    private final ButtonGroup commaSpacing = new ButtonGroup();
    private final ButtonGroup equalSpacing = new ButtonGroup();

    // The controls FormEventRouter routes; init() says which control each one is.
    JButton formatButton, analyzeButton, clearButton, copyButton, warningOkButton,
        plainTextColorButton, keywordColorButton, commentColorButton, statementKeywordColorButton,
        stringColorButton, clauseKeywordColorButton, saveLicenseButton;
    /**
     * check() boxes report clicks as ActionEvents. toggle() boxes report ItemEvents, which Swing
     * also fires when setSelected changes the state from code. unformattedZonesCheck,
     * rightAlignCaseCheck and pushAliasesCheck are check() boxes that get the item listener as
     * well, so one click both reformats and re-runs linkFields.
     */
    JCheckBox unformattedZonesCheck, rightAlignCaseCheck, rightAlignThenCheck,
        noKeywordOffsetCheck, joinContinuationIndentCheck, onKeepsDepthCheck, indentSubqueryCheck,
        indentSqlConditionCheck, indentCodeConditionCheck, indentValuesListCheck,
        indentParameterListCheck, indentAroundCaseCheck, subqueryAtKeywordColumnCheck,
        leadingCommasHangLeftCheck, spaceAfterLeadingCommaCheck, subqueryColumnPerFromCheck,
        commentResetsColumnCheck, keepInputMarginCheck, betweenMarkersCheck, alignOperatorsCheck,
        alignArithmeticCheck, alignAliasesCheck, alignTypesCheck, alignLineCommentsCheck,
        alignListCommasCheck, alignConcatCheck, widestKeywordStepCheck, pushAliasesCheck,
        breakBeforeCaseCheck, blankLinesAroundUnionCheck, breakBeforeConcatCheck,
        breakAfterConcatCheck, codeBreakBeforeAndOrCheck, codeBreakAfterAndOrCheck,
        keepOptionalBreaksCheck, keepBlankLinesCheck, breaksInsideCaseCheck,
        caseBreakBeforeWhenCheck, caseBreakBeforeThenCheck, caseBreakBeforeElseCheck,
        caseBreakBeforeAndOrCheck, noIndentAfterThenCheck, noIndentAfterElseCheck,
        onClauseMayBreakCheck, breakBeforeListCommasCheck, breakAfterListCommasCheck,
        breakBeforeAndOrCheck, breakAfterAndOrCheck, subqueryBreakAfterOpenCheck,
        sqlConditionBreakAfterOpenCheck, subqueryBreakBeforeCloseCheck,
        subqueryBreakAfterCloseCheck, valuesBreakBeforeOpenCheck, valuesBreakAfterOpenCheck,
        valuesBreakBeforeCloseCheck, valuesBreakAfterCloseCheck, parametersBreakBeforeOpenCheck,
        parametersBreakAfterOpenCheck, parametersBreakBeforeCloseCheck, listBreakBeforeOpenCheck,
        listBreakAfterOpenCheck, listBreakBeforeCloseCheck, listBreakAfterCloseCheck,
        sqlConditionBreakBeforeOpenCheck, sqlConditionBreakBeforeCloseCheck,
        sqlConditionBreakAfterCloseCheck, codeConditionBreakBeforeOpenCheck,
        codeConditionBreakAfterOpenCheck, codeConditionBreakBeforeCloseCheck,
        codeConditionBreakAfterCloseCheck, upperCaseKeywordsCheck, lowerCaseKeywordsCheck,
        upperKeywordsLowerOthersCheck, upperCaseAllCheck, lowerCaseAllCheck, removeCommentsCheck,
        lineToBlockCommentsCheck, lineCommentNewLineCheck, breakAroundBlockCommentsCheck,
        formatBlockCommentsCheck, backslashEscapesCheck, replaceBindsCheck, commentBindsCheck,
        lineNumbersCheck, indentWithTabsCheck, indentBarsCheck, threeTokensALineCheck,
        oneLineCheck, noRightAlignAndOrCheck, keywordsByLineIndentCheck, subqueryDmlIndentCheck,
        showWarningsCheck;
    /**
     * A radio's action command is the value the code reads: an option name for the spacing radios,
     * the visible label for the database and code radios, and the number text for the preset
     * radios that fill a number field.
     */
    JRadioButton bracketSpacesUnchangedRadio, bracketNoSpacesRadio, bracketSpaceInsideRadio,
        bracketSpaceOutsideRadio, bracketSpaceAroundRadio, commaSpacesUnchangedRadio,
        commaNoSpacesRadio, commaSpaceAfterRadio, commaSpaceBeforeRadio, commaSpaceAroundRadio,
        equalSpacesUnchangedRadio, equalNoSpacesRadio, equalSpaceAroundRadio, indentStep2Radio,
        indentStep3Radio, indentStep4Radio, indentStep6Radio, indentStep8Radio, anySqlRadio,
        oracleRadio, sqlServerRadio, teradataRadio, db2UdbRadio, mySqlRadio, postgreSqlRadio,
        msAccessRadio, sybaseRadio, informixRadio, db2400Radio, sqlCodeRadio,
        javaStringBuffer1Radio, javaStringBuffer2Radio, javaString1Radio, javaString2Radio,
        pascalStringRadio, phpString1Radio, phpString2Radio, powerBuilderRadio, msSqlStringRadio,
        cSharpStringBuilder1Radio, cSharpStringBuilder2Radio, vbString1Radio, vbString2Radio,
        vbString3Radio, vbString4Radio, vbString5Radio, vbStringBuilderRadio,
        aspStringBuilderRadio, concatenatedSql1Radio, concatenatedSql2Radio, aliasColumn30Radio,
        aliasColumn40Radio, aliasColumn50Radio, aliasColumn65Radio, aliasColumn80Radio,
        aliasColumn100Radio, commasPerLine1Radio, commasPerLine2Radio, commasPerLine3Radio,
        commasPerLine4Radio, commasPerLine5Radio, commasPerLine10Radio, inlistItems1Radio,
        inlistItems2Radio, inlistItems3Radio, inlistItems5Radio, inlistItems10Radio,
        inlistItems20Radio, lineWidth40Radio, lineWidth60Radio, lineWidth80Radio,
        lineWidth100Radio, lineWidth120Radio, lineWidth160Radio, maxLineLength80Radio,
        maxLineLength100Radio, maxLineLength120Radio, maxLineLength132Radio, maxLineLength200Radio,
        maxLineLength9999Radio;
    /**
     * Option fields: pressing Enter in one fires an ActionEvent that reformats, and text typed
     * without Enter counts only at the next run that something else triggers. The four number
     * fields among them also drop typed non-digits.
     */
    JTextField zoneStartLabelField, zoneEndLabelField, stringQuoteField, ownKeywordsField,
        ownDataTypesField, markerField, variableNameField, aliasColumnField, commasPerLineField,
        inlistItemsField, maxLineLengthField;
    /**
     * The SQL source: every key release in it reformats the whole text, so typing is reflected at
     * once.
     */
    JTextPane input;
    /**
     * Plain fields, not option fields: they reformat on every key release instead of on Enter, and
     * the router's keyTyped handlers hold them to digits.
     */
    JTextField indentStepField, lineWidthField;
    /**
     * Receives the coloured formatted SQL. It stays editable, but copy() formats anew instead of
     * reading it.
     */
    WideTextPane output;
    /**
     * Receives analyzeSql's report. It is read-only, and one click selects all of it.
     */
    JTextPane analysis;
    /**
     * Tab 0 holds the output and tab 1 the analysis, in the order init adds them. analyze() relies
     * on index 1 being the analysis.
     */
    JTabbedPane outputTabs;
    /**
     * Kept as a field so it can be told apart in ancestor events, which move the focus into the
     * input.
     */
    JScrollPane inputScrollPane;

    /**
     * Keeps the eight release codes; each formatting run hands them to the formatter.
     */
    public void a(String code1, String code2, String code3, String code4, String code5, String code6,
        String code7, String code8)
    {
        // A fresh array replaces the static one, so every form instance reads the last eight codes
        // passed in. newFormatter copies them by index: code1 into versionPartA through code8 into
        // tabText.
        releaseCodes = new String[] {code1, code2, code3, code4, code5, code6, code7, code8};
    }

    /**
     * The release code: the eight codes joined in the order received.
     */
    public static String a()
    {
        // No separator is added: codes "ab" and "c" followed by six empty strings give "abc". The
        // method is static, so it can be called without a form instance.
        return String.join("", releaseCodes);
    }

    /**
     * The install directory, where the licence file and drarotor_cfg live.
     */
    public void setInstallDir(String installDir)
    {
        // Null becomes empty so inInstallDir can test isEmpty without a null check.
        this.installDir = installDir == null ? "" : installDir;
    }

    /**
     * Builds every panel and control, fills them from the formatter defaults, and places them. The
     * order inside matters where a helper reads something created earlier: each preset needs its
     * field's row, and linkFields needs every linked control.
     */
    @Override
    public void init()
    {
        // Used only as a source of defaults. Each control starts from the formatter field that
        // newFormatter later writes back from the same control, so formatting straight after
        // opening reproduces the formatter's own settings.
        SqlFormatter defaults = new SqlFormatter();
        buttonBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        editorPanel = new JPanel(new BorderLayout());
        optionsPanel = new JPanel(new BorderLayout());
        warningPanel = new JPanel(new BorderLayout());
        // One column with rows added as needed: the message label, five field rows and the save
        // row stack top to bottom.
        registrationPanel = new JPanel(new GridLayout(0, 1));
        JTabbedPane options = new JTabbedPane();
        optionsPanel.add(options);
        // Each option tab is a two-column grid inside a scroll pane, so long lists of boxes wrap
        // into rows and scroll instead of being cut off.
        JPanel casePanel = tab(options, "Case", 2);
        JPanel breakPanel = tab(options, "Line breaks", 2);
        JPanel bracketPanel = tab(options, "Brackets", 2);
        JPanel alignPanel = tab(options, "Alignment", 2);
        JPanel indentPanel = tab(options, "Indentation", 2);
        JPanel commentPanel = tab(options, "Comments", 2);
        JPanel codePanel = tab(options, "Output as code", 2);
        JPanel databasePanel = tab(options, "Database", 2);
        JPanel spacingPanel = tab(options, "Spacing", 2);
        // Limits uses one column so that each number field's row, which also holds that field's
        // preset radios, gets the full width.
        JPanel limitPanel = tab(options, "Limits", 1);
        JPanel colourPanel = tab(options, "Colours", 2);

        // button bar
        formatButton = button(buttonBar, "Format");
        // button() registers the router and appends to the bar, so the buttons read left to right
        // in call order.
        analyzeButton = button(buttonBar, "Analyze");
        clearButton = button(buttonBar, "Clear");
        copyButton = button(buttonBar, "Copy");

        // warning panel
        configFilesText = new JTextArea(6, 60);
        // Read-only, so the listed paths can be selected and copied but not edited.
        configFilesText.setEditable(false);
        warningPanel.add(new JLabel("User configuration files were found in the working folder:"), BorderLayout.NORTH);
        warningPanel.add(new JScrollPane(configFilesText));
        JPanel okRow = new JPanel();
        // OK sits in its own default FlowLayout row, so it keeps its preferred size instead of
        // stretching across the BorderLayout's south edge.
        warningPanel.add(okRow, BorderLayout.SOUTH);
        warningOkButton = button(okRow, "OK");

        // case of words
        upperCaseKeywordsCheck = toggle(casePanel, "Keywords upper case", defaults.upperCaseKeywords);
        // The case options are toggles, so each ItemEvent reformats. Each box is paired with the
        // formatter field it is read from, and newFormatter writes it back to that same field.
        lowerCaseKeywordsCheck = toggle(casePanel, "Keywords lower case", defaults.lowerCaseKeywords);
        // This box and the next two pair with the formatter fields breakAfterComma2, alignColumns
        // and alignColumns2. The labels describe what the user sees, and the pairing must stay the
        // same in newFormatter.
        upperKeywordsLowerOthersCheck = toggle(casePanel, "Keywords upper case, every other word lower case", defaults.breakAfterComma2);
        upperCaseAllCheck = toggle(casePanel, "Every word upper case", defaults.alignColumns);
        lowerCaseAllCheck = toggle(casePanel, "Every word lower case", defaults.alignColumns2);

        // spacing
        bracketSpacesUnchangedRadio = radio(spacingPanel, bracketSpacing, "Brackets: spaces as they are", "unchangedSpaceInsideBracket");
        // The fourth argument is the action command. The label is only for display, and
        // newFormatter passes the command as spaceInsideBracketOption.
        bracketNoSpacesRadio = radio(spacingPanel, bracketSpacing, "Brackets: no spaces", "noSpacesAroundBracket");
        bracketSpaceInsideRadio = radio(spacingPanel, bracketSpacing, "Brackets: one space inside", "oneSpaceInsideBracket");
        bracketSpaceOutsideRadio = radio(spacingPanel, bracketSpacing, "Brackets: one space outside", "oneSpaceOutsideBracket");
        bracketSpaceAroundRadio = radio(spacingPanel, bracketSpacing, "Brackets: one space inside and outside", "oneSpaceAroundBracket");
        // The group starts with nothing selected, so this call alone decides the initial choice.
        // If no radio's command equals the default, every radio stays cleared.
        select(bracketSpacing, defaults.spaceInsideBracketOption);
        commaSpacesUnchangedRadio = radio(spacingPanel, commaSpacing, "Commas: spaces as they are", "unchangedSpaceComma");
        commaNoSpacesRadio = radio(spacingPanel, commaSpacing, "Commas: no spaces", "noSpacesAroundComma");
        commaSpaceAfterRadio = radio(spacingPanel, commaSpacing, "Commas: one space after", "oneSpaceAfterComma");
        commaSpaceBeforeRadio = radio(spacingPanel, commaSpacing, "Commas: one space before", "oneSpaceBeforeComma");
        commaSpaceAroundRadio = radio(spacingPanel, commaSpacing, "Commas: one space before and after", "oneSpaceAroundComma");
        // Same as for brackets: the default's comma option string picks the initial radio.
        select(commaSpacing, defaults.spaceCommaOption);
        equalSpacesUnchangedRadio = radio(spacingPanel, equalSpacing, "=: spaces as they are", "unchangedEqualComma");
        equalNoSpacesRadio = radio(spacingPanel, equalSpacing, "=: no spaces", "noSpacesAroundEqual");
        equalSpaceAroundRadio = radio(spacingPanel, equalSpacing, "=: one space before and after", "oneSpaceAroundEqual");
        // The equals-sign group follows the same rule, with equalCommaOption as the default.
        select(equalSpacing, defaults.equalCommaOption);

        // comments
        zoneStartLabelField = option(commentPanel, "Unformatted zone starts at --", defaults.endLabel);
        // The start label field is read from and written to endLabel, and the end label field to
        // beginLabel. Keep that pairing identical here and in newFormatter.
        zoneEndLabelField = option(commentPanel, "Unformatted zone ends at --", defaults.beginLabel);
        unformattedZonesCheck = check(commentPanel, "Leave the zones between these two labels unformatted", defaults.allowCase);
        // A check() box already reformats on click. This extra item listener lets linkFields
        // enable or disable the two label rows above.
        unformattedZonesCheck.addItemListener(router);
        // The comment options are toggles. Their ItemEvents reformat, even when the state is
        // changed from code.
        removeCommentsCheck = toggle(commentPanel, "Remove comments (with a warning)", defaults.keepCommentsInline);
        lineToBlockCommentsCheck = toggle(commentPanel, "Turn -- comments into /* */", defaults.keepBlockComments);
        lineCommentNewLineCheck = toggle(commentPanel, "A line comment starts a new line", defaults.breakAfterLineComment);
        breakAroundBlockCommentsCheck = toggle(commentPanel, "Break before /* and after */", defaults.breakAfterBlockStart);
        formatBlockCommentsCheck = toggle(commentPanel, "Format block comments", defaults.emitSummaries);

        // indentation
        rightAlignCaseCheck = check(indentPanel, "Right-align CASE, WHEN, ELSE", defaults.indentCaseStatements);
        // Also item-listened: linkFields enables rightAlignThenCheck only while this box is
        // selected.
        rightAlignCaseCheck.addItemListener(router);
        rightAlignThenCheck = check(indentPanel, "Right-align THEN too", defaults.inThen);
        // The indentation boxes from here on are check() boxes that reformat on a click. Each is
        // read from, and written back to, the formatter field named in its call.
        noKeywordOffsetCheck = check(indentPanel, "No keyword offset", defaults.indentWithTabs);
        joinContinuationIndentCheck = check(indentPanel, "Continuation indent after JOIN", defaults.breakInSelectList);
        onKeepsDepthCheck = check(indentPanel, "ON keeps its depth", defaults.breakInFunctionArgs);
        indentSubqueryCheck = check(indentPanel, "Indent after a subquery's \"(\"", defaults.indentInSubquery);
        indentSqlConditionCheck = check(indentPanel, "Indent after \"(\" of a condition in SQL", defaults.indentCondition);
        indentCodeConditionCheck = check(indentPanel, "Indent after \"(\" of a condition in code", defaults.breakAfterDecodeGroup);
        indentValuesListCheck = check(indentPanel, "Indent after \"(\" of a VALUES list", defaults.breakInBetweenGroup);
        indentParameterListCheck = check(indentPanel, "Indent after \"(\" of a parameter list", defaults.allowLimit);
        indentAroundCaseCheck = check(indentPanel, "Indent after \"(\" around CASE", defaults.breakInDecodeGroup);
        subqueryAtKeywordColumnCheck = check(indentPanel, "Subquery \"(\" at the keyword column", defaults.allowUnions);
        leadingCommasHangLeftCheck = check(indentPanel, "Leading commas hang left", defaults.isCommaIndent);
        spaceAfterLeadingCommaCheck = check(indentPanel, "A space after a leading comma", defaults.experimentalRules);
        subqueryColumnPerFromCheck = check(indentPanel, "Move a subquery's column one step per FROM", defaults.countFromClauses);
        commentResetsColumnCheck = check(indentPanel, "A block comment resets the column at a break", defaults.emitHeaders);
        keepInputMarginCheck = check(indentPanel, "Keep the first token's input indent as a margin", defaults.allowCte);
        // A plain field, not an option: Enter does nothing here, while key releases reformat and
        // typed keys are filtered to digits by the router.
        indentStepField = field(indentPanel, "Indent step", String.valueOf(defaults.indentSize));
        indentStepField.addKeyListener(router);
        // A local group, because only the radios need it: their value reaches the formatter
        // through indentStepField, never through the group.
        ButtonGroup indentSteps = new ButtonGroup();
        // preset adds each radio to indentStepField's row, so the field must already be placed.
        // The radio whose value equals the field's text starts selected.
        indentStep2Radio = preset(indentSteps, indentStepField, "2");
        indentStep3Radio = preset(indentSteps, indentStepField, "3");
        indentStep4Radio = preset(indentSteps, indentStepField, "4");
        indentStep6Radio = preset(indentSteps, indentStepField, "6");
        indentStep8Radio = preset(indentSteps, indentStepField, "8");

        // database
        anySqlRadio = radio(databasePanel, databases, "Any SQL");
        // With the one-label radio, label and command are the same, so dialect2 receives the
        // visible name, for example "PostgreSQL".
        oracleRadio = radio(databasePanel, databases, "Oracle");
        sqlServerRadio = radio(databasePanel, databases, "SQL Server");
        teradataRadio = radio(databasePanel, databases, "Teradata");
        db2UdbRadio = radio(databasePanel, databases, "DB2/UDB");
        mySqlRadio = radio(databasePanel, databases, "MYSQL");
        postgreSqlRadio = radio(databasePanel, databases, "PostgreSQL");
        msAccessRadio = radio(databasePanel, databases, "MSAccess");
        sybaseRadio = radio(databasePanel, databases, "Sybase");
        informixRadio = radio(databasePanel, databases, "Informix");
        db2400Radio = radio(databasePanel, databases, "DB2/400");
        // The default dialect2 string must equal one of the labels above, or no database radio
        // starts selected.
        select(databases, defaults.dialect2);
        // String quote, own keywords, own data types and marker take effect when Enter is pressed
        // in them.
        stringQuoteField = option(databasePanel, "String quote", defaults.quoteChar);
        ownKeywordsField = option(databasePanel, "Own keywords (@word@word@)", defaults.functionKeywords);
        ownDataTypesField = option(databasePanel, "Own data types (word@word@)", defaults.dialectSuffix);
        backslashEscapesCheck = toggle(databasePanel, "Backslash escapes the next character", defaults.backslashEscapes);
        markerField = option(databasePanel, "Marker", defaults.customEndMarker);
        // Between-markers mode is a check() box paired with the formatter's debugMode field.
        betweenMarkersCheck = check(databasePanel, "Format only the text between two markers", defaults.debugMode);

        // output as program code
        sqlCodeRadio = radio(codePanel, languages, "SQL");
        // Each code radio's label is also its value, so the formatter's dialect receives, for
        // example, "Java String(1)".
        javaStringBuffer1Radio = radio(codePanel, languages, "Java StringBuffer(1)");
        javaStringBuffer2Radio = radio(codePanel, languages, "Java StringBuffer(2)");
        javaString1Radio = radio(codePanel, languages, "Java String(1)");
        javaString2Radio = radio(codePanel, languages, "Java String(2)");
        pascalStringRadio = radio(codePanel, languages, "Pascal String");
        phpString1Radio = radio(codePanel, languages, "PHP String(1)");
        phpString2Radio = radio(codePanel, languages, "PHP String(2)");
        powerBuilderRadio = radio(codePanel, languages, "PowerBuilder");
        msSqlStringRadio = radio(codePanel, languages, "MSSQL String");
        cSharpStringBuilder1Radio = radio(codePanel, languages, "C# StringBuilder(1)");
        cSharpStringBuilder2Radio = radio(codePanel, languages, "C# StringBuilder(2)");
        vbString1Radio = radio(codePanel, languages, "VB String(1)");
        vbString2Radio = radio(codePanel, languages, "VB String(2)");
        vbString3Radio = radio(codePanel, languages, "VB String(3)");
        vbString4Radio = radio(codePanel, languages, "VB String(4)");
        vbString5Radio = radio(codePanel, languages, "VB String(5)");
        vbStringBuilderRadio = radio(codePanel, languages, "VB StringBuilder");
        aspStringBuilderRadio = radio(codePanel, languages, "ASP StringBuilder");
        concatenatedSql1Radio = radio(codePanel, languages, "Concatenated SQL(1)");
        concatenatedSql2Radio = radio(codePanel, languages, "Concatenated SQL(2)");
        // Selects the code radio whose label equals the formatter's default dialect.
        select(languages, defaults.dialect);
        variableNameField = option(codePanel, "Variable name", defaults.dialectName);
        // Bind handling and the output toggles below reformat on ItemEvents, like every toggle.
        replaceBindsCheck = toggle(codePanel, "Replace :name with ?", defaults.replaceBinds);
        commentBindsCheck = toggle(codePanel, "Write ? /* :name */ for :name", defaults.commentBinds);
        lineNumbersCheck = toggle(codePanel, "Number the lines", defaults.isBreakBeforeWhere);
        indentWithTabsCheck = toggle(codePanel, "Indent with tabs", defaults.isWrapLongLines);
        indentBarsCheck = toggle(codePanel, "Show | bars in the indent", defaults.columnBars);
        threeTokensALineCheck = toggle(codePanel, "At most 3 tokens a line", defaults.abbreviateLines);
        oneLineCheck = toggle(codePanel, "All on one line", defaults.inLiteral);

        // colours
        plainTextColorButton = colour(colourPanel, "Plain text, bold CASE … END", new Color(0x404040));
        // The colour buttons show their colour as text colour. chooseColor changes it, and
        // newFormatter reads it back through rgb. In order, the six buttons feed headerColor,
        // identifierColor, functionColor, literalColor, operatorColor and tableColor.
        keywordColorButton = colour(colourPanel, "Keywords and function names", new Color(0x0000CC));
        commentColorButton = colour(colourPanel, "Comments", new Color(0x008000));
        statementKeywordColorButton = colour(colourPanel, "SELECT, UNION, JOIN … keywords", new Color(0x800080));
        stringColorButton = colour(colourPanel, "Quoted strings", new Color(0xCC0000));
        clauseKeywordColorButton = colour(colourPanel, "FROM, WHERE, ORDER BY … keywords", new Color(0x007070));

        // registration panel
        registrationMessage = new JLabel("This copy is not registered.");
        // Starts with a fixed text; saveLicense replaces it with the outcome of each save.
        registrationPanel.add(registrationMessage);
        licenseNameField = field(registrationPanel, "Name", "");
        licenseCompanyField = field(registrationPanel, "Company", "");
        licenseEmailField = field(registrationPanel, "E-mail", "");
        licenseEditionField = field(registrationPanel, "Edition", "");
        licenseKeyField = field(registrationPanel, "Key", "");
        // The empty label keeps the save row's layout in step with the field rows above it.
        JPanel saveRow = row(registrationPanel, "");
        // No listener: saveLicense reads this box only when Save is pressed.
        noKeyCheck = new JCheckBox("Licence without key");
        saveRow.add(noKeyCheck);
        saveLicenseButton = button(saveRow, "Save");

        // alignment
        alignOperatorsCheck = check(alignPanel, "Align comparison operators, IS [NOT] NULL, [NOT] LIKE", defaults.alignOperators);
        // The alignment boxes reformat on click and pair with the formatter fields named in each
        // call.
        alignArithmeticCheck = check(alignPanel, "Align + - * / and IN", defaults.alignArithmetic);
        alignAliasesCheck = check(alignPanel, "Align AS and aliases", defaults.alignAliases2);
        alignTypesCheck = check(alignPanel, "Align data types", defaults.alignTypes);
        alignLineCommentsCheck = check(alignPanel, "Align trailing line comments", defaults.alignParens);
        alignListCommasCheck = check(alignPanel, "Align list commas", defaults.alignLists);
        alignConcatCheck = check(alignPanel, "Align || (with a break before ||)", defaults.concatSpacing);
        widestKeywordStepCheck = check(alignPanel, "Indent step = widest keyword + 1, break before a subquery's \"(\"", defaults.alignAliases);
        // These three are toggles, unlike the check() boxes around them, so they reformat on
        // ItemEvents.
        noRightAlignAndOrCheck = toggle(alignPanel, "No right-alignment of AND/OR", defaults.alignClauses);
        keywordsByLineIndentCheck = toggle(alignPanel, "Keywords aligned by the line indent", defaults.alignLeft);
        subqueryDmlIndentCheck = toggle(alignPanel, "Extra indent for DML in subqueries", defaults.alignStatements);
        // The default comes from ALIAS_COLUMN, not from the formatter. newFormatter falls back to
        // the same constant when the field holds no valid number.
        aliasColumnField = numberOption(alignPanel, "Alias column", String.valueOf(ALIAS_COLUMN));
        // Starts cleared, so linkFields disables the alias column row, its preset radios included,
        // until this box is selected.
        pushAliasesCheck = check(alignPanel, "Push aligned aliases to at least the alias column", false);
        // Item-listened as well, so a click both reformats and updates the enabled state of the
        // alias row.
        pushAliasesCheck.addItemListener(router);
        ButtonGroup aliasColumns = new ButtonGroup();
        // With the field holding "65", aliasColumn65Radio starts selected and the other five
        // cleared.
        aliasColumn30Radio = preset(aliasColumns, aliasColumnField, "30");
        aliasColumn40Radio = preset(aliasColumns, aliasColumnField, "40");
        aliasColumn50Radio = preset(aliasColumns, aliasColumnField, "50");
        aliasColumn65Radio = preset(aliasColumns, aliasColumnField, "65");
        aliasColumn80Radio = preset(aliasColumns, aliasColumnField, "80");
        aliasColumn100Radio = preset(aliasColumns, aliasColumnField, "100");

        // line breaks
        breakBeforeCaseCheck = check(breakPanel, "Break before CASE (not after \"(\")", defaults.breakBeforeCase);
        // The line-break boxes reformat on click, and each pairs with the formatter field named in
        // its call.
        blankLinesAroundUnionCheck = check(breakPanel, "Blank lines around UNION, EXCEPT, MINUS, INTERSECT", defaults.breakOnUnion);
        breakBeforeConcatCheck = check(breakPanel, "Break before ||", defaults.breakAfterConcat);
        breakAfterConcatCheck = check(breakPanel, "Break after ||", defaults.breakAfterConcat2);
        codeBreakBeforeAndOrCheck = check(breakPanel, "AND/OR in procedural code: break before", defaults.breakAfterOrInCase);
        codeBreakAfterAndOrCheck = check(breakPanel, "AND/OR in procedural code: break after", defaults.breakBeforeOrInCase);
        keepOptionalBreaksCheck = check(breakPanel, "Keep the optional breaks, squeeze runs of spaces", defaults.breakAfterJoin);
        keepBlankLinesCheck = check(breakPanel, "Keep the input's blank lines", defaults.keepIndentDepth);
        breaksInsideCaseCheck = check(breakPanel, "Breaks inside CASE and inside list brackets", defaults.breakAfterEnd);
        caseBreakBeforeWhenCheck = check(breakPanel, "CASE: break before WHEN", defaults.inWhen);
        caseBreakBeforeThenCheck = check(breakPanel, "CASE: break before THEN", defaults.breakAfterSemicolon);
        caseBreakBeforeElseCheck = check(breakPanel, "CASE: break before ELSE", defaults.inElse);
        caseBreakBeforeAndOrCheck = check(breakPanel, "CASE: break before AND/OR", defaults.isAndOrAllowed);
        noIndentAfterThenCheck = check(breakPanel, "No indent after THEN", defaults.breakAfterElse);
        noIndentAfterElseCheck = check(breakPanel, "No indent after ELSE", defaults.breakBeforeElse);
        onClauseMayBreakCheck = check(breakPanel, "The ON clause may break over lines", defaults.isKeepTogether);
        // The last six line-break boxes start from fixed values, not formatter defaults.
        // newFormatter hands them to setOptions as arguments instead of setting fields.
        breakBeforeListCommasCheck = check(breakPanel, "Break before list commas", false);
        breakAfterListCommasCheck = check(breakPanel, "Break after list commas", true);
        breakBeforeAndOrCheck = check(breakPanel, "Break before AND/OR", true);
        breakAfterAndOrCheck = check(breakPanel, "Break after AND/OR", false);
        subqueryBreakAfterOpenCheck = check(breakPanel, "Subquery: break after \"(\"", true);
        sqlConditionBreakAfterOpenCheck = check(breakPanel, "Condition in SQL: break after \"(\"", true);

        // brackets
        subqueryBreakBeforeCloseCheck = check(bracketPanel, "Subquery: break before \")\"", defaults.breakInBetween);
        // The bracket boxes follow the same pattern: a default read from one formatter field, and
        // the state written back to that field.
        subqueryBreakAfterCloseCheck = check(bracketPanel, "Subquery: break after \")\"", defaults.alignLeftOps);
        valuesBreakBeforeOpenCheck = check(bracketPanel, "INSERT VALUES: break before \"(\"", defaults.honorMarkers);
        valuesBreakAfterOpenCheck = check(bracketPanel, "INSERT VALUES: break after \"(\"", defaults.honorBlankLines);
        valuesBreakBeforeCloseCheck = check(bracketPanel, "INSERT VALUES: break before \")\"", defaults.honorComments);
        valuesBreakAfterCloseCheck = check(bracketPanel, "INSERT VALUES: break after \")\"", defaults.honorQuotes);
        parametersBreakBeforeOpenCheck = check(bracketPanel, "Parameter list: break before \"(\"", defaults.allowSubqueryAlias);
        parametersBreakAfterOpenCheck = check(bracketPanel, "Parameter list: break after \"(\"", defaults.allowDistinct);
        parametersBreakBeforeCloseCheck = check(bracketPanel, "Parameter list: break before \")\"", defaults.allowHaving);
        listBreakBeforeOpenCheck = check(bracketPanel, "List bracket: break before \"(\"", defaults.isSelectOpenAlt);
        listBreakAfterOpenCheck = check(bracketPanel, "List bracket: break after \"(\"", defaults.isSelectOpen);
        listBreakBeforeCloseCheck = check(bracketPanel, "List bracket: break before \")\"", defaults.isSelectCloseBreak);
        listBreakAfterCloseCheck = check(bracketPanel, "List bracket: break after \")\"", defaults.debugOutput);
        sqlConditionBreakBeforeOpenCheck = check(bracketPanel, "Condition in SQL: break before \"(\"", defaults.alignCommas);
        sqlConditionBreakBeforeCloseCheck = check(bracketPanel, "Condition in SQL: break before \")\"", defaults.breakBeforeCodeClose);
        sqlConditionBreakAfterCloseCheck = check(bracketPanel, "Condition in SQL: break after \")\"", defaults.breakAfterCodeClose);
        codeConditionBreakBeforeOpenCheck = check(bracketPanel, "Condition in code: break before \"(\"", defaults.isIndentCase);
        codeConditionBreakAfterOpenCheck = check(bracketPanel, "Condition in code: break after \"(\"", defaults.isIndentSelect);
        codeConditionBreakBeforeCloseCheck = check(bracketPanel, "Condition in code: break before \")\"", defaults.isCloseCase);
        codeConditionBreakAfterCloseCheck = check(bracketPanel, "Condition in code: break after \")\"", defaults.isCloseSelect);

        // limits
        commasPerLineField = numberOption(limitPanel, "Commas a line", String.valueOf(defaults.columnCount));
        ButtonGroup columnCounts = new ButtonGroup();
        commasPerLine1Radio = preset(columnCounts, commasPerLineField, "1");
        commasPerLine2Radio = preset(columnCounts, commasPerLineField, "2");
        commasPerLine3Radio = preset(columnCounts, commasPerLineField, "3");
        commasPerLine4Radio = preset(columnCounts, commasPerLineField, "4");
        commasPerLine5Radio = preset(columnCounts, commasPerLineField, "5");
        commasPerLine10Radio = preset(columnCounts, commasPerLineField, "10");
        // In-list items works the same way, with its own local preset group.
        inlistItemsField = numberOption(limitPanel, "IN-list items a line", String.valueOf(defaults.inlistLimit));
        ButtonGroup inlistLimits = new ButtonGroup();
        inlistItems1Radio = preset(inlistLimits, inlistItemsField, "1");
        inlistItems2Radio = preset(inlistLimits, inlistItemsField, "2");
        inlistItems3Radio = preset(inlistLimits, inlistItemsField, "3");
        inlistItems5Radio = preset(inlistLimits, inlistItemsField, "5");
        inlistItems10Radio = preset(inlistLimits, inlistItemsField, "10");
        inlistItems20Radio = preset(inlistLimits, inlistItemsField, "20");
        // A plain field again: key releases reformat, and a click, routed to selectText, selects
        // its whole text so that typing replaces the old number.
        lineWidthField = field(limitPanel, "Statements shorter than this stay on one line", String.valueOf(defaults.lineWidth));
        lineWidthField.addKeyListener(router);
        // The mouse listener is what makes a click in this field select its text.
        lineWidthField.addMouseListener(router);
        ButtonGroup lineWidths = new ButtonGroup();
        lineWidth40Radio = preset(lineWidths, lineWidthField, "40");
        lineWidth60Radio = preset(lineWidths, lineWidthField, "60");
        lineWidth80Radio = preset(lineWidths, lineWidthField, "80");
        lineWidth100Radio = preset(lineWidths, lineWidthField, "100");
        lineWidth120Radio = preset(lineWidths, lineWidthField, "120");
        lineWidth160Radio = preset(lineWidths, lineWidthField, "160");
        // Lines longer than this number are wrapped. The presets run up to 9999.
        maxLineLengthField = numberOption(limitPanel, "Wrap lines longer than", String.valueOf(defaults.maxLineLength));
        ButtonGroup lineLengths = new ButtonGroup();
        maxLineLength80Radio = preset(lineLengths, maxLineLengthField, "80");
        maxLineLength100Radio = preset(lineLengths, maxLineLengthField, "100");
        maxLineLength120Radio = preset(lineLengths, maxLineLengthField, "120");
        maxLineLength132Radio = preset(lineLengths, maxLineLengthField, "132");
        maxLineLength200Radio = preset(lineLengths, maxLineLengthField, "200");
        maxLineLength9999Radio = preset(lineLengths, maxLineLengthField, "9999");
        // Show warnings is a toggle, so it reformats on ItemEvents.
        showWarningsCheck = toggle(limitPanel, "Summary before the code, warnings after it", defaults.showWarnings);

        // a fixed-width font, so that aligned columns line up
        Font monospaced = new Font(Font.MONOSPACED, Font.PLAIN, 12);
        // A fixed-width font is set on the input, output and analysis panes, so that columns
        // aligned by the formatter line up.
        input = new JTextPane();
        input.setFont(monospaced);
        // Key releases in the input are routed to inputKeyReleased, which reformats.
        input.addKeyListener(router);
        output = new WideTextPane(this);
        output.setFont(monospaced);
        // The tooltip describes copyOnDoubleClick, which the mouse listener below reaches.
        output.setToolTipText("A double click copies the formatted SQL");
        output.addMouseListener(router);
        analysis = new WideTextPane(this);
        analysis.setFont(monospaced);
        // Read-only, because analyze() rewrites it on each run.
        analysis.setEditable(false);
        analysis.setToolTipText("A click selects the whole analysis");
        analysis.addMouseListener(router);
        outputTabs = new JTabbedPane();
        // The output tab is added first, so it is index 0; analyze() switches to index 1.
        outputTabs.addTab("Formatted SQL", new JScrollPane(output));
        outputTabs.addTab("Analysis", new JScrollPane(analysis));
        // moving the divider between input and output formats again
        outputTabs.addComponentListener(router);
        // The ancestor listener runs focusInput when the scroll pane is added to a shown
        // hierarchy, so the caret starts in the input.
        inputScrollPane = new JScrollPane(input);
        inputScrollPane.addAncestorListener(router);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, inputScrollPane, outputTabs);
        // The input side gets 40% of any extra width and the output tabs 60%.
        split.setResizeWeight(0.4);
        editorPanel.add(split);
        // Preferred sizes for the vertical box: the editor asks for more height than the options.
        editorPanel.setPreferredSize(new Dimension(900, 380));
        optionsPanel.setPreferredSize(new Dimension(900, 260));
        // Both start hidden. Within this form only confirmWarning changes panel visibility: it
        // hides the warning and shows the editor and the options.
        warningPanel.setVisible(false);
        registrationPanel.setVisible(false);

        // A vertical BoxLayout stacks the warning, registration, editor and options in that order,
        // and gives hidden panels no space.
        JPanel body = new JPanel();
        body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
        body.add(warningPanel);
        body.add(registrationPanel);
        body.add(editorPanel);
        body.add(optionsPanel);
        // The button bar sits at the top of the content pane and the stacked panels fill the rest.
        getContentPane().add(buttonBar, BorderLayout.NORTH);
        getContentPane().add(body, BorderLayout.CENTER);
        // This comes last because the linked check boxes and the fields' rows must exist before
        // their enabled state can be set to match the initial selections.
        linkFields();
    }

    /**
     * Runs one format with the initial settings, so the output matches whatever the input holds as
     * soon as the applet starts.
     */
    @Override
    public void start()
    {
        formatSql();
    }

    /**
     * Format Clipboard: formats the clipboard's text with the form's settings and puts the plain
     * result back. Only for a licensed copy.
     */
    public void formatClipboard()
    {
        // With c false, the method returns without reading or changing the clipboard.
        if (!c)
        {
            return;
        }
        try
        {
            // A new formatter on each call, built from the same controls as an interactive run.
            SqlFormatter formatter = newFormatter();
            // getData with stringFlavor yields a String. A clipboard without text throws
            // UnsupportedFlavorException, which is caught below, so the clipboard keeps its
            // content.
            formatter.configure((String) clipboard().getData(DataFlavor.stringFlavor));
            // Only the plain formatted text goes back to the clipboard; the output pane is left as
            // it was.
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
        // Each field the form controls is set below. Anything not set keeps the constructor's
        // default.
        SqlFormatter formatter = new SqlFormatter();
        // The eight release codes are copied in by index, one per formatter field, on every run.
        formatter.versionPartA = releaseCodes[0];
        formatter.commentStart = releaseCodes[1];
        formatter.closeTag = releaseCodes[2];
        formatter.indentText = releaseCodes[3];
        formatter.newlineText = releaseCodes[4];
        formatter.spaceText = releaseCodes[5];
        formatter.columnSeparator = releaseCodes[6];
        formatter.tabText = releaseCodes[7];
        // a goes to atEnd and b to setFormatEnabled on every run, so a change to either takes
        // effect at the next format.
        formatter.atEnd = a;
        formatter.setFormatEnabled(b);
        // From here on, each control overwrites the same formatter field init read its default
        // from. A new option needs both places, with the same pairing, or the form would open
        // showing one value and format with another.
        formatter.upperCaseKeywords = upperCaseKeywordsCheck.isSelected();
        formatter.lowerCaseKeywords = lowerCaseKeywordsCheck.isSelected();
        formatter.breakAfterComma2 = upperKeywordsLowerOthersCheck.isSelected();
        formatter.alignColumns = upperCaseAllCheck.isSelected();
        formatter.alignColumns2 = lowerCaseAllCheck.isSelected();
        // The action command of the selected radio, meaning the value string given to radio(), not
        // its label.
        formatter.spaceInsideBracketOption = selected(bracketSpacing);
        formatter.spaceCommaOption = selected(commaSpacing);
        formatter.equalCommaOption = selected(equalSpacing);
        // The start label goes to endLabel and the end label to beginLabel, matching how init read
        // them.
        formatter.endLabel = zoneStartLabelField.getText();
        formatter.beginLabel = zoneEndLabelField.getText();
        formatter.allowCase = unformattedZonesCheck.isSelected();
        formatter.keepCommentsInline = removeCommentsCheck.isSelected();
        formatter.keepBlockComments = lineToBlockCommentsCheck.isSelected();
        formatter.breakAfterLineComment = lineCommentNewLineCheck.isSelected();
        formatter.breakAfterBlockStart = breakAroundBlockCommentsCheck.isSelected();
        formatter.emitSummaries = formatBlockCommentsCheck.isSelected();
        formatter.indentCaseStatements = rightAlignCaseCheck.isSelected();
        formatter.inThen = rightAlignThenCheck.isSelected();
        formatter.indentWithTabs = noKeywordOffsetCheck.isSelected();
        formatter.breakInSelectList = joinContinuationIndentCheck.isSelected();
        formatter.breakInFunctionArgs = onKeepsDepthCheck.isSelected();
        formatter.indentInSubquery = indentSubqueryCheck.isSelected();
        formatter.indentCondition = indentSqlConditionCheck.isSelected();
        formatter.breakAfterDecodeGroup = indentCodeConditionCheck.isSelected();
        formatter.breakInBetweenGroup = indentValuesListCheck.isSelected();
        formatter.allowLimit = indentParameterListCheck.isSelected();
        formatter.breakInDecodeGroup = indentAroundCaseCheck.isSelected();
        formatter.allowUnions = subqueryAtKeywordColumnCheck.isSelected();
        formatter.isCommaIndent = leadingCommasHangLeftCheck.isSelected();
        formatter.experimentalRules = spaceAfterLeadingCommaCheck.isSelected();
        formatter.countFromClauses = subqueryColumnPerFromCheck.isSelected();
        formatter.emitHeaders = commentResetsColumnCheck.isSelected();
        formatter.allowCte = keepInputMarginCheck.isSelected();
        // number falls back to the formatter's own indentSize for empty, zero, negative or
        // oversized text, so the short cast cannot change the value. For example, "4" gives 4 and
        // "" keeps the default.
        formatter.indentSize = (short) number(indentStepField, formatter.indentSize);
        // The database and code choices arrive as the labels of the selected radios.
        formatter.dialect2 = selected(databases);
        formatter.quoteChar = stringQuoteField.getText();
        formatter.functionKeywords = ownKeywordsField.getText();
        formatter.dialectSuffix = ownDataTypesField.getText();
        formatter.backslashEscapes = backslashEscapesCheck.isSelected();
        formatter.customEndMarker = markerField.getText();
        formatter.debugMode = betweenMarkersCheck.isSelected();
        formatter.dialect = selected(languages);
        formatter.dialectName = variableNameField.getText();
        formatter.replaceBinds = replaceBindsCheck.isSelected();
        formatter.commentBinds = commentBindsCheck.isSelected();
        formatter.isBreakBeforeWhere = lineNumbersCheck.isSelected();
        formatter.isWrapLongLines = indentWithTabsCheck.isSelected();
        formatter.columnBars = indentBarsCheck.isSelected();
        formatter.abbreviateLines = threeTokensALineCheck.isSelected();
        formatter.inLiteral = oneLineCheck.isSelected();
        // rgb removes the alpha byte. The default 0x404040 arrives as 4210752, not as a negative
        // int.
        formatter.headerColor = rgb(plainTextColorButton);
        formatter.identifierColor = rgb(keywordColorButton);
        formatter.functionColor = rgb(commentColorButton);
        formatter.literalColor = rgb(statementKeywordColorButton);
        formatter.operatorColor = rgb(stringColorButton);
        formatter.tableColor = rgb(clauseKeywordColorButton);
        formatter.alignOperators = alignOperatorsCheck.isSelected();
        formatter.alignArithmetic = alignArithmeticCheck.isSelected();
        formatter.alignAliases2 = alignAliasesCheck.isSelected();
        formatter.alignTypes = alignTypesCheck.isSelected();
        formatter.alignParens = alignLineCommentsCheck.isSelected();
        formatter.alignLists = alignListCommasCheck.isSelected();
        formatter.concatSpacing = alignConcatCheck.isSelected();
        formatter.alignAliases = widestKeywordStepCheck.isSelected();
        formatter.alignClauses = noRightAlignAndOrCheck.isSelected();
        formatter.alignLeft = keywordsByLineIndentCheck.isSelected();
        formatter.alignStatements = subqueryDmlIndentCheck.isSelected();
        formatter.breakBeforeCase = breakBeforeCaseCheck.isSelected();
        formatter.breakOnUnion = blankLinesAroundUnionCheck.isSelected();
        formatter.breakAfterConcat = breakBeforeConcatCheck.isSelected();
        formatter.breakAfterConcat2 = breakAfterConcatCheck.isSelected();
        formatter.breakAfterOrInCase = codeBreakBeforeAndOrCheck.isSelected();
        formatter.breakBeforeOrInCase = codeBreakAfterAndOrCheck.isSelected();
        formatter.breakAfterJoin = keepOptionalBreaksCheck.isSelected();
        formatter.keepIndentDepth = keepBlankLinesCheck.isSelected();
        formatter.breakAfterEnd = breaksInsideCaseCheck.isSelected();
        formatter.inWhen = caseBreakBeforeWhenCheck.isSelected();
        formatter.breakAfterSemicolon = caseBreakBeforeThenCheck.isSelected();
        formatter.inElse = caseBreakBeforeElseCheck.isSelected();
        formatter.isAndOrAllowed = caseBreakBeforeAndOrCheck.isSelected();
        formatter.breakAfterElse = noIndentAfterThenCheck.isSelected();
        formatter.breakBeforeElse = noIndentAfterElseCheck.isSelected();
        formatter.isKeepTogether = onClauseMayBreakCheck.isSelected();
        formatter.breakInBetween = subqueryBreakBeforeCloseCheck.isSelected();
        formatter.alignLeftOps = subqueryBreakAfterCloseCheck.isSelected();
        formatter.honorMarkers = valuesBreakBeforeOpenCheck.isSelected();
        formatter.honorBlankLines = valuesBreakAfterOpenCheck.isSelected();
        formatter.honorComments = valuesBreakBeforeCloseCheck.isSelected();
        formatter.honorQuotes = valuesBreakAfterCloseCheck.isSelected();
        formatter.allowSubqueryAlias = parametersBreakBeforeOpenCheck.isSelected();
        formatter.allowDistinct = parametersBreakAfterOpenCheck.isSelected();
        formatter.allowHaving = parametersBreakBeforeCloseCheck.isSelected();
        formatter.isSelectOpenAlt = listBreakBeforeOpenCheck.isSelected();
        formatter.isSelectOpen = listBreakAfterOpenCheck.isSelected();
        formatter.isSelectCloseBreak = listBreakBeforeCloseCheck.isSelected();
        formatter.debugOutput = listBreakAfterCloseCheck.isSelected();
        formatter.alignCommas = sqlConditionBreakBeforeOpenCheck.isSelected();
        formatter.breakBeforeCodeClose = sqlConditionBreakBeforeCloseCheck.isSelected();
        formatter.breakAfterCodeClose = sqlConditionBreakAfterCloseCheck.isSelected();
        formatter.isIndentCase = codeConditionBreakBeforeOpenCheck.isSelected();
        formatter.isIndentSelect = codeConditionBreakAfterOpenCheck.isSelected();
        formatter.isCloseCase = codeConditionBreakBeforeCloseCheck.isSelected();
        formatter.isCloseSelect = codeConditionBreakAfterCloseCheck.isSelected();
        // The four limits fall back to the formatter's defaults for invalid text, so a typed "0"
        // formats with the default, not with zero.
        formatter.columnCount = number(commasPerLineField, formatter.columnCount);
        formatter.inlistLimit = number(inlistItemsField, formatter.inlistLimit);
        formatter.lineWidth = number(lineWidthField, formatter.lineWidth);
        formatter.maxLineLength = number(maxLineLengthField, formatter.maxLineLength);
        formatter.showWarnings = showWarningsCheck.isSelected();
        // The six break boxes are passed by position, so their order here is the contract with
        // setOptions.
        formatter.setOptions(breakBeforeListCommasCheck.isSelected(), breakAfterListCommasCheck.isSelected(),
            breakBeforeAndOrCheck.isSelected(), breakAfterAndOrCheck.isSelected(), subqueryBreakAfterOpenCheck.isSelected(),
            sqlConditionBreakAfterOpenCheck.isSelected());
        // When the alias field holds no valid number, ALIAS_COLUMN is used, so with the push on
        // and the field empty the column is 65.
        formatter.setLimits(pushAliasesCheck.isSelected(), number(aliasColumnField, ALIAS_COLUMN));
        return formatter;
    }

    /**
     * A formatter set up from the form and configured with the input pane's text.
     */
    private SqlFormatter formatInput()
    {
        SqlFormatter formatter = newFormatter();
        // getText turns the input's styled document into the formatter's input, and configure
        // takes it. Callers then read the result with applyColors, getFormattedText or analyzeSql.
        formatter.configure(formatter.getText(input.getStyledDocument()));
        return formatter;
    }

    /**
     * Formats the whole input again into the output pane. Most controls end up here after every
     * change.
     */
    private void formatSql()
    {
        SqlFormatter formatter = formatInput();
        // Cleared first, so the document that applyColors writes into holds only this run's
        // output.
        output.setText("");
        formatter.applyColors(output.getStyledDocument());
        // Putting the caret at 0 scrolls the output back to the top after each run.
        output.setCaretPosition(0);
    }

    /**
     * Formats the input first, so the analysis reflects the current settings.
     */
    private void analyze()
    {
        SqlFormatter formatter = formatInput();
        analysis.setText("");
        formatter.analyzeSql(analysis.getStyledDocument());
        // Switches to the Analysis tab, which is the second one added in init.
        outputTabs.setSelectedIndex(1);
    }

    /**
     * No format follows: the panes stay empty until the next event that reformats.
     */
    private void clear()
    {
        input.setText("");
        output.setText("");
        analysis.setText("");
    }

    /**
     * Formats again instead of reading the output pane, so the clipboard gets the uncoloured text
     * from getFormattedText even if the editable output was changed by hand.
     */
    private void copy()
    {
        toClipboard(formatInput().getFormattedText());
    }

    /**
     * getClickCount counts rapid clicks. Only a click count of exactly two copies, so a triple
     * click does not copy again.
     */
    private void copyOnDoubleClick(MouseEvent event)
    {
        // A single click leaves the clipboard alone, so the output can still be clicked into and
        // edited.
        if (event.getClickCount() == 2)
        {
            copy();
        }
    }

    /**
     * Selects all of whichever component was clicked: the analysis pane or lineWidthField, the two
     * sources routed here. The source must be a JTextComponent for the cast to hold.
     */
    private void selectText(MouseEvent event)
    {
        ((JTextComponent) event.getSource()).selectAll();
    }

    /**
     * The request takes effect only once the window can hold focus, so it is triggered from the
     * ancestor event rather than from init.
     */
    private void focusInput()
    {
        input.requestFocusInWindow();
    }

    /**
     * A consumed keyTyped event is not inserted into the text component, while digits pass
     * through. For example, typing "1a2" leaves "12".
     */
    private void digitsOnly(KeyEvent event)
    {
        if (!Character.isDigit(event.getKeyChar()))
        {
            event.consume();
        }
    }

    /**
     * The radio's action command is its number text, and its client property is the field preset
     * stored. The field therefore receives, say, "80" before formatSql reads it through number.
     */
    private void usePreset(ActionEvent event)
    {
        JRadioButton preset = (JRadioButton) event.getSource();
        ((JTextField) preset.getClientProperty(FIELD)).setText(preset.getActionCommand());
        formatSql();
    }

    /**
     * Opens the chooser on the button's current colour, titled with the button's label.
     */
    private void chooseColor(ActionEvent event)
    {
        JButton button = (JButton) event.getSource();
        Color color = JColorChooser.showDialog(this, button.getText(), button.getForeground());
        // Cancel returns null, and then neither the colour nor the output changes.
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
        // The two zone label rows are enabled only while unformatted zones are on.
        enableRow(zoneStartLabelField, unformattedZonesCheck.isSelected());
        enableRow(zoneEndLabelField, unformattedZonesCheck.isSelected());
        // Only the enabled state changes: a disabled rightAlignThenCheck keeps its selection, and
        // newFormatter still reads it.
        rightAlignThenCheck.setEnabled(rightAlignCaseCheck.isSelected());
        // enableRow switches the whole row, so the label and the six alias preset radios placed
        // there by preset are disabled together with the field.
        enableRow(aliasColumnField, pushAliasesCheck.isSelected());
    }

    private void saveLicense()
    {
        // The fields are joined with "|". Name N, company C, e-mail E and edition S give "N|C|E|S"
        // before the key decision.
        String line = licenseNameField.getText() + "|" + licenseCompanyField.getText() + "|"
            + licenseEmailField.getText() + "|" + licenseEditionField.getText();
        // The key is appended only when there is no licence-without-key, giving "N|C|E|S|K" with
        // key K.
        if (!noKeyCheck.isSelected())
        {
            line += "|" + licenseKeyField.getText();
        }
        try
        {
            // Files.writeString writes UTF-8 and replaces any existing file. The line gets no line
            // end.
            Files.writeString(inInstallDir("sqlinformlicense.cfg").toPath(), line);
            // The new licence is only written here; the message tells the user it counts from the
            // next start.
            registrationMessage.setText("Saved: the licence counts from the next start.");
        }
        catch (IOException e)
        {
            // Any IOException from the write is shown in the registration label instead of being
            // thrown.
            registrationMessage.setText("The licence could not be saved: " + e.getMessage());
        }
    }

    /**
     * OK on the warning: back to the working panels, and the warning is not shown again.
     */
    private void confirmWarning()
    {
        // Hides the warning and brings back the two working panels before anything is written.
        warningPanel.setVisible(false);
        editorPanel.setVisible(true);
        optionsPanel.setVisible(true);
        // mkdirs also creates missing parent folders and does nothing if the folder exists.
        File directory = inInstallDir("drarotor_cfg");
        directory.mkdirs();
        EnvironmentConfig config = new EnvironmentConfig();
        try
        {
            // The inner try lets a missing config file through so that the first OK still saves.
            // FileNotFoundException is an IOException, so without this inner catch the outer catch
            // would skip the save.
            try
            {
                config.load(directory.getPath());
            }
            catch (FileNotFoundException e)
            {
                // the first save makes the file
            }
            // Marks the one-time show as done in the config loaded from that folder, then writes
            // it.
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
        // An empty installDir resolves against ".", so with installDir empty a name resolves to
        // "./name", and with "dir" to "dir/name".
        return new File(installDir.isEmpty() ? "." : installDir, name);
    }

    private static Clipboard clipboard()
    {
        // The system clipboard, shared with other programs, which is what formatClipboard and copy
        // read and write.
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    private static void toClipboard(String text)
    {
        // Passing no ClipboardOwner means the form is not told when another program replaces the
        // content.
        clipboard().setContents(new StringSelection(text), null);
    }

    private static String selected(ButtonGroup group)
    {
        // getSelection is the selected button's model, and its action command is the value string
        // the radio was built with.
        return group.getSelection().getActionCommand();
    }

    private static void select(ButtonGroup group, String value)
    {
        // Each button is set to whether its command equals the value. The matching one becomes
        // selected, and the group clears the others.
        for (AbstractButton button : Collections.list(group.getElements()))
        {
            button.setSelected(button.getActionCommand().equals(value));
        }
    }

    private static int rgb(JButton button)
    {
        // getRGB puts the alpha in the top byte. Masking keeps the 24-bit colour, so 0xFF0000CC
        // becomes 0x0000CC, which is 204.
        return button.getForeground().getRGB() & 0xFFFFFF;
    }

    /**
     * The number in a field, or the fallback when the field holds no number from 1 to 32767.
     */
    private static int number(JTextField field, int fallback)
    {
        try
        {
            // Surrounding spaces are trimmed first, so " 40 " parses as 40.
            int value = Integer.parseInt(field.getText().trim());
            // Only 1 to 32767 is kept. "0", "-5" and "40000" all give the fallback, as does
            // non-numeric text through the catch below.
            return value > 0 && value <= Short.MAX_VALUE ? value : fallback;
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }

    private static void enableRow(JTextField field, boolean enabled)
    {
        // Every component in the field's row is switched, including its label and any preset
        // radios placed there, not just the field.
        for (Component component : field.getParent().getComponents())
        {
            component.setEnabled(enabled);
        }
    }

    private static JPanel tab(JTabbedPane tabs, String title, int columns)
    {
        // Zero rows lets GridLayout add rows as components arrive, with a fixed number of columns.
        JPanel panel = new JPanel(new GridLayout(0, columns));
        tabs.addTab(title, new JScrollPane(panel));
        return panel;
    }

    private static JPanel row(JPanel panel, String label)
    {
        // A left-aligned FlowLayout row with a leading label. field and preset add their controls
        // after it.
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(label));
        panel.add(row);
        return row;
    }

    private static JTextField field(JPanel panel, String label, String text)
    {
        // Twelve columns sets the preferred width, and row() places the field after its label.
        JTextField field = new JTextField(text, 12);
        row(panel, label).add(field);
        return field;
    }

    private JTextField option(JPanel panel, String label, String text)
    {
        // An Enter in a JTextField fires an ActionEvent, which the router sends to that field's
        // ActionPerformed method.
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
        // A separate KeyAdapter instead of the router: the event methods have keyTyped handlers
        // only for indentStepField and lineWidthField, so number options filter digits here.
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
        // The router receives every click and sends it to the method named after the button.
        JButton button = new JButton(label);
        button.addActionListener(router);
        panel.add(button);
        return button;
    }

    private JButton colour(JPanel panel, String label, Color color)
    {
        // The foreground colour is the only place the chosen colour is kept; rgb reads it back.
        JButton button = button(panel, label);
        button.setForeground(color);
        return button;
    }

    private JCheckBox check(JPanel panel, String label, boolean selected)
    {
        // check() boxes get an ActionListener, which fires on user clicks but not when setSelected
        // is called from code.
        JCheckBox box = new JCheckBox(label, selected);
        box.addActionListener(router);
        panel.add(box);
        return box;
    }

    private JCheckBox toggle(JPanel panel, String label, boolean selected)
    {
        // toggle() boxes get an ItemListener, which fires on every state change, including changes
        // made from code.
        JCheckBox box = new JCheckBox(label, selected);
        box.addItemListener(router);
        panel.add(box);
        return box;
    }

    private JRadioButton radio(JPanel panel, ButtonGroup group, String value)
    {
        // The label doubles as the value, which is how the database, code and preset radios pass
        // their visible text on.
        return radio(panel, group, value, value);
    }

    private JRadioButton radio(JPanel panel, ButtonGroup group, String label, String value)
    {
        // The action command, not the label, is what selected() and usePreset read.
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
        // The radio goes into the field's own row, after the label and the field, so the field
        // must be placed before this call.
        JRadioButton radio = radio((JPanel) field.getParent(), group, value);
        // Selected only on an exact text match. A field holding " 65" or "065" would start with no
        // preset selected.
        radio.setSelected(value.equals(field.getText()));
        // usePreset reads this property to know which field to fill.
        radio.putClientProperty(FIELD, field);
        return radio;
    }

    // Called by FormEventRouter, one for each of its branches.
    void formatButtonActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Formats the input with the current settings into the analysis pane, then shows that tab.
     */
    void analyzeButtonActionPerformed(ActionEvent event) { analyze(); }
    /**
     * Empties all three panes without formatting again.
     */
    void clearButtonActionPerformed(ActionEvent event) { clear(); }
    /**
     * Copies the plain formatted text of the current input to the clipboard.
     */
    void copyButtonActionPerformed(ActionEvent event) { copy(); }
    /**
     * OK on the warning: switches panels and records in drarotor_cfg that the warning was shown.
     */
    void warningOkButtonActionPerformed(ActionEvent event) { confirmWarning(); }
    /**
     * Spacing radios fire ActionEvents on every click, even on the radio already selected, so each
     * click reformats.
     */
    void bracketSpacesUnchangedRadioActionPerformed(ActionEvent event) { formatSql(); }
    void bracketNoSpacesRadioActionPerformed(ActionEvent event) { formatSql(); }
    void bracketSpaceInsideRadioActionPerformed(ActionEvent event) { formatSql(); }
    void bracketSpaceOutsideRadioActionPerformed(ActionEvent event) { formatSql(); }
    void bracketSpaceAroundRadioActionPerformed(ActionEvent event) { formatSql(); }
    void commaSpacesUnchangedRadioActionPerformed(ActionEvent event) { formatSql(); }
    void commaNoSpacesRadioActionPerformed(ActionEvent event) { formatSql(); }
    void commaSpaceAfterRadioActionPerformed(ActionEvent event) { formatSql(); }
    void commaSpaceBeforeRadioActionPerformed(ActionEvent event) { formatSql(); }
    void commaSpaceAroundRadioActionPerformed(ActionEvent event) { formatSql(); }
    void equalSpacesUnchangedRadioActionPerformed(ActionEvent event) { formatSql(); }
    void equalNoSpacesRadioActionPerformed(ActionEvent event) { formatSql(); }
    void equalSpaceAroundRadioActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Enter in either zone label field reformats with the new label.
     */
    void zoneStartLabelFieldActionPerformed(ActionEvent event) { formatSql(); }
    void zoneEndLabelFieldActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * A click reformats here, while the item handler further down updates which label rows are
     * enabled.
     */
    void unformattedZonesCheckActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * A click reformats here, while rightAlignCaseCheckItemStateChanged updates whether
     * rightAlignThenCheck is enabled.
     */
    void rightAlignCaseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void rightAlignThenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void noKeywordOffsetCheckActionPerformed(ActionEvent event) { formatSql(); }
    void joinContinuationIndentCheckActionPerformed(ActionEvent event) { formatSql(); }
    void onKeepsDepthCheckActionPerformed(ActionEvent event) { formatSql(); }
    void indentSubqueryCheckActionPerformed(ActionEvent event) { formatSql(); }
    void indentSqlConditionCheckActionPerformed(ActionEvent event) { formatSql(); }
    void indentCodeConditionCheckActionPerformed(ActionEvent event) { formatSql(); }
    void indentValuesListCheckActionPerformed(ActionEvent event) { formatSql(); }
    void indentParameterListCheckActionPerformed(ActionEvent event) { formatSql(); }
    void indentAroundCaseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void subqueryAtKeywordColumnCheckActionPerformed(ActionEvent event) { formatSql(); }
    void leadingCommasHangLeftCheckActionPerformed(ActionEvent event) { formatSql(); }
    void spaceAfterLeadingCommaCheckActionPerformed(ActionEvent event) { formatSql(); }
    void subqueryColumnPerFromCheckActionPerformed(ActionEvent event) { formatSql(); }
    void commentResetsColumnCheckActionPerformed(ActionEvent event) { formatSql(); }
    void keepInputMarginCheckActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Indent step presets fill indentStepField with their value and then reformat.
     */
    void indentStep2RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void indentStep3RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void indentStep4RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void indentStep6RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void indentStep8RadioActionPerformed(ActionEvent event) { usePreset(event); }
    /**
     * A database choice reformats with that radio's label as dialect2.
     */
    void anySqlRadioActionPerformed(ActionEvent event) { formatSql(); }
    void oracleRadioActionPerformed(ActionEvent event) { formatSql(); }
    void sqlServerRadioActionPerformed(ActionEvent event) { formatSql(); }
    void teradataRadioActionPerformed(ActionEvent event) { formatSql(); }
    void db2UdbRadioActionPerformed(ActionEvent event) { formatSql(); }
    void mySqlRadioActionPerformed(ActionEvent event) { formatSql(); }
    void postgreSqlRadioActionPerformed(ActionEvent event) { formatSql(); }
    void msAccessRadioActionPerformed(ActionEvent event) { formatSql(); }
    void sybaseRadioActionPerformed(ActionEvent event) { formatSql(); }
    void informixRadioActionPerformed(ActionEvent event) { formatSql(); }
    void db2400RadioActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Enter in any of these database option fields reformats.
     */
    void stringQuoteFieldActionPerformed(ActionEvent event) { formatSql(); }
    void ownKeywordsFieldActionPerformed(ActionEvent event) { formatSql(); }
    void ownDataTypesFieldActionPerformed(ActionEvent event) { formatSql(); }
    void markerFieldActionPerformed(ActionEvent event) { formatSql(); }
    void betweenMarkersCheckActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * A code output choice reformats with that radio's label as dialect.
     */
    void sqlCodeRadioActionPerformed(ActionEvent event) { formatSql(); }
    void javaStringBuffer1RadioActionPerformed(ActionEvent event) { formatSql(); }
    void javaStringBuffer2RadioActionPerformed(ActionEvent event) { formatSql(); }
    void javaString1RadioActionPerformed(ActionEvent event) { formatSql(); }
    void javaString2RadioActionPerformed(ActionEvent event) { formatSql(); }
    void pascalStringRadioActionPerformed(ActionEvent event) { formatSql(); }
    void phpString1RadioActionPerformed(ActionEvent event) { formatSql(); }
    void phpString2RadioActionPerformed(ActionEvent event) { formatSql(); }
    void powerBuilderRadioActionPerformed(ActionEvent event) { formatSql(); }
    void msSqlStringRadioActionPerformed(ActionEvent event) { formatSql(); }
    void cSharpStringBuilder1RadioActionPerformed(ActionEvent event) { formatSql(); }
    void cSharpStringBuilder2RadioActionPerformed(ActionEvent event) { formatSql(); }
    void vbString1RadioActionPerformed(ActionEvent event) { formatSql(); }
    void vbString2RadioActionPerformed(ActionEvent event) { formatSql(); }
    void vbString3RadioActionPerformed(ActionEvent event) { formatSql(); }
    void vbString4RadioActionPerformed(ActionEvent event) { formatSql(); }
    void vbString5RadioActionPerformed(ActionEvent event) { formatSql(); }
    void vbStringBuilderRadioActionPerformed(ActionEvent event) { formatSql(); }
    void aspStringBuilderRadioActionPerformed(ActionEvent event) { formatSql(); }
    void concatenatedSql1RadioActionPerformed(ActionEvent event) { formatSql(); }
    void concatenatedSql2RadioActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Enter in the variable name field reformats.
     */
    void variableNameFieldActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Each colour button opens the chooser and reformats only if a colour was picked.
     */
    void plainTextColorButtonActionPerformed(ActionEvent event) { chooseColor(event); }
    void keywordColorButtonActionPerformed(ActionEvent event) { chooseColor(event); }
    void commentColorButtonActionPerformed(ActionEvent event) { chooseColor(event); }
    void statementKeywordColorButtonActionPerformed(ActionEvent event) { chooseColor(event); }
    void stringColorButtonActionPerformed(ActionEvent event) { chooseColor(event); }
    void clauseKeywordColorButtonActionPerformed(ActionEvent event) { chooseColor(event); }
    /**
     * Writes the licence file. The output is not reformatted.
     */
    void saveLicenseButtonActionPerformed(ActionEvent event) { saveLicense(); }
    void alignOperatorsCheckActionPerformed(ActionEvent event) { formatSql(); }
    void alignArithmeticCheckActionPerformed(ActionEvent event) { formatSql(); }
    void alignAliasesCheckActionPerformed(ActionEvent event) { formatSql(); }
    void alignTypesCheckActionPerformed(ActionEvent event) { formatSql(); }
    void alignLineCommentsCheckActionPerformed(ActionEvent event) { formatSql(); }
    void alignListCommasCheckActionPerformed(ActionEvent event) { formatSql(); }
    void alignConcatCheckActionPerformed(ActionEvent event) { formatSql(); }
    void widestKeywordStepCheckActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Enter in the alias column field reformats with the typed column.
     */
    void aliasColumnFieldActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * A click reformats, while the item handler below updates the alias row's enabled state.
     */
    void pushAliasesCheckActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Alias column presets fill aliasColumnField and reformat.
     */
    void aliasColumn30RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void aliasColumn40RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void aliasColumn50RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void aliasColumn65RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void aliasColumn80RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void aliasColumn100RadioActionPerformed(ActionEvent event) { usePreset(event); }
    /**
     * Each line-break box reformats on click.
     */
    void breakBeforeCaseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void blankLinesAroundUnionCheckActionPerformed(ActionEvent event) { formatSql(); }
    void breakBeforeConcatCheckActionPerformed(ActionEvent event) { formatSql(); }
    void breakAfterConcatCheckActionPerformed(ActionEvent event) { formatSql(); }
    void codeBreakBeforeAndOrCheckActionPerformed(ActionEvent event) { formatSql(); }
    void codeBreakAfterAndOrCheckActionPerformed(ActionEvent event) { formatSql(); }
    void keepOptionalBreaksCheckActionPerformed(ActionEvent event) { formatSql(); }
    void keepBlankLinesCheckActionPerformed(ActionEvent event) { formatSql(); }
    void breaksInsideCaseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void caseBreakBeforeWhenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void caseBreakBeforeThenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void caseBreakBeforeElseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void caseBreakBeforeAndOrCheckActionPerformed(ActionEvent event) { formatSql(); }
    void noIndentAfterThenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void noIndentAfterElseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void onClauseMayBreakCheckActionPerformed(ActionEvent event) { formatSql(); }
    void breakBeforeListCommasCheckActionPerformed(ActionEvent event) { formatSql(); }
    void breakAfterListCommasCheckActionPerformed(ActionEvent event) { formatSql(); }
    void breakBeforeAndOrCheckActionPerformed(ActionEvent event) { formatSql(); }
    void breakAfterAndOrCheckActionPerformed(ActionEvent event) { formatSql(); }
    void subqueryBreakAfterOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void sqlConditionBreakAfterOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Each bracket box reformats on click.
     */
    void subqueryBreakBeforeCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void subqueryBreakAfterCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void valuesBreakBeforeOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void valuesBreakAfterOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void valuesBreakBeforeCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void valuesBreakAfterCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void parametersBreakBeforeOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void parametersBreakAfterOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void parametersBreakBeforeCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void listBreakBeforeOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void listBreakAfterOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void listBreakBeforeCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void listBreakAfterCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void sqlConditionBreakBeforeOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void sqlConditionBreakBeforeCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void sqlConditionBreakAfterCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void codeConditionBreakBeforeOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void codeConditionBreakAfterOpenCheckActionPerformed(ActionEvent event) { formatSql(); }
    void codeConditionBreakBeforeCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    void codeConditionBreakAfterCloseCheckActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Enter in the commas-a-line field reformats.
     */
    void commasPerLineFieldActionPerformed(ActionEvent event) { formatSql(); }
    /**
     * Commas-a-line presets fill their field and reformat.
     */
    void commasPerLine1RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void commasPerLine2RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void commasPerLine3RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void commasPerLine4RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void commasPerLine5RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void commasPerLine10RadioActionPerformed(ActionEvent event) { usePreset(event); }
    /**
     * Enter in the IN-list field reformats.
     */
    void inlistItemsFieldActionPerformed(ActionEvent event) { formatSql(); }
    void inlistItems1RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void inlistItems2RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void inlistItems3RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void inlistItems5RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void inlistItems10RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void inlistItems20RadioActionPerformed(ActionEvent event) { usePreset(event); }
    /**
     * Line width presets fill lineWidthField and reformat.
     */
    void lineWidth40RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void lineWidth60RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void lineWidth80RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void lineWidth100RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void lineWidth120RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void lineWidth160RadioActionPerformed(ActionEvent event) { usePreset(event); }
    /**
     * Enter in the wrap length field reformats.
     */
    void maxLineLengthFieldActionPerformed(ActionEvent event) { formatSql(); }
    void maxLineLength80RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void maxLineLength100RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void maxLineLength120RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void maxLineLength132RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void maxLineLength200RadioActionPerformed(ActionEvent event) { usePreset(event); }
    void maxLineLength9999RadioActionPerformed(ActionEvent event) { usePreset(event); }
    /**
     * Moving the split divider moves the output tabs, so this reformats. Only a position change
     * reaches here; resizing alone does not.
     */
    void outputTabsComponentMoved(ComponentEvent event) { formatSql(); }
    /**
     * Toggle boxes reformat on every ItemEvent, including a state change made from code.
     */
    void upperCaseKeywordsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    /**
     * These three only re-link: their click reformats through the matching ActionPerformed method.
     */
    void unformattedZonesCheckItemStateChanged(ItemEvent event) { linkFields(); }
    void rightAlignCaseCheckItemStateChanged(ItemEvent event) { linkFields(); }
    void pushAliasesCheckItemStateChanged(ItemEvent event) { linkFields(); }
    void lowerCaseKeywordsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void upperKeywordsLowerOthersCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void upperCaseAllCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void lowerCaseAllCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void removeCommentsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void lineToBlockCommentsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void lineCommentNewLineCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void breakAroundBlockCommentsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void formatBlockCommentsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void backslashEscapesCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void replaceBindsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void commentBindsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void lineNumbersCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void indentWithTabsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void indentBarsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void threeTokensALineCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void oneLineCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void noRightAlignAndOrCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void keywordsByLineIndentCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void subqueryDmlIndentCheckItemStateChanged(ItemEvent event) { formatSql(); }
    void showWarningsCheckItemStateChanged(ItemEvent event) { formatSql(); }
    /**
     * Any key release in the input reformats, including navigation keys that leave the text
     * unchanged.
     */
    void inputKeyReleased(KeyEvent event) { formatSql(); }
    /**
     * Both plain number fields reformat on each key release, reading the text through number with
     * its fallback.
     */
    void indentStepFieldKeyReleased(KeyEvent event) { formatSql(); }
    void lineWidthFieldKeyReleased(KeyEvent event) { formatSql(); }
    /**
     * Typed non-digits in the two plain number fields are dropped before insertion.
     */
    void indentStepFieldKeyTyped(KeyEvent event) { digitsOnly(event); }
    void lineWidthFieldKeyTyped(KeyEvent event) { digitsOnly(event); }
    /**
     * Clicks in the output copy the formatted text only on a double click.
     */
    void outputMouseClicked(MouseEvent event) { copyOnDoubleClick(event); }
    /**
     * A click in the analysis pane or in lineWidthField selects all of its text.
     */
    void analysisMouseClicked(MouseEvent event) { selectText(event); }
    void lineWidthFieldMouseClicked(MouseEvent event) { selectText(event); }
    /**
     * When the input's scroll pane joins a shown window, focus moves to the input pane.
     */
    void inputScrollPaneAncestorAdded(AncestorEvent event) { focusInput(); }
}
