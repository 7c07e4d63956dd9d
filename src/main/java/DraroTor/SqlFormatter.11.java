package DraroTor;
import java.util.regex.Pattern;

public final class SqlFormatter {
    public String newlineText;
    public String spaceText;
    public String tabText;
    public String indentText;
    public String commentStart;
    boolean atEnd;
    /**
     * Every entry is wrapped in "@", and lookups wrap the word too. This makes matches whole-entry
     * only, in any order, including multiword entries.
     */
    private String dataTypes = "@%rowtype@%type@bigint@binary@bit@boolean@char@constant@date@datetime@dec@decimal@int@integer@money@number@numeric@nvarchar@real@simple_integer@smallint@time@tinyint@varchar@varchar2@varray@";
    private String joinKeywords = "@left outer join@right outer join@full inner join@full outer join@inner join@outer join@left join@full join@right join@cross join@join@";
    private String clauseKeywords = "@from@where@on@having@into@group by@sort by@order siblings by@order by@when matched@when not matched@using@";
    private boolean[] isBlockStart;
    private boolean[] caseIn;
    private boolean[] isCode;
    private boolean[] isComment;
    private boolean[] canGetLineBreakAfter;
    private short[] inputLineBreaks;
    private String[] tokens;
    private String currentToken;
    private boolean[] isDelimiter;
    private boolean[] isDml;
    private String[] blockType;
    private int[] blockIds;
    private short[] blockIndex;
    private boolean[] isOnClause;
    private boolean[] isHeaderGroup;
    private boolean[] brSurroundsSql;
    private boolean[] brSurroundsCondition;
    private boolean[] brSurroundsList;
    private boolean[] joinStart;
    private boolean[] blockCommentStart;
    private boolean[] commentClosed;
    private boolean[] isCommentToken;
    private boolean[] afterSqlMasterKeyword;
    private boolean[] afterInsertValues;
    private short[] nestLevel;
    private boolean[] brAfterOther;
    private boolean[] isCaseToken;
    private String[] brPrecedingTokens;
    private boolean[] hiddenToken;
    private boolean[] hasPendingBreak;
    private boolean[] isKeywordToken;
    private int tokenIndex;
    private String[] brSqlKeywords;
    private int[] baseColumn;
    private short indentUnit;
    private int cursorDepth;
    private short indentLevel;
    private short extraIndent;
    private short pendingIndent;
    private short endDepth;
    private boolean isInProcedure;
    private boolean inStatementBody;
    private boolean inCursorDecl;
    private int clauseDepth;
    private boolean inBody;
    private boolean hasMatch;
    private boolean breakBeforeAnd;
    private boolean breakAfterAnd;
    private boolean breakAfterComma;
    boolean breakInBetween;
    boolean breakAfterIn;
    boolean alignLeftOps;
    boolean alignRightOps;
    boolean alignCommas;
    boolean alignAliases;
    boolean alignClauses;
    boolean breakBeforeCodeClose;
    boolean breakAfterCodeClose;
    boolean breakBeforeDecode;
    boolean breakAfterConcat;
    boolean breakOnUnion;
    boolean countFromClauses;
    String sqlDialect;
    boolean inWhen;
    boolean inElse;
    boolean isAndOrAllowed;
    boolean alignLeft;
    boolean isKeepTogether;
    boolean breakAfterJoin;
    boolean breakAfterEnd;
    boolean breakAfterSemicolon;
    boolean breakAfterOrInCase;
    boolean breakBeforeOrInCase;
    private boolean isAlignedGroup;
    boolean isIndentSelect;
    boolean allowSubqueryAlias;
    boolean isSelectOpenAlt;
    boolean allowDistinct;
    boolean allowHaving;
    boolean isSelectOpen;
    boolean isSelectCloseBreak;
    boolean isIndentCase;
    boolean isCloseSelect;
    boolean isCloseCase;
    private boolean isInExpression;
    boolean debugOutput;
    boolean emitHeaders;
    boolean isCommaIndent;
    boolean experimentalRules;
    boolean honorComments;
    boolean honorBlankLines;
    boolean honorQuotes;
    boolean honorMarkers;
    private short breakAfter;
    private short breakBefore;
    private short baseIndent;
    private short indentAfter;

