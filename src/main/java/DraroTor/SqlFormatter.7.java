package DraroTor;
import java.util.LinkedList;
import java.util.regex.Pattern;

/**
 * Formats a SQL statement.
 */
public final class SqlFormatter {
	private Pattern identifierPattern;
	public String sqlText;
	public String formattedText;
	public String lineSeparator;
	public String indentText;
	boolean enabled;
	private int parenthesisCount;
	private String[] tokens;
	private boolean[] isEndOrderBy;
	private boolean[] isEndSelectList;
	private boolean[] isEndJoin;
	private boolean[] isEndJoinOn;
	private boolean[] fromEnd;
	private boolean[] whereEnd;
	private boolean[] isEndGroupBy;
	private boolean[] isOnClause;
	private boolean[] isStartOrderBy;
	private boolean[] inOrderBy;
	private boolean[] clauseEnd;
	private boolean[] closesParen;
	private boolean[] isStartSelectList;
	private boolean[] inSelectList;
	private boolean[] afterSelect;
	private boolean[] inJoinCondition;
	private boolean[] isStartJoin;
	private boolean[] isStartJoinOn;
	private boolean[] fromStart;
	private boolean[] fromIn;
	private boolean[] isStartWhere;
	private boolean[] inWhere;
	private boolean[] isStartGroupBy;
	private boolean[] groupByIn;
	private boolean[] isCode;
	private boolean[] isDml;
	private boolean[] aliasCandidate;
	private boolean[] isColumn;
	private boolean[] isBlockStart;
	private boolean[] isDelimiter;
	private boolean[] clauseEndCopy;
	private boolean[] isProcedureName;
	private boolean[] caseIn;
	private boolean[] caseStart;
	private boolean[] caseEnd;
	private boolean[] isComment;
	private boolean[] hiddenToken;
	private boolean[] brSurroundsSql;

	/**
	 * Indexed by line, that is, by a blockIndex value. computeLineWidths compares these depths to
	 * find a less indented line.
	 */
	private short[] depths;

	private int[] lineWidths; // lineWidths[blockIndex[tokenIndex]]
	/**
	 * This is matched like the keyword lists: an @-delimited list of whole entries.
	 */
	private String delimiterChars;
	private int[] blockIds; // blockId[tokenIndex]
	private short[] blockIndex; // blockIndex[tokenIndex]
	private int[] parentIndex;
	private int[] baseColumn; // baseColumn[tokenIndex]

	private int tokenIndex;
	private int tokenCount;
	private LinkedList keywordList = new LinkedList();
	// the join keywords @ as a delimiter
	private String joinKeywords =
		"@left outer join@right outer join@full inner join@full outer join@inner join" +
		"@outer join@left join@full join@right join@cross join" + "@join@";
	// the clause keywords, @ is for start and end "token"
	private String clauseKeywords =
		"@from@where@on@having@into@group by@sort by@order siblings by@order by@when matched@when not matched@using@";

	boolean alignColumns;
	boolean alignColumns2;
	boolean breakAfterConcat;
	boolean isWrapLongLines;
	boolean inLiteral;
	String quoteChar;
	String dialectName;
	short indentSize;
	boolean debugMode;
	String customEndMarker;
	String functionKeywords;
	String dialectSuffix;
	// lineWidth controls line length
	int lineWidth;

