package DraroTor;

import java.text.NumberFormat;

/**
 * Formats SQL statements.
 */
public final class SqlFormatter {

    private boolean formatEnabled = true;
    public String commentStart;
    public String closeTag;
    public String columnSeparator;
    private int endOffset;              // end of the range checked before output
    private int dateStamp;              // start of the range checked before output
    boolean atEnd;
    /**
     * spaceCache is sized from this value, and every lookup is capped at it.
     */
    private int maxSpaces = 200; // largest cached indentation width
    private int[] lineWidths; // [sql] SQL length
    private short[] depths;      // [sql] SQL level
    /**
     * sqlStartTokens and sqlEndTokens hold token indices, and the per-SQL arrays are indexed
     * through blockIndex.
     */
    private int[] sqlStartTokens;         // [sql] token index where this SQL starts
    private int[] sqlEndTokens;           // [sql] token index where this SQL ends
    private short[] savedIndents;            // [sql] primary indent of the SQL master keyword
    private boolean[] sqlIsSubSql; // [sql] true if this SQL is a sub-SQL
    private String warnings;
    private String warningText; // warning report written after the formatted code
    private String summaryText;            // text written before the formatted code when warnings are shown
    String currentCommand;
    private String rawSql;
    private String sqlText;
    private StringBuilder formatBuffer;               // formatted SQL text
    private String[] tokens;        // [token] text content of each token
    private boolean[] blockEnd;      // [token] this token ends a block
    private boolean[] caseEnd;    // [token] this token ends a CASE
    private boolean[] doubleQuoteEnd;// [token] this token is the closing double-quote token
    private boolean[] commentClosed;        // [token] this token closes a comment
    private boolean[] delimiterEnd;       // [token] this token closes a string literal
    private boolean[] frozenZoneEnd;     // [token] this token closes a frozen (non-formatted) zone
    private boolean[] closesParen;         // [token] this token ends the complete SQL
    private boolean[] clauseEnd;    // [token] this token ends a SQL
    private boolean[] isEndSelectList;      // [token] this token is the last token of the SELECT column list
    private boolean[] isEndJoin;     // [token] this token is the last token of the JOIN
    private boolean[] isEndJoinOn; // [token] this token is the last token of the JOIN ON condition
    private boolean[] fromEnd;      // [token] this token is the last token of the FROM clause
    private boolean[] whereEnd;    // [token] this token is the last token of the WHERE clause
    private boolean[] groupByEnd;    // [token] this token is the last token of a GROUP BY
    private boolean[] isEndOrderBy;    // [token] this token is the last token of an ORDER BY
    private boolean[] caseIn;         // [token] true if this token is inside a CASE expression
    private boolean[] isComment;     // [token] this token is inside a comment
    private boolean[] delimiterStart;       // [token] this token is inside a string literal
    private boolean[] frozenZoneIn;     // [token] this token is inside a frozen (non-formatted) zone
    private boolean[] hiddenToken;     // [token] this token is inside a non-format zone
    private boolean[] isCode;     // [token] this token is inside a SQL
    private boolean[] isBlockStart;   // [token] this token is inside a small SQL
    private boolean[] afterSelect;       // [token] true if this token is in the SELECT list
    private boolean[] isOnClause;       // [token] true if this token is inside a JOIN
    private boolean[] inJoinCondition;       // [token] true if this token is inside a JOIN ON condition
    private boolean[] fromIn;         // [token] true if this token is inside the FROM clause
    private boolean[] inWhere;   // [token] true if this token is inside the WHERE clause
    private boolean[] groupByIn;   // [token] true if this token is inside a GROUP BY clause
    private boolean[] inOrderBy;   // [token] true if this token is inside an ORDER BY clause
    private boolean[] caseStart;     // [token] this token starts a CASE
    private boolean[] doubleQuoteStart;// [token] this token starts a "..." quoted identifier
    private boolean[] commentStart2;        // [token] this token starts a comment
    private boolean[] isFlushed;  // [token] this token starts a string literal
    private boolean[] frozenZoneStart;     // [token] this token starts a frozen (non-formatted) zone
    private boolean[] isStartOfSql;// [token] this token starts a SQL
    private boolean[] isClauseStart;       // [token] this token starts the SELECT list
    private boolean[] aliasCandidate;        // [token] this token is an alias
    private boolean[] isColumn;       // [token] this token is a column
    private boolean[] joinStart;    // [token] this token starts a JOIN
    private boolean[] isStartJoinOn;      // [token] this token starts a JOIN ON condition
    private boolean[] fromStart;       // [token] this token starts the FROM clause
    private boolean[] whereStart; // [token] this token starts the WHERE clause
    private boolean[] groupByStart; // [token] this token starts a GROUP BY
    private boolean[] isStartOrderBy; // [token] this token starts an ORDER BY
    /**
     * Per-bracket arrays are indexed through this value, so every written token needs a valid
     * bracket entry for the debug dumps.
     */
    private int[] blockIds;     // [token] -> [bracket] bracket this token belongs to
    private short[] blockIndex;         // [token] -> [sql] SQL this token belongs to
    private boolean[] canGetLineBreakAfter; // [token] true if a line break may follow this token
    private String[] blockType;        // [token] stored procedure keyword this token belongs to
    private boolean[] isFormatted;   // [token] true if this token is written to the output
    private byte currentStyle = 4; // output style of the text written next
    private byte[] tokenDepth;   // [token] output style of this token
    private int[] baseColumn;  // [token] number of blanks before this token
    private int[] frozenIndents; // [token] number of blanks before this token inside a frozen zone
    private short[] inputLineBreaks;   // [token] number of line breaks before this token in the input
    private short[] bracketDepth; // [token] number of line breaks before this token in the output
    private short[] nestLevel; // [bracket] bracket level
    private short[] brPrimaryIndents; // [bracket] primary indent
    private boolean[] brSetIndentToCursor; // [bracket] true if the primary indent is set to the cursor position
    private short[] brIndentsBefore; // [bracket] primary indent before the bracket
    private boolean[] brSurroundsSql; // [bracket] true if the bracket surrounds a SQL
    private boolean[] brSurroundsCondition; // [bracket] true if the bracket surrounds a condition
    private boolean[] brOpen; // [bracket] true if the bracket surrounds a CASE expression
    private boolean[] isHeaderGroup; // [bracket] true if the bracket surrounds parameters
    private boolean[] afterSqlMasterKeyword; // [bracket] true if the bracket follows a SQL master keyword
    private boolean[] afterInsertValues; // [bracket] true if the bracket follows the INSERT VALUES keyword
    private boolean[] brAfterOther;   // [bracket] true if the bracket gets comma line breaks
    private String[] brPrecedingTokens; // [bracket] token before the bracket
    private String[] brSqlKeywords; // [bracket] SQL master keyword of the bracket
    private int lineNumber;
    private short[] lineEnds = new short[capacity]; // [line] indentation width of each output line
    /**
     * Bars are drawn only at columns below this value, which can be less than the line's
     * indentation width.
     */
    private short[] barPositions = new short[capacity]; // [line] column up to which indent bars are drawn
    /**
     * This is the current token index, running from 1 to tokenCount.
     */
    private int tokenIndex; // current token
    private int tokenCount; // number of tokens
    /**
     * Field initializers run in textual order, so maxSpaces must stay declared above this line.
     * Otherwise it would still be 0 here and the cache would hold a single entry.
     */
    private String[] spaceCache = new String[maxSpaces + 1]; // indentation strings by width
    /**
     * The platform line separator is used between lines and in every report. The closing line of
     * the change report ends with "\n" instead.
     */
    private String lineSeparator = System.getProperty("line.separator");
    private String codePrefix;       // written before all output
    private String codeLinePrefix;       // written at the start of each output line
    private String codeLineSuffix;       // written at the end of each output line
    private String codeSuffix;       // written after all output
    private boolean commentFound, bracketsRemoved; // true if a comment / unnecessary brackets were removed
    private int bindCount; // number of replaced host variables
    boolean columnBars; // true if indent bars should be drawn on output lines
    boolean breakAfterJoin;
    boolean breakAfterConcat;
    boolean isBreakBeforeWhere; // true if output lines are numbered
    boolean isWrapLongLines; // true if indentation is written with tabs
    /**
     * indentSize is the divisor for bar and tab placement in writeOutput, so it must be positive
     * when either is enabled.
     */
    short indentSize; // number of columns per indent level
    int maxLineLength;
    boolean keepCommentsInline; // true if comments are removed
    boolean isIndentEnabled; // true if unnecessary brackets are removed
    int firstTokenLine; // number of blanks written at the start of each output line