    private void updateBlockState() {
            // Excludes a "(" that follows a data type, so "varchar(10)" is never taken for a
            // header parameter group. Entries are "@"-wrapped, so "in" matches neither "@int@" nor
            // "@integer@".
            if (tokens[tokenIndex].equalsIgnoreCase("(") && (! containsIgnoreCase("@" + findPreviousToken(tokenIndex) + "@", dataTypes))) {
                // Parentheses in a procedure, function or package header are marked by block id.
                // Commas inside them then break (see the "," handling below), and the "@"
                // parameter rule skips them.
                if (blockType[seekTo(tokenIndex)].equalsIgnoreCase("Procedure Header") || blockType[seekTo(tokenIndex)].equalsIgnoreCase("Function Header") || blockType[seekTo(tokenIndex)].equalsIgnoreCase("Package Header")) {
                    isHeaderGroup[blockIds[tokenIndex]] = true;
                    brAfterOther[blockIds[tokenIndex]] = true;
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("loop")) {
                setLabel(tokens[tokenIndex]);

                // No break before "end loop" or "end while", because "end" already broke the line.
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("while")) {
                setLabel(tokens[tokenIndex]);

                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }

        // Inside a procedure, "end" gets endDepth 2 rather than 1.
        if (tokens[tokenIndex].equalsIgnoreCase("end") || tokens[tokenIndex].equalsIgnoreCase("end catch") || tokens[tokenIndex].equalsIgnoreCase("end tran") || tokens[tokenIndex].equalsIgnoreCase("end try") || tokens[tokenIndex].equalsIgnoreCase("end transaction") ) {
            if (isInProcedure) {
                setLabel(tokens[tokenIndex]);
                endDepth = 2;
            } else {
                setLabel(tokens[tokenIndex]);
                endDepth = 1;
            }
            breakBefore = 1;
            breakAfter = 1;
        }

            if (tokens[tokenIndex].equalsIgnoreCase("For")) {
                setLabel(tokens[tokenIndex]);
            }

            if (tokens[tokenIndex].equalsIgnoreCase("case")) {
                setLabel(tokens[tokenIndex]);

                // A "case" after "end" (as in "end case") gets no break or indent.
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    indentAfter = 1;
                    breakBefore = 1;
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("when")) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
                indentAfter = 1;
                endDepth = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Begin") || tokens[tokenIndex].equalsIgnoreCase("Begin Catch") || tokens[tokenIndex].equalsIgnoreCase("Begin Try") ) {
                setLabel(tokens[tokenIndex]);
                indentAfter = 1;
                breakBefore = 1;
                breakAfter = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Begin Tran") || tokens[tokenIndex].equalsIgnoreCase("Begin Transaction") ) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("If")) {
                setLabel(tokens[tokenIndex]);
                indentAfter = 0;
                breakBefore = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("then")) {
                setLabel(tokens[tokenIndex]);
                breakAfter = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("else")) {
                setLabel(tokens[tokenIndex]);
                indentAfter = 0;
                endDepth = 0;
                breakBefore = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("elseif") || tokens[tokenIndex].equalsIgnoreCase("elsif")) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
                breakAfter = 0;
                indentAfter = 1;
                endDepth = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Type")) {
                setLabel(tokens[tokenIndex]);
                endDepth = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("is") || tokens[tokenIndex].equalsIgnoreCase("as")) {
                // Skips "as" after an "@" variable and inside a Cast block, as in "cast(x as
                // int)". Only in a header does is/as open the body.
                if ((! previousUncommentedText(tokenIndex).startsWith("@")) && (! brPrecedingTokens[blockIds[tokenIndex]].equalsIgnoreCase("Cast"))) {
                    if (blockType[tokenIndex].equalsIgnoreCase("Procedure Header") || blockType[tokenIndex].equalsIgnoreCase("Function Header") || blockType[tokenIndex].equalsIgnoreCase("Package Header")) {
                        setLabel(tokens[tokenIndex]);
                        inBody = true;
                        indentAfter = 1;
                        breakAfter = 1;
                        breakBefore = 1;
                    }
                }
            }

