package DraroTor;
import java.util.regex.Pattern;

public final class SqlFormatter {

  private short maxLevel = 16;

  private short[] columnWidths;
  private short[] savedIndents;
  private boolean[] hasIndentFlag;
  private String warnings;       // any warnings about SQL
  String currentCommand;
  public String commentStart, tabText, closeTag, indentText, newlineText;
  public String spaceText, columnSeparator;
  private boolean noListBreak;
  private String[] tokens;    // array of non-whitespace tokens
  private boolean[] isCommentEnd;
  private boolean[] blockCommentEnd;
  private boolean[] closesParen;
  private boolean[] clauseEnd;
  private boolean[] isEndJoin;
  private boolean[] isEndJoinOn;
  private boolean[] caseIn;
  private boolean[] isComment;
  private boolean[] frozenZoneIn;
  private boolean[] hiddenToken;
  private boolean[] blockCommentStart;
  private boolean[] isCode;
  private boolean[] isBlockStart;
  private boolean[] isOnClause;
  private boolean[] groupByIn;
  private boolean[] inOrderBy;
  private boolean[] hasPendingBreak;
  private boolean[] isCommentToken;
  private boolean[] blockCommentOpen;
  private boolean[] isProcedureName;
  private boolean[] joinStart;
  private int[] blockIds;
  private short[] blockIndex;
  private boolean[] hasPendingIndent;
  private boolean[] isCaseToken;
  private boolean[] isDml;
  private String[] blockType;
  private boolean[] isFormatted;
  private int[] baseColumn;
  private short[] inputLineBreaks;
  private short[] outputBreaks;
  private short[] brPrimaryIndents;
  private short[] argumentCount;
  private boolean[] brSetIndentToCursor;
  private short[] brIndentsBefore;
  private boolean[] hasBrackets;
  private boolean[] brSurroundsSql;
  private boolean[] brSurroundsCondition;
  private boolean[] brOpen;
  private boolean[] isHeaderGroup;
  private boolean[] afterSqlMasterKeyword;
  private boolean[] afterInsertValues;
  private boolean[] brAfterOther;
  private String[] brPrecedingTokens;
  private String[] brSqlKeywords;
  private int lineNumber;
  private String contextWord;
  private String blockKind;
  private String currentToken;
  private int currentIndex;
  private String lastDeclaration;
  private int parenDepthCount;
  private int tokenIndex, tokenCount;
  private int cursorDepth;
  private boolean hasMatch;
  boolean atEnd;
  private String lastKeyword, previousKeyword;
  private String dataTypes =
      "@%rowtype@%type@bigint@binary@bit@boolean@char@constant@date@datetime@dec@decimal@int@integer"
      + "@money@number@numeric@nvarchar@real@simple_integer@smallint@time@tinyint@varchar@varchar2@varray@";
  private String clauseKeywords =
      "@from@where@on@having@into@group by@sort by@order siblings by@order by@when matched@when not matched"
      + "@using@";

  private short indentLevel, extraIndent, endDepth, continuationIndent, pendingIndent, indentAfter, indentUnit;
  private String lineSeparator = System.getProperty("line.separator");
  private short breakBefore, breakAfter, baseIndent;
  private int currentColumn;
  private short commaCount;
  private int[] columnCounts = new int[maxLevel + 1];
  private boolean inCommentBlock, inStatementBody;
  private int clauseDepth;
  private boolean isInProcedure, inBody, inDeclareSection, inCursorDecl;
  private boolean functionSeen;
  boolean breakAfterComma2, alignColumns, alignColumns2, breakAfterJoin,
      breakOnUnion;
  private boolean breakBeforeComma, breakAfterComma, breakAfterOr, breakAfterAnd;
  boolean breakAfterConcat, breakAfterConcat2, inLiteral;
  /** ********************************** General Options ***********************************/
  short indentSize;
  String dialectOption;
  int columnCount, inlistLimit;
  String functionKeywords;
  String dialectSuffix;
  String dialect;
  boolean indentInSubquery, alignLists, breakInBetween,
      breakAfterIn, alignLeftOps, alignRightOps, alignCommas,
      indentCondition, alignStatements, alignClauses;
  /** ********************************* Line Breaking *********************************** */
  boolean breakAfterElse, breakBeforeElse, breakBeforeEnd,
      breakBeforeCase, breakAfterSemicolon, keepCommentsInline,
      keepBlockComments, breakAfterLineComment, breakAfterBlockStart,
      breakInSelectList, breakInFunctionArgs, keepIndentDepth,
      alignAliases, breakAfterOrInCase, breakBeforeOrInCase,
      breakAfterDecodeGroup, allowLimit, breakInBetweenGroup,
      breakInDecodeGroup;

