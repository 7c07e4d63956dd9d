package DraroTor;
import java.util.LinkedList;

// Per-token rules that decide indentation, line breaks, keyword casing and token
// classification.
public final class SqlFormatter
{
    /**
     * Alignment category ids passed to recordEntry.
     */
    private static final int ALIGN_OPERATORS = 1;
    private static final int ALIGN_ALIASES = 2;
    private static final int ALIGN_DATA_TYPES = 3;
    private static final int ALIGN_COMMENTS = 4;
    private static final int ALIGN_ARITHMETIC = 5;
    private static final int ALIGN_DELIMITER_LINE = 10;
    private static final int ALIGN_JOIN = 11;
    private static final int ALIGN_WITHIN_FUNCTION = 12;
    private static final int ALIGN_VALUES = 13;
    private static final int ALIGN_LEFTKEYWORD_IN_SELECT = 14;
    private static final int ALIGN_AFTER_FROM_MULTILINE = 15;
    private static final int ALIGN_AS_MULTILINE = 16;
    public String spaceText;
    public String tabText;
    public String indentText;
    public String outputText;
    boolean alignCommas;
    private int capacity = 200;
    private short[] columnWidths;
    private String warnings;
    private StringBuilder formatBuffer;
    private boolean noListBreak;
    private String[] tokens;
    private boolean[] doubleQuoteEnd;
    private boolean[] caseIn;
    private boolean[] doubleQuoteIn;
    private boolean[] isComment;
    private boolean[] isLineComment;
    private boolean[] delimiterStart;
    private boolean[] hiddenToken;
    private boolean[] blockCommentStart;
    private boolean[] isCode;
    private boolean[] isBlockStart;
    private boolean[] isOnClause;
    private boolean[] hasPendingBreak;
    private boolean[] isCommentToken;
    private boolean[] aliasCandidate;
    private boolean[] isColumn;
    private int[] blockIds;
    private short[] blockIndex;
    private boolean[] hasPendingIndent;
    private boolean[] canGetLineBreakAfter;
    private boolean[] isDml;
    private byte[] tokenDepth;
    private int[] baseColumn;
    private short[] inputLineBreaks;
    private short[] bracketDepth;
    private short[] nestLevel;
    private boolean[] brSurroundsSql;
    private boolean[] brAfterOther;
    private String[] brPrecedingTokens;
    private String[] blockStatements;
    private int lineNumber;
    /**
     * Per-line arrays start at capacity entries and are grown together in advanceLines.
     */
    private short[] lineEnds = new short[capacity];
    private short[] barPositions = new short[capacity];
    private int[] levelCounts = new int[capacity];
    private String precedingToken;
    private String currentToken;
    private int currentIndex;
    private String lastDeclaration;
    private int tokenIndex;
    private LinkedList keywordList = new LinkedList<>();
    private String DATA_TYPES = "@%rowtype@%type@bigint@binary@bit@boolean@char@constant@date@datetime@dec@decimal@int@integer@money@number@numeric@nvarchar@real@simple_integer@smallint@time@tinyint@varchar@varchar2@varray@";
    private String JOIN_KEYWORDS = "@left outer join@right outer join@full inner join@full outer join@inner join@outer join@left join@full join@right join@cross join@join@";
    private String CLAUSE_KEYWORDS = "@from@where@on@having@into@group by@sort by@order siblings by@order by@when matched@when not matched@using@";
    private short indentLevel;
    private short extraIndent;
    private short indentUnit;
    private String lineSeparator = System.getProperty("line.separator");
    private short breakBefore;
    private int currentColumn;
    private short commaCount;
    private String codeLineSuffix;
    private int bindCount;
    boolean compact;
    boolean breakAfterComma2;
    boolean breakBeforeClause;
    boolean alignColumns;
    boolean alignColumns2;
    boolean breakOnUnion;
    private boolean breakAfterComma;
    private boolean breakBeforeAnd;
    private boolean breakAfterAnd;
    boolean breakAfterSemicolon;
    boolean breakAfterConcat;
    boolean indentWithTabs;
    boolean inLiteral;
    String dialect;
    int maxLineLength;
    int columnCount;
    String FUNCTION_NAMES;
    String DIALECT_KEYWORDS;
    String dialect2;
    private boolean isInExpression;
    boolean breakAfterEnd;
    boolean alignRightOps;
    boolean alignLeftOps;
    boolean alignClauses;
    boolean alignKeywords;
    boolean alignStatements;
    boolean breakAfterConcat2;
    boolean breakBeforeEnd;
    boolean indentCaseStatements;
    boolean inThen;
    boolean inWhen;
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
    boolean breakInSelectList;
    private boolean hasMaxColumn;
    private int maxColumn;
    boolean replaceBinds;
    boolean commentBinds;
    boolean allowUnions;
    /**
     * Divisor for the bracket categories in assignTokenType.
     */
    private byte typeModulo = 8;