            // "@" parameters outside parentheses in a procedure header. The first one sets
            // pendingIndent once, and isInProcedure blocks it from being set again.
            if (tokens[tokenIndex].startsWith("@")) {
                if (! isHeaderGroup[blockIds[tokenIndex]]) {
                    if (blockType[tokenIndex].equalsIgnoreCase("Procedure Header")) {
                        if (! isInProcedure) {
                            isInProcedure = true;
                            pendingIndent = 1;
                        }
                        breakBefore = 1;
                    }
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("open")) {
                // Flag 2 is Pattern.CASE_INSENSITIVE, here and in every pattern below. The "Open"
                // block further down runs as well and adds the break before.
                if (matchWordSpan(Pattern.compile("open +\\w+ +cursor +for", 2), tokenIndex, 3, "1")) {
                    breakAfter = 1;
                    clearFlagged();
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Declare")) {
                if (matchWordSpan(Pattern.compile("Declare *\\w+ *((insensitive|scroll) *)*cursor *for", 2), tokenIndex, 5, "1")) {
                    breakAfter = 1;
                    clearFlagged();
                }

                // Covers the cursor options that may sit between "cursor" and "for".
                if (matchWordSpan(Pattern.compile("Declare *\\w+ *cursor *((LOCAL|GLOBAL) *)*((FORWARD_ONLY|SCROLL) *)*((STATIC|KEYSET|DYNAMIC|FAST_FORWARD) *)*((READ_ONLY|SCROLL_LOCKS|OPTIMISTIC) *)*((TYPE_WARNING) *)*for", 2), tokenIndex, 9, "1")) {
                    breakAfter = 1;
                    clearFlagged();
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Cursor")) {
                setLabel(tokens[tokenIndex]);
                inCursorDecl = true;
                indentAfter = 1;
                breakBefore = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Exception")) {
                // "exception;" is a declaration, not a section label, so it gets no breaks.
                if (nextText(tokenIndex).equals(";") == false) {
                    setLabel(tokens[tokenIndex]);
                    breakAfter = 1;
                    breakBefore = 1;
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("in")) {
                setLabel(tokens[tokenIndex]);
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Rollback Transaction")) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
                breakAfter = 1;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Open")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            cursorDepth = 2;
            hasMatch = true;
        }

                if (tokens[tokenIndex].equalsIgnoreCase("Close") || tokens[tokenIndex].equalsIgnoreCase("Deallocate")) {
                setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            cursorDepth = 2;
            hasMatch = true;
        }
        if (tokens[tokenIndex].equalsIgnoreCase("print")) {
            setLabel(tokens[tokenIndex]);
            inStatementBody = true;
            // clauseDepth records the nesting level of the statement keyword. Only commas at that
            // same level are treated as statement-level separators below.
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Raiserror")) {
            setLabel(tokens[tokenIndex]);
            inStatementBody = true;
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;
        }

        if (tokens[tokenIndex].equalsIgnoreCase("exec") || tokens[tokenIndex].equalsIgnoreCase("execute")) {
            setLabel(tokens[tokenIndex]);
            inStatementBody = true;
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;

            if (matchWordSpan(Pattern.compile("(EXEC|EXECUTE) +\"?([a-zA-Z0-9_$%@#&\u00a7\"\\[\\]])+(\\.+([a-zA-Z0-9_$%@#&\u00a7\"\\[\\]])+)*\"?$", 2), tokenIndex, 1, "1")) {
                breakAfter = 1;
                indentAfter = 1;
                clearFlagged();
                isInProcedure = true;
            }
        }

            if (tokens[tokenIndex].equalsIgnoreCase("with execute as")) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
            }

        if (tokens[tokenIndex].equalsIgnoreCase("grant execute")) {
            setLabel(tokens[tokenIndex]);
            inStatementBody = true;
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;
        }

        // A procedure or function definition restarts indentation at column zero.
        if (tokens[tokenIndex].equalsIgnoreCase("Create Procedure") || tokens[tokenIndex].equalsIgnoreCase("Create Proc") || tokens[tokenIndex].equalsIgnoreCase("Drop Procedure") || tokens[tokenIndex].equalsIgnoreCase("Create Function") || tokens[tokenIndex].equalsIgnoreCase("Alter Function") || tokens[tokenIndex].equalsIgnoreCase("Alter Procedure") || tokens[tokenIndex].equalsIgnoreCase("Alter Proc")) {
            setLabel("Procedure Header");
            indentLevel = 0;
            inStatementBody = true;
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;
            indentAfter = 0;
        }

        // Runs after the cursor checks above for the same token, so its breakAfter = 0 is the
        // value that is kept.
        if (tokens[tokenIndex].equalsIgnoreCase("Declare")) {
            setLabel(tokens[tokenIndex]);
            inStatementBody = true;
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;
            breakAfter = 0;
        }

            if (hiddenToken[tokenIndex] && matchWordSpan(Pattern.compile("\\w:", 2), tokenIndex, 1, "N")) {
                indentLevel = 0;
            }

            if (tokens[tokenIndex].equalsIgnoreCase("set")) {
            setLabel(tokens[tokenIndex]);
            inStatementBody = true;
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;
        }
        if (tokens[tokenIndex].equalsIgnoreCase("return") || tokens[tokenIndex].equalsIgnoreCase("returns")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
        }

        if (tokens[tokenIndex].equalsIgnoreCase("GO")) {
            setLabel(tokens[tokenIndex]);
            indentLevel = 0;
            breakBefore = 1;
            breakAfter = 1;
        }

            if (tokens[tokenIndex].equalsIgnoreCase("Return")) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
                breakAfter = 0;
            }

        if (tokens[tokenIndex].equalsIgnoreCase("Commit")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            breakAfter = 0;
        }

            // breakBeforeOrInCase sets the break after the operator, and breakAfterOrInCase sets
            // the break before it. The AND branch below follows the same mapping.
            if (tokens[tokenIndex].equalsIgnoreCase("or")) {

                if (breakBeforeOrInCase) {
                    breakAfter = 1;
                }

                if (breakAfterOrInCase) {
                    breakBefore = 1;
                }
            }

            // Uses the same two flags as the OR branch above, with the same before/after mapping.
            if (tokens[tokenIndex].equalsIgnoreCase("and")) {

                if (breakBeforeOrInCase) {
                    breakAfter = 1;
                }

                if (breakAfterOrInCase) {
                    breakBefore = 1;
                }
            }

            // Commas inside nested parentheses do not match clauseDepth and so get no
            // statement-level break. isInProcedure doubles as a guard, so the extra indent is
            // applied only at the first such comma.
            if (tokens[tokenIndex].equals(",")) {

                if (inStatementBody && (nestLevel[blockIds[tokenIndex]] == clauseDepth)) {

                    if (breakBeforeAnd) {
                        breakAfter = 1;

                        if (! isInProcedure) {
                            indentAfter = 1;
                            isInProcedure = true;
                        }
                    }

                    if (breakAfterComma) {
                        breakBefore = 1;

                        if (! isInProcedure) {
                            pendingIndent = 1;
                            isInProcedure = true;
                        }
                    }
                }

                if (brAfterOther[blockIds[tokenIndex]]) {
                    breakAfter = 1;
                }
            }

        // A semicolon always stays on the line of the token before it.
        if (tokens[tokenIndex].equals(";")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 0;
            breakAfter = 1;
        }
    }

    private void resolveBreaks() {
            // The first token always starts on a new line.
            if (tokenIndex == 1) {
                breakBefore = 1;
            }

            // A block start keeps its break only when the preceding token closes a comment. A
            // comment that had a line break in the input is left alone.
            if (isBlockStart[tokenIndex] && (breakBefore > 0) && (! isDelimiter[tokenIndex]) && ((! isCommentToken[tokenIndex]) || inputLineBreaks[tokenIndex] <= 0)) {
                if (! commentClosed[stepBack(tokenIndex)]) {
                    breakBefore = 0;
                }
            }

            if (isDml[tokenIndex] && (! hiddenToken[tokenIndex]) && isKeywordToken[blockIndex[tokenIndex]] && (! isInExpression)) {
                breakBefore = 0;
            }

        // Only an existing break is raised. With baseIndent 2, breakBefore 1 becomes 2, while 0
        // stays 0.
        if (breakBefore > 0) {
            if (baseIndent > breakBefore) {
                breakBefore = baseIndent;
            }
        }

        if (canGetLineBreakAfter[tokenIndex]) {
            if (! breakAfterJoin) {
                breakAfter = 0;
            }
        }

        // Keeps an ON clause on one line unless isKeepTogether is set or the token is a comment. A
        // break before is kept when the previous token starts the join.
        if (isOnClause[tokenIndex]) {
            if (! joinStart[tokenIndex]) {
                if ((breakAfter > 0) || (breakBefore > 0)) {
                    if (! isKeepTogether) {
                        if (! isComment[tokenIndex]) {
                            breakAfter = 0;

                            if (! joinStart[stepBack(tokenIndex)]) {
                                breakBefore = 0;
                            }
                        }
                    }
                }
            }
        }

                if (tokens[tokenIndex].equals("(")) {
                    if (! isComment[tokenIndex]) {

                        // Set for a "(" that directly follows from, where, on and the like. In
                        // that case the keyword and the parenthesis are never split by a forced
                        // break before.
                        boolean inClauseList = false;

                        if (containsIgnoreCase("@" + findPreviousToken(tokenIndex) + "@", clauseKeywords)) {
                            inClauseList = true;
                        }

                        // The flag blocks below run in order, so when a block id carries several
                        // flags, the last matching block sets the result.
                        if (brSurroundsSql[blockIds[tokenIndex]]) {

                            if (isInExpression) {
                                breakAfter = 1;

                            } else {
                                breakAfter = 0;
                            }

                            if (! inClauseList) {
                                if (alignAliases) {
                                    breakBefore = 1;

                                } else {
                                    breakBefore = 0;
                                }
                            }

                // A "(" whose next uncommented text is a comma gets no break before, unless
                // breakBeforeAnd is set.
                if (! breakBeforeAnd) {
                    if (nextUncommentedText(tokenIndex).equals(",")) {
                        breakBefore = 0;
                    }
                }
                        }

                        if (afterSqlMasterKeyword[blockIds[tokenIndex]]) {
                            if (! inClauseList) {
                                breakBefore = 1;
                            }
                            breakAfter = 1;
                        }

        if (afterInsertValues[blockIds[tokenIndex]]) {
            if (honorMarkers && (! inClauseList)) {
                breakBefore = 1;
            }
            if (honorBlankLines) {
                breakAfter = 1;
            }
        }

                        if (isHeaderGroup[blockIds[tokenIndex]]) {

                            if (allowDistinct) {
                                breakAfter = 1;

                            } else {
                                breakAfter = 0;
                            }

                            if (allowSubqueryAlias) {
                                breakBefore = 1;

                            } else {
                                breakBefore = 0;
                            }
                        }

                        if (brSurroundsList[blockIds[tokenIndex]]) {
                if (! breakBeforeAnd) {
                    if (nextUncommentedText(tokenIndex).equals(",")) {
                        breakBefore = 0;
                    }
                }
              
                            if (! breakAfterEnd) {
                                breakAfter = 0;

                if (! inClauseList) {
                    breakBefore = 0;
                }
            }
            if (breakAfterEnd) {
                if (isSelectOpen) {
                    breakAfter = 1;
                } else {
                    breakAfter = 0;
                }
                if (! inClauseList) {
                    if (isSelectOpenAlt) {
                        breakBefore = 1;
                    } else {
                        breakBefore = 0;
                    }
                }
            }
        }

                        // isCode chooses between two option sets: code conditions use
                        // isAlignedGroup and alignCommas, the others use isIndentSelect and
                        // isIndentCase.
                        if (brSurroundsCondition[blockIds[tokenIndex]]) {

                            if (((isCode[tokenIndex]) && isAlignedGroup) || ((! isCode[tokenIndex]) && isIndentSelect)) {
                                breakAfter = 1;
                            }

                            if (((isCode[tokenIndex]) && (! isAlignedGroup)) || ((! isCode[tokenIndex]) && (! isIndentSelect))) {
                                breakAfter = 0;
                            }

                            // A "(" right after AND or OR keeps whatever break was already
                            // decided.
                            if (! caseIn[tokenIndex]) {
                                if (! inClauseList) {
                                    if (((isCode[tokenIndex]) && alignCommas) || ((! isCode[tokenIndex]) && isIndentCase)) {
                                        breakBefore = 1;

                                    } else if (findPreviousToken(tokenIndex).equalsIgnoreCase("AND") || findPreviousToken(tokenIndex).equalsIgnoreCase("OR")) {

                                    } else {
                                        breakBefore = 0;
                                    }
                                }
                            }

                            // Inside CASE, both breaks are cleared unless breakAfterEnd and inWhen
                            // are both set.
                            if (caseIn[tokenIndex]) {
                                if (! breakAfterEnd || ! inWhen) {
                                    breakBefore = 0;
                                    breakAfter = 0;
                                }
                            }
                        }
                    }
                }

                // The closing parenthesis mirrors the "(" rules, each with its own option flags.
                if (tokens[tokenIndex].equals(")") && ! isComment[tokenIndex]) {

                    if (brSurroundsSql[blockIds[tokenIndex]]) {

                        if (breakInBetween) {
                            breakBefore = 1;
                        } else {
                            breakBefore = 0;
                        }

                        if (alignLeftOps) {
                            breakAfter = 1;
                        } else {
                            breakAfter = 0;
                        }
                    }

            if (afterSqlMasterKeyword[blockIds[tokenIndex]]) {
                breakBefore = 1;
                breakAfter = 1;
            }

            if (afterInsertValues[blockIds[tokenIndex]]) {
                if (honorComments) {
                    breakBefore = 1;
                }
                if (honorQuotes) {
                    breakAfter = 1;
                }
            }

                    if (brSurroundsCondition[blockIds[tokenIndex]]) {

                        if (((isCode[tokenIndex]) && breakBeforeCodeClose) || ((! isCode[tokenIndex]) && isCloseCase)) {
                            breakBefore = 1;
                        } else {
                            breakBefore = 0;
                        }

                        if (((isCode[tokenIndex]) && breakAfterCodeClose) || ((! isCode[tokenIndex]) && isCloseSelect)) {
                            breakAfter = 1;
                        } else {
                            breakAfter = 0;
                        }
                    }

                    if (isHeaderGroup[blockIds[tokenIndex]]) {
                        if (allowHaving) {
                            breakBefore = 1;
                        } else {
                            breakBefore = 0;
                        }
                    }

                    if (brSurroundsList[blockIds[tokenIndex]]) {

                        if (breakAfterEnd) {
                            if (isSelectCloseBreak) {
                                breakBefore = 1;
                            } else {
                                breakBefore = 0;
                            }

                            if (debugOutput) {
                                breakAfter = 1;
                            } else {
                                breakAfter = 0;
                            }
                        }
                    }
                }

                if (caseIn[tokenIndex]) {

                    if (! breakAfterEnd) {

                        if (isCaseToken[tokenIndex]) {
                            breakAfter = 0;
                        }

                        if (isCaseToken[tokenIndex]) {
                // The break before a CASE token is kept only when breakBeforeAnd is set, the token
                // is Case, and a comma precedes it.
                if (! breakBeforeAnd 
                    || !tokens[tokenIndex].equalsIgnoreCase("Case") 
                    || !findPreviousToken(tokenIndex).equals(",")) {
                    breakBefore = 0;
                }
                        }

                        if (tokens[tokenIndex].equalsIgnoreCase("and") || tokens[tokenIndex].equalsIgnoreCase("Or")) {
                            breakBefore = 0;
                        }
                    }

                    // With breakAfterEnd set, each CASE part keeps its break only when its own
                    // option allows it.
                    if (breakAfterEnd) {

                        if ((isCaseToken[tokenIndex]) && tokens[tokenIndex].equalsIgnoreCase("When") && ! inWhen) {
                            breakBefore = 0;
                        }

                        if ((isCaseToken[tokenIndex]) && tokens[tokenIndex].equalsIgnoreCase("Then") && ! breakAfterSemicolon) {
                            breakBefore = 0;
                        }

                        if ((isCaseToken[tokenIndex]) && tokens[tokenIndex].equalsIgnoreCase("Else") && ! inElse) {
                            breakBefore = 0;
                        }

                        if ((tokens[tokenIndex].equalsIgnoreCase("and") || tokens[tokenIndex].equalsIgnoreCase("Or")) && ! isAndOrAllowed) {
                            breakBefore = 0;
                        }
                    }

                    // a Case that directly follows a comma in a list

                    if (tokens[tokenIndex].equalsIgnoreCase("Case") && breakAfterComma && previousUncommentedText(tokenIndex).equals(",")) {
                        breakBefore = 0;
                    }
                }
    }

    private void computeIndentOffset() {
        // The offset is rebuilt from zero for every token.
        extraIndent = 0;

            // Applies only to code tokens that start a new line. The concatenation checks further
            // down are inside this condition too.
            if (isCode[tokenIndex] && (! hiddenToken[tokenIndex]) && breakBefore > 0) {
                // The length is capped at indentUnit - 1. With indentUnit 4, a 6-character token
                // and a 4-character token both count as 3.
                int length = tokens[tokenIndex].length();

            if (tokens[tokenIndex].length() >= indentUnit) {
                length = indentUnit - 1;
            }

        // A leading comma hangs left of the text column by the capped length plus one. For ","
        // that is -2.
        if (tokens[tokenIndex].equals(",") && breakAfterComma && brAfterOther[blockIds[tokenIndex]] && isCommaIndent) {
            extraIndent = (short)(extraIndent - length - 1);
        }

        if (alignLeft) {

            if (hasPendingBreak[tokenIndex]) {

                if (tokens[tokenIndex].equalsIgnoreCase("AND") || tokens[tokenIndex].equalsIgnoreCase("OR") ) {
            
                    if (! alignClauses && breakAfterAnd) {
                        // Right-aligns AND/OR against the keyword column. With indentUnit 7, "AND"
                        // gets 7 - 3 - 1 = 3 extra columns and "OR" gets 4. alignClauses turns
                        // this off.
                        extraIndent = (short)(extraIndent + indentUnit - tokens[tokenIndex].length() - 1);
                    }
                }

                // && binds tighter than ||, so the "(" check only qualifies the DML test. Join,
                // clause and UPDATE-SET keywords qualify on their own.
                if ((isDml[tokenIndex]) && (! currentToken.equals("(") || isInExpression) 

                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", joinKeywords) || containsIgnoreCase("@" + tokens[tokenIndex] + "@", clauseKeywords) 

                    || tokens[tokenIndex].equalsIgnoreCase("set") && isUpdateKeyword(brSqlKeywords[blockIds[tokenIndex]]) 
                    ) {
                    
                    // Pads each keyword so the keywords end in one column. With indentUnit 7,
                    // "select" gets 0, "where" 1 and "from" 2. A keyword of indentUnit characters
                    // or more gets a negative offset.
                    extraIndent = (short)(extraIndent + indentUnit - tokens[tokenIndex].length() - 1);

                } else if (tokens[tokenIndex].equalsIgnoreCase("(") && brSurroundsSql[blockIds[tokenIndex]] || tokens[tokenIndex].equalsIgnoreCase(")") && brSurroundsSql[blockIds[tokenIndex]]) {
                    // Subquery parentheses shift one column.
                    extraIndent++;
                }
            }
        }

                // breakOnUnion indents the operand after "||" or concat by one unit.
                // breakAfterConcat indents the operator itself instead.
                if (breakOnUnion && (findPreviousToken(tokenIndex).equals("||") || findPreviousToken(tokenIndex).equalsIgnoreCase("concat"))) {
                    extraIndent += indentUnit;

                } else if (breakAfterConcat && (tokens[tokenIndex].equals("||") || tokens[tokenIndex].equalsIgnoreCase("concat"))) {
                    extraIndent += indentUnit;
                }
            }

            if (! isCode[tokenIndex]
                && ! hiddenToken[tokenIndex]
                && (breakBefore > 0)
                && tokens[tokenIndex].equals(",")
                && breakAfterComma
                && isHeaderGroup[blockIds[tokenIndex]]) {
                // Same left hang for a leading comma in a header parameter group. Here the offset
                // is always -2, because "," has length 1.
                extraIndent = (short)(extraIndent - tokens[tokenIndex].length() - 1);
            }
    }

    private void updateTokenCounts() {
        if (countFromClauses) {
            // Counts FROM keywords on the entry that findMatchingLevel returns.
            if (isCode[tokenIndex] && tokens[tokenIndex].equalsIgnoreCase("From")) {
                baseColumn[findMatchingLevel(tokenIndex)]++;
            }
        }
        // A block comment start resets the column only when emitHeaders is set. Every other token
        // resets it at a line break.
        if ((! blockCommentStart[tokenIndex]) || (blockCommentStart[tokenIndex] && emitHeaders)) {
        if (breakBefore > 0) {
            baseColumn[tokenIndex] = 0;
        }
        }

        if (isCode[tokenIndex] && (! hiddenToken[tokenIndex])) {
        // With comma-first lists, the token after the comma gets a column of at least 1 under
        // experimentalRules.
        if (tokens[stepBack(tokenIndex)].equals(",") && breakAfterComma && brAfterOther[blockIds[tokenIndex]]) {
            if (experimentalRules) {
                baseColumn[tokenIndex] = Math.max(1, baseColumn[tokenIndex]);
            }
        }
        }
    }

}
