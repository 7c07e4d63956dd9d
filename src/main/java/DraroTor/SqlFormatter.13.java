package DraroTor;

public final class SqlFormatter {
    public String commentStart;

    public String closeTag;

    public String indentText;

    public String newlineText;

    public String spaceText;

    public String columnSeparator;

    public String tabText;

    boolean atEnd;

    private int maxSpaces = 200;

    private boolean[] commentStartFlags;

    String currentCommand;

    private String[] tokens;

    private boolean[] blockEnd;

    private boolean[] caseEnd;

    private boolean[] doubleQuoteEnd;

    private boolean[] commentClosed;

    private boolean[] delimiterEnd;

    private boolean[] frozenZoneEnd;

    private boolean[] closesParen;

    private boolean[] clauseEnd;

    private boolean[] clauseEndCopy;

    private boolean[] isEndSelectList;

    private boolean[] isEndJoin;

    private boolean[] isEndJoinOn;

    private boolean[] fromEnd;

    private boolean[] whereEnd;

    private boolean[] groupByEnd;

    private boolean[] isEndOrderBy;

    private boolean[] blockIn;

    private boolean[] caseIn;

    private boolean[] doubleQuoteIn;

    private boolean[] isComment;

    private boolean[] delimiterStart;

    private boolean[] frozenZoneIn;

    private boolean[] hiddenToken;

    private boolean[] isCode;

    private boolean[] isBlockStart;

    private boolean[] afterSelect;

    private boolean[] isOnClause;

    private boolean[] inJoinCondition;

    private boolean[] fromIn;

    private boolean[] inWhere;

    private boolean[] groupByIn;

    private boolean[] inOrderBy;

    private boolean[] hasPendingBreak;

    private boolean[] blockStart;

    private boolean[] caseStart;

    private boolean[] doubleQuoteStart;

    private boolean[] commentStart2;

    private boolean[] isFlushed;

    private boolean[] frozenZoneStart;

    private boolean[] isProcedureName;

    private boolean[] isDelimiter;

    private boolean[] isClauseStart;

    private boolean[] aliasCandidate;

    private boolean[] joinStart;

    private boolean[] isStartJoinOn;

    private boolean[] fromStart;

    private boolean[] whereStart;

    private boolean[] groupByStart;

    private boolean[] isStartOrderBy;

    private int[] blockIds;

    private short[] blockIndex;

    private boolean[] hasPendingIndent;

    private boolean[] canGetLineBreakAfter;

    private String[] blockType;

    /**
     * Per-token code written by classifyTokens: 2, 4, 6 or 9.
     */
    private byte[] tokenDepth;

    private int[] baseColumn;

    private short[] nestLevel;

    private short[] brPrimaryIndents;

    private short[] argumentCount;

    private boolean[] brSetIndentToCursor;

    private short[] brIndentsBefore;

    private boolean[] hasBrackets;

    private boolean[] skipInSearch;

    private boolean[] brSurroundsSql;

    private boolean[] brSurroundsCondition;

    private boolean[] brOpen;

    private boolean[] isHeaderGroup;

    private boolean[] afterSqlMasterKeyword;

    private boolean[] afterInsertValues;

    private boolean[] brAfterOther;

    private int[] parentIndex;

    private String[] brPrecedingTokens;

    private String[] brSqlKeywords;

    private int lineNumber;

    /**
     * Holds, for each lineNumber, the column reached by the last recorded token.
     */
    private int[] levelCounts = new int[capacity];

    private String contextWord;

    private String blockKind;

    private String currentToken;

    private int currentIndex;

    private String lastDeclaration;

    private int parenDepthCount;

    private int tokenIndex;

    /**
     * Shared cursor left behind by the scanning helpers. The index-returning helpers read it right
     * after calling their text versions, so any other scan in between would overwrite it.
     */
    private int scanIndex;

    private int tokenCount;

    private String lastKeyword;

    private String previousKeyword;

    /**
     * maxSpaces is declared above this field on purpose. Field initializers run in textual order,
     * so at this point maxSpaces is already 200 and the array gets 201 slots, indexes 0 through
     * 200. If this field were placed above maxSpaces, it would see 0 and get a single slot.
     */
    private String[] spaceCache = new String[maxSpaces + 1];

    private short indentLevel;

    private short endDepth;

    private short continuationIndent;