    /**
     * Later checks overwrite breakColumn, so their order sets priority, and the SELECT rules at
     * the end win. Only code tokens outside literals and block starts with no pending break get an
     * offset.
     */
    private void computeIndent() {
        int breakColumn = 0;
        // Calculate indentation

        if (isCode[tokenIndex])
            if (!isBlockStart[tokenIndex])
                if (!isComment[tokenIndex])
                    if (!inLiteral)
                        if (breakBefore == 0) {
                            // indent subqueries, indicated by (SELECT
                            if (isSelectKeyword(tokens[tokenIndex])) {
                                if (findPreviousToken(tokenIndex).equalsIgnoreCase("(")) {
                                    if (!isInExpression) {
                                        if (alignLeft) {
                                            // Subtract the keyword length plus two, for the
                                            // bracket and one space; for example indentUnit 10 and
                                            // "SELECT" give 10 - 6 - 2 = 2.
                                            breakColumn = indentUnit - tokens[tokenIndex].length() - 2;
                                        } else {
                                            // When baseColumn is positive this is negative, and
                                            // the clamp below turns it into zero.
                                            breakColumn = -baseColumn[tokenIndex];
                                        }
                                    }
                                }
                            }

                            if ( currentToken.equalsIgnoreCase("AND") ||  currentToken.equalsIgnoreCase("OR")) {
                                if (!breakAfterConcat2) {
                                    if (breakAfterAnd) {
                                        if (alignLeft) {
                                            breakColumn = 0;
                                        } else {
                                            // Keyword is right-aligned so the text after it starts
                                            // one space past indentUnit; for example indentUnit 7
                                            // and "AND" give 7 - 3 - 1 = 3.
                                            breakColumn = indentUnit - currentToken.length() - 1;
                                        }
                                    }

                                }
                            }

                            if (canGetLineBreakAfter[currentIndex]) {
                                // calculate indentation for keywords that start a new line
                                if (!indentWithTabs) {
                                    // && binds tighter than ||, so "on" counts only when it is a
                                    // join ON clause and isKeepTogether is set; "set" counts only
                                    // inside an UPDATE block.
                                    if ((containsIgnoreCase("@" + currentToken + "@", CLAUSE_KEYWORDS)&& !currentToken.equalsIgnoreCase("on"))
                                        || currentToken.equalsIgnoreCase("on") && isOnClause[currentIndex]
                                        && isKeepTogether || currentToken.equalsIgnoreCase("fetch")
                                        || !breakInSelectList && containsIgnoreCase("@" + currentToken + "@", JOIN_KEYWORDS)
                                        || currentToken.equalsIgnoreCase("set") && isUpdateKeyword(blockStatements[blockIds[tokenIndex]])
                                        || currentToken.equalsIgnoreCase("into")) {
                                        if (tokens[tokenIndex].equals("(") && brSurroundsSql[blockIds[tokenIndex]] && allowUnions) {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                // The (short) cast covers only the width plus one;
                                                // the subtractions happen in int.
                                                breakColumn = (short) (columnWidths[blockIndex[currentIndex]] + 1) - currentToken.length() - 1;
                                            }
                                        } else {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                breakColumn = indentUnit - currentToken.length() - 1;
                                            }
                                        }
                                    }

                                    // indent case related statements
                                    if ( currentToken.equalsIgnoreCase("case") && indentCaseStatements
                                        || currentToken.equalsIgnoreCase("when") && indentCaseStatements && inWhen
                                        || currentToken.equalsIgnoreCase("then") && indentCaseStatements && inThen
                                        || currentToken.equalsIgnoreCase("else") && indentCaseStatements && inElse) {
                                        breakColumn = indentUnit - currentToken.length() - 1;
                                    }
                                    // compute the proper indentation of DML statements
                                    if (isSelectKeyword(currentToken)) {
                                        if ( lastDeclaration.equalsIgnoreCase("(") && !isInExpression) {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                breakColumn = indentUnit - currentToken.length()
                                                    - 2;
                                            }
                                        } else {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                breakColumn = indentUnit - currentToken.length()
                                                    - 1;
                                            }
                                        }
                                        // Clamp a negative offset to 0 before adding a full
                                        // indentUnit; for example indentUnit 4 and "SELECT" give
                                        // max(4 - 6 - 1, 0) + 4 = 4.
                                        if (alignStatements) {
                                            // indent DML statements inside subqueries
                                            breakColumn = (breakColumn >= 0 ? breakColumn : 0) + indentUnit;
                                        }
                                    }
                                }
                            }
                        }
        if (breakColumn < 0)
            breakColumn = 0;
        // The negative values were clamped to 0 just above, so this step only ever moves a token
        // right.
        baseColumn[tokenIndex] += breakColumn;
    }


    /**
     * Breaks long lines into multiple lines. A line that is longer than
     * maxLineLength in characters will be broken by inserting a break before
     * the current token.
     */
    private void breakLongLine() {
        int lineLength = currentColumn + tokens[tokenIndex].length()
            + baseColumn[tokenIndex] + codeLineSuffix.length();
        // An opening bracket is measured together with the next token, so a line never ends on a
        // lone "(".
        if(tokens[tokenIndex].equals("(")) {
            // an opening bracket is measured together with the following token
            lineLength += nextText(tokenIndex).length()
                + baseColumn[nextNonEmptyIndexAfter(tokenIndex)];
        }
        if ((lineLength > maxLineLength) && !inLiteral) {
            if (breakBefore == 0) {
                // Only a zero breakBefore is raised to 1; a larger pending value is kept.
                breakBefore = 1;
            }
            // The broken token starts at the new line's indentation with no extra offset.
            baseColumn[tokenIndex] = 0;
            // Text wrapped out of a line comment would become code on the next line, so it gets a
            // "-- " prefix to stay a comment.
            if (isLineComment[tokenIndex] && !tokens[tokenIndex].startsWith("--")) {
                tokens[tokenIndex] = "-- " + tokens[tokenIndex];
                warnings = warnings + lineSeparator + " Line " + (lineNumber + 1) +
                    ": Added -- for a linebreak within a comment line";
            }
        }
    }

    private void advanceLines() {
        // Runs once for each line break counted in bracketDepth for this token; zero or a negative
        // count leaves the position unchanged.
        for (short i = 1; i <= bracketDepth[tokenIndex]; i++) {
            // commaCount restarts on every new line, so the comma alignment levels in markTokens
            // count within one line.
            commaCount = 0;
            lineNumber++;
            // All three per-line arrays grow together and keep the same length. lineNumber rises
            // by one per iteration, so a single growth of 1000 always covers the new index.
            if (lineNumber >= capacity) {
                capacity += 1000;
                short[] newBarPositions = new short[capacity];
                short[] newLineEnds = new short[capacity];
                int[] newLevelCounts = new int[capacity];

                System.arraycopy(barPositions, 0, newBarPositions, 0,
                                 barPositions.length);
                System.arraycopy(lineEnds, 0, newLineEnds, 0,
                                 lineEnds.length);
                System.arraycopy(levelCounts, 0, newLevelCounts, 0,
                                 levelCounts.length);
                this.barPositions = newBarPositions;
                this.lineEnds = newLineEnds;
                this.levelCounts = newLevelCounts;
            }
            // A negative indentLevel is stored as 0.
            barPositions[lineNumber] = (indentLevel < 0) ? 0 : indentLevel;
            // The line end is the bar position plus extraIndent, floored at 0; for example
            // indentLevel 4 and extraIndent -6 give 0.
            lineEnds[lineNumber] = (short)(((barPositions[lineNumber]
                + extraIndent < 0)) ? 0 : barPositions[lineNumber] +
                extraIndent);
            // The next token on this line is placed from the line end.
            currentColumn = lineEnds[lineNumber];
        }
    }

    private void markTokens() {
        //---------align assignment and comparison operators----------------------//
        if (alignOperators && !hiddenToken[tokenIndex] && (!isCode[tokenIndex] || isCode[tokenIndex] && !inLiteral &&
            !isBlockStart[tokenIndex]) && (tokens[tokenIndex].equalsIgnoreCase("=") || tokens[tokenIndex].equalsIgnoreCase(">") ||
                                           tokens[tokenIndex].equalsIgnoreCase("<") || tokens[tokenIndex].equalsIgnoreCase("<=") ||
                                           tokens[tokenIndex].equalsIgnoreCase(">=") || tokens[tokenIndex].equalsIgnoreCase(":=") ||
                                           tokens[tokenIndex].equalsIgnoreCase("!=") || tokens[tokenIndex].equalsIgnoreCase("<>")
                                           || tokens[tokenIndex].equalsIgnoreCase("=*") || tokens[tokenIndex].equalsIgnoreCase(":=") ||
                                           tokens[tokenIndex].equalsIgnoreCase("=:") ||
                                           tokens[tokenIndex].equalsIgnoreCase("*=") || tokens[tokenIndex].equalsIgnoreCase("is null")
                                           || tokens[tokenIndex].equalsIgnoreCase("is not null") ||
                                           tokens[tokenIndex].equalsIgnoreCase("like") ||
                                           tokens[tokenIndex].equalsIgnoreCase("not like"))) {
            recordEntry(tokenIndex, ALIGN_OPERATORS, "R", "N");
        }
        //---------align column aliases--------------------------//
        if (alignAliases2) {
            if (isCode[tokenIndex] && !hiddenToken[tokenIndex] &&
                (breakBeforeAnd || breakAfterComma) && !isBlockStart[tokenIndex] && !inLiteral &&
                (tokens[tokenIndex].equalsIgnoreCase("AS") && !brPrecedingTokens[blockIds[tokenIndex]].equalsIgnoreCase("Cast") ||
                 aliasCandidate[tokenIndex] && !findPreviousToken(tokenIndex).equalsIgnoreCase("AS"))) {
                // Tokens left of maxColumn are pushed right to it and never moved left; for
                // example maxColumn 30, currentColumn 20 and baseColumn 2 give a difference of 8,
                // so baseColumn becomes 10.
                if(hasMaxColumn) {
                    int diffToMaxColumn = maxColumn - currentColumn - baseColumn[tokenIndex];
                    if(diffToMaxColumn > 0) {
                        baseColumn[tokenIndex] = (short) (baseColumn[tokenIndex] + diffToMaxColumn);
                    }
                }
                recordEntry(tokenIndex, ALIGN_ALIASES, "L", "N");
            }
        }
        //---------align data type keywords--------------------------//
        if (alignTypes && !hiddenToken[tokenIndex]) {
            // "Exception" counts as a type only when followed by ";". For non-code tokens under
            // Oracle, a type after IN, OUT or INOUT is not aligned.
            if ((containsIgnoreCase("@" + tokens[tokenIndex] + "@", DATA_TYPES) ||
                 (tokens[tokenIndex].equalsIgnoreCase("Exception") && nextText(tokenIndex).equals(";"))) &&
                (!isCode[tokenIndex] && (!dialect2.equalsIgnoreCase("Oracle") ||
                                         !precedingToken.equalsIgnoreCase("in") &&
                                         !precedingToken.equalsIgnoreCase("out") &&
                                         !precedingToken.equalsIgnoreCase("inout")) ||
                 isCode[tokenIndex] && !inLiteral && !isBlockStart[tokenIndex] ))  {
                // Align data type keywords and Exception statements
                recordEntry(tokenIndex, ALIGN_DATA_TYPES, "L", "N");
            }
        }
        //---------align trailing comments--------------------------//
        if (alignParens) {
            if (!blockCommentStart[tokenIndex]) {
                if (bracketDepth[tokenIndex] != 0) {
                    // Don't align a token that starts a new line
                } else {
                    if (isCommentToken[tokenIndex]) {
                        if (inputLineBreaks[tokenIndex] != 0) {
                            // Don't align anything that sits alone on a line.
                        } else {
                            if (isCommentToken[tokenIndex]) {
                                recordEntry(tokenIndex, ALIGN_COMMENTS, "R", "Y");
                            }
                        }
                    }
                }
            }
        }
        //---------align arithmetic operators and keywords----//
        if (alignArithmetic) {
            if (!hiddenToken[tokenIndex]) {
                if (!isCode[tokenIndex] || (isCode[tokenIndex] && !inLiteral && !isBlockStart[tokenIndex])) {
                    if ((tokens[tokenIndex].equalsIgnoreCase("+") || tokens[tokenIndex].equalsIgnoreCase("-") ||
                         tokens[tokenIndex].equalsIgnoreCase("*") || tokens[tokenIndex].equalsIgnoreCase("**") ||
                         tokens[tokenIndex].equalsIgnoreCase("/") || tokens[tokenIndex].equalsIgnoreCase("in"))) {
                        recordEntry(tokenIndex, ALIGN_ARITHMETIC, "R", "N");
                    }
                }
            }
        }
        //---------align concatenation operators---**/
        if (tokens[tokenIndex].equalsIgnoreCase("||") ) {
            if (!hiddenToken[tokenIndex]) {
                if (concatSpacing) {
                    if (breakAfterConcat) {
                        recordEntry(tokenIndex, ALIGN_DELIMITER_LINE, "R", "Y");
                    }
                }
            }
        }
        //---------align ON of joins---**/
        if (tokens[tokenIndex].equalsIgnoreCase("ON")) {

            if (isOnClause[tokenIndex]) {
                if (!hiddenToken[tokenIndex]) {
                    if (!isKeepTogether) {
                        recordEntry(tokenIndex, ALIGN_JOIN, "R", "Y");
                    }
                }
            }
        }
        //---------align commas---------------------------------
        if (tokens[tokenIndex].equalsIgnoreCase(",")) {
            // Commas inside an Oracle DECODE(...) list are not aligned.
            if (!dialect2.equalsIgnoreCase("Oracle") ||
                !brPrecedingTokens[blockIds[tokenIndex]].equalsIgnoreCase("decode")) {
                // Comma levels 1 to 4 each map to their own category; a comma at level 5 or higher
                // is not recorded.
                if (commaCount == 1) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    recordEntry(tokenIndex, ALIGN_WITHIN_FUNCTION, "R", "Y");
                                }
                            }
                        }
                    }
                }
                // ALIGN COMMA IN LEVEL 2
                if (commaCount == 2) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    // Levels 2 to 4 are aligned only when more than one column is
                                    // configured.
                                    if (columnCount > 1) {
                                        recordEntry(tokenIndex, ALIGN_VALUES, "R", "Y");
                                    }
                                }
                            }
                        }
                    }
                }
                // ALIGN COMMA IN LEVEL 3
                if (commaCount == 3) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    if (columnCount > 1) {
                                        recordEntry(tokenIndex, ALIGN_LEFTKEYWORD_IN_SELECT, "R", "Y");
                                    }
                                }
                            }
                        }
                    }
                }
                // ALIGN COMMA IN LEVEL 4
                if (commaCount == 4) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    if (columnCount > 1) {
                                        recordEntry(tokenIndex, ALIGN_AFTER_FROM_MULTILINE, "R", "Y");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }//---------end All comma processing and levels above --------------------------
        // An alias candidate is also recorded here under a second category, besides ALIGN_ALIASES
        // above.
        if (alignAliases2) {
            if (!hiddenToken[tokenIndex]) {
                if (breakBeforeAnd || breakAfterComma) {
                    if (!isBlockStart[tokenIndex] && !inLiteral && aliasCandidate[tokenIndex]) {
                        recordEntry(tokenIndex, ALIGN_AS_MULTILINE, "L", "Y");
                    }
                }
            }
        }
    } // end markTokens()

    //<<<<<<<<<<<<<<<<<<<<<< ----- NORMALIZE TOKENS  ---------------->>>>>>>>>>>>>>>>>>>>
     private void normalizeTokens() {
        // handle string literals with double quotes proper escaping character
        String tempString;
        if (doubleQuoteIn[tokenIndex]) {
            if (doubleQuoteEnd[tokenIndex]) {
                if (dialect.equalsIgnoreCase("VB String(5)")) {
                    tempString = tokens[tokenIndex];
                    // VB escapes a quote by doubling it, so a"b becomes a""b.
                    tempString = tempString.replaceAll("\"", "\"\"");
                    tokens[tokenIndex] = tempString;
                    warnings = warnings + lineSeparator + " Line " + lineNumber + ": Added double quotes for literals";
                } else {
                    if (!dialect.equalsIgnoreCase("SQL")) {
                        tempString = tokens[tokenIndex];
                        // The Java literal is the replacement text \\\" so each double quote
                        // becomes a backslash and a quote, for example a"b becomes a\"b; plain SQL
                        // output is left untouched.
                        tempString = tempString.replaceAll("\"", "\\\\\\\"");
                        tokens[tokenIndex] = tempString;
                        warnings = warnings + lineSeparator + " Line " + lineNumber + ": Added Escape-Sign for quotes";
                    }
                }
            }
        }

        // handle JDBC bind variables
        if (replaceBinds) {
            if (!isComment[tokenIndex] && tokens[tokenIndex].startsWith(":")) {
                bindCount++;
                if (commentBinds) {
                    tokens[tokenIndex]  = "? /* " + tokens[tokenIndex] + " */";
                } else {
                    tokens[tokenIndex]  = "?";
                }
            }
        }

        // keyword casing
        if (!hiddenToken[tokenIndex]) {
            // The casing blocks run in this order and each later block overwrites the earlier
            // ones.
            if (compact) {
                if (hasPendingBreak[tokenIndex]
                    || containsKeyword(tokens[tokenIndex], keywordList)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", FUNCTION_NAMES)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", DIALECT_KEYWORDS)) {
                    tokens[tokenIndex] = tokens[tokenIndex].toUpperCase();
                }
            }

            if (this.breakBeforeClause) {
                if (hasPendingBreak[tokenIndex]
                    || containsKeyword(tokens[tokenIndex], keywordList)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", FUNCTION_NAMES)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", DIALECT_KEYWORDS)) {
                    tokens[tokenIndex] = tokens[tokenIndex].toLowerCase();
                }
            }

            // Keywords, pending-break tokens and function or dialect names go to uppercase, and
            // every other token to lowercase.
            if (breakAfterComma2) {
                if (hasPendingBreak[tokenIndex]
                    || containsKeyword(tokens[tokenIndex], keywordList)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", FUNCTION_NAMES)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", DIALECT_KEYWORDS)) {
                    tokens[tokenIndex] = tokens[tokenIndex].toUpperCase();
                } else {
                    tokens[tokenIndex] = tokens[tokenIndex].toLowerCase();
                }
            }

            // alignColumns and alignColumns2 recase every token, not only keywords, and run last;
            // if both are set, lowercase wins.
            if (alignColumns) {
                tokens[tokenIndex] = tokens[tokenIndex].toUpperCase();
            }
            if (alignColumns2) {
                tokens[tokenIndex] = tokens[tokenIndex].toLowerCase();
            }
        }
    } // end of NormalizeTokens()

    // Assigns the display category of the current token
    private void assignTokenType() {
        // Default category 4; every token keeps it unless breakBeforeEnd is set.
        tokenDepth[tokenIndex] = 4;
        if (breakBeforeEnd) {

            // These assignments overwrite each other, so a delimiter start beats a block comment,
            // which beats a line comment, which beats a column.
            if (isColumn[tokenIndex]) {
                tokenDepth[tokenIndex] = 9;
            }

            if (isLineComment[tokenIndex]) {
                tokenDepth[tokenIndex] = 3;
            }

            if (blockCommentStart[tokenIndex]) {
                tokenDepth[tokenIndex] = 5;
            }

            if (delimiterStart[tokenIndex]) {
                tokenDepth[tokenIndex] = 7;
            }

            if (!hiddenToken[tokenIndex]) {
                if (!isCode[tokenIndex] && hasPendingIndent[tokenIndex]) {
                    tokenDepth[tokenIndex] = 10;
                }
                // The chain is ordered: DML, set operators, DDL and joins get 6, then clause
                // keywords 8, then pending-break tokens 2, with CASE-related words inside a CASE
                // raised to 11, then other keywords and function names 2.
                if (isCode[tokenIndex]) {
                    if (isDml[tokenIndex]
                        || tokens[tokenIndex].equalsIgnoreCase("Union")
                        || tokens[tokenIndex].equalsIgnoreCase("union all")
                        || tokens[tokenIndex].equalsIgnoreCase("Intersect")
                        || tokens[tokenIndex].equalsIgnoreCase("alter table")
                        || tokens[tokenIndex].equalsIgnoreCase("drop table")
                        || tokens[tokenIndex].equalsIgnoreCase("drop")
                        || tokens[tokenIndex].equalsIgnoreCase("truncate table")
                        || containsIgnoreCase("@" + tokens[tokenIndex] + "@", JOIN_KEYWORDS)) {
                        tokenDepth[tokenIndex] = 6;
                    } else if (containsIgnoreCase("@" + tokens[tokenIndex] + "@", CLAUSE_KEYWORDS)){
                        tokenDepth[tokenIndex] = 8;
                    }
                    else if (hasPendingBreak[tokenIndex]) {
                        tokenDepth[tokenIndex] = 2;
                        if ( caseIn[tokenIndex] &&
                           ( tokens[tokenIndex].equalsIgnoreCase("case") || tokens[tokenIndex].equalsIgnoreCase("when")|| tokens[tokenIndex].equalsIgnoreCase("then")|| tokens[tokenIndex].equalsIgnoreCase("else")|| tokens[tokenIndex].equalsIgnoreCase("end")))
                           tokenDepth[tokenIndex] = 11;
                    }
                    else if (containsKeyword(tokens[tokenIndex],keywordList) || containsIgnoreCase("@" + tokens[tokenIndex] + "@", FUNCTION_NAMES)
                             || containsIgnoreCase("@" + tokens[tokenIndex] + "@", DIALECT_KEYWORDS)
                             || tokens[tokenIndex].equalsIgnoreCase("create Procedure")
                             || tokens[tokenIndex].equalsIgnoreCase("alter Procedure")
                             || tokens[tokenIndex].equalsIgnoreCase("drop procedure")) {
                        tokenDepth[tokenIndex] = 2;
                    }
                }
                // Brackets get a category from their nesting level modulo typeModulo, overriding
                // anything set above; for example nestLevel 10 gives 2.
                if (tokens[tokenIndex].equalsIgnoreCase("("))
                    tokenDepth[tokenIndex] = (byte)(nestLevel[blockIds[tokenIndex]] % typeModulo);
                if (tokens[tokenIndex].equalsIgnoreCase(")"))
                    tokenDepth[tokenIndex] = (byte)(nestLevel[blockIds[tokenIndex]] % typeModulo);
            }
        }
    }// end of assignTokenType()

    private void appendToken() {
        // The token is appended as is, with no separator or line break added here.
        formatBuffer.append(tokens[tokenIndex]);
    }

}
