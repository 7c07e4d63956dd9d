package DraroTor;

import java.util.regex.Pattern;

/**
 * Formatter state is mostly parallel arrays indexed by token position. The br* arrays are indexed
 * by the bracket id that blockIds gives for a token, not by token position.
 */
public final class SqlFormatter {

    public String indentText;
    public String newlineText;
    public String commentStart;
    boolean atEnd;
    private String[] tokens;

    /**
     * Two kinds of marked run are tracked independently, each with its own start, in and end
     * flags. Both kinds share baseColumn.
     */
    private boolean[] blockEnd;
    private boolean[] doubleQuoteEnd;
    private boolean[] blockIn;
    private boolean[] doubleQuoteIn;
    private boolean[] blockStart;
    private boolean[] doubleQuoteStart;
    private int[] blockIds;
    private String[] blockType;
    private int[] baseColumn;
    /**
     * These three arrays are indexed by blockIds[tokenIndex], so every token inside the same
     * bracket reads and writes the same slot.
     */
    private boolean[] brSetIndentToCursor;
    private boolean[] brAfterOther;
    private String[] brPrecedingTokens;
    private String contextWord;
    private String blockKind;
    private int tokenIndex;
    /**
     * Every entry has an @ on both sides, including the first and last. That lets a word wrapped
     * in @ match only a whole entry.
     */
    private String dataTypes = "@%rowtype@%type@bigint@binary@bit@boolean@char@constant@date@datetime@dec@decimal@int@integer@money@number@numeric@nvarchar@real@simple_integer@smallint@time@tinyint@varchar@varchar2@varray@";
    /**
     * The classify methods only ever set these to 1 and never clear them, so a value stays set for
     * later tokens unless something else resets it.
     */
    private short endDepth;
    private short indentAfter;
    private short breakBefore;
    private short breakAfter;
    private String pendingText;
    private int pendingCount;
    private String pendingTextAlt;
    private int pendingWidthAlt;
    private boolean inBody;
    private boolean functionSeen;
    boolean breakAfterJoin;
    boolean breakOnUnion;
    private boolean breakAfterComma;
    private boolean breakBeforeAnd;
    boolean breakAfterConcat;
    boolean breakAfterConcat2;
    int columnCount;
    int inlistLimit;
    String functionKeywords;
    String dialectSuffix;

    // Collects the tokens of a marked run into pendingText and writes the joined text back into one token.
    private void flushPendingIndent() {
        if (blockIn[tokenIndex]) {
            // The first token of a run only records its column. Each later token is prefixed with
            // baseColumn spaces. Example: "x" at column 8, then "y" and "z" with baseColumn 1,
            // join to "x y z" with baseColumn 8.
            if (blockStart[tokenIndex]) {
                pendingCount = baseColumn[tokenIndex];
            } else {
                for (int i = 1; i <= baseColumn[tokenIndex]; i++) {
                    pendingText += " ";
                }
            }

            pendingText += tokens[tokenIndex];

            // Only the end token receives the joined text. pendingText is reset only here, so it
            // must be empty when a run starts or earlier text leaks into the next run.
            if (blockEnd[tokenIndex]) {
                baseColumn[tokenIndex] = pendingCount;
                tokens[tokenIndex] = pendingText;
                blockStart[tokenIndex] = true;
                pendingText = "";
            } else {
                // Every token of the run except the last is emptied and loses its run flags, so
                // later passes see the run as a single token.
                clearTokens(tokenIndex, 1);
                blockStart[tokenIndex] = false;
                blockIn[tokenIndex] = false;
                blockEnd[tokenIndex] = false;
            }
            // A break requested on an emptied token becomes a break after. On the end token
            // blockEnd is still true, so its break before is kept.
            if (breakBefore > 0 && (!blockEnd[tokenIndex])) {
                breakAfter = breakBefore;
                breakBefore = 0;
            }
        }

    }

