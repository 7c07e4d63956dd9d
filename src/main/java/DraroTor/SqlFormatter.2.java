package DraroTor;

import java.awt.Color;
import java.util.LinkedList;
import java.util.regex.Pattern;

import javax.swing.text.Document;
import javax.swing.text.StyleConstants;

public final class SqlFormatter 
{
    //Field Declarations
    private Pattern identifierPattern;
    private boolean formatEnabled = true;
    public String sourceText;
    public String resultText;
    public String statementPrefix;
    public String statementSuffix;
    public String linePrefix;
    public String lineSuffix;
    public String statementDelimiter;
    boolean restrictedMode;
    private int extraTokenSlots;
    private int maxSpaces = 200;
    String currentCommand;
    private boolean outputReady;
    private StringBuilder outputBuffer;
    private String[] tokens;
    private boolean[] isEndSelectList;
    private boolean[] isComment;
    private boolean[] delimiterStart;
    private boolean[] inSelectList;
    private boolean[] fromIn;
    private boolean[] inWhere;
    private boolean[] hasPendingBreak;
    private boolean[] isClauseStart;
    private boolean[] fromStart;
    private int[] blockIds;
    private short[] blockIndex;
    private byte currentStyle = 4;
    private int[] baseColumn;
    private short[] bracketDepth;
    private String[] brSqlKeywords;
    private int tokenIndex;
    private int tokenCount;
    private LinkedList keywordList = new LinkedList<>();
    /**
     * One entry per width from 0 to maxSpaces, so every lookup index must stay in that range.
     */
    private String[] spaceCache = new String[maxSpaces + 1];
    private String lineSeparator = System.getProperty("line.separator");
    boolean upperCaseKeywords;
    boolean lowerCaseKeywords;
    boolean upperCaseIdentifiers;
    boolean lowerCaseIdentifiers;
    boolean initCapKeywords;
    boolean initCapIdentifiers;
    boolean unchangedIdentifierCase;
    boolean indentSubqueries;
    private boolean breakAfterComma;
    private boolean breakBeforeAnd;
    private boolean breakAfterOr;
    private boolean breakAfterAnd;
    boolean breakBeforeJoin;
    boolean breakAfterJoin;
    boolean removeBlankLines;
    boolean keepBlankLines;
    boolean removeComments;
    boolean replaceQuotes;
    String quoteChar;
    String dialectName;
    short indentSize;
    boolean debugMode;
    String customEndMarker;
    String dialect;
    int maxLineLength;
    int columnCount;
    int inlistLimit;
    String functionKeywords;
    String dialectSuffix;
    String dialect2;
    boolean breakBeforeDecode;
    boolean alignAliases;
    private boolean isInExpression;
    boolean breakInBetween;
    boolean breakAfterIn;
    boolean alignLeftOps;
    boolean alignRightOps;
    boolean alignCommas;
    boolean breakAfterDecodeGroup;
    private boolean isAlignedGroup;
    boolean alignStatements;
    boolean alignClauses;
    boolean alignEquals;
    boolean alignComments;
    boolean breakBeforeEnd;
    boolean breakAfterEnd;
    boolean breakAfterSemicolon;
    boolean inWhen;
    boolean isAndOrAllowed;
    boolean inElse;
    boolean isKeepTogether;
    boolean alignOperators;
    boolean alignArithmetic;
    boolean alignAliases2;
    boolean alignLists;
    boolean alignParens;
    boolean concatSpacing;
    boolean alignTypes;
    boolean alignLeft;
    boolean keepCommentsInline;
    boolean keepBlockComments;
    boolean indentByDefault;
    String spaceInsideBracketOption;
    String spaceCommaOption;
    String equalCommaOption;
    int lineWidth;
    int firstTokenLine;
    boolean breakAfterLineComment;
    boolean breakAfterBlockStart;
    boolean showWarnings;
    boolean breakInSelectList;
    boolean breakInFunctionArgs;
    boolean backslashEscapes;
    boolean keepIndentDepth;
    private boolean hasMaxColumn;
    private int maxColumn;
    boolean replaceBinds;
    boolean markBinds;
    boolean commentBinds;
    boolean allowUnions;
    boolean alignConcat;
    boolean isIndentCase;
    boolean isIndentSelect;
    boolean isCloseCase;
    boolean isCloseSelect;
    boolean breakAfterOrInCase;
    boolean breakBeforeOrInCase;
    boolean breakAfterWhenInCase;
    boolean allowSubqueryAlias;
    boolean allowDistinct;
    boolean allowLimit;
    boolean allowHaving;
    boolean allowCase;
    String endLabel;
    String beginLabel;
    boolean honorMarkers;
    boolean honorBlankLines;
    boolean honorComments;
    boolean honorQuotes;
    boolean breakInBetweenGroup;
    boolean isSelectOpenAlt;
    boolean isSelectOpen;
    boolean isSelectCloseBreak;
    boolean debugOutput;
    boolean breakInDecodeGroup;
    boolean emitHeaders;
    boolean emitSummaries;
    boolean isCommaIndent;
    boolean experimentalRules;
    int headerColor;
    int identifierColor;
    int functionColor;
    int literalColor;
    int operatorColor;
    int tableColor;
    private OutputSink sink;