    private short indentAfter;

    private short indentUnit;

    private short breakAfter;

    private short baseIndent;

    private int currentColumn;

    private boolean inStatementBody;

    private boolean isInProcedure;

    boolean compact;

    boolean breakBeforeClause;

    boolean breakAfterComma2;

    boolean alignColumns;

    boolean alignColumns2;

    boolean columnBars;

    boolean breakAfterElse;

    boolean breakBeforeElse;

    boolean breakBeforeEnd;

    boolean breakAfterEnd;

    boolean breakAfterSemicolon;

    // Marks the current token for the flag named by currentCommand:
    // 6 when set, 2 at its start, 4 at its end, 9 when not set.
    private void classifyTokens() {
        // For this command nothing is written, and tokenDepth keeps its earlier value; the same
        // holds for any command not listed below. Matching ignores case, and since the names are
        // distinct, at most one branch writes.
        if (!currentCommand.equalsIgnoreCase("Only for Administrator")) {
            if (currentCommand.equalsIgnoreCase("tIsInSELECTList")) {
                if (this.afterSelect[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    // When a token is both a start and an end, the end check runs last, so 4 wins
                    // over 2.
                    if (this.isClauseStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.isEndSelectList[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInFrom")) {
                if (this.fromIn[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.fromStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.fromEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInWHERE")) {
                if (this.inWhere[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.whereStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.whereEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInGROUPBY")) {
                if (this.groupByIn[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.groupByStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.groupByEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInORDERBY")) {
                if (this.inOrderBy[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.isStartOrderBy[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.isEndOrderBy[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInCase")) {
                if (this.caseIn[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.caseStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.caseEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartCase")) {
                if (this.caseStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndCase")) {
                if (this.caseEnd[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsAlias")) {
                if (this.aliasCandidate[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInJOIN")) {
                if (this.isOnClause[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.joinStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.isEndJoin[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartJOIN")) {
                if (this.joinStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndJOIN")) {
                if (this.isEndJoin[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInJOIN_ON")) {
                if (this.inJoinCondition[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.isStartJoinOn[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.isEndJoinOn[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartJOIN_ON")) {
                if (this.joinStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndJOIN_ON")) {
                if (this.isEndJoin[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInaSQLx")) {
                if (this.isCode[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInaSQL")) {
                if (this.isCode[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.isProcedureName[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.clauseEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartOfaSQL")) {
                if (this.isProcedureName[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndOfaSQL")) {
                if (this.clauseEnd[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInSmallSQL")) {
                if (this.isBlockStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.isDelimiter[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.clauseEndCopy[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndOfCompleteSQL")) {
                if (this.closesParen[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartSmallSQL")) {
                if (this.isDelimiter[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndSmallSQL")) {
                if (this.clauseEndCopy[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInLiteral")) {
                if (this.delimiterStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.isFlushed[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.delimiterEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartLiteral")) {
                if (this.isFlushed[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndLiteral")) {
                if (this.delimiterEnd[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInFrozenZone")) {
                if (this.frozenZoneIn[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.frozenZoneStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.frozenZoneEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartFrozenZone")) {
                if (this.frozenZoneStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndFrozenZone")) {
                if (this.frozenZoneEnd[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInBlock")) {
                if (this.blockIn[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.blockStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.blockEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartBlock")) {
                if (this.blockStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndBlock")) {
                if (this.blockEnd[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInDoubleQuotes")) {
                if (this.doubleQuoteIn[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.doubleQuoteStart[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.doubleQuoteEnd[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartDoubleQuotes")) {
                if (this.doubleQuoteStart[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndDoubleQuotes")) {
                if (this.doubleQuoteEnd[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsInComment")) {
                if (this.isComment[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                    if (this.commentStart2[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.commentClosed[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartComment")) {
                if (this.commentStart2[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndComment")) {
                if (this.commentClosed[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsKeyword")) {
                if (this.hasPendingBreak[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("brSurroundsSQL")) {
                // These flags are kept per bracket block, so they are looked up through the
                // token's block id rather than the token index.
                if (this.brSurroundsSql[this.blockIds[this.tokenIndex]]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("brSurroundsCondition")) {
                if (this.brSurroundsCondition[this.blockIds[this.tokenIndex]]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("brAfterSQLMasterKeyword")) {
                if (this.afterSqlMasterKeyword[this.blockIds[this.tokenIndex]]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("brAfterInsertValuesKeyword")) {
                if (this.afterInsertValues[this.blockIds[this.tokenIndex]]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("SQLStartsByComment")) {
                // The flag is looked up through the token's blockIndex entry, not the token index.
                if (this.commentStartFlags[this.blockIndex[this.tokenIndex]]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
        }
    }

    private void recordToken() {
        // The column advances by the token's leading spacing plus its length. At column 10, a
        // spacing of 1 and "FROM" reach 15. The result is stored as the width reached on the
        // current line.
        this.currentColumn = this.currentColumn + this.baseColumn[this.tokenIndex] + this.tokens[this.tokenIndex].length();
        this.levelCounts[this.lineNumber] = this.currentColumn;
        // A visible ")" whose bracket block has brSetIndentToCursor restores the indent saved for
        // that block. This happens before the adjustments below, so indentAfter and
        // continuationIndent apply on top of the restored value.
        if (this.tokens[this.tokenIndex].equals(")")
                && !this.hiddenToken[this.tokenIndex]
                && this.brSetIndentToCursor[this.blockIds[this.tokenIndex]])
            this.indentLevel = this.brIndentsBefore[this.blockIds[this.tokenIndex]];
        // With indentUnit 4, indentLevel 4 and indentAfter 1 give 8. A continuationIndent of 3
        // then gives 8 - 12 = -4, which the clamp below turns into 0. The compound assignments
        // narrow back to short without a cast.
        if (this.indentAfter > 0)
            this.indentLevel += this.indentAfter * this.indentUnit;
        if (this.continuationIndent > 0)
            this.indentLevel -= this.continuationIndent * this.indentUnit;
        if (this.indentLevel < 0)
            this.indentLevel = 0;
        if (!this.hiddenToken[this.tokenIndex]) {
            // An empty visible token leaves every tracking field as it was.
            if (!this.tokens[this.tokenIndex].equals("")) {
                String savedBlockKind = this.blockKind;
                int savedParenDepth = this.parenDepthCount;
                // lastDeclaration must take currentToken before it is overwritten, so it keeps the
                // previous visible token.
                this.lastDeclaration = this.currentToken;
                this.blockKind = this.tokens[this.tokenIndex];
                this.currentToken = this.tokens[this.tokenIndex];
                this.currentIndex = this.tokenIndex;
                this.parenDepthCount = this.tokenIndex;
                // contextWord skips "(", so after "COUNT" followed by "(" it still holds "COUNT".
                if (!this.tokens[this.tokenIndex].equals("("))
                    this.contextWord = this.tokens[this.tokenIndex];
            }
        } else {
            // A hidden token clears both the current and the previous token, so the next visible
            // token finds no predecessor in lastDeclaration.
            this.currentToken = "";
            this.lastDeclaration = "";
        }
        // This runs for every token, whether hidden or not.
        this.baseIndent = this.breakAfter;
    }

    private void markKeyword() {
        this.hasPendingBreak[this.tokenIndex] = true;
        // previousKeyword takes the old lastKeyword before it is replaced, so the two fields hold
        // the last two marked keywords in order.
        this.previousKeyword = this.lastKeyword;
        this.lastKeyword = this.tokens[this.tokenIndex];
    }

    private void setFlagged() {
        this.canGetLineBreakAfter[this.tokenIndex] = true;
    }

    private void clearFlagged() {
        this.canGetLineBreakAfter[this.tokenIndex] = false;
    }

    private void setLabel(String label) {
        // This test must run before isInProcedure is cleared below; otherwise endDepth would never
        // be set.
        if (this.isInProcedure)
            this.endDepth = 1;
        this.inStatementBody = false;
        this.isInProcedure = false;
        this.hasPendingIndent[this.tokenIndex] = true;
        this.blockType[this.tokenIndex] = label;
    }

    /**
     * Clears every per-bracket slot at index so it can be reused. The two strings go back to ""
     * rather than null.
     */
    private void resetToken(int index) {
        this.nestLevel[index] = 0;
        this.brPrimaryIndents[index] = 0;
        this.brSetIndentToCursor[index] = false;
        this.isHeaderGroup[index] = false;
        this.brIndentsBefore[index] = 0;
        this.argumentCount[index] = 0;
        this.hasBrackets[index] = false;
        this.skipInSearch[index] = false;
        this.brSurroundsSql[index] = false;
        this.brSurroundsCondition[index] = false;
        this.brOpen[index] = false;
        this.afterSqlMasterKeyword[index] = false;
        this.afterInsertValues[index] = false;
        this.brAfterOther[index] = false;
        this.brPrecedingTokens[index] = "";
        this.brSqlKeywords[index] = "";
        this.parentIndex[index] = 0;
    }

    /**
     * Walks back from start, inclusive, to the nearest token at the same nestLevel that is not
     * skipped. start itself matches unless skipInSearch[start] is set. Returns -1 when nothing
     * matches.
     */
    private int findMatchingLevel(int start) {
        int found = 0;
        short level = this.nestLevel[start];
        int index = start;
        while (index >= 0 && found == 0) {
            if (this.nestLevel[index] == level && !this.skipInSearch[index]) {
                found = 1;
                // found is now 1, so continue ends the loop with index still on the match.
                continue;
            }
            index--;
        }
        return index;
    }

    /**
     * Returns "" at once when the token at index has leading spacing; otherwise it returns the
     * nearest earlier non-empty token. Index 1 is the lowest examined and index 0 is never read.
     * scanIndex is left on the result, or on 1 when none is found.
     */
    private String previousNonBlankText(int index) {
        String result = "";
        int found = 0;
        this.scanIndex = index;
        if (this.baseColumn[this.scanIndex] > 0) {
            result = "";
            found = 1;
        }
        while (this.scanIndex > 1 && found == 0) {
            this.scanIndex--;
            if (!this.tokens[this.scanIndex].equals("")) {
                result = this.tokens[this.scanIndex];
                found = 1;
            }
        }
        return result;
    }

    /**
     * Returns the index of the nearest earlier uncommented, non-empty token. When there is none,
     * it returns 1, or index itself if index is 1 or less, so a miss looks like a match at 1 from
     * this value alone.
     */
    private int findPreviousIndex(int index) {
        previousUncommentedText(index);
        return this.scanIndex;
    }

    private String previousUncommentedText(int index) {
        String result = "";
        int found = 0;
        this.scanIndex = index;
        while (this.scanIndex > 1 && found == 0) {
            this.scanIndex--;
            if (!this.isComment[this.scanIndex] && !this.tokens[this.scanIndex].equals("")) {
                result = this.tokens[this.scanIndex];
                found = 1;
            }
        }
        return result;
    }

    /**
     * Stops at the first comment token met while walking back and returns "", so text on the far
     * side of a comment is never returned.
     */
    private String previousTextBeforeComment(int index) {
        String result = "";
        int found = 0;
        int commentSeen = 0;
        this.scanIndex = index;
        while (this.scanIndex > 1 && found == 0 && commentSeen == 0) {
            this.scanIndex--;
            if (!this.isComment[this.scanIndex]) {
                if (!this.tokens[this.scanIndex].equals("")) {
                    result = this.tokens[this.scanIndex];
                    found = 1;
                }
                continue;
            }
            commentSeen = 1;
        }
        return result;
    }

    /**
     * The search includes index itself and returns tokenCount + 1 when no non-empty token remains.
     * scanIndex ends one past the match.
     */
    private int nextNonEmptyIndex(int index) {
        int next = this.tokenCount + 1;
        int found = 0;
        this.scanIndex = index;
        while (this.scanIndex <= this.tokenCount && found == 0) {
            if (!this.tokens[this.scanIndex].equals("")) {
                next = this.scanIndex;
                found = 1;
            }
            this.scanIndex++;
        }
        return next;
    }

    /**
     * Same as nextNonEmptyIndex, but the token at start is skipped.
     */
    private int nextNonEmptyIndexAfter(int start) {
        int next = this.tokenCount + 1;
        int found = 0;
        this.scanIndex = start + 1;
        while (this.scanIndex <= this.tokenCount && found == 0) {
            if (!this.tokens[this.scanIndex].equals("")) {
                next = this.scanIndex;
                found = 1;
            }
            this.scanIndex++;
        }
        return next;
    }

    /**
     * Starts after index and leaves scanIndex on the match. The loop can step to tokenCount + 1,
     * so tokens must hold at least tokenCount + 2 entries.
     */
    private String nextText(int index) {
        String result = "";
        int found = 0;
        this.scanIndex = index;
        while (this.scanIndex <= this.tokenCount && found == 0) {
            this.scanIndex++;
            if (!this.tokens[this.scanIndex].equals("")) {
                result = this.tokens[this.scanIndex];
                found = 1;
            }
        }
        return result;
    }

    /**
     * Looks only at the next non-empty token. It returns that token if it has no leading spacing,
     * otherwise "", without searching further.
     */
    private String nextUnindentedText(int index) {
        String result = "";
        int found = 0;
        this.scanIndex = index;
        while (this.scanIndex <= this.tokenCount && found == 0) {
            this.scanIndex++;
            if (!this.tokens[this.scanIndex].equals("")) {
                if (this.baseColumn[this.scanIndex] == 0) {
                    result = this.tokens[this.scanIndex];
                } else {
                    result = "";
                }
                found = 1;
            }
        }
        return result;
    }

    /**
     * Returns the index of the second non-empty token after index, relying on the scanIndex left
     * by each nextText call. With tokens 6 "", 7 "a" and 8 "b" after index 5, it returns 8.
     */
    private int nextTextIndex(int index) {
        nextText(index);
        nextText(this.scanIndex);
        return this.scanIndex;
    }

    private int nextVisibleIndex(int index) {
        nextVisibleText(index);
        return this.scanIndex;
    }

    /**
     * Skips comments, empty tokens and "(", so an opening bracket is stepped over and never
     * returned.
     */
    private String nextVisibleText(int index) {
        String result = "";
        int found = 0;
        this.scanIndex = index;
        while (this.scanIndex <= this.tokenCount && found == 0) {
            this.scanIndex++;
            if (!this.isComment[this.scanIndex] && !this.tokens[this.scanIndex].equals("") && !this.tokens[this.scanIndex].equals("(")) {
                result = this.tokens[this.scanIndex];
                found = 1;
            }
        }
        return result;
    }

    private String nextUncommentedText(int index) {
        String result = "";
        int found = 0;
        this.scanIndex = index;
        while (this.scanIndex <= this.tokenCount && found == 0) {
            this.scanIndex++;
            if (!this.isComment[this.scanIndex] && !this.tokens[this.scanIndex].equals("")) {
                result = this.tokens[this.scanIndex];
                found = 1;
            }
        }
        return result;
    }

    /**
     * Returns the scanIndex left by nextUncommentedText, which is tokenCount + 1 when nothing is
     * found from an index within range.
     */
    private int nextUncommentedIndex(int index) {
        nextUncommentedText(index);
        return this.scanIndex;
    }

    // Joins the next count non-empty tokens; separator "1" adds one space,
    // "n" the token's own spacing, "M1" at most one space.
    private String joinTokens(int start, int count, String separator) {
        String result = "";
        int found = 0;
        this.scanIndex = start;
        // Scanning begins after start, so the token at start is never included. Fewer than count
        // tokens are joined when tokenCount is reached first, and scanIndex is left on the last
        // token taken.
        while (this.scanIndex <= this.tokenCount && found < count) {
            this.scanIndex++;
            if (!this.tokens[this.scanIndex].equals("")) {
                if (separator.equalsIgnoreCase("1"))
                    result = result + " ";
                if (separator.equalsIgnoreCase("n"))
                    result = result + this.spaceCache[Math.min(this.maxSpaces, this.baseColumn[this.scanIndex])];
                if (separator.equalsIgnoreCase("M1"))
                    result = result + this.spaceCache[Math.min(1, this.baseColumn[this.scanIndex])];
                result = result + this.tokens[this.scanIndex];
                found++;
            }
        }
        return result;
    }

    /**
     * Backward counterpart of nextVisibleText. It never examines index 0 and leaves scanIndex on 1
     * when nothing is found.
     */
    private String previousVisibleText(int index) {
        String result = "";
        int found = 0;
        this.scanIndex = index;
        while (this.scanIndex > 1 && found == 0) {
            this.scanIndex--;
            if (!this.isComment[this.scanIndex] && !this.tokens[this.scanIndex].equals("") && !this.tokens[this.scanIndex].equals("(")) {
                result = this.tokens[this.scanIndex];
                found = 1;
            }
        }
        return result;
    }
}
