package DraroTor;

/**
 * Formats SQL from a token list held in parallel arrays indexed by token position. Positions run
 * from 1 to tokenCount. Position 0 is also cleared by resetFlags, so every flag array needs at
 * least tokenCount + 1 entries.
 */
public final class SqlFormatter {
    public String commentStart;
    public String indentText;
    public String newlineText;
    public String spaceText;
    public String columnSeparator;
    public String tabText;
    private String[] tokens;
    private boolean blockEnd[]; // sql server
    private boolean caseEnd[];
    private boolean doubleQuoteEnd[];
    private boolean commentClosed[];
    private boolean isCommentStart[];
    private boolean blockCommentEnd[];
    private boolean delimiterEnd[]; // ''quoted string ending
    private boolean frozenZoneEnd[]; // frozen zone
    private boolean closesParen[];
    private boolean clauseEnd[];
    private boolean clauseEndCopy[];
    private boolean isEndSelectList[];
    private boolean isEndJoin[];
    private boolean isEndJoinOn[];
    private boolean fromEnd[];
    private boolean whereEnd[];
    private boolean groupByEnd[];
    private boolean isEndOrderBy[];

    private boolean tokenFlagS[];
    private boolean blockIn[];   // sql server
    private boolean caseIn[];
    private boolean doubleQuoteIn[];
    private boolean isComment[];
    private boolean isLineComment[];
    private boolean delimiterStart[]; // ''quoted string start
    private boolean frozenZoneIn[]; // frozen zone
    private boolean hiddenToken[];
    private boolean blockCommentStart[];
    private boolean tokenFlagC[];
    private boolean isCode[];
    private boolean isBlockStart[];
    private boolean inSelectList[];
    private boolean afterSelect[];
    private boolean isOnClause[];
    private boolean inJoinCondition[];
    private boolean fromIn[];
    private boolean inWhere[];
    private boolean groupByIn[];
    private boolean inOrderBy[];

    private boolean tokenFlagN2[];
    private boolean hasPendingBreak[];
    private boolean blockStart[];   // sql server
    private boolean caseStart[];
    private boolean doubleQuoteStart[];
    private boolean commentStart2[];
    private boolean isCommentToken[];
    private boolean blockCommentOpen[];
    private boolean isFlushed[];
    private boolean frozenZoneStart[]; // frozen zone
    private boolean isProcedureName[];

    private boolean isDelimiter[];
    private boolean isClauseStart[];
    private boolean tokenFlagDa[];

    private boolean aliasCandidate[];
    private boolean isColumn[];

    private boolean joinStart[];
    private boolean isStartJoinOn[];
    private boolean fromStart[];