    // Same as flushPendingIndent, for the second kind of marked run.
    private void flushPendingIndentAlt() {
        if (doubleQuoteIn[tokenIndex]) {
            if (doubleQuoteStart[tokenIndex]) {
                pendingWidthAlt = baseColumn[tokenIndex];
            } else {
                for (int i = 1; i <= baseColumn[tokenIndex]; i++) {
                    pendingTextAlt += " ";
                }
            }

            pendingTextAlt += tokens[tokenIndex];

            if (doubleQuoteEnd[tokenIndex]) {
                baseColumn[tokenIndex] = pendingWidthAlt;
                tokens[tokenIndex] = pendingTextAlt;
                doubleQuoteStart[tokenIndex] = true;
                pendingTextAlt = "";
            } else {
                clearTokens(tokenIndex, 1);

                doubleQuoteStart[tokenIndex] = false;
                doubleQuoteIn[tokenIndex] = false;
                doubleQuoteEnd[tokenIndex] = false;
            }
            if (breakBefore > 0 && (!doubleQuoteEnd[tokenIndex])) {
                breakAfter = breakBefore;
                breakBefore = 0;
            }
        }

    }

    /**
     * Sets break, indent and label state for the current token. The tests are independent ifs, so
     * one token can hit several of them. Compared with classifyKeywords, the create patterns here
     * need the object name, and Create Synonym and Drop Procedure are also recognised. Repeat is
     * not.
     */
    private void classifyKeywordsExtended() {
        // A parenthesis opened right after Object or Record has its commas broken through
        // brAfterOther.
        if (tokens[tokenIndex].equalsIgnoreCase("(")) {
            if (contextWord.equalsIgnoreCase("Object") || contextWord.equalsIgnoreCase("Record")) {
                brAfterOther[blockIds[tokenIndex]] = true;
                breakAfter = 1;
                breakBefore = 1;
                indentAfter = 1;
            }

            // Wrapping in @ keeps partial words out: "@int@" is not a substring of "@integer@". A
            // parenthesis after a listed type, as in varchar2(10), never gets the header
            // parameter-list marks.
            if (!(containsIgnoreCase("@" + findPreviousToken(tokenIndex) + "@", dataTypes))) {
                if (blockType[seekTo(tokenIndex)].equalsIgnoreCase("Procedure Header")
                        || blockType[seekTo(tokenIndex)].equalsIgnoreCase("Function Header")
                        || blockType[seekTo(tokenIndex)].equalsIgnoreCase("Package Header")) {
                    brAfterOther[blockIds[tokenIndex]] = true;
                    brSetIndentToCursor[blockIds[tokenIndex]] = true;
                }
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Create")) {
            setLabel(tokens[tokenIndex]);
            indentAfter = 1;
            breakBefore = 1;

            // The patterns allow one or more literal spaces between words, not tabs or newlines.
            // "or replace" is optional. \w+ requires a name after the keyword.
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?procedure +\\w+", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 4, "1")) {
                setLabel("Procedure Header");
                breakAfter = 1;
            }
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?package +\\w+", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 4, "1")) {
                setLabel("Package Header");
                breakAfter = 1;
            }
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?function +\\w+", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 4, "1")) {
                setLabel("Function Header");
                breakAfter = 1;
            }

