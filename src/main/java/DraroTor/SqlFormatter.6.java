package DraroTor;

/**
 * SQL formatter: splits SQL text into tokens and blocks and lays them out with
 * indents and spacing.
 */
public final class SqlFormatter {

	public String commentStart;
	public String indentText;
	public String newlineText;
	public String spaceText;
	public String columnSeparator;
	public String tabText;
	boolean atEnd;
	private int blockCapacity;
	private int[] lineWidths;
	private short[] depths;
	private short[] columnWidths;
	private int[] blockStartIndex;
	private int[] blockEndIndex;
	private short[] blockCounters;
	private boolean[] isKeywordToken;
	private boolean[] commentStartFlags;
	private boolean[] hasIndentFlag;
	private boolean[] sqlIsSubSql;
	private String[] tokens;
	private boolean[] blockEnd;
	private boolean[] doubleQuoteEnd;
	private boolean[] delimiterEnd;
	private boolean[] closesParen;
	private boolean[] clauseEnd;
	private boolean[] isComment;
	private boolean[] hiddenToken;
	private boolean[] isCode;
	private boolean[] blockStart;
	private boolean[] doubleQuoteStart;
	private boolean[] commentStart2;
	private boolean[] isFlushed;
	private boolean[] isProcedureName;
	private int[] blockIds;
	private short[] blockIndex;
	private boolean[] isDml;
	private int[] baseColumn;
	private short[] inputLineBreaks;
	private short[] nestLevel;
	private boolean[] brSetIndentToCursor;
	private boolean[] hasBrackets;
	private boolean[] skipInSearch;
	private boolean[] brSurroundsSql;
	private boolean[] brSurroundsCondition;
	private boolean[] brOpen;
	private boolean[] afterSqlMasterKeyword;
	private boolean[] afterInsertValues;
	private boolean[] brAfterOther;
	private int[] parentIndex;
	private String[] brPrecedingTokens;
	private String[] brSqlKeywords;
	/**
	 * Shared cursor: every pass resets it to 1 and scans up to tokenCount inclusive, so one pass
	 * must not run inside another's scan. Index 0 holds the root block.
	 */
	private int tokenIndex;
	private int scanIndex;
	private int tokenCount;
	private String joinKeywords = "@left outer join@right outer join@full inner join@full outer join@inner join@outer join@left join@full join@right join@cross join@join@";
	private String clauseKeywords = "@from@where@on@having@into@group by@sort by@order siblings by@order by@"
			+ "when matched@when not matched@using@";
	private String blockKeywords = "@alter proc@alter procedure@close@commit@create procedure@deallocate@declare@"
			+ "drop procedure@exec@execute@go@goto@grant execute@if@loop@open@print@return@rollback transaction@"
			+ "while@begin catch@begin tran@begin transaction@begin try@"
			+ "else@end catch@end try@end@set@then@";
	private boolean bracketsRemoved;
	private int pairCount;
	/** Sql dialect */
	String dialect;
	
	boolean breakBeforeClause;
	boolean breakAfterComma2;
	boolean alignColumns;
	boolean alignColumns2;
	boolean columnBars;
	boolean breakAfterJoin;
	boolean breakOnUnion;
	boolean breakAfterConcat;
	boolean breakAfterConcat2;
	boolean isBreakBeforeWhere;
	boolean indentWithTabs;
	private boolean isInExpression;
	String spaceInsideBracketOption;
	String spaceCommaOption;
	String equalCommaOption;
	