  /** Format an array of tokens. */
  private void formatTokens() {
    int x, i;

    // Only slots 1 to maxLevel are cleared. The array has maxLevel + 1 entries, so slot 0 is left
    // untouched.
    for (i = 1; i <= maxLevel; i++) {
      columnCounts[i] = 0;
    }
    indentLevel = 0;
    extraIndent = 0;
    lastKeyword = "";
    previousKeyword = "";
    lineNumber = 0;
    cursorDepth = 0;
    hasMatch = false;
    baseIndent = 0;
    contextWord = "";
    blockKind = "";
    currentToken = "";
    lastDeclaration = "";
    parenDepthCount = 0;
    currentIndex = 0;
    isInProcedure = false;
    inBody = false;
    inDeclareSection = false;
    inCursorDecl = false;
    inStatementBody = false;
    clauseDepth = 0;
    functionSeen = false;
    currentColumn = 0;
    commaCount = 0;
    inCommentBlock = false; // not within /* ... */

    // ****************** Begin making changes to tokens ***********************

    for (tokenIndex = 1; tokenIndex <= tokenCount; tokenIndex++) {
      // An empty token makes the loop jump to the index returned from the next position on.
      // Everything below uses that index.
      if (tokens[tokenIndex].equals("")) {
        tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
      }

      breakAfter = 0;
      // The break before starts at baseIndent, not zero, so every token gets that break unless a
      // rule lowers it.
      breakBefore = baseIndent;
      endDepth = 0;
      continuationIndent = 0;
      pendingIndent = 0;
      indentAfter = 0;
      // blockType is inherited from the previous token, so a header label lasts until a later
      // token changes it or a semicolon clears it.
      blockType[tokenIndex] = blockType[stepBack(tokenIndex)];

      noListBreak = false;

      // uses columnWidth of a tokenIndex
      if (alignAliases && isCode[tokenIndex]) {
        // When aliases are aligned, one indent step is the column width plus one. A width of 6
        // makes each step 7 columns instead of indentSize.
        indentUnit = (short) (columnWidths[blockIndex[tokenIndex]] + 1);
      } else {
        indentUnit = indentSize;
      }
      if (isComment[tokenIndex]) {
        if (blockCommentOpen[tokenIndex] && breakAfterBlockStart) {
          breakBefore = 1;
        }
        // wrap line comments in /* ... */
        if ((inLiteral || keepBlockComments
            || (isBlockStart[tokenIndex]
            && inputLineBreaks[tokenIndex] == 0
            && tokenIndex > 1))
            && !keepCommentsInline) {
          if (isCommentToken[tokenIndex]) {
            inCommentBlock = true;
            tokens[tokenIndex] = "/*" + tokens[tokenIndex];
            // The line number is reported counting from 1.
            warnings = warnings + lineSeparator + " Line " + (lineNumber + 1) +
                ": Added /* ... */ around the line comments";
          }
          if (isCommentEnd[tokenIndex] && inCommentBlock) {
            tokens[tokenIndex] = tokens[tokenIndex] + "*/";
            inCommentBlock = false;
          }
        }
        // keep a line comment on the same line as the code before it
        if (isCommentToken[tokenIndex]
            && breakBefore > 0
            && inputLineBreaks[tokenIndex] == 0) {
          // A line comment that shared its input line with code stays on that line. The rule after
          // it can still force a break when breakAfterLineComment is set.
          breakBefore = 0;
        }
        if (isCommentToken[tokenIndex] && breakAfterLineComment) {
          breakBefore = 1;
        }
      }
      if (inputLineBreaks[tokenIndex] > 0) {
        if (isCommentToken[tokenIndex]) {
          breakBefore = 1;
        }
        if (blockCommentStart[tokenIndex]) {
          breakBefore = 1;
        }
        if (!isCode[tokenIndex]) {
          if (dialect.equalsIgnoreCase("Sybase") ||
              dialect.equalsIgnoreCase("Informix") ||
              dialect.equalsIgnoreCase("MYSQL") ||
              dialect.equalsIgnoreCase("PostgreSQL")) {
            breakBefore = 1;
          }
        }
      }
      // Hidden tokens and tokens inside a cursor span keep only the per-token defaults set above.
      if (!hiddenToken[tokenIndex] && cursorDepth == 0) {
        if (isCode[tokenIndex]) { // line breaks around special keywords
          // Marking the bracket group here makes its commas subject to the list-breaking rules
          // further down.
          if (tokens[tokenIndex].equals("(")
              && (brSurroundsSql[blockIds[tokenIndex]]
              || afterSqlMasterKeyword[blockIds[tokenIndex]]
              || afterInsertValues[blockIds[tokenIndex]])) {
            brAfterOther[blockIds[tokenIndex]] = true;
          }
          if (isDml[tokenIndex]) { // lines around main statements
            breakBefore = 1;
            breakAfter = 1;
            markKeyword();
            // Set operators get a blank line around them only with breakOnUnion. They also skip
            // setFlagged, which other main statements receive.
            if (tokens[tokenIndex].equalsIgnoreCase("union")
                || tokens[tokenIndex].equalsIgnoreCase("union all")
                || tokens[tokenIndex].equalsIgnoreCase("Except")
                || tokens[tokenIndex].equalsIgnoreCase("Minus")
                || tokens[tokenIndex].equalsIgnoreCase("intersect")) {
              if (breakOnUnion) {
                breakBefore = 2;
                breakAfter = 2;
              }
            } else {
              setFlagged();
            }
          }
          // The token is wrapped in @ so only whole entries match. A multiword token such as
          // "order by" must arrive as one token. This applies only inside a bracket that surrounds
          // SQL.
          if ((containsIgnoreCase("@" + tokens[tokenIndex] + "@", clauseKeywords)
              || (tokens[tokenIndex].equalsIgnoreCase("set")
              && isUpdateKeyword(brSqlKeywords[blockIds[tokenIndex]])))
              && brSurroundsSql[blockIds[tokenIndex]]) {
            markKeyword();
            setFlagged();
            endDepth = 1;
            indentAfter = 1;
            breakBefore = 1;
            breakAfter = 1;
          }
          // breakInFunctionArgs keeps ON at the current depth instead of stepping back one unit.
          if (tokens[tokenIndex].equalsIgnoreCase("on") && isOnClause[tokenIndex]) {
            markKeyword();
            setFlagged();
            if (breakInFunctionArgs) {
              endDepth = 0;
            } else {
              endDepth = 1;
            }
            indentAfter = 1;
            breakBefore = 1;
            breakAfter = 1;
          }
          if (tokens[tokenIndex].equalsIgnoreCase("set")
              && isUpdateKeyword(brSqlKeywords[blockIds[tokenIndex]])) {
            markKeyword();
            breakBefore = 1;
          }
          if (tokens[tokenIndex].equalsIgnoreCase("next")
              && contextWord.equalsIgnoreCase("Fetch")) {
            markKeyword();
            setFlagged();
            breakBefore = 0;
            breakAfter = 1;
          }
          if (tokens[tokenIndex].equalsIgnoreCase("between")
              || tokens[tokenIndex].equalsIgnoreCase("values")
              || tokens[tokenIndex].equalsIgnoreCase("in")) {
            markKeyword();
          }
          if (tokens[tokenIndex].equalsIgnoreCase("as") &&
              nextUncommentedText(tokenIndex).equalsIgnoreCase("WITH")) {
            breakAfter = 1;
          }
          if (joinStart[tokenIndex]) {
            indentAfter = 1;
            breakBefore = 1;
            breakAfter = 1;
            markKeyword();
            setFlagged();
          }
          // CASE indents two units so that WHEN, which steps back one, sits one unit in. END steps
          // back both to return to the CASE level. CASE directly after "(" gets no break before
          // it.
          if (tokens[tokenIndex].equalsIgnoreCase("case")) {
            markKeyword();
            indentAfter = 2;
            if (!previousUncommentedText(tokenIndex).equals("(")) {
              if ((breakAfterComma && !breakBeforeComma) || breakBeforeCase) {
                breakBefore = 1;
              }
            }
            isCaseToken[tokenIndex] = true;
          }
          if (tokens[tokenIndex].equalsIgnoreCase("when") && caseIn[tokenIndex]) {
            isCaseToken[tokenIndex] = true;
            markKeyword();
            breakBefore = 1;
            endDepth = 1;
            indentAfter = 1;
          }
          if (tokens[tokenIndex].equalsIgnoreCase("then") && caseIn[tokenIndex]) {
            isCaseToken[tokenIndex] = true;
            markKeyword();
            breakBefore = 1;
            if (!breakAfterElse) {
              endDepth = 1;
              indentAfter = 1;
            }
          }
          if (tokens[tokenIndex].equalsIgnoreCase("else") && caseIn[tokenIndex]) {
            isCaseToken[tokenIndex] = true;
            markKeyword();
            breakBefore = 1;
            if (!breakBeforeElse) {
              endDepth = 1;
              indentAfter = 1;
            }
          }
          if (tokens[tokenIndex].equalsIgnoreCase("end")) {
            markKeyword();
            if (caseIn[tokenIndex]) {
              isCaseToken[tokenIndex] = true;
            }
            breakBefore = 1;
            endDepth = 2;
          }
          if (tokens[tokenIndex].equalsIgnoreCase("||")) {
            markKeyword();
            if (breakAfterConcat2) {
              breakAfter = 1;
            }
            if (breakAfterConcat) {
              breakBefore = 1;
            }
          }
          // OR and AND share the same two options: breakAfterOr sets the break after and
          // breakAfterAnd the break before.
          if (tokens[tokenIndex].equalsIgnoreCase("or")) {
            markKeyword();
            if (breakAfterOr) {
              breakAfter = 1;
            }
            if (breakAfterAnd) {
              breakBefore = 1;
            }
          }
          // AND right after BETWEEN gets no breaks, keeping a range such as BETWEEN 1 AND 10 on
          // one line.
          if (tokens[tokenIndex].equalsIgnoreCase("and")) {
            markKeyword();
            if (!previousKeyword.equalsIgnoreCase("between")) {
              if (breakAfterOr) {
                breakAfter = 1;
              }
              if (breakAfterAnd) {
                breakBefore = 1;
              }
            }
          }
          // Commas in LIMIT and OFFSET lists are never counted or broken.
          if (tokens[tokenIndex].equals(",") && brAfterOther[blockIds[tokenIndex]]
              && !lastKeyword.equalsIgnoreCase("LIMIT")
              && !lastKeyword.equalsIgnoreCase("OFFSET")) {
            argumentCount[blockIds[tokenIndex]]++;
            // commaCount is cleared only at the start of the pass, so columnCount and inlistLimit
            // are compared with a running total over every bracket group, not with the commas of
            // this group.
            commaCount++;
            if (dialect.equalsIgnoreCase("Oracle") &&
                brPrecedingTokens[blockIds[tokenIndex]].equalsIgnoreCase("decode")) {
              // In an Oracle DECODE only odd-numbered commas break. For decode(e, s1, r1, s2, r2,
              // d), commas 1, 3 and 5 break, so each search/result pair stays on one line after
              // the expression.
              if (argumentCount[blockIds[tokenIndex]] % 2 > 0) {
                // Only the exception matters: the parsed values are thrown away. If the tokens on
                // both sides of the comma parse as integers, no break is made, so a list such as
                // 1, 2, 3 stays packed.
                try {
                  i = Integer.parseInt(nextNonBlankText(tokenIndex));
                  i = Integer.parseInt(previousNonBlankText(tokenIndex));
                  noListBreak = true;
                } // no exception so don't break
                catch (NumberFormatException e) {
                  noListBreak = false;
                  if (breakAfterComma) {
                    breakAfter = 1;
                  }
                  if (breakBeforeComma) {
                    breakBefore = 1;
                  }
                }

              }
            } else {
              if (brPrecedingTokens[blockIds[tokenIndex]]
                  .equalsIgnoreCase("in")) {
                // An IN list starts breaking only once the comma count reaches inlistLimit. Below
                // that it stays on one line.
                if (commaCount >= inlistLimit) {
                  try {
                    i = Integer.parseInt(nextNonBlankText(tokenIndex));
                    i = Integer.parseInt(previousNonBlankText(tokenIndex));
                    noListBreak = true;
                  } // no exception so don't break
                  catch (NumberFormatException e) {
                    noListBreak = false;
                    if (breakAfterComma) {
                      breakAfter = 1;
                    }
                    if (breakBeforeComma) {
                      breakBefore = 1;
                    }
                  }
                }
              } else {
                if (commaCount >= columnCount) {
                  if (breakAfterComma) {
                    breakAfter = 1;
                  }
                  if (breakBeforeComma) {
                    breakBefore = 1;
                  }
                  noListBreak = false;
                  // Numeric neighbours cancel the break only outside GROUP BY and ORDER BY, where
                  // integers are position references that still go one per line. The empty catch
                  // keeps the breaks set just above.
                  if (!groupByIn[tokenIndex] && !inOrderBy[tokenIndex]) {
                    try {
                      i = Integer.parseInt(nextNonBlankText(tokenIndex));
                      i = Integer.parseInt(previousNonBlankText(tokenIndex));
                      noListBreak = true;
                      breakAfter = 0;
                      breakBefore = 0;
                    } // no exception so don't break
                    catch (NumberFormatException e) {
                    }
                  }
                }
              }
            }
          }
          // A semicolon ends the line and leaves a blank line after it.
          if (tokens[tokenIndex].equals(";")) {
            breakBefore = 0;
            breakAfter = 2;
          }

          // ************** Oracle Specific line breaking ************
          if (dialect.equalsIgnoreCase("Oracle")) {
            if ((tokens[tokenIndex].equalsIgnoreCase("Rollup")
                || tokens[tokenIndex].equalsIgnoreCase("Cube"))
                && previousText(tokenIndex).equalsIgnoreCase("with")) {
              markKeyword();
            }
            if ((tokens[tokenIndex].equalsIgnoreCase("Rollup")
                || tokens[tokenIndex].equalsIgnoreCase("Cube"))
                && previousText(tokenIndex).equalsIgnoreCase("by")) {
              markKeyword();
            }
            if (tokens[tokenIndex].equalsIgnoreCase("ALL")
                && previousText(tokenIndex).equalsIgnoreCase("Insert")) {
              markKeyword();
              breakBefore = 0;
              breakAfter = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("FIRST")
                && previousText(tokenIndex).equalsIgnoreCase("Insert")) {
              markKeyword();
              breakBefore = 0;
              breakAfter = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("start with")) {
              markKeyword();
              breakBefore = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("connect by")) {
              markKeyword();
              breakBefore = 1;
            }
            // A token starting with & always begins a new line in Oracle mode.
            if (tokens[tokenIndex].startsWith("&")) {
              breakBefore = 1;
            }
          }

          // ************** DB2/UDB Specific line breaking **************
          if (dialect.equalsIgnoreCase("DB2/UDB")) {
            if (tokens[tokenIndex].equalsIgnoreCase("concat")) {
              markKeyword();
              if (breakAfterConcat2) {
                breakAfter = 1;
              }
              if (breakAfterConcat) {
                breakBefore = 1;
              }
            }
          }

          // ************** MSAccess Specific line breaking **************
          if (dialect.equalsIgnoreCase("MSAccess")) {
            if (tokens[tokenIndex].equalsIgnoreCase("iif")) {
              markKeyword();
              breakBefore = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("(")
                &&
                contextWord.equalsIgnoreCase("iif")) {
              brSurroundsCondition[blockIds[tokenIndex]] = true;
              brAfterOther[blockIds[tokenIndex]] = false;
              breakBefore = 1;
              breakAfter = 0;
              indentAfter = 1;
            }
          }

          // ************** SQL Server Specific line breaking **************
          if (dialect.equalsIgnoreCase("SQL Server")) {
            // SELECT TOP in SQL Server ends the line after the TOP clause and removes the flag
            // that other statements keep.
            if ((tokens[tokenIndex].equalsIgnoreCase("Select"))
                && matchWordSpan(
                Pattern.compile("select +top *(\\( *)?\\w+ *(\\) *)?(percent *)?(with ties)?", Pattern.CASE_INSENSITIVE),
                tokenIndex,
                8,
                "1")) {
              breakAfter = 1;
              clearFlagged();
            }
          }
          if (dialect.equalsIgnoreCase("DB2/400")) {
          }
        }
        // ***************** Procedural breaking before tokens **********
        if (!isCode[tokenIndex]) {
          if (dialect.equalsIgnoreCase("Any SQL")
              || dialect.equalsIgnoreCase("Oracle")
              || dialect.equalsIgnoreCase("Sybase")
              || dialect.equalsIgnoreCase("Informix")) {
            if (tokens[tokenIndex].equalsIgnoreCase("(")) {
              if (contextWord.equalsIgnoreCase("Object")
                  || contextWord.equalsIgnoreCase("Record")) {
                brAfterOther[blockIds[tokenIndex]] = true;
                breakAfter = 1;
                breakBefore = 1;
                indentAfter = 1;
              }
              // A bracket in a header that does not follow a data type is treated as the parameter
              // list: its commas break and its lines align with the cursor.
              if (!containsIgnoreCase(
                  "@" + previousUncommentedText(tokenIndex) + "@",
                  dataTypes)
                  && (blockType[seekTo(tokenIndex)]
                  .equalsIgnoreCase("Procedure Header")
                  || blockType[seekTo(tokenIndex)]
                  .equalsIgnoreCase("Function Header")
                  || blockType[seekTo(tokenIndex)]
                  .equalsIgnoreCase("Package Header"))) {
                isHeaderGroup[blockIds[tokenIndex]] = true;
                brAfterOther[blockIds[tokenIndex]] = true;
                brSetIndentToCursor[blockIds[tokenIndex]] = true;
              }
            }
            // A minus at the end of an input line keeps its line break. This reads
            // tokens[tokenIndex + 1], so the arrays must hold at least one slot beyond tokenCount.
            if (tokens[tokenIndex].equalsIgnoreCase("-")
                &&
                inputLineBreaks[tokenIndex + 1] > 0
            ) {
              breakAfter = 1;
            }

            if (!hiddenToken[tokenIndex])
            // if we do want to process this token then check for tokens
            {
              // A listed command word or an @ script call starts its own line only when it began
              // an input line and does not follow SET. This reads tokens[tokenIndex - 1], so index
              // 0 must hold a string.
              if ((containsIgnoreCase(
                  "@" + tokens[tokenIndex] + "@", sqlPlusCommands)
                  ||
                    tokens[tokenIndex].startsWith("@"))
                  && !tokens[tokenIndex - 1].equalsIgnoreCase("set")
                  && inputLineBreaks[tokenIndex] > 0) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
              }
              // A slash or RUN alone on its input line, or as the last token, ends the current
              // block and gets a line to itself.
              if ((tokens[tokenIndex].equals("/") ||
                  tokens[tokenIndex].equalsIgnoreCase("Run"))
                  && inputLineBreaks[tokenIndex] > 0
                  &&
                  (inputLineBreaks[tokenIndex + 1] > 0 ||
                      tokenIndex == tokenCount)) {
                setLabel(tokens[tokenIndex]);
                breakBefore = 1;
                breakAfter = 1;
                endDepth = 1;
              }
            }// process this token

            // ****************Procedural*****************
            // if we do want to process this token then check for procedural
            // breaking rules

            if (tokens[tokenIndex].equalsIgnoreCase("Create")) {
              setLabel(tokens[tokenIndex]);
              if (
                  matchWordSpan(
                      Pattern.compile("create +(or +replace +)?procedure +\\w+", Pattern.CASE_INSENSITIVE),
                      tokenIndex,
                      4,
                      "1")) {
                setLabel("Procedure Header");
                breakAfter = 1;
                indentAfter = 1;
                breakBefore = 1;
              }
              if (
                  matchWordSpan(
                      Pattern.compile("create +(or +replace +)?synonym +\\w+", Pattern.CASE_INSENSITIVE),
                      tokenIndex,
                      4,
                      "1")) {
                setLabel("Create Synonym");
                breakBefore = 1;
              }
              if (
                  matchWordSpan(
                      Pattern.compile("create +(or +replace +)?package +\\w+", Pattern.CASE_INSENSITIVE),
                      tokenIndex,
                      4,
                      "1")) {
                setLabel("Package Header");
                breakAfter = 1;
                indentAfter = 1;
                breakBefore = 1;
              }
              if (
                  matchWordSpan(
                      Pattern.compile("create +(or +replace +)?function +\\w+", Pattern.CASE_INSENSITIVE),
                      tokenIndex,
                      4,
                      "1")) {
                setLabel("Function Header");
                breakAfter = 1;
                indentAfter = 1;
                breakBefore = 1;
              }
            }
            if (tokens[tokenIndex].equalsIgnoreCase("Function")) {
              setLabel("Function Header");
              // A second FUNCTION steps back one level to close the previous one. No break is
              // added inside a Member block or after END.
              if (functionSeen) {
                endDepth = 1;
                inBody = false;
              }
              functionSeen = true;
              indentAfter = 1;
              if (blockKind.equalsIgnoreCase("Member")
                  || previousText(tokenIndex).equalsIgnoreCase("end")) {
                // don't break before Function if inside object type
              } else {
                breakBefore = 1;
              }
              if (inBody) {
                endDepth = 1;
                inBody = false;
              }
            }
            if (tokens[tokenIndex].equals(",")
                && brAfterOther[blockIds[tokenIndex]]) {
              if (breakAfterComma) {
                breakAfter = 1;
              }
              if (breakBeforeComma) {
                breakBefore = 1;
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
              if (blockKind.equalsIgnoreCase("Member")
                  || previousText(tokenIndex).equalsIgnoreCase(
                  "end")) {
                // don't break before Procedure if inside object type
              } else {
                breakBefore = 1;
              }
              if (inBody) {
                endDepth = 1;
                inBody = false;
              }
            }
            if (tokens[tokenIndex].equalsIgnoreCase("package")
                || tokens[tokenIndex].toLowerCase().startsWith("package.")) {
              setLabel("Package Header");
              indentAfter = 1;
              endDepth = 1;
              if (blockKind.equalsIgnoreCase("Member") ||
                  previousText(tokenIndex).equalsIgnoreCase("end")) {
                // don't break before Package
                // if inside object type
              } else {
                breakBefore = 1;
              }
              if (inBody) {
                endDepth = 1;
                inBody = false;
              }
            }

            // IF and LOOP after END close a construct, so they neither indent nor break.
            if (tokens[tokenIndex].equalsIgnoreCase("If")) {
              setLabel(tokens[tokenIndex]);
              if (!previousText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakBefore = 1;
              }
            }
            if (tokens[tokenIndex].equalsIgnoreCase("Type")) {
              setLabel(tokens[tokenIndex]);
              endDepth = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("loop")) {
              setLabel(tokens[tokenIndex]);
              if (!previousText(tokenIndex).equalsIgnoreCase("end")) {
                indentAfter = 1;
                breakAfter = 1;
                breakBefore = 1;
              }
            }
            if (tokens[tokenIndex].equalsIgnoreCase("declare")) {
              setLabel(tokens[tokenIndex]);
              inDeclareSection = true;
              breakBefore = 1;
              indentAfter = 1;
              breakAfter = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("return")) {
              setLabel(tokens[tokenIndex]);
              breakBefore = 1;
            }
            // BEGIN after an IS/AS body or a DECLARE section first steps back one level, so it
            // lines up with the header or DECLARE instead of nesting.
            if (tokens[tokenIndex].equalsIgnoreCase("begin")) {
              setLabel(tokens[tokenIndex]);
              indentAfter = 1;
              if (inBody || inDeclareSection) {
                inBody         = false;
                inDeclareSection = false;
                endDepth         = 1;
              }
              breakAfter  = 1;
              breakBefore = 1;
            }
            // IS always opens a body. AS does so only outside a CAST bracket, when the next word
            // is not a data type, and only inside a procedure, function or package header.
            if (tokens[tokenIndex].equalsIgnoreCase("is")
                || (tokens[tokenIndex].equalsIgnoreCase("as")
                &&
                !brPrecedingTokens[blockIds[tokenIndex]]
                    .equalsIgnoreCase("Cast")
                && !containsIgnoreCase(
                "@" + nextText(tokenIndex) + "@",
                dataTypes)
                &&
                (blockType[tokenIndex].equalsIgnoreCase("Procedure Header")
                    || blockType[tokenIndex]
                    .equalsIgnoreCase("Function Header")
                    || blockType[tokenIndex]
                    .equalsIgnoreCase("Package Header")))) {
              setLabel(tokens[tokenIndex]);
              inBody = true;
              indentAfter = 1;
              endDepth = 1;
              breakAfter = 1;
              breakBefore = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("Cursor")) {
              setLabel(tokens[tokenIndex]);
              if (matchWordSpan(Pattern.compile("cursor +\\w+ +is", Pattern.CASE_INSENSITIVE), tokenIndex, 2, "1")) {
                breakAfter = 1;
              }
              inCursorDecl = true;
              indentAfter = 1;
              breakBefore = 1;
            }
            // EXCEPTION followed by a semicolon is a declaration, not the start of a handler
            // section, so it gets no indent.
            if (tokens[tokenIndex].equalsIgnoreCase("Exception") &&
                !(nextText(tokenIndex).equals(";"))) {
              setLabel(tokens[tokenIndex]);
              indentAfter = 1;
              endDepth = 1;
              breakAfter = 1;
              breakBefore = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("end")) {
              setLabel(tokens[tokenIndex]);
              endDepth = 1;
              breakBefore = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("case")) {
              setLabel(tokens[tokenIndex]);
              if (!previousText(tokenIndex).equalsIgnoreCase("end")) {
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
            if (tokens[tokenIndex].equalsIgnoreCase("For")) {
              setLabel(tokens[tokenIndex]);
            }
            if (tokens[tokenIndex].equalsIgnoreCase("then")) {
              setLabel(tokens[tokenIndex]);
              breakAfter = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("in")) {
              setLabel(tokens[tokenIndex]);
            }
            if (tokens[tokenIndex].equalsIgnoreCase("else")) {
              setLabel(tokens[tokenIndex]);
              breakBefore = 1;
              breakAfter = 1;
              indentAfter = 1;
              endDepth = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("elseif") ||
                tokens[tokenIndex].equalsIgnoreCase("elsif")) {
              setLabel(tokens[tokenIndex]);
              breakBefore = 1;
              breakAfter = 0;
              indentAfter = 1;
              endDepth = 1;
            }
            if (tokens[tokenIndex].equalsIgnoreCase("or")) {
              if (breakBeforeOrInCase) {
                breakAfter = 1;
              }
              if (breakAfterOrInCase) {
                breakBefore = 1;
              }
            }
            if (tokens[tokenIndex].equalsIgnoreCase("and")) {
              if (breakBeforeOrInCase) {
                breakAfter = 1;
              }
              if (breakAfterOrInCase) {
                breakBefore = 1;
              }
            }

            if (tokens[tokenIndex].equals(";")) {
              setLabel(tokens[tokenIndex]);
              // Clearing the label here stops a procedure, function or package header label from
              // carrying into the next statement through the inheritance above.
              blockType[tokenIndex] = "";
              breakAfter = 1;
            }
          }

          if (dialect.equalsIgnoreCase("DB2/UDB")) {
            applyDb2Rules();
          }
          if (dialect.equalsIgnoreCase("MYSQL")) {
            classifyKeywords();
          }

          if (dialect.equalsIgnoreCase("SQL Server")) {
            updateBlockState();
            if (isProcedureName[headerIndex(tokenIndex)]
                && isInProcedure) {
              isInProcedure = false;
              continuationIndent = 1;
            }
          }
          if (dialect.equalsIgnoreCase("DB2/400")) {
          }
        }
      }

      // i is reused here as a flag. 1 means lay this token out; 0 means skip the layout block
      // below. It must be reset because the integer probes above may have overwritten it.
      i = 1;
      if (cursorDepth > 0) {
        cursorDepth--;
        // Inside a cursor span with no match, the token gets no layout of its own. Its break
        // before becomes a break after, and the pending break and indent flags are copied forward
        // from the previous token.
        if (!hasMatch) {
          i = 0;
          breakAfter = breakBefore;
          breakBefore = 0;
          if (hasPendingBreak[stepBack(tokenIndex)]) {
            hasPendingBreak[tokenIndex] = true;
          }
          if (hasPendingIndent[stepBack(tokenIndex)]) {
            hasPendingIndent[tokenIndex] = true;
          }
        }
        hasMatch = false;
      }
      // Comments kept inline skip the layout and only get appended.
      isFormatted[tokenIndex] = true;
      if (isComment[tokenIndex] && keepCommentsInline) {
        isFormatted[tokenIndex] = false;
      }

      if (isFormatted[tokenIndex]) {
        if (i != 0) {
          if (!hiddenToken[tokenIndex]) {
            if (tokens[tokenIndex].equals("(")) {
              if (dialect.equalsIgnoreCase("Oracle") &&
                  brPrecedingTokens[blockIds[tokenIndex]]
                      .equalsIgnoreCase("decode")) {
                indentAfter = 1;
              }
              if (afterSqlMasterKeyword[blockIds[tokenIndex]] &&
                  !isSelectKeyword(nextWord(tokenIndex))) {
                indentAfter = 1;
              }
              if (afterInsertValues[blockIds[tokenIndex]] &&
                  !isSelectKeyword(nextWord(tokenIndex)) && breakInBetweenGroup) {
                indentAfter = 1;
              }
              if (brSurroundsSql[blockIds[tokenIndex]] && indentInSubquery) {
                indentAfter = 1;
              }
              if (isCode[tokenIndex] &&
                  brSurroundsCondition[blockIds[tokenIndex]] &&
                  indentCondition) {
                indentAfter = 1;
              }
              if (!isCode[tokenIndex] &&
                  brSurroundsCondition[blockIds[tokenIndex]] &&
                  breakAfterDecodeGroup) {
                indentAfter = 1;
              }
              if (!isCode[tokenIndex] && isHeaderGroup[blockIds[tokenIndex]] && allowLimit) {
                indentAfter = 1;
              }
              // These bracket rules run in order and later ones win. Cursor alignment outside a
              // header forces no indent unless breakInDecodeGroup sets it again.
              if (brSetIndentToCursor[blockIds[tokenIndex]] &&
                  !isHeaderGroup[blockIds[tokenIndex]]) {
                indentAfter = 0;
              }
              if (brOpen[blockIds[tokenIndex]] && breakInDecodeGroup) {
                indentAfter = 1;
              }
            }
            if (isCode[tokenIndex] && (tokens[tokenIndex].equalsIgnoreCase("AND")
                || tokens[tokenIndex].equalsIgnoreCase("OR")) && !alignClauses &&
                breakAfterAnd) {
              endDepth = 1;
              indentAfter = 1;
            }
            if (isDml[tokenIndex]) {
              if (alignStatements) {
                indentAfter = 2;
              } else {
                indentAfter = 1;
              }
            }
          }
          if (joinStart[tokenIndex] && !breakInSelectList) {
            endDepth = 1;
          }
          if (isEndJoin[tokenIndex]) {
            if (breakInSelectList) {
              if (!tokens[tokenIndex].equals(")") ||
                  !brSurroundsSql[blockIds[tokenIndex]]) {
                continuationIndent = 1;
              }
            }
            if (breakInFunctionArgs && isEndJoinOn[tokenIndex]) {
              continuationIndent++;
            }
          }
          // A closing bracket of a subquery keeps the continuation indent only when it is not
          // followed directly by another DML statement and its bracket flags do not cancel it.
          // Other clause ends add one, plus more for aligned statements or a join end.
          if (clauseEnd[tokenIndex]) {
            if (tokens[tokenIndex].equals(")") &&
                brSurroundsSql[blockIds[tokenIndex]]) {
              continuationIndent = 1;
              if ((closesParen[tokenIndex] && hasBrackets[blockIds[tokenIndex]]) ||
                  (!closesParen[tokenIndex] && !isDml[nextUncommentedIndex(tokenIndex)])) {
                continuationIndent = 0;
              }
            } else {
              continuationIndent = 1;
              if (alignStatements) {
                continuationIndent++;
              }
              if (isEndJoin[tokenIndex] && breakInSelectList) {
                continuationIndent++;
              }
            }
            // The extra indent for a cursor declaration is applied once, at the first clause end
            // outside a procedure name, and then cleared.
            if (inCursorDecl &&
                !isProcedureName[headerIndex(tokenIndex)]) {
              continuationIndent++;
              inCursorDecl = false;
            }
          }

          // Break options are applied after all keyword rules and before the literal and comment
          // overrides below, so those overrides have the last word.
          applyBreakOptions();

          // Code inside a literal never gets a line break, whatever the rules above set.
          if (inLiteral && isCode[tokenIndex]) {
            breakAfter = 0;
            breakBefore = 0;
          }
          // After a comment end the token always starts a new line, so it is not placed on the
          // comment's line.
          if (!inLiteral) {
            x = stepBack(tokenIndex);
            if (isCommentEnd[x] && breakBefore == 0) {
              breakBefore = 1;
            }
          }
          if (!inLiteral) {
            x = stepBack(tokenIndex);
            // With keepIndentDepth, the input's number of line breaks after a block comment is
            // kept. Otherwise it is reduced to one.
            if (blockCommentEnd[x] && inputLineBreaks[tokenIndex] > 0) {
              if (keepIndentDepth) {
                breakBefore = inputLineBreaks[tokenIndex];
              } else {
                breakBefore = 1;
              }
            }
            if (blockCommentEnd[x] && breakAfterBlockStart && breakBefore == 0) {
              breakBefore = 1;
            }
          }
          // The level before the bracket is stored for its group.
          if (tokens[tokenIndex].equals("(") && !hiddenToken[tokenIndex]) {
            brIndentsBefore[blockIds[tokenIndex]] = indentLevel;
          }
          // indent now set to follow code
          indentLevel += pendingIndent * indentUnit;
          indentLevel -= endDepth * indentUnit;
          if (indentLevel < 0) {
            indentLevel = 0;
          }
          // A closing bracket that does not end a clause never drops below the level saved for its
          // block.
          if (!clauseEnd[tokenIndex] && tokens[tokenIndex].equals(")")) {
            if (indentLevel < savedIndents[blockIndex[tokenIndex]]) {
              indentLevel = savedIndents[blockIndex[tokenIndex]];
            }
          }
          if (!hiddenToken[tokenIndex]) {
            // Only the first DML statement of a block records its level. A zero entry counts as
            // unset, so a DML at level 0 lets the next one record again.
            if (isDml[tokenIndex]
                && (savedIndents[blockIndex[tokenIndex]] == 0)) {
              savedIndents[blockIndex[tokenIndex]] = indentLevel;
            }
            if (tokens[tokenIndex].equals("(")) {
              // A bracket set to align with the cursor indents its contents just past itself. With
              // currentColumn 20, baseColumn 0 and the one-character "(", the following lines
              // start at column 21.
              if (brSetIndentToCursor[blockIds[tokenIndex]]) {
                indentLevel =
                    (short) (currentColumn +
                        tokens[tokenIndex].length() + baseColumn[tokenIndex]);
              }
              brPrimaryIndents[blockIds[tokenIndex]] = indentLevel;
            }
            if (isDml[tokenIndex] &&
                hasIndentFlag[blockIndex[tokenIndex]]) {
              brPrimaryIndents[blockIds[tokenIndex]] = indentLevel;
            }
            // A closing bracket returns to the level stored for its bracket group when the opening
            // bracket was laid out, whatever happened inside.
            if (tokens[tokenIndex].equalsIgnoreCase(")")) {
              indentLevel = brPrimaryIndents[blockIds[tokenIndex]];
            }
          }
          // These steps run in this order because the break count is read only after breakLongLine
          // has had its chance to add one.
          computeIndentOffset();
          updateTokenCounts();
          computeIndent();
          breakLongLine();
          outputBreaks[tokenIndex] = breakBefore;
          // keepIndentDepth can only raise the break count, and only where a break is already
          // planned. Input 3 with computed 1 gives 3; input 1 leaves it unchanged.
          if (keepIndentDepth && breakBefore > 0
              && inputLineBreaks[tokenIndex] > 1
              && inputLineBreaks[tokenIndex] > outputBreaks[tokenIndex]) {
            outputBreaks[tokenIndex] = inputLineBreaks[tokenIndex];
          }
          if ((outputBreaks[tokenIndex]) > 0) {
            advanceLines();
          }
          markTokens();
        }

        // Tokens in a frozen zone skip these two steps but are still classified and appended.
        if (!frozenZoneIn[tokenIndex]) {
          procedure();
          recordToken();
        }

        assignTokenType();
      }
      // Every token reaches these calls, including ones whose layout was skipped.
      appendToken();
      classifyTokens();
    } // for loop
  } // method formatTokens

}