    /**
     * Sets only option defaults; the token arrays, identifierPattern and the counts must be filled
     * before analyzeSql reads them.
     */
    public SqlFormatter() {
        this.currentCommand = "Only for Administrator";
        this.restrictedMode = false;
        this.showWarnings = false;
        this.outputReady = false;
        this.dialect = "SQL";
        this.indentSize = 8;
        this.upperCaseKeywords = true;
        this.lowerCaseKeywords = false;
        this.upperCaseIdentifiers = false;
        this.lowerCaseIdentifiers = false;
        this.initCapKeywords = false;
        this.initCapIdentifiers = false;
        this.unchangedIdentifierCase = true;
        this.quoteChar = "'";
        this.alignStatements = false;
        this.alignClauses = false;
        this.removeComments = false;
        this.indentSubqueries = true;
        this.breakAfterComma = false;
        this.breakBeforeAnd = true;
        this.breakAfterAnd = true;
        this.breakAfterOr = false;
        this.isInExpression = true;
        this.isAlignedGroup = true;
        this.replaceQuotes = false;
        this.debugMode = false;
        this.customEndMarker = "\"";
        this.maxLineLength = 9999;
        this.breakBeforeEnd = true;
        this.removeBlankLines = false;
        this.keepBlankLines = true;
        this.breakAfterEnd = false;
        this.lineWidth = 80;
        this.breakBeforeDecode = true;
        this.alignOperators = true;
        this.alignArithmetic = true;
        this.dialect2 = "Any SQL";
        this.alignLeft = false;
        this.keepCommentsInline = false;
        this.spaceInsideBracketOption = "unchangedSpaceInsideBracket";
        this.spaceCommaOption = "unchangedSpaceComma";
        this.equalCommaOption = "unchangedEqualComma";
        this.alignAliases2 = true;
        this.alignParens = true;
        this.alignTypes = true;
        this.breakAfterSemicolon = true;
        this.inElse = true;
        this.dialectName = "SQL";
        this.inWhen = true;
        this.isAndOrAllowed = true;
        this.keepBlockComments = false;
        this.breakBeforeJoin = true;
        this.breakAfterJoin = false;
        this.concatSpacing = true;
        this.isKeepTogether = true;
        this.columnCount = 1;
        this.alignLists = true;
        this.breakInSelectList = false;
        this.breakAfterDecodeGroup = true;
        this.firstTokenLine = 0;
        this.backslashEscapes = true;
        this.keepIndentDepth = false;
        this.hasMaxColumn = false;
        this.maxColumn = 65;
        this.breakAfterLineComment = false;
        this.breakAfterBlockStart = true;
        this.commentBinds = false;
        this.allowUnions = false;
        this.inlistLimit = 1;
        this.replaceBinds = false;
        this.indentByDefault = false;
        this.alignConcat = false;
        this.alignEquals = false;
        this.alignComments = false;
        this.alignAliases = true;
        this.breakInBetween = false;
        this.breakAfterIn = false;
        this.alignLeftOps = false;
        this.alignRightOps = false;
        this.alignCommas = false;
        this.isIndentCase = true;
        this.isIndentSelect = true;
        this.breakAfterOrInCase = true;
        this.breakBeforeOrInCase = true;
        this.breakAfterWhenInCase = true;
        this.isCloseCase = true;
        this.isCloseSelect = true;
        this.allowSubqueryAlias = false;
        this.allowDistinct = false;
        this.allowLimit = false;
        this.allowHaving = false;
        this.allowCase = false;
        this.endLabel = "FORMAT_OFF";
        this.beginLabel = "FORMAT_ON";
        this.honorMarkers = true;
        this.honorBlankLines = true;
        this.honorComments = true;
        this.honorQuotes = true;
        this.breakInBetweenGroup = true;
        this.functionKeywords = "";
        this.dialectSuffix = "";
        this.emitHeaders = true;
        this.emitSummaries = true;
        this.isSelectOpenAlt = false;
        this.isSelectOpen = true;
        this.isSelectCloseBreak = false;
        this.debugOutput = false;
        this.breakInDecodeGroup = false;
        // isCommaIndent is derived only here, from the defaults above, so it starts false;
        // setOptions changes breakAfterComma and breakBeforeAnd but does not derive it again.
        if (this.breakAfterComma && !this.breakBeforeAnd){
            this.isCommaIndent = true;
        }else{
            this.isCommaIndent = false;
        }
        this.experimentalRules = false;
        this.breakInFunctionArgs = false;
        this.markBinds = false;
    }