	/**
	 * Clears the outer pair of doubled parentheses such as "((...))".
	 */
	private void markParenthesisPairs() {
		// Scan for occurrences of ")" bracket and
		// check for redundant parenthesis pair, then tag "(" & ")" to be removed...
		bracketsRemoved = false;
		pairCount = 0;
		parentIndex[0] = 0;
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			// Tokens cleared to "" are skipped as a run.
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// Only a ")" directly followed by another ")" can close a doubled pair.
			if (tokens[tokenIndex].equals(")") && !hiddenToken[tokenIndex]
					&& nextUncommentedText(tokenIndex).equals(")")) {
				// The inner block's "(" must itself come right after "(", so "((a)+(b))" is left
				// as is while "((a))" loses its outer pair.
				if (previousUncommentedText(parentIndex[blockIds[tokenIndex]]).equals("(")) {
					// The second ")" carries the outer block's id, so parentIndex of that block is
					// the outer "("; this depends on assignBlockIds having run.
					clearTokens(parentIndex[blockIds[nextUncommentedIndex(tokenIndex)]], 1);
					clearTokens(nextUncommentedIndex(tokenIndex), 1);
					pairCount++;
					bracketsRemoved = true;
				}// if
			}// if
			tokenIndex++;
		}// while
	}// end method

	/**
	 * Assigns a block id to every token. A new block starts at each visible opening bracket
	 * and at each SQL keyword that is not preceded by a bracket; a closing bracket returns
	 * to the block one nest level up.
	 */
	private void assignBlockIds() {
		short nBrDepth = 0;
		short nBrCommentCount = 0;
		int lastBlock = 0;
		int curBlock = 0;
		int nextBlock = 0;
		parentIndex[0] = 0;
		tokenIndex = 0;
		blockIds[tokenIndex] = 0;
		resetToken(0);
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			// Every token first takes the current block, and an opening bracket or statement
			// keyword overrides it below. A ")" keeps the inner block's id because the switch to
			// the outer block happens after.
			blockIds[tokenIndex] = curBlock;
			if (tokens[tokenIndex].equals("(")) {
				if (!hiddenToken[tokenIndex]) {
					if (isDml[nextVisibleIndex(tokenIndex)]) {
						// Marks that the statement keyword belongs to this bracket, so a
						// line-start comment before it does not claim a block of its own.
						nextBlock = 1;
					}
					// create new block id (current id + 1)
					lastBlock++;
					nBrDepth++;
					curBlock = lastBlock;
					blockIds[tokenIndex] = curBlock;
					// clear all token flags against block
					resetToken(curBlock);
					// set nest level
					nestLevel[curBlock] = nBrDepth;
					parentIndex[lastBlock] = tokenIndex;
				}// if
			}
			if (isDml[tokenIndex]) {
				if (!previousUncommentedText(tokenIndex).equals("(")) {
					// create new block id (current id + 1)
					lastBlock++;
					curBlock = lastBlock;
					blockIds[tokenIndex] = curBlock;
					// clear all token flags against block
					resetToken(curBlock);
					// Marks blocks opened by a bare statement keyword; on ")" such a block is
					// first mapped through findMatchingLevel before stepping outward.
					skipInSearch[curBlock] = true;
					// set nest level
					nestLevel[curBlock] = nBrDepth;
					parentIndex[lastBlock] = tokenIndex;
				}// if
			}// if
			if (commentStart2[tokenIndex]) {
				if ((inputLineBreaks[tokenIndex] > 0) || (tokenIndex == 1)) {
					// nBrCommentCount lets only the first such comment before a statement move
					// ahead; it is reset when the visible statement keyword arrives.
					if ((nBrCommentCount == 0)) {
						if (isDml[nextVisibleIndex(tokenIndex)]
								&& !(nextBlock == 1)) {
							nBrCommentCount++;
							// The comment takes the id the next statement keyword will get: when
							// that keyword opens its block it runs lastBlock++ and lands on the
							// same id. lastBlock is not advanced here, and tokens between the
							// comment and the keyword share that id.
							curBlock = lastBlock + 1;
							blockIds[tokenIndex] = curBlock;
						}// if
					}// if
				}// if
			}// if
			if (isDml[tokenIndex]) {
				if (!hiddenToken[tokenIndex]) {
					nextBlock = 0;
					nBrCommentCount = 0;
				}// if
			}// if
			if (tokens[tokenIndex].equals(")")) {
				if (!hiddenToken[tokenIndex]) {
					nBrDepth--;
					// Clamped so that an unmatched ")" cannot push nest levels below zero.
					if (nBrDepth < 0) {
						nBrDepth = 0;
					}// if
					if (skipInSearch[curBlock]) {
						curBlock = findMatchingLevel(curBlock);
						blockIds[tokenIndex] = curBlock;
					}// if
					// find the enclosing block, one nest level up
					int matchBlock;
					// Search downward for the nearest block one nest level shallower. Example:
					// block 3 at level 2 closes, block 2 is at level 2 and block 1 at level 1, so
					// the search ends on block 1. Block 0 is the fallback.
					if (curBlock > 0) {
						short matchLen = nestLevel[curBlock];
						matchBlock = curBlock;
						boolean blnFound = false;
						while (matchBlock > 0 && !blnFound) {
							if (nestLevel[matchBlock] == (matchLen - 1)) {
								blnFound = true;
							} else {
								matchBlock--;
							}// if
						}// while
					} else {
						matchBlock = 0;
					}
					curBlock = matchBlock;
				}// if
			}// if
			tokenIndex++;
		}// while
	}

	/**
	 * Records for each block the token preceding its opening bracket and its SQL keyword.
	 * Hidden tokens are skipped.
	 */
	private void recordKeywordContext() {
		String prevTokenStr = "";
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			int curBlock2 = blockIds[tokenIndex];
			if (!hiddenToken[tokenIndex]) {
				if (tokens[tokenIndex].equals("(")) {
					// The "(" carries the id of the block it opens, so this records the token
					// before the bracket. Brackets are never stored, so "in ((" records "in" for
					// both blocks.
					brPrecedingTokens[curBlock2] = prevTokenStr ;
				}// if
				// screen for SQL key word - but watch out for open bracket
				if (isDml[tokenIndex]) {
					// If a block holds several statement keywords, the last one wins.
					brSqlKeywords[curBlock2] = tokens[tokenIndex];
				}
				if (!(tokens[tokenIndex].equals("(") || tokens[tokenIndex].equals(")"))) {
					prevTokenStr = tokens[tokenIndex];
				}
			}// if
			tokenIndex++;
		}// while
	}
	
	

	/**
	 * Sets the per-block flags that decide how the content of each block is laid out.
	 */
	private void classifyTokenKinds() {
		String strToken1;
		String strTokenNext;
		String strKeyword;
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			if (!hiddenToken[tokenIndex]) {
				if (isDml[tokenIndex] ) {
					brSurroundsSql[blockIds[tokenIndex]] = true;
					brAfterOther[blockIds[tokenIndex]] = true;
				}
			
				if (dialect.equalsIgnoreCase("Oracle")) {
					if (tokens[tokenIndex].equals("=>")) {
						brAfterOther[blockIds[tokenIndex]] = true;
						brSetIndentToCursor[blockIds[tokenIndex]] = true;
					}
				}// if

				if (tokens[tokenIndex].equals("(")) {
					strToken1 = previousVisibleText(tokenIndex); 
					strTokenNext = nextVisibleText(tokenIndex);
					if (strToken1.equalsIgnoreCase("in")) {
						if (!isSelectKeyword(strTokenNext)) {
							brAfterOther[blockIds[tokenIndex]] = true;
							brSetIndentToCursor[blockIds[tokenIndex]] = true;
						}// if
					} else {
						if (isDml[nextVisibleIndex(tokenIndex)] && containsIgnoreCase("@" + strToken1 + "@" ,
										functionNames)) {
							brSetIndentToCursor[blockIds[tokenIndex]] = true;
						}// if
					}// if
					if ((dialect.equalsIgnoreCase("Oracle"))
							&& (strToken1.equalsIgnoreCase("decode"))) {
						brAfterOther[blockIds[tokenIndex]] = true;
						brSetIndentToCursor[blockIds[tokenIndex]] = true;
					}// if
					// SQL keyword of the enclosing block
					strKeyword = brSqlKeywords[blockIds[seekTo(tokenIndex)]];
					if (strToken1.equalsIgnoreCase("values")
							|| isInsertKeyword(strKeyword)
							|| strKeyword.equalsIgnoreCase("insert into")
							|| strKeyword.equalsIgnoreCase("ins into")) {
						afterInsertValues[blockIds[tokenIndex]] = true;
					}// if
					if (strKeyword.toLowerCase().startsWith("create")
							|| strKeyword.equalsIgnoreCase("declare global temporary table")
							|| strKeyword.equalsIgnoreCase("with")
							|| (isUpdateKeyword(strKeyword) && strToken1
									.equalsIgnoreCase("set"))
							|| strKeyword.equalsIgnoreCase("OPENQUERY")) {
						afterSqlMasterKeyword[blockIds[tokenIndex]] = true;
					}// if
					if (dialect.equalsIgnoreCase("SQL Server")) {
						if (strKeyword.toLowerCase().startsWith("declare")
								&& strKeyword.toLowerCase().endsWith("table")) {
							afterSqlMasterKeyword[blockIds[tokenIndex]] = true;
						}// if
						if (strKeyword.toLowerCase().startsWith("returns")
								&& strKeyword.toLowerCase().endsWith("table")) {
							afterSqlMasterKeyword[blockIds[tokenIndex]] = true;
						}// if
					}// if
					if ((!brSurroundsSql[blockIds[tokenIndex]]) &&
							(strToken1.equalsIgnoreCase("where") || strToken1
									.equalsIgnoreCase("having")
									|| strToken1.equalsIgnoreCase("and")
									|| strToken1.equalsIgnoreCase("not")
									|| strToken1.equalsIgnoreCase("or")
									|| strToken1.equalsIgnoreCase("when")
									|| strToken1.equalsIgnoreCase("on"))) {
						brSurroundsCondition[blockIds[tokenIndex]] = true;
					}// if
					if (nextVisibleText(tokenIndex).equalsIgnoreCase("case")) {
						brOpen[blockIds[tokenIndex]] = true;
					}// if
				}// if
			}//end if
			tokenIndex++;
		}//end while
	}//end method
	
	
	
	
	
	private void allocateArrays() {
		lineWidths = new int[blockCapacity];
		depths = new short[blockCapacity];
		blockStartIndex = new int[blockCapacity];
		blockEndIndex = new int[blockCapacity];
		blockCounters = new short[blockCapacity];
		columnWidths = new short[blockCapacity];
		isKeywordToken = new boolean[blockCapacity];
		commentStartFlags = new boolean[blockCapacity];
		hasIndentFlag = new boolean[blockCapacity];
		sqlIsSubSql = new boolean[blockCapacity];
		for (int kdx = 0; kdx <= blockCapacity - 1; kdx++) {
			isKeywordToken[kdx] = false;
			commentStartFlags[kdx] = false;
			hasIndentFlag[kdx] = false;
			sqlIsSubSql[kdx] = false;
			depths[kdx] = 0;
			blockStartIndex[kdx] = 0;
			// An unclosed block counts as running to the last token, which computeSegments relies
			// on to find blocks still open. tokenCount must be set before this runs.
			blockEndIndex[kdx] = tokenCount;
			blockCounters[kdx] = 0;
			columnWidths[kdx] = 0;
			lineWidths[kdx] = 0;
		}// for
	}
	
	
	
	
	/**
	 * Sets the spaces before tokens: limits them to one if breakAfterJoin is set and
	 * applies the options for brackets, commas and operators.
	 */
	private void setSpacing() {

		if (breakAfterJoin) {
			// Index 1 is the first token, so with breakAfterJoin it gets no leading space.
			baseColumn[1] = 0;
		}
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			int nextUncommentedID = nextNonEmptyIndexAfter(tokenIndex);

            // Spacing applies only to visible tokens or those carrying one of the start or flushed
            // flags.
            if (!hiddenToken[tokenIndex] || blockStart[tokenIndex] || isFlushed[tokenIndex] || commentStart2[tokenIndex] || doubleQuoteStart[tokenIndex]){
			if (breakAfterJoin) {
				if (baseColumn[tokenIndex] > 1) {
					baseColumn[tokenIndex] = 1;
				}
			}

			// Each rule sets both the token's own space and that of the next uncommented token, so
			// a later token overrides: in "a = (" with oneSpaceAroundEqual and
			// noSpacesAroundBracket, "=" sets 1 before "(", then "(" resets it to 0.
			if (spaceInsideBracketOption.equalsIgnoreCase("noSpacesAroundBracket")) {
				if (tokens[tokenIndex].equalsIgnoreCase("(")) {
					baseColumn[nextUncommentedID] = 0;                    	
					baseColumn[tokenIndex] = 0;
				}
				if (tokens[tokenIndex].equalsIgnoreCase(")")) {
					baseColumn[nextUncommentedID] = 1;                    	
					baseColumn[tokenIndex] = 0;
				}
			}
			if (spaceInsideBracketOption.equalsIgnoreCase("oneSpaceInsideBracket")) {
				if (tokens[tokenIndex].equalsIgnoreCase("(")) {
					baseColumn[nextUncommentedID] = 1;                    	
					baseColumn[tokenIndex] = 0;
				}
				if (tokens[tokenIndex].equalsIgnoreCase(")")) {
					baseColumn[tokenIndex] = 1;
				}
			}
			if (spaceInsideBracketOption.equalsIgnoreCase("oneSpaceOutsideBracket")) {
				if (tokens[tokenIndex].equalsIgnoreCase("(")) {
					baseColumn[nextUncommentedID] = 0;                    	
					baseColumn[tokenIndex] = 1;
				}
				if (tokens[tokenIndex].equalsIgnoreCase(")")) {
					baseColumn[tokenIndex] = 0;                    	
					baseColumn[nextUncommentedID] = 1;
				}
			}
			if (spaceInsideBracketOption
					.equalsIgnoreCase("oneSpaceAroundBracket")) {
				if (tokens[tokenIndex].equalsIgnoreCase("(") || tokens[tokenIndex].equalsIgnoreCase(")")) {
					baseColumn[nextUncommentedID] = 1;                    	
					baseColumn[tokenIndex] = 1;
				}
				
			}
			if (tokens[tokenIndex].equalsIgnoreCase(",")) {
				if (spaceCommaOption.equalsIgnoreCase("noSpacesAroundComma")) {
					baseColumn[nextUncommentedID] = 0;                    	
					baseColumn[tokenIndex] = 0;
				}
				if (spaceCommaOption.equalsIgnoreCase("oneSpaceAfterComma")) {
					baseColumn[nextUncommentedID] = 1;                    	
					baseColumn[tokenIndex] = 0;
				}
				if (spaceCommaOption.equalsIgnoreCase("oneSpaceBeforeComma")) {
					baseColumn[nextUncommentedID] = 0;                    	
					baseColumn[tokenIndex] = 1;
				}
				if (spaceCommaOption.equalsIgnoreCase("oneSpaceAroundComma")) {
					baseColumn[nextUncommentedID] = 1;                    	
					baseColumn[tokenIndex] = 1;
				}
			}
			if (tokens[tokenIndex].equalsIgnoreCase("=") || tokens[tokenIndex].equalsIgnoreCase(">")
					|| tokens[tokenIndex].equalsIgnoreCase("<") || tokens[tokenIndex].equalsIgnoreCase("<=")
					|| tokens[tokenIndex].equalsIgnoreCase(">=") || tokens[tokenIndex].equalsIgnoreCase(":=")
					|| tokens[tokenIndex].equalsIgnoreCase("!=") || tokens[tokenIndex].equalsIgnoreCase("<>")
					|| tokens[tokenIndex].equalsIgnoreCase("=*") || tokens[tokenIndex].equalsIgnoreCase(":=")
					|| tokens[tokenIndex].equalsIgnoreCase("=:") || tokens[tokenIndex].equalsIgnoreCase("*=")
					|| tokens[tokenIndex].equalsIgnoreCase("+") || tokens[tokenIndex].equalsIgnoreCase("-")
					|| tokens[tokenIndex].equalsIgnoreCase("*") || tokens[tokenIndex].equalsIgnoreCase("**")
					|| tokens[tokenIndex].equalsIgnoreCase("/")) {
				if (equalCommaOption.equalsIgnoreCase("noSpacesAroundEqual")) {
					baseColumn[nextUncommentedID] = 0;                    	
					baseColumn[tokenIndex] = 0;
				}
				if (equalCommaOption.equalsIgnoreCase("oneSpaceAroundEqual")) {
					baseColumn[nextUncommentedID] = 1;                    	
					baseColumn[tokenIndex] = 1;
				}
			}//end if
          }
		 tokenIndex++;
		}//end while
	}//end method

	/**
	 * Splits the tokens into SQL statement blocks, marks where each block starts and ends,
	 * and collects the keyword column width of each block.
	 */
	private void computeSegments() {
			short lastSqlBlock = 0;
			short curBlock = 0;
			short curCaseNestLevel = 0;
			int statementBlockId = 0;
			boolean blockOpened = false;
			tokenIndex = 1;
			while (tokenIndex <= tokenCount) {
				if (tokens[tokenIndex].equals("")) {
					tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
				}				
				int prevUncommentedID = stepBack(tokenIndex);
				int nextUncommentedID = nextNonEmptyIndexAfter(tokenIndex);
				// Code state carries forward from the previous uncommented token and stops right
				// after a token that closed the statement.
				if (isCode[prevUncommentedID]) {
					if (!closesParen[prevUncommentedID]) {
						isCode[tokenIndex] = true;
						blockIndex[tokenIndex] = curBlock;               		
					} else {
						isCode[tokenIndex] = false;
					}// if                	
				} else {
					isCode[tokenIndex] = false;                		
				}// if
				// A statement opens at a visible "(" or a line-start comment only when the next
				// uncommented token is a statement keyword; blockOpened stops that keyword from
				// opening a second block.
				if (((tokens[tokenIndex].equals("(") && !hiddenToken[tokenIndex]) || (commentStart2[tokenIndex] && ((inputLineBreaks[tokenIndex] > 0) || (tokenIndex == 1)))) && (!blockOpened)) {
					// check here for misleading '(', only process for sql
					if (isDml[nextUncommentedIndex(tokenIndex)] ) {
						curBlock = ++lastSqlBlock;
						blockIndex[tokenIndex] = curBlock;
						depths[curBlock] = nestLevel[blockIds[tokenIndex]];
						// one more level for each bracket that directly follows
						int stop = 0;
						short dU = 0;
						scanIndex = tokenIndex;
						while ((scanIndex <= tokenCount) && (stop == 0)) {
							scanIndex++;
							if ((isComment[scanIndex] == false)) {
								if ((tokens[scanIndex].equals("(") == false)
										&& (tokens[scanIndex].equals("") == false)) {
									stop = 1;
								}// inner if
							}// if
							if ((isComment[scanIndex] == false)) {
								if ((tokens[scanIndex].equals("(") == true)) {
									dU++;
								}// inner if
							}// if
						}// while
						depths[curBlock] = (short) (depths[curBlock] + dU);
						blockOpened = true;
						if (tokens[tokenIndex].equals("(")) {
							isKeywordToken[curBlock] = true;
						}// if
						if (commentStart2[tokenIndex] && ((inputLineBreaks[tokenIndex] > 0) || (tokenIndex == 1))) {
							commentStartFlags[curBlock] = true;
						}// if
						isProcedureName[tokenIndex] = true;
						blockStartIndex[curBlock] = tokenIndex;
						// A start token not already inside code begins a top-level statement and
						// becomes the reference for statementBlockId; otherwise the new block is a
						// nested statement.
						if (!isCode[tokenIndex]) {
							statementBlockId = blockIds[tokenIndex];
							hasBrackets[statementBlockId] = true;
							isCode[tokenIndex] = true;
						} else {
							sqlIsSubSql[curBlock] = true;                       
						}// if
					}// if
				}// if
				if (!hiddenToken[tokenIndex]) {
						if (isDml[tokenIndex]) {
							if (!blockOpened) {
								curBlock = ++lastSqlBlock;
								blockIndex[tokenIndex] = curBlock;
								depths[curBlock] = nestLevel[blockIds[tokenIndex]];
								hasIndentFlag[curBlock] = true;
								isProcedureName[tokenIndex] = true;
								blockStartIndex[curBlock] = tokenIndex;
								if (!isCode[tokenIndex]) {
									statementBlockId = blockIds[tokenIndex];
									hasBrackets[statementBlockId] = true;
									isCode[tokenIndex] = true;
								} else {
									sqlIsSubSql[curBlock] = true;                       
								}// if
							}// if
							blockOpened = false;
						}// if
				}// if
				if ((!hiddenToken[tokenIndex]) || (delimiterEnd[tokenIndex]) || (blockEnd[tokenIndex]) || (doubleQuoteEnd[tokenIndex])) {
					String nextSignificantText = nextUncommentedText(tokenIndex);
					// clauseEnd ends the current SQL block; closesParen also ends the whole
					// statement, after which curBlock drops to 0 and the next token is no longer
					// code.
					if (isCode[tokenIndex]) {
						// close and note end of SQL..
						if (tokenIndex >= tokenCount) {
							clauseEnd[tokenIndex] = true;
							blockEndIndex[curBlock] = tokenIndex;
							closesParen[tokenIndex] = true;
						}// if
						if (tokens[tokenIndex].equals(";")) {
							clauseEnd[tokenIndex] = true;
							blockEndIndex[curBlock] = tokenIndex;
							closesParen[tokenIndex] = true;
						}// if
						if (tokens[tokenIndex].equals(")")) {
							if (isDml[nextUncommentedIndex(tokenIndex)] ) {
								clauseEnd[tokenIndex] = true;
								blockEndIndex[curBlock] = tokenIndex;
								// The statement ends too only when the following token is not
								// nested deeper than the statement's own block.
								if (nestLevel[blockIds[nextUncommentedID]] <= nestLevel[statementBlockId]) {
									closesParen[tokenIndex] = true;
								}// if
							}// if
							if (brSurroundsSql[blockIds[tokenIndex]]) {
								clauseEnd[tokenIndex] = true;
								blockEndIndex[curBlock] = tokenIndex;
							}//if
							// Relies on block ids growing in token order: a smaller id after the
							// bracket means the statement's block has been left.
							if (blockIds[nextUncommentedID] < statementBlockId) {
								closesParen[tokenIndex] = true;
							}// if
						}// if
						// Any other token directly followed by a statement keyword ends the block,
						// except right after a bracket or comment that already opened one.
						if (!tokens[tokenIndex].equalsIgnoreCase("(")
								&& !tokens[tokenIndex].equalsIgnoreCase("when matched")
								&& !tokens[tokenIndex].equalsIgnoreCase("when not matched")
								&& !tokens[tokenIndex].equalsIgnoreCase(")")
								&& (blockOpened == false) ) {
							if (isDml[nextUncommentedIndex(tokenIndex)]) {
								clauseEnd[tokenIndex] = true;
								blockEndIndex[curBlock] = tokenIndex;
								if (blockIds[tokenIndex] == statementBlockId) {
									closesParen[tokenIndex] = true;
								}// if
							}// if
						}// if
						// Oracle: "Run" or "/" at the start of a new line in the statement's block
						// ends the statement.
						if (dialect.equalsIgnoreCase("Oracle")
								&& (blockIds[nextUncommentedID] == statementBlockId)
								&& ((nextSignificantText.equalsIgnoreCase("Run")) || (nextSignificantText.equals("/")))
								&& (inputLineBreaks[nextUncommentedID] > 0)) {
							clauseEnd[tokenIndex] = true;
							blockEndIndex[curBlock] = tokenIndex;
							closesParen[tokenIndex] = true;
						}// if
						// SQL Server: case and end are counted so that the end of a CASE is not
						// taken as the block keyword "end"; statements end here only at statement
						// level and outside any CASE.
						if (dialect.equalsIgnoreCase("SQL Server")) {
							if (tokens[tokenIndex].equalsIgnoreCase("case")) {
								curCaseNestLevel++;
							}// if
							if (tokens[tokenIndex].equalsIgnoreCase("end")) {
								if (curCaseNestLevel > 0) {
									curCaseNestLevel--;
								}// if
							}// if
							if (((tokens[tokenIndex].equals(")") && (blockIds[nextUncommentedID] <= statementBlockId)) ||
							(!tokens[tokenIndex].equals(")") && (blockIds[tokenIndex] <= statementBlockId))) 
							&& (curCaseNestLevel == 0)) {
								// A following "set" ends the statement unless it belongs to an
								// UPDATE, as in "update t set ...".
								if (nextSignificantText.equalsIgnoreCase("set")) {
									if (!brSqlKeywords[blockIds[nextUncommentedID]].equalsIgnoreCase("Update")) {
										clauseEnd[tokenIndex] = true;
										blockEndIndex[curBlock] = tokenIndex;
										closesParen[tokenIndex] = true;
									}//if
								} else {
									if (containsIgnoreCase("@" + nextSignificantText + "@" ,
											blockKeywords)) {
										clauseEnd[tokenIndex] = true;
										blockEndIndex[curBlock] = tokenIndex;
										closesParen[tokenIndex] = true;
									}//if
								}// if
							}// if
						}// if
					}// if
						// a block ended without closing the statement: return to the
						// nearest outer block that is still open here
						if (clauseEnd[tokenIndex]) {
							if (!closesParen[tokenIndex]) {
								int found = 0;
								short outerBlock = 0;
								// Walk back to the nearest earlier block that is shallower and
								// still open past this token. Blocks never closed keep the
								// blockEndIndex of tokenCount set in allocateArrays, so they
								// qualify. Example: block 1 at depth 0 is still open and block 2
								// at depth 1 ends here, so curBlock returns to 1. If none
								// qualifies, curBlock stays.
								for (short candidate = (short) (curBlock - 1); candidate > 0 & (found == 0); --candidate) {
									if (depths[candidate] < depths[curBlock]
											   & (blockEndIndex[candidate] > tokenIndex)) {
										found = 1;
										outerBlock = candidate;
									}//if
								}//for
								if (found == 1) { 
									curBlock = outerBlock;   
								}//if	
							}//if
						}//if
						if (closesParen[tokenIndex]) {
							curBlock = 0;
						}// if
				}//if
				// token length for formatting
				if ((containsIgnoreCase("@" + tokens[tokenIndex] + "@" , clauseKeywords)
						|| containsIgnoreCase("@" + tokens[tokenIndex] + "@" , joinKeywords))
						&& tokens[tokenIndex].length() > columnWidths[blockIndex[tokenIndex]]) {
					columnWidths[blockIndex[tokenIndex]] = (short) tokens[tokenIndex]
							.length();
				}// if
				if (isDml[tokenIndex]) {
					// A statement keyword that opened its own block counts at its length; one
					// directly after "(" counts one more, e.g. 7 for "select", unless
					// isInExpression is set.
					if (skipInSearch[blockIds[tokenIndex]] || isInExpression) {
						if (tokens[tokenIndex].length() > columnWidths[blockIndex[tokenIndex]]) {
							columnWidths[blockIndex[tokenIndex]] = (short) tokens[tokenIndex].length();
						}
					} else {               			
						if ((tokens[tokenIndex].length() + 1) > columnWidths[blockIndex[tokenIndex]]) {
							columnWidths[blockIndex[tokenIndex]] = (short) (tokens[tokenIndex]
									.length() + 1);
						}
					}
				}// if
			tokenIndex++;
		}// while
	}

	
	
	

	/**
	 * After a statement closes, the tokens that follow in the same block are moved to the
	 * enclosing block until the next statement starts.
	 */
	private void assignIndents() {
		int curBlock = 0;
		int dynAppBlock = 0;
		boolean isNestedSql = false;
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			if (tokens[tokenIndex].equals("")) {
				tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
			}
			if (isProcedureName[tokenIndex]) {
				isNestedSql = false;
			}// if
			if (isNestedSql) {
				if (blockIds[tokenIndex] == dynAppBlock) {
					blockIds[tokenIndex] = curBlock;
				}
			}
			// After a statement ends, tokens in the following token's block move to the
			// matching-level block until isProcedureName marks the next statement start.
			if (closesParen[tokenIndex]) {
				isNestedSql = true;
				dynAppBlock = blockIds[nextNonEmptyIndexAfter(tokenIndex)];
				if (!tokens[tokenIndex].equals(")")) {
					dynAppBlock = blockIds[nextNonEmptyIndexAfter(tokenIndex)];
					curBlock = findMatchingLevel(blockIds[tokenIndex]);
				} else {
					// For ")" the level is taken from the token after it, otherwise from the
					// ending token itself.
					curBlock = findMatchingLevel(blockIds[nextNonEmptyIndexAfter(tokenIndex)]);
				}// if
			}// if
			tokenIndex++;
		}// while
	}

	private void clearNonCodeKeywords() {
		tokenIndex = 1;
		while (tokenIndex <= tokenCount) {
			// Reads isCode, so it has meaning only after computeSegments. Any non-code token
			// clears the keyword context of its whole block.
			if (!isCode[tokenIndex]) {
				brSqlKeywords[blockIds[tokenIndex]] = "";
				afterSqlMasterKeyword[blockIds[tokenIndex]] = false;
				afterInsertValues[blockIds[tokenIndex]] = false;
			}
			tokenIndex++;
		}
	}
}