    private boolean whereStart[];
    private int blockIds[];
    private short blockIndex[];
    private boolean hasPendingIndent[];
    private boolean canGetLineBreakAfter[];
    private boolean isCaseToken[];
    private boolean isDml[];
    private String blockType[];
    private byte tokenDepth[];
    private int baseColumn[];
    private short inputLineBreaks[]; // input line breaks before token
    private short bracketDepth[];
    /**
     * tokenIndex and scanIndex are shared fields. Each pass resets tokenIndex before looping, so
     * passes must not run inside one another.
     */
    private int tokenIndex;           // main loop variable
    private int scanIndex;            // short-lived inner loop variable
    private int tokenCount;           // token count
    /**
     * Set by classifyTokens2 and classifyOpenQuery when any comment token is seen. It is reset
     * only at the start of classifyTokens2.
     */
    private boolean commentFound;     // set once a comment token is found
    boolean breakOnUnion;
    boolean breakAfterConcat;
    String quoteChar;      // string delimiter
    String dialect2;       // database dialect, e.g. "Oracle", "SQL Server"
    boolean backslashEscapes;   // backslash escaping within strings
    boolean allowCase;          // enables frozen zones marked by -- comments
    String endLabel;       // marker after -- that opens a frozen zone
    String beginLabel;     // marker after -- that closes a frozen zone
    boolean emitSummaries;      // when set, block comments do not open frozen zones
    /**
     * Joins escape sequences before quotes are classified. A quote, backslash, quote run becomes
     * one token, e.g. ', \, ' becomes "'\'", and this happens even when backslashEscapes is off.
     * With backslashEscapes on, a backslash also absorbs the following token when that token's
     * baseColumn is 0, so an escaped quote no longer equals quoteChar.
     */
    private void joinEscapes() {
        tokenIndex = 1;
        while (tokenIndex < tokenCount) {
            // Only one run of empty tokens is skipped per iteration. Empty tokens are left by the
            // merges below.
            if (tokens[tokenIndex].equals("")) {
                tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
            }
            // The upper bound keeps tokenIndex + 2 within tokenCount.
            if (tokenIndex < tokenCount - 1 &&
                    tokens[tokenIndex].equals(quoteChar) && tokens[tokenIndex + 1].equals("\\") && tokens[tokenIndex + 2].equals(quoteChar)) {
                tokens[tokenIndex] = tokens[tokenIndex] + tokens[tokenIndex + 1] + tokens[tokenIndex + 2];
                clearTokens(tokenIndex + 1, 2);
            } else if (tokenIndex < tokenCount && backslashEscapes &&
                    tokens[tokenIndex].equalsIgnoreCase("\\") && baseColumn[tokenIndex + 1] == 0) {
                tokens[tokenIndex] = tokens[tokenIndex] + tokens[tokenIndex + 1];
                clearTokens(tokenIndex + 1, 1);
            }
            tokenIndex++;
        }
    }
    /**
     * Clears every per-token flag for positions 0 through tokenCount. tokenDepth resets to 4 and
     * blockType resets to the empty string, so later passes must not treat 4 as "unset".
     */
    private void resetFlags() {
        tokenIndex = 0;
        while (tokenIndex <= tokenCount) {
            blockEnd[tokenIndex] = false;
            caseEnd[tokenIndex] = false;
            doubleQuoteEnd[tokenIndex] = false;
            commentClosed[tokenIndex] = false;
            blockCommentEnd[tokenIndex] = false;
            isCommentStart[tokenIndex] = false;
            delimiterEnd[tokenIndex] = false;
            frozenZoneEnd[tokenIndex] = false;
            clauseEnd[tokenIndex] = false;
            closesParen[tokenIndex] = false;
            clauseEndCopy[tokenIndex] = false;
            isEndSelectList[tokenIndex] = false;
            isEndJoin[tokenIndex] = false;
            isEndJoinOn[tokenIndex] = false;
            fromEnd[tokenIndex] = false;
            whereEnd[tokenIndex] = false;
            groupByEnd[tokenIndex] = false;
            isEndOrderBy[tokenIndex] = false;
            tokenFlagS[tokenIndex] = false;
            blockIn[tokenIndex] = false;
            caseIn[tokenIndex] = false;
            doubleQuoteIn[tokenIndex] = false;
            isComment[tokenIndex] = false;
            isLineComment[tokenIndex] = false;
            delimiterStart[tokenIndex] = false;
            frozenZoneIn[tokenIndex] = false;
            hiddenToken[tokenIndex] = false;
            blockCommentStart[tokenIndex] = false;
            tokenFlagC[tokenIndex] = false;
            isCode[tokenIndex] = false;
            isBlockStart[tokenIndex] = false;
            inSelectList[tokenIndex] = false;
            afterSelect[tokenIndex] = false;
            isOnClause[tokenIndex] = false;
            inJoinCondition[tokenIndex] = false;
            fromIn[tokenIndex] = false;
            inWhere[tokenIndex] = false;
            groupByIn[tokenIndex] = false;
            inOrderBy[tokenIndex] = false;
            tokenFlagN2[tokenIndex] = false;
            blockStart[tokenIndex] = false;
            caseStart[tokenIndex] = false;
            doubleQuoteStart[tokenIndex] = false;
            commentStart2[tokenIndex] = false;
            blockCommentOpen[tokenIndex] = false;
            isCommentToken[tokenIndex] = false;
            isFlushed[tokenIndex] = false;
            frozenZoneStart[tokenIndex] = false;
            isProcedureName[tokenIndex] = false;
            isDelimiter[tokenIndex] = false;
            isClauseStart[tokenIndex] = false;
            tokenFlagDa[tokenIndex] = false;
            aliasCandidate[tokenIndex] = false;
            isColumn[tokenIndex] = false;
            joinStart[tokenIndex] = false;
            isStartJoinOn[tokenIndex] = false;
            fromStart[tokenIndex] = false;
            whereStart[tokenIndex] = false;
            hasPendingIndent[tokenIndex] = false;
            hasPendingBreak[tokenIndex] = false;
            canGetLineBreakAfter[tokenIndex] = false;
            isCaseToken[tokenIndex] = false;
            isDml[tokenIndex] = false;
            tokenDepth[tokenIndex] = 4;
            blockIds[tokenIndex] = 0;
            blockIndex[tokenIndex] = 0;
            bracketDepth[tokenIndex] = 0;
            blockType[tokenIndex] = "";
            tokenIndex++;
        }
    }
    /**
     * Main classification pass, run left to right. Each region flag (comment, string, bracket
     * block, double quote, frozen zone) is inherited from the previous token until that token is
     * marked as the region's end. Order matters: comments are tested before strings, and strings
     * before brackets and double quotes. So a quote inside a comment is already hidden and never
     * opens a string, and a "[" inside a string never opens a block.
     */
    private void classifyTokens2() {
        String delimQuoteChar = " ";
        String delimQuoteEndChar = " ";
        int bracketCount = 0;
        commentFound = false;
        tokenIndex = 1;
        while (tokenIndex <= tokenCount ) {
            if (tokens[tokenIndex].equals("")) {
                tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
            }
            int prev  = stepBack(tokenIndex);
            int next = nextNonEmptyIndexAfter(tokenIndex);
            // A token stays hidden while the previous token is hidden and does not close any
            // region. Only the end flags listed here release it.
            if (hiddenToken[prev] && !blockEnd[prev] && !commentClosed[prev]
                    && !delimiterEnd[prev] && !doubleQuoteEnd[prev]) {
                hiddenToken[tokenIndex] = true;
            }

            if (allowCase) {
                // A frozen zone opens at a "--" whose next token equals endLabel. It closes at a
                // token equal to beginLabel that directly follows "--". The opening "--" is also
                // marked as a line comment further down.
                if (frozenZoneIn[prev] && !frozenZoneEnd[prev]) {
                    frozenZoneIn[tokenIndex] = true;
                    if (tokens[tokenIndex].equals(beginLabel) &&
                            tokens[prev].equalsIgnoreCase("--")) {
                        frozenZoneEnd[tokenIndex] = true;
                    }
                }
                if (!hiddenToken[tokenIndex] && tokens[tokenIndex].equals("--")
                        && tokens[next].equals(endLabel)) {
                    frozenZoneIn[tokenIndex] = true;
                    frozenZoneStart[tokenIndex] = true;
                }
                // At the last token, or when no non-empty token follows, every open region is
                // closed. This applies to the frozen zone here, and to comments, strings, blocks
                // and double quotes below, so no flag carries past the input.
                if (tokenIndex >= tokenCount || next > tokenCount) {
                    frozenZoneEnd[tokenIndex] = true;
                }
            }

            if (isComment[prev] && !commentClosed[prev]) {
                    isComment[tokenIndex] = true;
                    hiddenToken[tokenIndex] = true;
                if (isLineComment[prev]) {
                    isLineComment[tokenIndex] = true;
                }
                if (blockCommentStart[prev]) {
                    blockCommentStart[tokenIndex] = true;
                }
                // A line comment ends on the last token before an input line break. A token
                // followed by a new line gets commentClosed, and the next token starts visible
                // again.
                if (isLineComment[tokenIndex] && inputLineBreaks[next] > 0) {
                    isCommentStart[tokenIndex] = true;
                    commentClosed[tokenIndex] = true;
                }
                if (blockCommentStart[tokenIndex] && tokens[tokenIndex].equals("*/")) {
                    commentClosed[tokenIndex] = true;
                    blockCommentEnd[tokenIndex] = true;
                }
            }

            if (!hiddenToken[tokenIndex]) {
                // In Oracle, rem, remark, prompt, pro and pause count as line comments only when
                // they begin an input line, so the same words mid-line stay ordinary tokens.
                if (tokens[tokenIndex].startsWith("--")
                        || tokens[tokenIndex].equalsIgnoreCase("//")
                        || (dialect2.equalsIgnoreCase("Oracle") && inputLineBreaks[tokenIndex] > 0
                        && (tokens[tokenIndex].equalsIgnoreCase("rem")
                        || tokens[tokenIndex].equalsIgnoreCase("remark")
                        || tokens[tokenIndex].equalsIgnoreCase("prompt")
                        || tokens[tokenIndex].equalsIgnoreCase("pro")
                        || tokens[tokenIndex].equalsIgnoreCase("pause")))
                ) {
                    isComment[tokenIndex] = true;
                    isLineComment[tokenIndex] = true;
                    commentStart2[tokenIndex] = true;
                    isCommentToken[tokenIndex] = true;
                }
                if (tokens[tokenIndex].equals("/*")) {
                    isComment[tokenIndex] = true;
                    blockCommentStart[tokenIndex] = true;
                    commentStart2[tokenIndex] = true;
                    blockCommentOpen[tokenIndex] = true;
                }
                if (isLineComment[tokenIndex] && inputLineBreaks[next] > 0) {
                    isCommentStart[tokenIndex] = true;
                    commentClosed[tokenIndex] = true;
                }
            }

            if (isCommentToken[tokenIndex] && isLineComment[tokenIndex] && inputLineBreaks[next] > 0) {
                isCommentStart[tokenIndex] = true;
                commentClosed[tokenIndex] = true;
            }
            if (tokenIndex >= tokenCount || next > tokenCount) {
                commentClosed[tokenIndex] = true;
                isCommentStart[tokenIndex] = true;
                blockCommentEnd[tokenIndex] = true;
            }
            if (isComment[tokenIndex]) {
                hiddenToken[tokenIndex] = true;
                commentFound = true;
            }

            // Unless emitSummaries is set, every block comment is also a frozen zone, ending where
            // the comment ends.
            if (!emitSummaries && blockCommentStart[tokenIndex]) {
                if (frozenZoneIn[prev] && !frozenZoneEnd[prev]) {
                    frozenZoneIn[tokenIndex] = true;
                    if (blockCommentEnd[tokenIndex]) {
                        frozenZoneEnd[tokenIndex] = true;
                    }
                }
                if (blockCommentOpen[tokenIndex]) {
                    frozenZoneIn[tokenIndex] = true;
                    frozenZoneStart[tokenIndex] = true;
                }
                if (tokenIndex >= tokenCount || next > tokenCount) {
                    frozenZoneEnd[tokenIndex] = true;
                }
            }

            // Inside a string, a quote that is directly followed by another quote token with
            // baseColumn 0 merges with it. The merged token stays inside the string, so '' does
            // not close the literal. Any other quote closes it.
            if (delimiterStart[prev] && !delimiterEnd[prev]) {
                delimiterStart[tokenIndex] = true;
                hiddenToken[tokenIndex] = true;
                if (!dialect2.equalsIgnoreCase("Oracle") && tokens[tokenIndex].equals(quoteChar)) {
                    if (tokens[next].equalsIgnoreCase(quoteChar) && baseColumn[next] == 0) {
                        tokens[tokenIndex] = tokens[tokenIndex] + tokens[next];
                        clearTokens(next, 1);
                    } else {
                        delimiterEnd[tokenIndex] = true;
                    }
                }
                // Oracle q-quoting. While delimQuoteChar is set, a quote closes the literal only
                // if the previous token ends with the matching close character and is not the
                // opening quote itself. For q'[it's]' the quote after "it" does not close, and the
                // quote after "]" does. Doubled quotes are not merged in this mode.
                if (dialect2.equalsIgnoreCase("Oracle") && tokens[tokenIndex].equals(quoteChar)) {
                    if (!delimQuoteChar.equals(" ")) {
                        if (tokens[prev].endsWith(delimQuoteEndChar) && !isFlushed[prev]) {
                            delimiterEnd[tokenIndex] = true;
                            delimQuoteChar = " ";
                            delimQuoteEndChar = " ";
                        }
                    } else {
                        if (tokens[next].equalsIgnoreCase(quoteChar) && baseColumn[next] == 0) {
                            tokens[tokenIndex] = tokens[tokenIndex] + tokens[next];
                            clearTokens(next, 1);
                        } else {
                            delimiterEnd[tokenIndex] = true;
                        }
                    }
                }

            }
            if (!hiddenToken[tokenIndex]) {
                if (!dialect2.equalsIgnoreCase("Oracle") && tokens[tokenIndex].equals(quoteChar)) {
                    // isFlushed marks the quote that opens a literal. The Oracle close test above
                    // relies on it to keep the opener from also counting as the closer.
                    isFlushed[tokenIndex] = true;
                    delimiterStart[tokenIndex] = true;
                }
                if (dialect2.equalsIgnoreCase("Oracle") && tokens[tokenIndex].equals(quoteChar)) {
                    isFlushed[tokenIndex] = true;
                    delimiterStart[tokenIndex] = true;
                    // Oracle q'...' quoting: remember the closing character
                    if (tokens[prev].equalsIgnoreCase("q") && tokens[next].length() > 0) {
                        delimQuoteChar = tokens[next].substring(0, 1);
                        if (delimQuoteChar.equals("{")) {
                            delimQuoteEndChar = "}";
                        } else if (delimQuoteChar.equals("(")) {
                            delimQuoteEndChar = ")";
                        } else if (delimQuoteChar.equals("[")) {
                            delimQuoteEndChar = "]";
                        } else if (delimQuoteChar.equals("{")) {
                            delimQuoteEndChar = "}";
                        } else if (delimQuoteChar.equals("<")) {
                            delimQuoteEndChar = ">";
                        } else {
                            delimQuoteEndChar = delimQuoteChar;
                        }
                        tokens[tokenIndex] = tokens[tokenIndex] + tokens[next].substring(0, 1);
                        if (tokens[next].length() > 1) {
                            tokens[next] = tokens[next].substring(1);
                        } else {
                            clearTokens(next, 1);
                        }
                    }
                }
            }
            if (tokenIndex >= tokenCount) {
                delimiterEnd[tokenIndex] = true;
            }
            if (delimiterStart[tokenIndex]) {
                hiddenToken[tokenIndex] = true;
            }

            // Bracket identifiers are recognized only for SQL Server and MSAccess. bracketCount
            // tracks nesting, so [a[b]c] stays one block. blockStart is set only when the count
            // reaches 1, and the block ends when a "]" brings it back to 0.
            if (dialect2.equalsIgnoreCase("SQL Server") || dialect2.equalsIgnoreCase("MSAccess")) {
                if (!delimiterStart[tokenIndex] && !isComment[tokenIndex]) {
                    if (blockIn[prev] && !blockEnd[prev]) {
                        blockIn[tokenIndex] = true;
                        hiddenToken[tokenIndex] = true;
                        if (tokens[tokenIndex].equals("[")) {
                            bracketCount++;
                        }
                        if (tokens[tokenIndex].equals("]")) {
                            bracketCount--;
                            if (bracketCount == 0) {
                                blockEnd[tokenIndex] = true;
                            }
                        }
                    }
                    if (!hiddenToken[tokenIndex] && tokens[tokenIndex].equals("[")) {
                        bracketCount++;
                        if (bracketCount == 1) {
                            blockStart[tokenIndex] = true;
                        }
                        blockIn[tokenIndex] = true;
                    }
                    if (tokenIndex >= tokenCount) {
                        blockEnd[tokenIndex] = true;
                    }
                }
                if (blockIn[tokenIndex]) {
                    hiddenToken[tokenIndex] = true;
                }
            }

            if (doubleQuoteIn[prev] && !doubleQuoteEnd[prev]) {
                doubleQuoteIn[tokenIndex] = true;
                hiddenToken[tokenIndex] = true;
                // Double quotes and backticks both open and close the same region, so "a` is
                // treated as closed.
                if (tokens[tokenIndex].equals("\"") || tokens[tokenIndex].equals("`")) {
                    doubleQuoteEnd[tokenIndex] = true;
                }
                // The two-character token backslash-quote is rewritten to a plain double quote
                // when backslashEscapes is on. It counts as an opening or closing quote.
                if (tokens[tokenIndex].equals("\\\"") && backslashEscapes) {
                    doubleQuoteEnd[tokenIndex] = true;
                    tokens[tokenIndex] = "\"";
                }
            }
            if (!hiddenToken[tokenIndex]) {
                if (tokens[tokenIndex].equals("\"") || tokens[tokenIndex].equals("`")) {
                    doubleQuoteStart[tokenIndex] = true;
                    doubleQuoteIn[tokenIndex] = true;
                }
                if (tokens[tokenIndex].equals("\\\"") && backslashEscapes) {
                    doubleQuoteStart[tokenIndex] = true;
                    doubleQuoteIn[tokenIndex] = true;
                    tokens[tokenIndex] = "\"";
                }
            }
            if (tokenIndex >= tokenCount) {
                doubleQuoteEnd[tokenIndex] = true;
            }
            if (doubleQuoteIn[tokenIndex]) {
                hiddenToken[tokenIndex] = true;
            }

        tokenIndex++;
        }
    }
    /**
     * Second pass for OPENQUERY('SELECT ...'). When a literal opener follows the nearest visible
     * "(" whose preceding keyword is OPENQUERY, and the text after it starts with Select, the
     * outer quotes are turned back into ordinary tokens so the inner SQL is classified. Inside, a
     * doubled quote '' acts as the string delimiter.
     */
    private void classifyOpenQuery() {
        boolean inOpenQuery = false;
        int bracketCount = 0;
        tokenIndex = 1;
        while (tokenIndex <= tokenCount) {
            boolean safetyCancel = false;
            if (tokens[tokenIndex].equals("")) {
                tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
            }
            // Only literal openers trigger the OPENQUERY check.
            if (isFlushed[tokenIndex]) {
                boolean openFound = false;
                scanIndex = tokenIndex;
                // The scan stops at index 1. If no visible "(" exists, the keyword is looked up
                // from position 1.
                while (scanIndex > 1 && !openFound) {
                    scanIndex--;
                    if (tokens[scanIndex].equals("(")
                            && !hiddenToken[scanIndex]) {
                        openFound = true;
                    }
                }
                String openQueryKeyword = findPreviousToken(scanIndex);
                if (openQueryKeyword.equalsIgnoreCase("OPENQUERY")
                        && nextText(tokenIndex).equalsIgnoreCase("Select")) {
                    inOpenQuery = true;
                }
            }
            if (inOpenQuery && delimiterStart[tokenIndex]) {
                delimiterStart[tokenIndex] = false; // convert to ' that need escaping
                isFlushed[tokenIndex] = false;
                // Reaching the original closing quote ends the OPENQUERY region. safetyCancel then
                // forces every region still open to end on this same token, so nothing leaks past
                // the literal.
                if (delimiterEnd[tokenIndex]) {
                    inOpenQuery = false;
                    safetyCancel = true;
                    delimiterEnd[tokenIndex] = false;
                }
                // The hidden flag from the first pass is dropped here and recomputed below. Other
                // flags set by the first pass are kept.
                hiddenToken[tokenIndex] = false;
            }

            if (inOpenQuery || safetyCancel) {
                int prev  = stepBack(tokenIndex);
                int next = nextNonEmptyIndexAfter(tokenIndex);
                if (hiddenToken[prev] && !blockEnd[prev] && !commentClosed[prev]
                        && !delimiterEnd[prev] && !doubleQuoteEnd[prev]) {
                    hiddenToken[tokenIndex] = true;
                }
                if (isComment[prev] && !commentClosed[prev]) {
                    isComment[tokenIndex] = true;
                    hiddenToken[tokenIndex] = true;
                    if (isLineComment[prev]) {
                        isLineComment[tokenIndex] = true;
                    }
                    if (blockCommentStart[prev]) {
                        blockCommentStart[tokenIndex] = true;
                    }
                    if (isLineComment[tokenIndex] && inputLineBreaks[next] > 0) {
                        isCommentStart[tokenIndex] = true;
                        commentClosed[tokenIndex] = true;
                    }
                    if (blockCommentStart[tokenIndex] && tokens[tokenIndex].equals("*/")) {
                        commentClosed[tokenIndex] = true;
                        blockCommentEnd[tokenIndex] = true;
                    }
                }
                if (!hiddenToken[tokenIndex]) {
                    if (tokens[tokenIndex].startsWith("--")
                            || tokens[tokenIndex].equalsIgnoreCase("//")
                            || (dialect2.equalsIgnoreCase("Oracle") && inputLineBreaks[tokenIndex] > 0
                            && (tokens[tokenIndex].equalsIgnoreCase("rem")
                            || tokens[tokenIndex].equalsIgnoreCase("remark")
                            || tokens[tokenIndex].equalsIgnoreCase("prompt")
                            || tokens[tokenIndex].equalsIgnoreCase("pro")
                            || tokens[tokenIndex].equalsIgnoreCase("pause"))) 
                    ) {
                        isComment[tokenIndex] = true;
                        isLineComment[tokenIndex] = true;
                        commentStart2[tokenIndex] = true;
                        isCommentToken[tokenIndex] = true;
                    }
                    if (tokens[tokenIndex].equals("/*")) {
                        isComment[tokenIndex] = true;
                        blockCommentStart[tokenIndex] = true;
                        commentStart2[tokenIndex] = true;
                        blockCommentOpen[tokenIndex] = true;
                    }
                    if (isLineComment[tokenIndex] && inputLineBreaks[next] > 0) {
                        isCommentStart[tokenIndex] = true;
                        commentClosed[tokenIndex] = true;
                    }
                }
                if (isCommentToken[tokenIndex] && isLineComment[tokenIndex] && inputLineBreaks[next] > 0) {
                    isCommentStart[tokenIndex] = true;
                    commentClosed[tokenIndex] = true;
                }
                // Unlike the first pass, this uses == tokenCount and also closes on safetyCancel.
                if (tokenIndex == tokenCount || next > tokenCount || safetyCancel) {
                    commentClosed[tokenIndex] = true;
                    isCommentStart[tokenIndex] = true;
                    blockCommentEnd[tokenIndex] = true;
                }
                if (isComment[tokenIndex]) {
                    hiddenToken[tokenIndex] = true;
                    commentFound = true;
                }
                if (delimiterStart[prev] && !delimiterEnd[prev]) {
                    delimiterStart[tokenIndex] = true;
                    hiddenToken[tokenIndex] = true;
                    if (tokens[tokenIndex].equals(quoteChar + quoteChar)) {
                        delimiterEnd[tokenIndex] = true;
                    }
                }
                if (!hiddenToken[tokenIndex] && tokens[tokenIndex].equals(quoteChar + quoteChar)) {
                    isFlushed[tokenIndex] = true;
                    delimiterStart[tokenIndex] = true;
                }
                if (tokenIndex >= tokenCount || safetyCancel) {
                    delimiterEnd[tokenIndex] = true;
                }
                if (delimiterStart[tokenIndex]) {
                    hiddenToken[tokenIndex] = true;
                }
                if (dialect2.equalsIgnoreCase("SQL Server") || dialect2.equalsIgnoreCase("MSAccess")) {
                    if (!delimiterStart[tokenIndex] && !isComment[tokenIndex]) {
                        if (blockIn[prev] && !blockEnd[prev]) {
                            blockIn[tokenIndex] = true;
                            hiddenToken[tokenIndex] = true;
                            if (tokens[tokenIndex].equals("[")) {
                                bracketCount++;
                            }
                            if (tokens[tokenIndex].equals("]")) {
                                bracketCount--;
                                if (bracketCount == 0) {
                                    blockEnd[tokenIndex] = true;
                                }
                            }
                        }
                        if (!hiddenToken[tokenIndex] && tokens[tokenIndex].equals("[")) {
                            bracketCount++;
                            blockStart[tokenIndex] = true;
                            blockIn[tokenIndex] = true;
                        }
                        if (tokenIndex >= tokenCount || safetyCancel) {
                            blockEnd[tokenIndex] = true;
                        }
                    }
                    if (blockIn[tokenIndex]) {
                        hiddenToken[tokenIndex] = true;
                    }
                }
                if (doubleQuoteIn[prev] && !doubleQuoteEnd[prev]) {
                    doubleQuoteIn[tokenIndex] = true;
                    hiddenToken[tokenIndex] = true;
                    if (tokens[tokenIndex].equals("\"")) {
                        doubleQuoteEnd[tokenIndex] = true;
                    }
                }
                if (!hiddenToken[tokenIndex] && tokens[tokenIndex].equals("\"")) {
                    doubleQuoteStart[tokenIndex] = true;
                    doubleQuoteIn[tokenIndex] = true;
                }
                if (tokenIndex >= tokenCount || safetyCancel) {
                    doubleQuoteEnd[tokenIndex] = true;
                }
                if (doubleQuoteIn[tokenIndex]) {
                    hiddenToken[tokenIndex] = true;
                }
            }
            tokenIndex++;
        }
    }
    /**
     * Sets baseColumn to 1 for tokens that start an input line and are either visible or open a
     * comment, string, double quote or bracket block. A nonzero baseColumn is left unchanged.
     * Tokens inside a region are skipped, so lines within a literal keep baseColumn 0.
     */
    private void markSeparated() {
        tokenIndex = 1;
            while (tokenIndex <= tokenCount) {
                if (tokens[tokenIndex].equals("")) {
                    tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
                }
                if (   (!hiddenToken[tokenIndex]
                        || commentStart2[tokenIndex]
                        || doubleQuoteStart[tokenIndex]
                        || blockStart[tokenIndex]
                        || isFlushed[tokenIndex])
                        && inputLineBreaks[tokenIndex] > 0
                        && baseColumn[tokenIndex] == 0) {
                        baseColumn[tokenIndex] = 1;
                }
                    tokenIndex++;
            }
  }
}