    //Configuration Methods
    /**
     * Sets whether formatting is enabled.
     *
     * @param enabled the new value of the flag
     */
    public final void setFormatEnabled(boolean enabled) 
    {
        this.formatEnabled = enabled;
    }

    //Public Interface Methods
    /**
     * Writes the output as plain text and returns it.
     *
     * @return the formatted SQL text
     */
    public final String getFormattedText() 
    {
        // Each output call sets this flag again, so a value left by analyzeSql or applyColors does
        // not carry over.
        this.breakBeforeEnd = false;
        this.writeOutput();
        return this.outputBuffer.toString();
    }

    /**
     * Writes a summary of the statements, the selected columns, the used tables
     * and the columns of WHERE conditions to the given document.
     *
     * @param inputDocument the document the summary is written to
     */
    public final void analyzeSql(Document inputDocument) 
    {
        // Each call writes to a new sink on the given document.
        this.breakBeforeEnd = true;
        this.outputReady = false;
        sink = new OutputSink(inputDocument);
        String sqlInList = "";
        boolean isInFrom = false;
        boolean isSelectWord = false;
        boolean isSelectCol = false;
        boolean isFromTable = false;
        // Counters are pre-incremented, so slot 0 is never used; columns and WHERE columns fit up
        // to 9999 entries and tables up to 999 before an ArrayIndexOutOfBoundsException.
        String[] qrColList = new String[10000];
        short[] stmNumQrTblList = new short[10000];
        String[] qrTblList = new String[1000];
        String[] qrAsList = new String[1000];
        short[] stmNumTblList = new short[1000];
        int numDisplayTables = 0;
        int numSelectCols = 0;
        // A heading is written only when blockIds reaches nextLevel or above, so each level is
        // reported once, at its first token, and lower levels after it are skipped.
        int nextLevel = 1;
        this.currentStyle = 2;
        this.appendText(this.lineSeparator
                + this.lineSeparator
                + "The following SQL statements are used"
                + this.lineSeparator
                + "-------------------------------------"
                + this.lineSeparator);

        // Token arrays are indexed from 1 to tokenCount inclusive.
        for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount;) {
            // Empty tokens are skipped by jumping to the next non-empty index, which is then
            // handled in this same pass.
            if (this.tokens[this.tokenIndex].equals("")) {
                this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
            }
            if (this.blockIds[this.tokenIndex] >= nextLevel && !this.brSqlKeywords[this.blockIds[this.tokenIndex]].equals("")) {
                String sqlStmtKeyword = this.brSqlKeywords[this.blockIds[this.tokenIndex]];
                // Any master keyword that begins with "select", in any case, is reported as plain
                // SELECT.
                if (sqlStmtKeyword.toLowerCase().startsWith("select")) {
                    sqlStmtKeyword = "SELECT";
                }
                this.currentStyle = 2;
                this.appendText("SQL Number: " + this.blockIndex[this.tokenIndex]
                        + " Master Keyword: " + sqlStmtKeyword + this.lineSeparator);
                nextLevel = this.blockIds[this.tokenIndex] + 1;
            }
            ++this.tokenIndex;
        }
        // -----------Columns in Select Statement ----------
        for (short stmtNum = 1; stmtNum <= this.extraTokenSlots; ++stmtNum) {
            boolean isInSelect = false;
            boolean isColumnEnd = false;
            int columnTokenCount = 0;
            for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount;) {
                if (this.tokens[this.tokenIndex].equals("")) {
                    this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
                }
                if (this.blockIndex[this.tokenIndex] == stmtNum && !this.isComment[this.tokenIndex]) {
                    // ----------a new column starts here unless it is a CASE ----------
                    if (isSelectWord && !this.hasPendingBreak[this.tokenIndex]) {
                        isSelectCol = false;
                        // Wrapping in "@" makes this a whole-word test against an "@"-separated
                        // list: "CASE" matches "@case@", "cases" does not. While the token is
                        // CASE, isSelectWord stays set, so the column starts at a later token.
                        if (!this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", "@case@")) {
                            isSelectCol = true;
                        }
                    }
                    // =======append this token to the current column ========
                    if (isInSelect) {
                        qrColList[numSelectCols] = qrColList[numSelectCols]
                                + this.spaceCache[Math.min(this.maxSpaces, this.baseColumn[this.tokenIndex])]
                                + this.spaceCache[Math.min(this.maxSpaces, this.bracketDepth[this.tokenIndex])]
                                + this.tokens[this.tokenIndex];
                        ++columnTokenCount;
                    }
                    // =======preserve the value of this token ========
                    if (isSelectCol) {
                        ++numSelectCols;
                        qrColList[numSelectCols] = this.tokens[this.tokenIndex];
                        stmNumQrTblList[numSelectCols] = stmtNum;
                        isInSelect = true;
                        columnTokenCount = 1;
                        isSelectWord = false;
                        isSelectCol = false;
                    }
                    // =======detect the end of the current column =======
                    if (isInSelect) {
                        if (this.isEndSelectList[this.tokenIndex]) {
                            isColumnEnd = true;
                        }
                        // The column ends before a following comma, AS, CASE or similar word, or
                        // before a following identifier unless this token is "."; so in "a b" the
                        // column is "a", but "t" "." "x" stays one column.
                        if (this.inSelectList[this.nextUncommentedIndex(this.tokenIndex)]) {
                            if (this.containsIgnoreCase("@" 
                                    + this.nextUncommentedText(this.tokenIndex) 
                                    + "@", "@,@as@case@when@then@else@end@||@concat@")) {
                                isColumnEnd = true;
                            } 
                            if (this.identifierPattern.matcher(this.nextUncommentedText(this.tokenIndex)).find()
                                    && !this.tokens[this.tokenIndex].equals(".")) {
                                isColumnEnd = true;
                            }
                        }
                    }
                    // && binds tighter than ||, so this reads (clause start, or a select-list
                    // comma, CASE, WHEN, THEN, ELSE, || or CONCAT) and the next uncommented token
                    // still in the select list; the next token then opens a column.
                    if ((this.isClauseStart[this.tokenIndex] 
                            || this.inSelectList[this.tokenIndex] 
                            && this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", "@,@case@when@then@else@||@concat@")) 
                            && this.inSelectList[this.nextUncommentedIndex(this.tokenIndex)]) {
                        isSelectWord = true;
                    }
                }
                if (isColumnEnd) {
                    // a column made of a single delimiter or number is dropped
                    if (columnTokenCount == 1) {
                        if (this.delimiterStart[this.tokenIndex]) {
                            --numSelectCols;
                        } else {
                            try {
                                Integer.parseInt(this.tokens[this.tokenIndex]);
                                --numSelectCols;
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    isInSelect = false;
                    columnTokenCount = 0;
                }
                isColumnEnd = false;
                ++this.tokenIndex;
            }
        }
        // ---------Write Columns----------
        this.currentStyle = 2;
        this.appendText(this.lineSeparator
                + this.lineSeparator
                + "The following columns are selected"
                + this.lineSeparator
                + "----------------------------------");
        for (int jstTbl = 1; jstTbl <= numSelectCols; ++jstTbl) {
            this.currentStyle = 2;
            this.appendText(
                        "SQL number: " 
                        + stmNumQrTblList[jstTbl] 
                        + " Column: " 
                        + qrColList[jstTbl] 
                        + this.lineSeparator);
        }
        // -----------Table query ----------  
        this.currentStyle = 2;
        this.appendText(this.lineSeparator
                + this.lineSeparator
                + "The following tables are used"
                + this.lineSeparator
                + "-----------------------------"
                + this.lineSeparator);
        for (short stmtNum = 1; stmtNum <= this.extraTokenSlots; ++stmtNum) {
            for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount;) {
                if (this.tokens[this.tokenIndex].equals("")) {
                    this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
                }
                if (this.blockIndex[this.tokenIndex] == stmtNum && !this.isComment[this.tokenIndex]) {
                    // Both flags are read before this token updates the state, so the FROM keyword
                    // or comma that opens a table slot is never itself taken as the table; only
                    // the token after it is.
                    boolean readTable = isInFrom;
                    boolean readAlias = isFromTable && this.fromIn[this.tokenIndex];
                    // =======table name ========
                    if (readTable && this.identifierPattern.matcher(this.tokens[this.tokenIndex]).find()) {
                        ++numDisplayTables;
                        qrTblList[numDisplayTables] = this.tokens[this.tokenIndex];
                        stmNumTblList[numDisplayTables] = stmtNum;
                        qrAsList[numDisplayTables] = " ";
                        // After one table name the slot closes; isFromTable lets the next
                        // qualifying token become its alias.
                        isInFrom = false;
                        isFromTable = true;
                        sqlInList = sqlInList + "@" + this.tokens[this.tokenIndex].toLowerCase() + "@";
                    }
                    // ======= From statement or subquery ========
                    if ((this.fromStart[this.tokenIndex]
                            || this.fromIn[this.tokenIndex] 
                            && this.tokens[this.tokenIndex].equals(","))
                            && this.fromIn[this.nextUncommentedIndex(this.tokenIndex)]
                            && !this.tokens[this.nextUncommentedIndex(this.tokenIndex)].equals("(")
                            && !this.tokens[this.nextUncommentedIndex(this.tokenIndex)].equalsIgnoreCase("AS")) {
                        isInFrom = true;
                        isFromTable = false;
                    }
                    // DELETE without FROM, UPDATE, INSERT without INTO, and INTO after INSERT make
                    // the next identifier a table; for "INSERT INTO t", INSERT is skipped and INTO
                    // opens the slot for t.
                    if (this.tokens[this.tokenIndex].equalsIgnoreCase("delete") && !this.nextUncommentedText(this.tokenIndex).equalsIgnoreCase("from")
                            || this.tokens[this.tokenIndex].equalsIgnoreCase("update")
                            || this.tokens[this.tokenIndex].equalsIgnoreCase("insert") && !this.nextUncommentedText(this.tokenIndex).equalsIgnoreCase("into")
                            || this.tokens[this.tokenIndex].equalsIgnoreCase("into") && this.previousUncommentedText(this.tokenIndex).equalsIgnoreCase("insert")) {
                        isInFrom = true;
                        isFromTable = false;
                    }
                    // ======= alias of the last table =========
                    if (readAlias
                            && !this.tokens[this.tokenIndex].equalsIgnoreCase("AS")
                            && !this.containsKeyword(this.tokens[this.tokenIndex], this.keywordList)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.functionKeywords)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.dialectSuffix)
                            && this.identifierPattern.matcher(this.tokens[this.tokenIndex]).find()) {
                        // The alias always goes to the last table read.
                        qrAsList[numDisplayTables] = this.tokens[this.tokenIndex];
                        isFromTable = false;
                    }
                }
                ++this.tokenIndex;
            }
        }
        for (int jstTbl = 1; jstTbl <= numDisplayTables; ++jstTbl) {
            this.currentStyle = 2;
            this.appendText(
                        "SQL number: " 
                        + stmNumTblList[jstTbl] 
                        + " Table: " 
                        + qrTblList[jstTbl] 
                        + this.spaceCache[(40 - qrTblList[jstTbl].length() > 0 ? 40 - qrTblList[jstTbl].length() : 0)] 
                        + " View: " 
                        + qrAsList[jstTbl] 
                        + this.spaceCache[(20 - qrAsList[jstTbl].length() > 0 ? 20 - qrAsList[jstTbl].length() : 0)] 
                        + this.lineSeparator);
        }
        // -----------where in Columns ----------
        int jWhereCol = 0;
        String[] qrVwList = new String[10000];
        String[] whereTableList = new String[10000];
        for (int stmtNum = 1; stmtNum <= this.extraTokenSlots; ++stmtNum) {
            // Counts this statement's tables; sqlAsList keeps the name of the last one.
            int rawNumWhereCols = 0;
            String sqlAsList = "";
            for (int jstTbl = 1; jstTbl <= numDisplayTables; ++jstTbl) {
                if (stmNumTblList[jstTbl] == stmtNum) {
                    rawNumWhereCols++;
                    sqlAsList = qrTblList[jstTbl];
                }
            }
            this.tokenIndex = 1;
            while (this.tokenIndex <= this.tokenCount) {
                if (this.tokens[this.tokenIndex].equals("")) {
                    this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
                }
                if (this.blockIndex[this.tokenIndex] == stmtNum) {
                    boolean isNumberToken;
                    try {
                        Integer.parseInt(this.tokens[this.tokenIndex]);
                        isNumberToken = true;
                    } catch (NumberFormatException e) {
                        isNumberToken = false;
                    }
                    if (!this.isComment[this.tokenIndex] 
                            && !isNumberToken 
                            && !this.delimiterStart[this.tokenIndex] 
                            && !this.containsKeyword(this.tokens[this.tokenIndex], this.keywordList)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.functionKeywords)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.dialectSuffix)
                            && this.inWhere[this.tokenIndex]
                            && this.identifierPattern.matcher(this.tokens[this.tokenIndex]).find()) {
                        ++jWhereCol;
                        // This reuses stmNumQrTblList from the column section; those entries were
                        // already written out above.
                        stmNumQrTblList[jWhereCol] = this.blockIndex[this.tokenIndex];
                        // A qualified name is split at the last dot, so "s.emp.id" gives table
                        // "s.emp" and column "id".
                        int dotIndex = this.tokens[this.tokenIndex].lastIndexOf(".");
                        if (dotIndex == -1) {
                            qrVwList[jWhereCol] = this.tokens[this.tokenIndex];
                            // An unqualified column gets a table only when its statement has
                            // exactly one table; with several it is "(undefined)", and with none
                            // it gets the empty sqlAsList.
                            if (rawNumWhereCols > 1) {
                                whereTableList[jWhereCol] = "(undefined)";
                            } else {
                                whereTableList[jWhereCol] = sqlAsList;
                            }
                        } else {
                            whereTableList[jWhereCol] = this.tokens[this.tokenIndex].substring(0, dotIndex);
                            qrVwList[jWhereCol] = this.tokens[this.tokenIndex].substring(dotIndex + 1);
                            // resolve a table alias to its table name
                            for (int jstTbl = 1; jstTbl <= numDisplayTables; ++jstTbl) {
                                if (stmNumTblList[jstTbl] == stmtNum
                                        && whereTableList[jWhereCol].equalsIgnoreCase(qrAsList[jstTbl])) {
                                    whereTableList[jWhereCol] = qrTblList[jstTbl];
                                }
                            }
                        }
                    }
                }
                ++this.tokenIndex;
            }
        }

        // Only the heading depends on showWarnings; the rows below are written either way, in the
        // style last set above.
        if (this.showWarnings){
            this.currentStyle = 2;
            this.appendText(this.lineSeparator
                    + this.lineSeparator
                    + "The following columns are used in WHERE conditions"
                    + this.lineSeparator
                    + "--------------------------------------------------"
                    + this.lineSeparator);
        }
        for (int j = 1; j <= jWhereCol; ++j){
            this.appendText( " Column: " 
                        + qrVwList[j] 
                        + this.spaceCache[(20 - qrVwList[j].length()) > 0 ? 20 - qrVwList[j].length() : 0] 
                        + " Table: " 
                        + whereTableList[j] 
                        + this.spaceCache[(20 - whereTableList[j].length()) > 0 ? 20 - whereTableList[j].length() : 0] 
                        + this.lineSeparator);
        }
    }

    /**
     * Sets up the colors of the text styles and writes the output to the given document.
     *
     * @param document the document the output is written to
     */
    public final void applyColors(Document document) 
    {
        this.breakBeforeEnd = true;
        this.sink = new OutputSink(document);
        // Colors are packed RGB ints; 0xFF0000 gives red, and the alpha byte is ignored.
        this.sink.headerColor = new Color(this.headerColor);
        StyleConstants.setForeground(this.sink.headerStyle, this.sink.headerColor);
        StyleConstants.setBold(this.sink.headerStyle, true);
        this.sink.identifierColor = new Color(this.identifierColor);
        StyleConstants.setForeground(this.sink.identifierStyle, this.sink.identifierColor);
        this.sink.functionColor = new Color(this.functionColor);
        StyleConstants.setForeground(this.sink.functionStyle, this.sink.functionColor);
        StyleConstants.setBold(this.sink.functionStyle, true);
        this.sink.literalColor = new Color(this.literalColor);
        StyleConstants.setForeground(this.sink.literalStyle, this.sink.literalColor);
        StyleConstants.setBold(this.sink.literalStyle, true);
        this.sink.operatorColor = new Color(this.operatorColor);
        StyleConstants.setForeground(this.sink.operatorStyle, this.sink.operatorColor);
        StyleConstants.setBold(this.sink.operatorStyle, true);
        new Color(0);
        // The plain style takes the header color but is not bold.
        StyleConstants.setForeground(this.sink.plainStyle, this.sink.headerColor);
        StyleConstants.setBold(this.sink.plainStyle, false);
        this.sink.tableColor = new Color(this.tableColor);
        StyleConstants.setForeground(this.sink.tableStyle, this.sink.tableColor);
        StyleConstants.setBold(this.sink.tableStyle, true);
        this.sink.defaultColor = new Color(0);
        StyleConstants.setForeground(this.sink.defaultStyle, this.sink.defaultColor);

        // Styles are set first so the written output already uses them.
        this.writeOutput();
    }

    /**
     * Sets the line break and alignment options.
     *
     * @param breakAfterComma whether to break lines after commas
     * @param breakBeforeAnd whether to break lines before AND
     * @param afterAnd whether to break lines after AND
     * @param afterOr whether to break lines after OR
     * @param byExpression the expression option
     * @param alignLike the group alignment option
     */
    public final void setOptions(boolean breakAfterComma, boolean breakBeforeAnd, boolean afterAnd, boolean afterOr, boolean byExpression, boolean alignLike) 
    {
        // Only stores the flags; none of them is applied until the next output call.
        this.breakAfterComma = breakAfterComma;
        this.breakBeforeAnd = breakBeforeAnd;
        this.breakAfterAnd = afterAnd;
        this.breakAfterOr = afterOr;
        this.isInExpression = byExpression;
        this.isAlignedGroup = alignLike;
    }

    /**
     * Sets the maximum column option.
     *
     * @param limited whether the maximum column applies
     * @param limit the maximum column
     */
    public final void setLimits(boolean limited, int limit) 
    {
        // The limit is stored even when limited is false.
        this.hasMaxColumn = limited;
        this.maxColumn = limit;
    }

}