	//
	// marks join clauses and their ON conditions, per parenthesis level
	//
	private void markJoinConditions() {
		// State is kept per parenthesis level and indexed by blockIds, so every blockIds value
		// must be below parenthesisCount.
		boolean[] joinOpen = new boolean[parenthesisCount];
		boolean[] joinOnOpen = new boolean[parenthesisCount];
		for (int i = 0; i <= (parenthesisCount - 1); i++) {
			joinOpen[i] = false;
			joinOnOpen[i] = false;
		}
		// Token arrays are 1-based: index 0 is never visited and tokenCount itself is included.
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			// The skip lands on the next non-empty index, and that token is handled in this same
			// iteration.
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			if (joinOpen[blockIds[tokenIndex]] == true) {
				isOnClause[tokenIndex] = true;
				if (joinOnOpen[blockIds[tokenIndex]] == true)
					inJoinCondition[tokenIndex] = true;
				else
					inJoinCondition[tokenIndex] = false;
			} else {
				isOnClause[tokenIndex] = false;
				inJoinCondition[tokenIndex] = false;
			}
			// Wrapping the token in @ makes only whole entries match, so "join" matches the
			// "@join@" entry and never the tail of "left join". A phrase such as "left outer join"
			// therefore matches only when it arrives as one token.
			if ((isCode[tokenIndex] == true)
				&& (isComment[tokenIndex] == false)
				&& (joinOpen[blockIds[tokenIndex]] == false)
				&& (containsIgnoreCase(
					new StringBuilder("@").append(tokens[tokenIndex]).append("@").toString(),
					joinKeywords)
					== true)) {
				isStartJoin[tokenIndex] = true;
				isOnClause[tokenIndex] = true;
				joinOpen[blockIds[tokenIndex]] = true;
			}
			// ON opens a join condition only while a join is open in the same block.
			if ((isCode[tokenIndex] == true) &&
				(isComment[tokenIndex] == false) &&
				(joinOpen[blockIds[tokenIndex]] == true) &&
				tokens[tokenIndex].equalsIgnoreCase("ON")) {
				isStartJoinOn[tokenIndex] = true;
				inJoinCondition[tokenIndex] = true;
				joinOnOpen[blockIds[tokenIndex]] = true;
			}
			if ((isCode[tokenIndex] == true)
				&& (isComment[tokenIndex] == false)) {
				// A clause end closes both the join and its condition in this token's block.
				if (clauseEnd[tokenIndex] == true) {
					if (joinOpen[blockIds[tokenIndex]] == true) {
						isEndJoin[tokenIndex] = true;
						isOnClause[tokenIndex] = true;
						joinOpen[blockIds[tokenIndex]] = false;
					}
					if (joinOnOpen[blockIds[tokenIndex]] == true) {
						isEndJoinOn[tokenIndex] = true;
						inJoinCondition[tokenIndex] = true;
						joinOnOpen[blockIds[tokenIndex]] = false;
					}
				}
				// A closing parenthesis whose parent entry is marked in isOnClause ends the join
				// and condition one level out, at blockId - 1, not in the parenthesis's own block.
				if (closesParen[tokenIndex] == true
					&& tokens[tokenIndex].equals(")")) {
					if (parentIndex[blockIds[tokenIndex]] > 0) {
						if (isOnClause[parentIndex[blockIds[tokenIndex]] - 1] == true) {
							isEndJoin[tokenIndex] = true;
							joinOpen[blockIds[tokenIndex] -1] = false;
							isEndJoinOn[tokenIndex] = true;
							joinOnOpen[blockIds[tokenIndex] -1] = false;
						}
					}
				}
				// This lookahead ends the join and its ON condition on the token just before the
				// next clause or join keyword, in the block of that next token. ON is left out
				// because it continues the same join.
				if (joinOpen[blockIds[nextUncommentedIndex(tokenIndex)]]
					== true) {
					String text = nextUncommentedText(tokenIndex);
					if ((containsIgnoreCase(new StringBuilder("@")
									.append(text)
									.append("@")
									.toString(),
								clauseKeywords) ==
							true
							&& text.equalsIgnoreCase("on") == false)
						|| containsIgnoreCase(new StringBuilder("@")
									.append(text)
									.append("@")
									.toString(),
								joinKeywords) ==
							true) {
						isEndJoin[tokenIndex] = true;
						isOnClause[tokenIndex] = true;
						joinOpen[blockIds[nextUncommentedIndex(tokenIndex)]] =
							false;
						isEndJoinOn[tokenIndex] = true;
						inJoinCondition[tokenIndex] = true;
						joinOnOpen[blockIds[nextUncommentedIndex(tokenIndex)]] =
							false;
					}
				}
			}
			tokenIndex = tokenIndex + 1;
		}
	} // markJoinConditions()

	/**
	 * The where pass reads isOnClause, so markJoinConditions must run before this method.
	 */
	private void markClauses() {
		//
		// mark select list ... from
		//
		boolean[] selectOpen = new boolean[parenthesisCount];
		boolean[] fromOpen = new boolean[parenthesisCount];
		boolean[] whereOpen = new boolean[parenthesisCount];
		boolean[] groupByOpen = new boolean[parenthesisCount];
		boolean[] orderByOpen = new boolean[parenthesisCount];
		// Unlike selectOpen, this flag is not kept per block. afterSelect stays set across nested
		// blocks until any select list closes.
		boolean isSelectOpen = false;
		for (int i = 0; i <= (parenthesisCount - 1); i++) {
			selectOpen[i] = false;
			fromOpen[i] = false;
			whereOpen[i] = false;
			groupByOpen[i] = false;
			orderByOpen[i] = false;
		}
		tokenIndex = 1; // 1's based
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// definitions
			String text = nextUncommentedText(tokenIndex);
			int next = nextUncommentedIndex(tokenIndex);
			int blockId = blockIds[tokenIndex];
			if (isSelectOpen == true) {
				// This is set before the SELECT test below, so the token that opens the first
				// select list is not itself marked afterSelect.
				afterSelect[tokenIndex] = true;
			}
			if (selectOpen[blockId] == true) {
				inSelectList[tokenIndex] = true;
			} else {
				inSelectList[tokenIndex] = false;
			}
			if ((isCode[tokenIndex] == true)
				&& (isComment[tokenIndex] == false)) {
				// startsWith also accepts any DML token whose text merely begins with SELECT.
				if ((inSelectList[tokenIndex] == false)
					&& (isDml[tokenIndex] == true)
					&& tokens[tokenIndex].toUpperCase().startsWith("SELECT")) {
					isStartSelectList[tokenIndex] = true;
					inSelectList[tokenIndex] = true;
					selectOpen[blockId] = true;
					isSelectOpen = true;
				}
				if ((clauseEnd[tokenIndex] == true)
					&& (selectOpen[blockId] == true)) {
					isEndSelectList[tokenIndex] = true;
					selectOpen[blockId] = false;
					isSelectOpen = false;
				}
				// The list closes in the block of the following token, so the token just before
				// FROM, a join keyword or ")" gets isEndSelectList.
				if ((selectOpen[blockIds[next]] == true)
					&& ((containsIgnoreCase(
								new StringBuilder("@")
									.append(text)
									.append("@")
									.toString(),
								clauseKeywords) ||
							containsIgnoreCase(new StringBuilder("@")
									.append(text)
									.append("@")
									.toString(),
								joinKeywords) ||
							text.equalsIgnoreCase(")")))) {
					isEndSelectList[tokenIndex] = true;
					selectOpen[blockIds[next]] = false;
					isSelectOpen = false;
				}
			}
			tokenIndex = tokenIndex + 1;
		}
		//
		// mark from ... clauseKeywords
		//
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// definitions
			String text = nextUncommentedText(tokenIndex);
			int next = nextUncommentedIndex(tokenIndex);
			int blockId = blockIds[tokenIndex];
			if (fromOpen[blockId] == true) {
				fromIn[tokenIndex] = true;
			} else {
				fromIn[tokenIndex] = false;
			}
			if ((isCode[tokenIndex] == true)
				&& (isComment[tokenIndex] == false)) {
				if ((fromIn[tokenIndex] == false)
					&& (tokens[tokenIndex].equalsIgnoreCase("from") ||
						containsIgnoreCase(new StringBuilder("@")
										.append(tokens[tokenIndex])
										.append("@")
										.toString(),
									joinKeywords) ==
								true)
					&& (brSurroundsSql[blockId] == true)) {
					fromStart[tokenIndex] = true;
					fromIn[tokenIndex] = true;
					fromOpen[blockId] = true;
				}
				if ((clauseEnd[tokenIndex] == true)
					&& (fromOpen[blockId] == true)) {
					fromEnd[tokenIndex] = true;
					fromOpen[blockId] = false;
				}
				// A join keyword ends the current from section here, one token early. When the
				// loop reaches the join keyword itself, the test above starts a new section. So
				// "FROM a JOIN b" yields two from sections.
				if ((fromOpen[blockIds[next]] == true)
					&& (containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							clauseKeywords) ||
						containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							joinKeywords) ||
						text.equalsIgnoreCase(")") ||
						text.equalsIgnoreCase("with"))) {
					fromEnd[tokenIndex] = true;
					fromOpen[blockIds[next]] = false;
				}
			}
			tokenIndex = tokenIndex + 1;
		}
		//
		// mark where ...
		//
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// definitions
			String text = nextUncommentedText(tokenIndex);
			int next = nextUncommentedIndex(tokenIndex);
			int blockId = blockIds[tokenIndex];
			if (whereOpen[blockId] == true) {
				inWhere[tokenIndex] = true;
			} else {
				inWhere[tokenIndex] = false;
			}
			if ((isCode[tokenIndex] == true)
				&& (isComment[tokenIndex] == false)) {
				// WHERE opens the clause only in a block where brSurroundsSql is set.
				if ((inWhere[tokenIndex] == false)
					&& (tokens[tokenIndex].equalsIgnoreCase("where"))
					&& (brSurroundsSql[blockId] == true)) {
					isStartWhere[tokenIndex] = true;
					inWhere[tokenIndex] = true;
					whereOpen[blockId] = true;
				}
				// a parenthesis right after a where token stays in the where clause
				if ((inWhere[findPreviousIndex(tokenIndex)] == true)
					&& tokens[tokenIndex].equals("(")
					&& (brSurroundsSql[blockId] == false)) {
					inWhere[tokenIndex] = true;
					whereOpen[blockId] = true;
				}
				if ((clauseEnd[tokenIndex] == true)
					&& (whereOpen[blockId] == true)) {
					whereEnd[tokenIndex] = true;
					whereOpen[blockId] = false;
				}
				if ((whereOpen[blockIds[next]] == true)
					&& ((containsIgnoreCase(
								new StringBuilder("@")
									.append(text)
									.append("@")
									.toString(),
								clauseKeywords) ||
							containsIgnoreCase(new StringBuilder("@")
									.append(text)
									.append("@")
									.toString(),
								joinKeywords) ||
							(text.equalsIgnoreCase(")") && whereOpen[blockIds[next] - 1] == false) ||
							(isOnClause[tokenIndex] == true && text
									.equalsIgnoreCase("on"))))) {
					whereEnd[tokenIndex] = true;
					whereOpen[blockIds[next]] = false;
				}
			}
			tokenIndex = tokenIndex + 1;
		}
		//
		// mark group by ...
		//
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// definitions
			String text = nextUncommentedText(tokenIndex);
			int next = nextUncommentedIndex(tokenIndex);
			int blockId = blockIds[tokenIndex];
			if (groupByOpen[blockId] == true) {
				groupByIn[tokenIndex] = true;
			} else {
				groupByIn[tokenIndex] = false;
			}
			if ((isCode[tokenIndex] == true)
				&& isComment[tokenIndex] == false) {
				if ((groupByIn[tokenIndex] == false)
					&& (tokens[tokenIndex].equalsIgnoreCase("group by"))
					&& (brSurroundsSql[blockId] == true)) {
					isStartGroupBy[tokenIndex] = true;
					groupByIn[tokenIndex] = true;
					groupByOpen[blockId] = true;
				}
				// a parenthesis right after a group by token stays in the group by clause
				if ((groupByIn[findPreviousIndex(tokenIndex)] == true)
					&& tokens[tokenIndex].equals("(")
					&& (brSurroundsSql[blockId] == false)) {
					groupByIn[tokenIndex] = true;
					groupByOpen[blockId] = true;
				}
				if ((clauseEnd[tokenIndex] == true)
					&& (groupByOpen[blockId] == true)) {
					isEndGroupBy[tokenIndex] = true;
					groupByOpen[blockId] = false;
				}
				if ((groupByOpen[blockIds[next]] == true)
					&& (containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							clauseKeywords) ||
						containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							joinKeywords) ||
						(text.equalsIgnoreCase(")") && whereOpen[blockIds[next] - 1] ==  false))) {
					isEndGroupBy[tokenIndex] = true;
					groupByOpen[blockIds[next]] = false;
				}
			}
			tokenIndex = tokenIndex + 1;
		}
		//
		// mark order by ...
		//
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// definitions
			String text = nextUncommentedText(tokenIndex);
			int next = nextUncommentedIndex(tokenIndex);
			int blockId = blockIds[tokenIndex];
			if (orderByOpen[blockId] == true) {
				inOrderBy[tokenIndex] = true;
			} else {
				inOrderBy[tokenIndex] = false;
			}
			if ((isCode[tokenIndex] == true)
				&& (isComment[tokenIndex] == false)) {
				if ((inOrderBy[tokenIndex] == false)
					&& (tokens[tokenIndex].equalsIgnoreCase("ORDER by"))
					&& (brSurroundsSql[blockId] == true)) {
					isStartOrderBy[tokenIndex] = true;
					inOrderBy[tokenIndex] = true;
					orderByOpen[blockId] = true;
				}
				// a parenthesis right after an order by token stays in the order by clause
				if ((inOrderBy[findPreviousIndex(tokenIndex)] == true)
					&& tokens[tokenIndex].equals("(")
					&& (brSurroundsSql[blockId] == false)) {
					inOrderBy[tokenIndex] = true;
					orderByOpen[blockId] = true;
				}
				if ((clauseEnd[tokenIndex] == true)
					&& (orderByOpen[blockId] == true)) {
					isEndOrderBy[tokenIndex] = true;
					orderByOpen[blockId] = false;
				}
				if ((orderByOpen[blockIds[next]] == true)
					&& (containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							clauseKeywords) ||
						containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							joinKeywords) ||
						(text.equalsIgnoreCase(")") && whereOpen[blockIds[next] - 1] ==  false))) {
					isEndOrderBy[tokenIndex] = true;
					orderByOpen[blockIds[next]] = false;
				}
			}
			tokenIndex = tokenIndex + 1;
		}
	} // markClauses()

	//
	// mark column identifiers following a select
	//
	private void markIdentifiers() {
		// This reads aliasCandidate and afterSelect, so markAliasCandidates and markClauses must
		// run first. find() accepts a pattern match anywhere in the token, not only a whole-token
		// match.
		tokenIndex = 1; // 1's based
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			if ((afterSelect[tokenIndex] == true)
				&& (aliasCandidate[tokenIndex] == false)
				&& (identifierPattern.matcher(tokens[tokenIndex])
						.find() ==  true)
				&& (containsKeyword(tokens[tokenIndex], keywordList) ==  false)
				&& (containsIgnoreCase(
						new StringBuilder("@")
							.append(tokens[tokenIndex])
							.append("@")
							.toString(),
						delimiterChars) ==  false)
				&& (containsIgnoreCase(
						new StringBuilder("@")
							.append(tokens[tokenIndex])
							.append("@")
							.toString(),
						functionKeywords) ==  false)
				&& (containsIgnoreCase(
						new StringBuilder("@")
							.append(tokens[tokenIndex])
							.append("@")
							.toString(),
						dialectSuffix) ==  false)) {
				isColumn[tokenIndex] = true;
			}
			tokenIndex = tokenIndex + 1;
		}
	} // markIdentifiers()

	//
	// mark possible aliases in a select list
	//
	private void markAliasCandidates() {
		tokenIndex = 1; // 1's based
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// just check each select list argument 
			if (inSelectList[tokenIndex] == true) {
				// Example "SELECT a b, c AS d FROM": b is a candidate, because the previous a is
				// neither the SELECT nor a comma and the next token is a comma. d is one because
				// it follows AS. a and c are not.
				if ((hiddenToken[tokenIndex] == false)
					&& (isStartSelectList[tokenIndex] == false)
					&& (identifierPattern.matcher(tokens[tokenIndex])
							.find() ==  true)
					&& ((isStartSelectList[findPreviousIndex(tokenIndex)] ==  false
							&& tokens[findPreviousIndex(tokenIndex)]
								.equals(",") == false
							&& (tokens[nextUncommentedIndex(tokenIndex)]
									.equals(",") ||
								isEndSelectList[tokenIndex] == true))
						|| tokens[findPreviousIndex(tokenIndex)]
								.equalsIgnoreCase("as"))) {
					aliasCandidate[tokenIndex] = true;
				}
			}
			tokenIndex = tokenIndex + 1;
		}
	} // markAliasCandidates()

	//
	// computeLineWidths
	//
	// supports maximum line length and identifying block starts
	//
	private void computeLineWidths() {
		boolean flag = false; // loop exit variable
		int lineCount = 0;
		tokenIndex = 1; // 1's based
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			short lineIndex = blockIndex[tokenIndex];
			if (isProcedureName[tokenIndex] ==  true) {
				// A procedure name restarts its line's width at zero before its own length is
				// added.
				lineWidths[lineIndex] = 0;
			}
			if (isCode[tokenIndex] ==  true) {
				// baseColumn is added once per code token, not once per line. Tokens "a" and "bb"
				// with baseColumn 4 give 1+4 + 2+4 = 11.
				lineWidths[lineIndex] =
					lineWidths[lineIndex]
						+ tokens[tokenIndex].length()
						+ baseColumn[tokenIndex];
			}
			// add this line's width to the last line with less indenting than it
			// if clauseEnd ONLY
			if (clauseEnd[tokenIndex] ==  true) {
				flag = false; // exit variable
				// At a clause end, the line's width so far is added to the nearest earlier line
				// with a smaller depth. The search stops above line 0, so line 0 never receives a
				// width.
				lineCount = lineIndex - 1;
				while (lineCount > 0 && flag ==  false) {
					if (depths[lineCount] < depths[lineIndex]) {
						flag = true;
						lineWidths[lineCount] =
							lineWidths[lineCount] + lineWidths[lineIndex];
					}
					lineCount = lineCount - 1;
				}
			}
			tokenIndex = tokenIndex + 1;
		}
		// mark the tokens of blocks that fit within the line width
		tokenIndex = 1; // 1's based
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			isBlockStart[tokenIndex] = false;
			// if it's code and the line is not too long, it's a valid block
			if ((isCode[tokenIndex] == true)
				&& (lineWidths[blockIndex[tokenIndex]] < lineWidth)) {
				isBlockStart[tokenIndex] = true;
				// isDelimiter and clauseEndCopy are written only for fitting tokens; all others
				// keep their earlier values.
				isDelimiter[tokenIndex] = isProcedureName[tokenIndex];
				clauseEndCopy[tokenIndex] = clauseEnd[tokenIndex];
			}
			tokenIndex = tokenIndex + 1;
		}
	} // computeLineWidths()

	//
	// markCaseBlocks
	//
	// from CASE to the matching END, counting nested CASEs
	private void markCaseBlocks() {
		int caseDepth = 0;
		int extra = 0;
		tokenIndex = 1; // 1's based
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// definitions
			int stepped = stepBack(tokenIndex);
			nextNonEmptyIndexAfter(tokenIndex);
			// inside an open case block
			if ((caseIn[stepped] == true)
				&& caseEnd[stepped] ==  false) {
				caseIn[tokenIndex] = true;
				if (hiddenToken[tokenIndex] ==  false) {
					// nested case
					if (tokens[tokenIndex].equalsIgnoreCase(
							"case")) {
						caseDepth =	caseDepth + 1;
					}
					// Only the END that brings caseDepth back to zero closes the block. The END of
					// a nested CASE only lowers the depth.
					if (tokens[tokenIndex].equalsIgnoreCase("end")) {
						caseDepth = caseDepth - 1;
						if (caseDepth ==  0) {
							caseEnd[tokenIndex] = true;
						}
					}
				}
			} else if ((hiddenToken[tokenIndex] ==  false)
				&& tokens[tokenIndex].equalsIgnoreCase("case")
				&& (nextText(tokenIndex).equals(";") ==  false)) {
				// start of a case block
				caseDepth =	caseDepth + 1;
				caseStart[tokenIndex] = true;
				caseIn[tokenIndex] = true;
			}
			// the last token always closes an open block
			if (tokenIndex >= tokenCount) {
				caseEnd[tokenIndex] = true;
			}
			tokenIndex = tokenIndex + 1;
		}
	} // markCaseBlocks()

	//
	// markBeginCaseBlocks
	//
	// from CASE to the matching END, counting nested CASEs and BEGINs
	private void markBeginCaseBlocks() {
		int caseDepth = 0;
		int extra = 0;
		tokenIndex = 1; // 1's based
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			int stepped = stepBack(tokenIndex);
			nextNonEmptyIndexAfter(tokenIndex);
			// inside an open case block
			if ((caseIn[stepped] == true)
				&& caseEnd[stepped] ==  false) {
				caseIn[tokenIndex] = true;
				if (hiddenToken[tokenIndex] ==  false) {
					// Here BEGIN also raises the depth, so the END of a BEGIN block inside a CASE
					// does not close the case. A CASE or BEGIN followed by ";" is not counted.
					if ((tokens[tokenIndex]
							.equalsIgnoreCase("case") ||
						tokens[tokenIndex].equalsIgnoreCase(
							"begin"))
						&& (nextText(tokenIndex).equals(";") ==  false)) {
						caseDepth =	caseDepth + 1;
					}
					if (tokens[tokenIndex].equalsIgnoreCase("end")) {
						caseDepth = caseDepth - 1;
						if (caseDepth ==  0) {
							caseEnd[tokenIndex] = true;
						}
					}
				}
			} else if ((hiddenToken[tokenIndex] ==  false)
				&& tokens[tokenIndex].equalsIgnoreCase("case")
				&& (nextText(tokenIndex).equals(";") ==  false)) {
				// start of a case block
				caseDepth =	caseDepth + 1;
				caseStart[tokenIndex] = true;
				caseIn[tokenIndex] = true;
			}
			// the last token always closes an open block
			if (tokenIndex >= tokenCount) {
				caseEnd[tokenIndex] = true;
			}
			tokenIndex = tokenIndex + 1;
		}
	} // markBeginCaseBlocks()
}