            if (matchWordSpan(Pattern.compile("create +(or +replace +)?procedure +\\w+", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 4, "1")) {
                setLabel("Procedure Header");
                breakAfter = 1;
            }
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?synonym +\\w+", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 4, "1")) {
                setLabel("Create Synonym");
            }
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?package +\\w+", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 4, "1")) {
                setLabel("Package Header");
                breakAfter = 1;
            }
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?function +\\w+", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 4, "1")) {
                setLabel("Function Header");
                breakAfter = 1;
            }
        }

        // This matches only if the token holds both words separated by exactly one space.
        if (tokens[tokenIndex].equalsIgnoreCase("Drop Procedure")) {
            setLabel("Procedure Header");
        }

        // Every Function after the first raises endDepth and leaves the body. functionSeen is
        // never cleared here, so this holds for the rest of the input.
        if (tokens[tokenIndex].equalsIgnoreCase("Function")) {
            setLabel("Function Header");
            if (functionSeen) {
                endDepth = 1;
                inBody = false;
            }
            functionSeen = true;
            indentAfter = 1;

            // Inside a Member no break is forced. After "end", as in END FUNCTION, the keyword
            // stays on the same line.
            if (!blockKind.equalsIgnoreCase("Member")) {
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }

            if (inBody) {
                endDepth = 1;
                inBody = false;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Object")
                || tokens[tokenIndex].equalsIgnoreCase("Record")) {
            setLabel(tokens[tokenIndex]);

            indentAfter = 1;
            breakBefore = 1;
        }

        // The flags are crossed. breakBeforeAnd gives the break after the comma, and
        // breakAfterComma gives the break before it. Commas break only inside a bracket marked by
        // brAfterOther.
        if ((tokens[tokenIndex]).equals(",")) {
            if (brAfterOther[blockIds[tokenIndex]]) {
                if (breakBeforeAnd) {
                    breakAfter = 1;
                }
                if (breakAfterComma) {
                    breakBefore = 1;
                }
            }
        }

        // Here too breakAfterConcat2 controls the break after || and breakAfterConcat the break
        // before it.
        if (tokens[tokenIndex].equalsIgnoreCase("||")) {
            if (breakAfterConcat2) {
                breakAfter = 1;
            }
            if (breakAfterConcat) {
                breakBefore = 1;
            }
        }

        // Unlike Function, Procedure raises endDepth on every occurrence, not only from the second
        // one on.
        if (tokens[tokenIndex].equalsIgnoreCase("Procedure")) {
            setLabel("Procedure Header");
            indentAfter = 1;
            endDepth = 1;

            if (!blockKind.equalsIgnoreCase("Member")) {
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }


            if (inBody) {
                endDepth = 1;
                inBody = false;
            }
        }

        // Tokens that start with "package." also count as a package header.
        if ((tokens[tokenIndex]).equalsIgnoreCase("package")
                || tokens[tokenIndex].toLowerCase().startsWith("package.")) {
            setLabel("Package Header");

            indentAfter = 1;
            endDepth = 1;

            if (!blockKind.equalsIgnoreCase("Member")) {
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }

            // A nested declaration that arrives while a body opened by is/as is still active ends
            // that body first.
            if (inBody) {
                endDepth = 1;
                inBody = false;
            }
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("If")) {
            setLabel(tokens[tokenIndex]);

            // After "end" (END IF, END LOOP, END CASE) no new line or indent is opened.
            if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakBefore = 1;
            }
        }

        // After declare, Type leaves endDepth alone.
        if (tokens[tokenIndex].equalsIgnoreCase("Type")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex)
                    .equalsIgnoreCase("declare")) {
                endDepth = 1;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("loop")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakAfter = 1;
                breakBefore = 1;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("declare")) {
            setLabel(tokens[tokenIndex]);
        }

        if (tokens[tokenIndex].equalsIgnoreCase("return")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
        }

        if (tokens[tokenIndex].equalsIgnoreCase("begin")) {
            setLabel(tokens[tokenIndex]);
            indentAfter = 1;

            if (inBody) {
                inBody = false;
            }
            // Right after a then, else, elsif or elseif block kind, begin does not raise endDepth.
            if ((!(blockKind.equalsIgnoreCase("then")))
                    && (!(blockKind.equalsIgnoreCase("else")))
                    && (!(blockKind.equalsIgnoreCase("elsif")))
                    && (!(blockKind.equalsIgnoreCase("elseif")))) {
                endDepth = 1;
            }

            breakAfter = 1;
            breakBefore = 1;
        }

        // is/as opens a body except in IS NULL, IS NOT NULL, and CAST(x AS type), where the
        // enclosing bracket is preceded by Cast.
        if (((tokens[tokenIndex]).equalsIgnoreCase("is"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("as"))) {
            if (!(nextText(tokenIndex).equalsIgnoreCase("Null"))) {
                if (!(nextText(tokenIndex).equalsIgnoreCase("Not"))) {
                    if (!(brPrecedingTokens[blockIds[tokenIndex]]
                            .equalsIgnoreCase("Cast"))) {
                        setLabel(tokens[tokenIndex]);
                        inBody = true;

                        indentAfter = 1;
                        endDepth = 1;
                        breakAfter = 1;
                        breakBefore = 1;
                    }
                }
            }
        }

        // Exception sets all four flags, like is/as.
        if ((tokens[tokenIndex]).equalsIgnoreCase("Exception")) {
            setLabel(tokens[tokenIndex]);

            indentAfter = 1;
            endDepth = 1;
            breakAfter = 1;
            breakBefore = 1;
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("end")) {
            setLabel(tokens[tokenIndex]);
            endDepth = 1;
            breakBefore = 1;
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("case")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakBefore = 1;
            }
        }

        // When, else and elsif all combine endDepth with indentAfter.
        if ((tokens[tokenIndex]).equalsIgnoreCase("when")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            indentAfter = 1;
            endDepth = 1;
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("For")) {
            setLabel(tokens[tokenIndex]);
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("then")) {
            setLabel(tokens[tokenIndex]);
            breakAfter = 1;
        }
        if (((tokens[tokenIndex]).equalsIgnoreCase("in"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("out"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("inout"))) {
            setLabel(tokens[tokenIndex]);
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("else")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            breakAfter = 1;
            indentAfter = 1;
            endDepth = 1;
        }

        if (((tokens[tokenIndex]).equalsIgnoreCase("elseif"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("elsif"))) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            breakAfter = 1;
            indentAfter = 1;
            endDepth = 1;
        }
        if ((tokens[tokenIndex]).equals(";")) {
            setLabel(tokens[tokenIndex]);
            breakAfter = 1;
        }
    }

    /**
     * Same rules as classifyKeywordsExtended, except that the create patterns need no object name
     * and Repeat is recognised. Synonym and Drop Procedure are not handled here.
     */
    private void classifyKeywords() {
        if (tokens[tokenIndex].equalsIgnoreCase("(")) {
            if (contextWord.equalsIgnoreCase("Object") || contextWord.equalsIgnoreCase("Record")) {
                brAfterOther[blockIds[tokenIndex]] = true;
                breakAfter = 1;
                breakBefore = 1;
                indentAfter = 1;
            }

            if (!(containsIgnoreCase("@" + findPreviousToken(tokenIndex) + "@", dataTypes))) {
                if (blockType[seekTo(tokenIndex)].equalsIgnoreCase("Procedure Header")
                        || blockType[seekTo(tokenIndex)].equalsIgnoreCase("Function Header")
                        || blockType[seekTo(tokenIndex)].equalsIgnoreCase("Package Header")) {
                    brAfterOther[blockIds[tokenIndex]] = true;
                    brSetIndentToCursor[blockIds[tokenIndex]] = true;
                }
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Create")) {
            setLabel(tokens[tokenIndex]);
            indentAfter = 1;
            breakBefore = 1;

            // Without \w+, "create package body" also counts as a Package Header.
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?procedure", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 3, "1")) {
                setLabel("Procedure Header");
                breakAfter = 1;
            }
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?package", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 3, "1")) {
                setLabel("Package Header");
                breakAfter = 1;
            }
            if (matchWordSpan(Pattern.compile("create +(or +replace +)?function", Pattern.CASE_INSENSITIVE),
                    tokenIndex, 3, "1")) {
                setLabel("Function Header");
                breakAfter = 1;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Function")) {
            setLabel("Function Header");
            if (functionSeen) {
                endDepth = 1;
                inBody = false;
            }
            functionSeen = true;
            indentAfter = 1;

            if (!blockKind.equalsIgnoreCase("Member")) {
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }

            if (inBody) {
                endDepth = 1;
                inBody = false;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Object")
                || tokens[tokenIndex].equalsIgnoreCase("Record")) {
            setLabel(tokens[tokenIndex]);

            indentAfter = 1;
            breakBefore = 1;
        }

        if ((tokens[tokenIndex]).equals(",")) {
            if (brAfterOther[blockIds[tokenIndex]]) {
                if (breakBeforeAnd) {
                    breakAfter = 1;
                }
                if (breakAfterComma) {
                    breakBefore = 1;
                }
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("||")) {
            if (breakAfterConcat2) {
                breakAfter = 1;
            }
            if (breakAfterConcat) {
                breakBefore = 1;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Procedure")) {
            setLabel("Procedure Header");
            indentAfter = 1;
            endDepth = 1;

            if (!blockKind.equalsIgnoreCase("Member")) {
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }


            if (inBody) {
                endDepth = 1;
                inBody = false;
            }
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("package")
                || tokens[tokenIndex].toLowerCase().startsWith("package.")) {
            setLabel("Package Header");

            indentAfter = 1;
            endDepth = 1;

            if (!blockKind.equalsIgnoreCase("Member")) {
                if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                    breakBefore = 1;
                }
            }

            if (inBody) {
                endDepth = 1;
                inBody = false;
            }
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("If")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakBefore = 1;
            }
        }

        // Repeat gets the same break and indent as If, including the exemption after "end".
        if ((tokens[tokenIndex]).equalsIgnoreCase("Repeat")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakBefore = 1;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("Type")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex)
                    .equalsIgnoreCase("declare")) {
                endDepth = 1;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("loop")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakAfter = 1;
                breakBefore = 1;
            }
        }

        if (tokens[tokenIndex].equalsIgnoreCase("declare")) {
            setLabel(tokens[tokenIndex]);
        }

        if (tokens[tokenIndex].equalsIgnoreCase("return")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
        }

        if (tokens[tokenIndex].equalsIgnoreCase("begin")) {
            setLabel(tokens[tokenIndex]);
            indentAfter = 1;

            if (inBody) {
                inBody = false;
            }
            if ((!(blockKind.equalsIgnoreCase("then")))
                    && (!(blockKind.equalsIgnoreCase("else")))
                    && (!(blockKind.equalsIgnoreCase("elsif")))
                    && (!(blockKind.equalsIgnoreCase("elseif")))) {
                endDepth = 1;
            }

            breakAfter = 1;
            breakBefore = 1;
        }

        if (((tokens[tokenIndex]).equalsIgnoreCase("is"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("as"))) {
            if (!(nextText(tokenIndex).equalsIgnoreCase("Null"))) {
                if (!(nextText(tokenIndex).equalsIgnoreCase("Not"))) {
                    if (!(brPrecedingTokens[blockIds[tokenIndex]]
                            .equalsIgnoreCase("Cast"))) {
                        setLabel(tokens[tokenIndex]);
                        inBody = true;

                        indentAfter = 1;
                        endDepth = 1;
                        breakAfter = 1;
                        breakBefore = 1;
                    }
                }
            }
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("Exception")) {
            setLabel(tokens[tokenIndex]);

            indentAfter = 1;
            endDepth = 1;
            breakAfter = 1;
            breakBefore = 1;
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("end")) {
            setLabel(tokens[tokenIndex]);
            endDepth = 1;
            breakBefore = 1;
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("case")) {
            setLabel(tokens[tokenIndex]);

            if (!previousUncommentedText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakBefore = 1;
            }
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("when")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            indentAfter = 1;
            endDepth = 1;
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("For")) {
            setLabel(tokens[tokenIndex]);
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("then")) {
            setLabel(tokens[tokenIndex]);
            breakAfter = 1;
        }
        if (((tokens[tokenIndex]).equalsIgnoreCase("in"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("out"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("inout"))) {
            setLabel(tokens[tokenIndex]);
        }

        if ((tokens[tokenIndex]).equalsIgnoreCase("else")) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            breakAfter = 1;
            indentAfter = 1;
            endDepth = 1;
        }

        if (((tokens[tokenIndex]).equalsIgnoreCase("elseif"))
                || ((tokens[tokenIndex]).equalsIgnoreCase("elsif"))) {
            setLabel(tokens[tokenIndex]);
            breakBefore = 1;
            breakAfter = 1;
            indentAfter = 1;
            endDepth = 1;
        }
        if ((tokens[tokenIndex]).equals(";")) {
            setLabel(tokens[tokenIndex]);
            breakAfter = 1;
        }
    }

}