    boolean showWarnings; // true if the warning report is written
    boolean replaceBinds; // replace host variables
    boolean abbreviateLines; // true if at most three tokens per output line are written, followed by " ..."

    private OutputSink sink;        // output target

    // ======================================================================
    // WRITE OUTPUT: writes the formatted SQL, together with the warning
    // report when warnings are shown.
    // ======================================================================
    private void writeOutput() {
        // liner counts output lines from 1 and indexes lineEnds and barPositions. wl counts the
        // tokens written since the last line break.
        int liner = 0; // output line counter
        int wl = 0; // tokens written on the current output line

        try {
            // compare formatted and unformatted SQL without whitespace
            String txt = formatBuffer.toString().replaceAll("\\s", " ");
            String txt1 = txt.replaceAll("\\f", " ");
            String txt2NN = txt1.replaceAll("\\r", " ");
            String txt3NN = txt2NN.replaceAll("\\b", " ");
            String txt33 = txt3NN.replaceAll("\\t", " ");
            String txt3 = txt33.replaceAll("\\n", " ");
            String txt4 = txt3.replaceAll(" ", "");
            // The length is appended so the check also catches a change of length. For example
            // "SELECT a\n  FROM t" becomes "SELECTaFROMt***12".
            String test2 = txt4 + "***" + txt4.length();
            String txt22 = rawSql.replaceAll("\\s", " ");
            String txt5NN = txt22.replaceAll("\\f", " ");
            String txt6NN = txt5NN.replaceAll("\\r", " ");
            String txt7NN = txt6NN.replaceAll("\\b", " ");
            String txt77 = txt7NN.replaceAll("\\t", " ");
            String txt8 = txt77.replaceAll("\\n", "");
            txt = txt8.replaceAll(" ", "");
            String test2u = txt + "***" + txt.length();
            // Both reports are reset on every call, so text from an earlier run never reaches this
            // output.
            warningText = "";
            summaryText = "";
            if (!formatEnabled && lineNumber > 100) {
                String command = currentCommand;
            }

            // check for differences
            if (!test2u.equalsIgnoreCase(test2)) {
                // The report lines are padded to a fixed 58-character frame. Keep the width when
                // editing them.
                warningText += lineSeparator + lineSeparator + lineSeparator + "**********************************************************";
                warningText += lineSeparator + "*                     Warning message                    *";
                warningText += lineSeparator + "**********************************************************";
                warningText += lineSeparator + "* The content of the SQL has changed.                    *";
                // Each reason is added only when its option was on and the matching change
                // actually happened, so a difference with no known cause leaves warnings empty.
                if (keepCommentsInline && commentFound) {
                    warnings += lineSeparator + " --> Comment has been removed";
                }
                if (isIndentEnabled && bracketsRemoved) {
                    warnings += lineSeparator + " --> Unnecessary brackets removed";
                }
                if (replaceBinds && bindCount > 0) {
                    warnings += lineSeparator + " --> Replaced Host variables";
                }
                // An empty reason list means no known removal explains the change. In that case
                // the report also includes both compared strings.
                if (!warnings.equals("")) {
                    warningText += lineSeparator + "*                                                        *";
                    warningText += lineSeparator + "* The reason of the change is:                           *";
                    warningText += warnings;
                } else {
                    warningText += lineSeparator + "* Please send me your original SQL and the next 2 lines  *";
                    warningText += lineSeparator + "* (Unformatted SQL + Formatted SQ) to                    *";
                    warningText += lineSeparator + "* support@mail.example                                   *";
                    warningText += lineSeparator + "*                                                        *";
                    warningText += lineSeparator + "* Many thanks                                            *";
                    warningText += lineSeparator + "* AlexSampler                                            *";
                    warningText += lineSeparator + "*                                                        *";
                    warningText += lineSeparator + "**********************************************************\n";
                    warningText += (lineSeparator + " Unformatted SQL:" + test2u);
                    warningText += (lineSeparator + "   Formatted SQL:" + test2);
                }
            }
        } catch (Exception sc) {
        }

        // The offset range is walked only to find its last value. If the range is empty, or its
        // last offset is 0, and atEnd is false, the formatted output is discarded, the sink is
        // cleared and sqlText is written unchanged.
        long ignoreShowMessage = 0;
        if (!atEnd) {
            for (long offset = dateStamp; offset < endOffset; offset++) {
                ignoreShowMessage = offset;
            }
        }
        if (ignoreShowMessage == 0 && !atEnd) {
            try {
                currentStyle = 4;
                SqlFormatter formatter = this;
                // The sink is cleared first, so nothing already written to it survives in this
                // case.
                sink.clear();
                // sqlText is written as a single piece in style 4, with no prefix, suffix or
                // warnings.
                appendText(sqlText);
            } catch (Exception e) {
            }
            return;
        }

        // The summary goes before the code and the warning report after it, and both are written
        // only when showWarnings is set.
        if (showWarnings) {
            currentStyle = 2;
            appendText(summaryText);
        }
        currentStyle = 4;
        appendText(codePrefix);
        String lNumStr = "";
        // These firstTokenLine blanks start every output line's indentation, before any bars or
        // tabs.
        for (int i = 1; i <= firstTokenLine; i++) {
            lNumStr += " ";
        }
        // tokenIndex doubles as the loop cursor and is read by the debug output below. It ends at
        // tokenCount + 1.
        tokenIndex = 1;
        // Tokens are numbered from 1 to tokenCount, so every per-token array needs tokenCount + 1
        // entries, and entry 0 is never read here. Empty tokens are skipped before any flag is
        // read.
        while (tokenIndex <= tokenCount) {
            if (tokens[tokenIndex].equals("")) {
                tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
            }
            // Frozen-zone tokens bypass line numbering, prefixes, suffixes and indent bars. They
            // keep the input line breaks and their own indent. liner still advances by the output
            // break count, so lineEnds and barPositions stay aligned with the formatted lines that
            // follow.
            if (frozenZoneIn[tokenIndex]) {
                liner += bracketDepth[tokenIndex];
                for (int i = 1; i <= inputLineBreaks[tokenIndex]; i++) {
                    appendText(lineSeparator);
                }
                currentStyle = 4;
                // The cap keeps the lookup inside spaceCache, which has maxSpaces + 1 entries.
                // Indents wider than 200 are cut to 200 blanks.
                String col = spaceCache[Math.min(maxSpaces, frozenIndents[tokenIndex])];
                appendText(col + tokens[tokenIndex]);
                tokenIndex++;
                continue;
            }
            // Tokens not flagged isFormatted produce no output, but tokenIndex still advances past
            // them.
            if (isFormatted[tokenIndex]) {
                // Once more than 100 output lines have been counted with formatEnabled false,
                // every further formatted token is dropped. warningText is then replaced by the
                // line-limit notice, which discards any content-change report built above.
                // currentCommand must be non-null here.
                if (!formatEnabled && liner > 100 && !currentCommand.equalsIgnoreCase("UNLOCK_CODE")) {
                    warningText = lineSeparator + "/*******************************************/" + lineSeparator + "/* The free version only formats 100 lines */" + lineSeparator + "/*******************************************/" + lineSeparator;
                } else {
                    // bracketDepth holds the number of output line breaks before this token, and
                    // each break opens a new line. The first line gets only the prefix. Every
                    // later line first closes the previous one with the suffix. lineEnds and
                    // barPositions are indexed by liner and must be longer than the number of
                    // output lines.
                    for (int i = 1; i <= bracketDepth[tokenIndex]; i++) {
                        wl = 0;
                        liner++;
                        if (isBreakBeforeWhere) {
                            // Line numbers have at least three digits, so 7 becomes "007". The
                            // default-locale number format also groups thousands, so 1234 becomes
                            // "1,234" in an English locale.
                            NumberFormat numberFormatter = NumberFormat.getNumberInstance();
                            numberFormatter.setMinimumIntegerDigits(3);
                            String nb = numberFormatter.format(liner);
                            if (liner == 1) {
                                currentStyle = 4;
                                appendText(codeLinePrefix + nb + " ");
                            }
                            if (liner > 1) {
                                currentStyle = 4;
                                appendText(codeLineSuffix + codeLinePrefix + nb + " ");
                            }
                        } else {
                            if (liner == 1) {
                                currentStyle = 4;
                                appendText(codeLinePrefix);
                            }
                            if (liner > 1) {
                                currentStyle = 4;
                                appendText(codeLineSuffix + codeLinePrefix);
                            }
                        }
                        String hSol = lNumStr;
                        // Indentation of lineEnds[liner] columns is built one column at a time.
                        // indentSize must be non-zero whenever columnBars or isWrapLongLines is
                        // set, because the % here would throw ArithmeticException outside any try.
                        for (int Scnt = 0; Scnt < lineEnds[liner]; Scnt++) {
                            // With bars on, every column that is a multiple of indentSize and lies
                            // below barPositions[liner] gets "|" instead of a blank. For example,
                            // width 8, indentSize 4 and bar position 8 give "|   |   ".
                            if (columnBars && Scnt % indentSize == 0 && Scnt < barPositions[liner]) {
                                hSol += "|";
                            } else {
                                if (isWrapLongLines) {
                                    // In tab mode a tab is written at every column where Scnt+1 is
                                    // a multiple of indentSize, and the remainder is padded with
                                    // blanks. For example, width 10 and indentSize 4 give tabs at
                                    // Scnt 3 and 7 and blanks at Scnt 8 and 9, so "\t\t  ".
                                    if (Scnt > 0 && (Scnt + 1) % indentSize == 0) {
                                        hSol += "\t";
                                    }
                                    if (lineEnds[liner] % indentSize > 0 && lineEnds[liner] - (Scnt + 1) < lineEnds[liner] % indentSize) {
                                        hSol += " ";
                                    }
                                } else {
                                    // isWrapLongLines is always false in this branch, so the test
                                    // reduces to columnBars: non-bar columns get a single blank
                                    // each.
                                    if (columnBars || isWrapLongLines) {
                                        hSol += " ";
                                    } else {
                                        // Plain mode writes the whole width from the cache in one
                                        // step and sets Scnt to the width to end the loop. Widths
                                        // above maxSpaces are cut to 200 blanks.
                                        hSol += spaceCache[Math.min(maxSpaces, lineEnds[liner])];
                                        Scnt = lineEnds[liner];
                                    }
                                }
                            }
                        }
                        currentStyle = 4;
                        appendText(hSol);
                    }
                    // write the token
                    String ext = spaceCache[Math.min(maxSpaces, baseColumn[tokenIndex])];
                    // Each token is written in its own style. Prefixes, indentation and suffixes
                    // are always written in style 4, and the warning report in style 2.
                    currentStyle = tokenDepth[tokenIndex];
                    // At most three tokens are written per output line, with " ..." after the
                    // third. wl is reset only when a line break is written, so tokens before the
                    // first break count toward the first line.
                    if (abbreviateLines) {
                        wl++;
                        if (wl <= 3) {
                            appendText(ext + tokens[tokenIndex]);
                        }
                        if (wl == 3) {
                            appendText(" ...");
                        }
                    } else {
                        appendText(ext + tokens[tokenIndex]);
                    }
                    SqlFormatter formatter = this;
                    // debug output selected by the current command
                    if (!currentCommand.equalsIgnoreCase("Only for Administrator")) {
                        if (formatter.currentCommand.equalsIgnoreCase("SQLLength") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.lineWidths[formatter.blockIndex[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tBelongsToSQL") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.blockIndex[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tBelongsToBr") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.blockIds[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("SQLLvl") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.depths[formatter.blockIndex[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("SQLPrimaryIndent") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.savedIndents[formatter.blockIndex[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("brLvl") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.nestLevel[formatter.blockIds[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("currentTCnt") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.tokenIndex));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tNbrOfPrecedingLinebreakInputSQL")
                                && !formatter.tokens[formatter.tokenIndex].equals("(") && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.inputLineBreaks[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tNbrOfPrecedingLinebreakOutputSQL")
                                && !formatter.tokens[formatter.tokenIndex].equals("(") && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.bracketDepth[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.toLowerCase().startsWith("currenttcnt") && formatter.currentCommand.endsWith("#")) {
                            int Schritte = Integer.parseInt(formatter.currentCommand.substring(11, 15));
                            if (formatter.tokenIndex == Schritte) {
                                String mText = formatter.lineSeparator;
                                mText += ("t[currentTCnt] = " + formatter.tokens[formatter.tokenIndex] + formatter.lineSeparator);
                                // In the dump, "+" marks a set flag and "-" a clear one. Bracket
                                // flags are read through blockIds and SQL values through
                                // blockIndex, so both must be valid indices for this token.
                                mText += ((formatter.isStartOfSql[formatter.tokenIndex] ? "+" : "-") + "tIsStartOfaSQL" + formatter.lineSeparator);
                                mText += ((formatter.isCode[formatter.tokenIndex] ? "+" : "-") + "tIsInaSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.clauseEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndOfaSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.closesParen[formatter.tokenIndex] ? "+" : "-") + "tIsEndOfCompleteSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isBlockStart[formatter.tokenIndex] ? "+" : "-") + "tIsInSmallSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.sqlIsSubSql[formatter.blockIndex[formatter.tokenIndex]] ? "+" : "-") + "SQLIsSubSQL[tBelongsToSQL[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.joinStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartJOIN[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isOnClause[formatter.tokenIndex] ? "+" : "-") + "tIsInJOIN[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndJoin[formatter.tokenIndex] ? "+" : "-") + "tIsEndJOIN[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isStartJoinOn[formatter.tokenIndex] ? "+" : "-") + "tIsStartJOIN_ON[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.inJoinCondition[formatter.tokenIndex] ? "+" : "-") + "tIsInJOIN_ON[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndJoinOn[formatter.tokenIndex] ? "+" : "-") + "tIsEndJOIN_ON[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isClauseStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartSELECTList[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.afterSelect[formatter.tokenIndex] ? "+" : "-") + "tIsInSELECTList[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndSelectList[formatter.tokenIndex] ? "+" : "-") + "tIsEndSELECTList[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.blockEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndBlock[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.doubleQuoteStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartDoubleQuotes[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.doubleQuoteEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndDoubleQuotes[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.caseStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartCase[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.caseIn[formatter.tokenIndex] ? "+" : "-") + "tIsInCase[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.caseEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndCase[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.hiddenToken[formatter.tokenIndex] ? "+" : "-") + "tIsInNonFormatZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isFlushed[formatter.tokenIndex] ? "+" : "-") + "tIsStartLiteral[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.delimiterStart[formatter.tokenIndex] ? "+" : "-") + "tIsInLiteral[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.delimiterEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndLiteral[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.frozenZoneStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartFrozenZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.frozenZoneIn[formatter.tokenIndex] ? "+" : "-") + "tIsInFrozenZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.frozenZoneEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndFrozenZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.commentStart2[formatter.tokenIndex] ? "+" : "-") + "tIsStartComment[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isComment[formatter.tokenIndex] ? "+" : "-") + "tIsInComment[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.commentClosed[formatter.tokenIndex] ? "+" : "-") + "tIsEndComment[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.fromStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartFROM[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.fromIn[formatter.tokenIndex] ? "+" : "-") + "tIsInFROM[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.fromEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndFROM[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.whereStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartWHERE[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.inWhere[formatter.tokenIndex] ? "+" : "-") + "tIsInWHERE[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.whereEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndWHERE[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.groupByStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartGROUPBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.groupByIn[formatter.tokenIndex] ? "+" : "-") + "tIsInGROUPBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.groupByEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndGROUPBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isStartOrderBy[formatter.tokenIndex] ? "+" : "-") + "tIsStartORDERBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.inOrderBy[formatter.tokenIndex] ? "+" : "-") + "tIsInORDERBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndOrderBy[formatter.tokenIndex] ? "+" : "-") + "tIsEndORDERBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isColumn[formatter.tokenIndex] ? "+" : "-") + "tIsColumn[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.aliasCandidate[formatter.tokenIndex] ? "+" : "-") + "tIsAlias[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.canGetLineBreakAfter[formatter.tokenIndex] ? "+" : "-") + "tCanGetLineBreakAfter[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.brOpen[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsCase[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brSurroundsCondition[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsCondition[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brSurroundsSql[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsSQL[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.isHeaderGroup[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsParms[tBelongsToBr[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.afterSqlMasterKeyword[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.afterInsertValues[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brAfterInsertValuesKeyword[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brSetIndentToCursor[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSetPrimaryIndentToCursorPosition[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brAfterOther[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brWithCommaLineBreak[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                // These lines give raw values instead of "+"/"-" flags, one per
                                // line.
                                mText += (" tBelongsToSQL[currentTCnt]= " + formatter.blockIndex[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" tBelongsToSPKeyword[getLastNoBracketnoCommentPos(currentTCnt)]= " + formatter.blockType[formatter.seekTo(formatter.tokenIndex)] + formatter.lineSeparator);
                                mText += (" tBelongsToSPKeyword[currentTCnt]= " + formatter.blockType[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" SQLLvl[tBelongsToSQL[currentTCnt]]= " + formatter.depths[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" SQLStartsAtT[tBelongsToSQL[currentTCnt]]= " + formatter.sqlStartTokens[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" SQLEndsAtT[tBelongsToSQL[currentTCnt]]= " + formatter.sqlEndTokens[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]]= " + formatter.savedIndents[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" tBelongsToBr= " + formatter.blockIds[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" brLvl[tBelongsToBr[currentTCnt]]= " + formatter.nestLevel[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brSQLMasterKeyword[tBelongsToBr[currentTCnt]]= " + formatter.brSqlKeywords[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brPrecedingT[tBelongsToBr[currentTCnt]]= " + formatter.brPrecedingTokens[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brPrimaryIndent[tBelongsToBr[currentTCnt]]= " + formatter.brPrimaryIndents[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brPrimaryIndentBeforBr[tBelongsToBr[currentTCnt]]= " + formatter.brIndentsBefore[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" tNbrOfPrecedingBlanks[currentTCnt]= " + formatter.baseColumn[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" tNbrOfPrecedingLinebreakInputSQL[currentTCnt]= " + formatter.inputLineBreaks[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" tNbrOfPrecedingLinebreakOutputSQL[currentTCnt]= " + formatter.bracketDepth[formatter.tokenIndex] + formatter.lineSeparator);
                                formatter.appendText(mText);
                            }
                        }
                    }
                }
            }
            tokenIndex++;
        }
        // The suffix is written after the last token, even when tokens were dropped by the line
        // limit.
        currentStyle = 4;
        appendText(codeSuffix);
        if (showWarnings) {
            // The warning report, or the line-limit notice, comes after the suffix.
            currentStyle = 2;
            appendText(warningText);
        }
    }


}
