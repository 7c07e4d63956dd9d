package DraroTor;
import java.util.regex.Pattern;

public final class SqlFormatter {
	private String matchedText;
	private short lastMatchSize;

	public String commentStart;
	public String closeTag;
	public String indentText;
	public String newlineText;
	public String spaceText;
	public String columnSeparator;
	public String tabText;

	boolean atEnd;

	private int extraTokenSlots;

	private int maxSpaces = 200;

	private String warnings;
	String currentCommand;
	private String[] tokens;
	private boolean[] doubleQuoteEnd;
	private boolean[] commentClosed;
	private boolean[] delimiterEnd;
	private boolean[] blockIn;
	private boolean[] doubleQuoteIn;
	private boolean[] delimiterStart;
	private boolean[] hiddenToken;
	private boolean[] doubleQuoteStart;
	private boolean[] isFlushed;
	private boolean[] isDml;

	private int[] baseColumn;

	private short[] inputLineBreaks;

	private int tokenIndex;

	private int tokenCount;
	/**
	 * This initializer must stay below maxSpaces, because Java runs field initializers in textual
	 * order; placed above it, maxSpaces would still be 0 and the cache would have one slot. The
	 * extra slot lets index maxSpaces itself be used, as the clamp in mergeOperators does.
	 */
	private String[] spaceCache = new String[this.maxSpaces + 1];

	private String lineSeparator = System.getProperty("line.separator");

	private short breakBefore;

	private short breakAfter;

	private String outputBuffer2;
	private int savedSpaces;
	private String pendingText;
	private int pendingCount;
	private String pendingTextAlt;
	private int pendingWidthAlt;
	boolean compact;
	boolean breakBeforeClause;
	boolean breakAfterComma2;
	boolean breakAfterConcat;
	int columnCount;
	int inlistLimit;
	String dialect2;

	// Joins adjacent operator characters (e.g. "<" ">" into "<>") and similar split tokens into one token.
	private void mergeOperators() {
		// The bound is tokenCount rather than tokenCount + 1, because every step reads the
		// following non-empty token k.
		for (this.tokenIndex = 1; this.tokenIndex < this.tokenCount; this.tokenIndex += 1) {
			// Empty strings mark slots already merged away. The index jumps to the next filled
			// slot so merged tokens are not looked at again.
			if (this.tokens[this.tokenIndex].equals("")) {
				this.tokenIndex = nextNonEmptyIndex(this.tokenIndex + 1);
			}
			int k = nextNonEmptyIndexAfter(this.tokenIndex);
			if ((!this.delimiterStart[this.tokenIndex]) && (!this.commentClosed[this.tokenIndex]) && 
					(this.tokens[this.tokenIndex].equals("\t"))) {
				// A tab token is folded into the next token's leading width, counting the tab as
				// one column. Example: a tab with width 2 followed by a token with width 3 leaves
				// that token with width 6, and the tab slot is cleared.
				this.baseColumn[k] += this.baseColumn[this.tokenIndex] + 1;
				this.inputLineBreaks[k] = ((short)(this.inputLineBreaks[k] + this.inputLineBreaks[this.tokenIndex]));
				clearTokens(this.tokenIndex, 1);
			}
			if ((!this.hiddenToken[this.tokenIndex]) && 
					(this.dialect2.equalsIgnoreCase("Oracle")) && 
					(this.tokens[this.tokenIndex].endsWith("%"))) {
				if (this.baseColumn[k] > 0) {
					this.tokens[this.tokenIndex] = this.tokens[this.tokenIndex].replaceAll("%$", "");
					// The trailing "%" moves onto the next token together with its leading spaces,
					// clamped to maxSpaces so the spaceCache index stays in range. Example: "a%"
					// followed by "b" with width 2 becomes "a" and "%  b", and b's width becomes
					// 0. That zero width lets the merge test below treat the pair as adjacent.
					this.tokens[k] = ("%" + this.spaceCache[Math.min(this.maxSpaces, this.baseColumn[k])] + this.tokens[k]);
					this.baseColumn[k] = 0;
				}
			}
			// Merging happens only when the next token has no leading spaces, so "< >" with a gap
			// stays two tokens while "<>" becomes one.
			if ((!this.hiddenToken[this.tokenIndex]) && (this.baseColumn[k] == 0)) {
				if (((this.tokens[this.tokenIndex].equalsIgnoreCase("-")) && (this.tokens[k].equalsIgnoreCase("-"))) || 
						(this.tokens[this.tokenIndex].equalsIgnoreCase(":")) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("*")) && (this.tokens[k].equalsIgnoreCase("="))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("*")) && (this.tokens[k].equalsIgnoreCase("*"))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("!")) && (this.tokens[k].equalsIgnoreCase("="))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("<")) && (this.tokens[k].equalsIgnoreCase(">"))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("(")) && (this.tokens[k].equalsIgnoreCase(")"))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("=")) && (this.tokens[k].equalsIgnoreCase("*"))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("|")) && (this.tokens[k].equalsIgnoreCase("|"))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("=")) && (this.tokens[k].equalsIgnoreCase(">"))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase(">")) && (this.tokens[k].equalsIgnoreCase("="))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("<")) && (this.tokens[k].equalsIgnoreCase("="))) || 

						((this.tokens[this.tokenIndex].equalsIgnoreCase("\u00ac")) && (this.tokens[k].equalsIgnoreCase("="))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase("<")) && (this.tokens[k].equalsIgnoreCase("<"))) || 
						((this.tokens[this.tokenIndex].equalsIgnoreCase(">")) && (this.tokens[k].equalsIgnoreCase(">"))) || 
					((this.tokens[this.tokenIndex].equalsIgnoreCase("-")) && (this.tokens[k].equalsIgnoreCase(">"))) || 
					((this.tokens[this.tokenIndex].endsWith(".")) && (this.tokens[k].equalsIgnoreCase("*"))) || 
						(matches(Pattern.compile("^[-+][0-9]+$"), this.tokenIndex, 1, "N")) ) {
					this.tokens[this.tokenIndex] += this.tokens[k];
					clearTokens(k, 1);
				}
				else if ((this.tokenIndex < this.tokenCount - 1) && (this.tokens[this.tokenIndex].equals("(")) && 
						(this.tokens[k].equals("+")) && (this.tokens[nextTextIndex(this.tokenIndex)].equals(")"))) {
					this.tokens[this.tokenIndex] = (this.tokens[this.tokenIndex] + this.tokens[k] + this.tokens[nextTextIndex(this.tokenIndex)]);
					clearTokens(k, 2);
				}
				else if ((this.tokenIndex < this.tokenCount - 1) && (this.tokens[this.tokenIndex].equals("(")) && 
						(this.tokens[k].equals("*")) && (this.tokens[nextTextIndex(this.tokenIndex)].equals(")"))) {
					this.tokens[this.tokenIndex] = (this.tokens[this.tokenIndex] + this.tokens[k] + this.tokens[nextTextIndex(this.tokenIndex)]);
					clearTokens(k, 2);
				}
				else if ((this.tokenIndex < this.tokenCount - 1) && (this.tokens[this.tokenIndex].equalsIgnoreCase("=")) && 
						(this.tokens[k].equalsIgnoreCase(":")) && 
						(this.baseColumn[k] == 0) && (this.baseColumn[nextTextIndex(this.tokenIndex)] > 0)) {
					this.tokens[this.tokenIndex] = (this.tokens[this.tokenIndex] + this.tokens[k] + this.tokens[nextTextIndex(this.tokenIndex)]);
					clearTokens(k, 2);
				}
				else if ((this.dialect2.equalsIgnoreCase("MSAccess")) && 
						(this.tokens[this.tokenIndex].startsWith("#")) && (this.tokenIndex < this.tokenCount) && 
						(findMatchText(Pattern.compile("#[0-9]+.[0-9]+.[0-9]+#", 2), this.tokenIndex, 4, "N")))
				{
					this.tokens[this.tokenIndex] = this.matchedText;
					clearTokens(this.tokenIndex + 1, 4);
				}
				// A colon variable followed directly by hyphenated parts is joined into one token,
				// and a note is added to warnings. The loop stops at the first hyphen or part that
				// has leading spaces.
				if ( (this.tokenIndex < this.tokenCount - 1 & (this.tokens[this.tokenIndex].startsWith(":"))) && 
						(this.tokens[nextNonEmptyIndexAfter(this.tokenIndex)].equals("-")) && 
						(this.baseColumn[nextNonEmptyIndexAfter(this.tokenIndex)] == 0) )
				{
					this.warnings += "Replaced mainfame variable by \"?\"";
					int j = nextNonEmptyIndexAfter(this.tokenIndex);
					while ((this.tokens[j].equals("-")) && (this.baseColumn[j] == 0) && 
							(this.baseColumn[nextNonEmptyIndexAfter(j)] == 0) && (j < this.tokenCount))
					{
						this.tokens[this.tokenIndex] = (this.tokens[this.tokenIndex] + this.tokens[j] + this.tokens[nextNonEmptyIndexAfter(j)]);
						clearTokens(j, 1);
						clearTokens(nextNonEmptyIndexAfter(j), 1);
						j = nextNonEmptyIndexAfter(j);
					}
				}
			}
		}
	}

	// Collects delimited token runs into a single token, keeping their original spacing and line breaks.
	private void flushPending() {
		// All collection state is reset here, so leftovers from an earlier call cannot leak into
		// this pass.
		this.outputBuffer2 = "";
		this.savedSpaces = 0;
		this.pendingText = "";
		this.pendingCount = 0;
		this.pendingTextAlt = "";
		this.pendingWidthAlt = 0;

		for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount; this.tokenIndex += 1) {
			if (this.tokens[this.tokenIndex].equals("")) {
				this.tokenIndex = nextNonEmptyIndex(this.tokenIndex + 1);
			}
			// Inside a delimited run, each token's leading spaces and then its line breaks are
			// copied into outputBuffer2 before the token text. This keeps the run's original
			// layout in the single token it becomes. A token already flushed keeps its width in
			// savedSpaces instead.
			if (this.delimiterStart[this.tokenIndex]) {
				if (this.isFlushed[this.tokenIndex]) {
					this.savedSpaces = this.baseColumn[this.tokenIndex];
				}
				else {
					for (int i = 1; i <= this.baseColumn[this.tokenIndex]; i++) {
						this.outputBuffer2 = (this.outputBuffer2 + " ");
					}
					for (int i = 1; i <= this.inputLineBreaks[this.tokenIndex]; i++) {
						this.outputBuffer2 = (this.outputBuffer2 + this.lineSeparator);
					}
				}
				this.outputBuffer2 += this.tokens[this.tokenIndex];
				// Only the run's closing token receives the collected text and the saved width.
				// Every earlier token of the run is cleared and has its flags reset, so later
				// passes see one token.
				if (this.delimiterEnd[this.tokenIndex]) {
					this.baseColumn[this.tokenIndex] = this.savedSpaces;
					this.tokens[this.tokenIndex] = this.outputBuffer2;
					this.isFlushed[this.tokenIndex] = true;
					this.outputBuffer2 = "";
				} else {
					clearTokens(this.tokenIndex, 1);
					this.isFlushed[this.tokenIndex] = false;
					this.delimiterStart[this.tokenIndex] = false;
					this.delimiterEnd[this.tokenIndex] = false;
				}
				// While a run is still open, a pending break before it is moved to after it, so no
				// line break is placed inside the delimited text.
				if ((this.breakBefore > 0) && (!this.delimiterEnd[this.tokenIndex])) {
					this.breakAfter = this.breakBefore;
					this.breakBefore = 0;
				}
			}
			// These run for every token, including tokens outside delimited runs.
			flushPendingIndent();
			flushPendingIndentAlt();
		}
	}

	// Joins dotted, quoted or bracketed name parts (e.g. schema."table".column) into one token.
	private void joinQualifiedNames() {
		for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount; this.tokenIndex += 1) {
			if (this.tokens[this.tokenIndex].equals("")) {
				this.tokenIndex = nextNonEmptyIndex(this.tokenIndex + 1);
			}
			boolean doJoin = false;
			if ((this.blockIn[this.tokenIndex]) || (this.doubleQuoteIn[this.tokenIndex]))
			{
				doJoin = true;
			}
			else if ((this.tokens[this.tokenIndex].endsWith(".")) && ((this.blockIn[nextNonEmptyIndexAfter(this.tokenIndex)]) || 
					(this.doubleQuoteIn[nextNonEmptyIndexAfter(this.tokenIndex)]))) {
				doJoin = true;
			}
			if (doJoin)
			{
				// Marking the joined name as hidden makes the hiddenToken checks in joinKeywords
				// and markStatements skip it, so a quoted or dotted name is never read as a
				// keyword.
				this.doubleQuoteIn[this.tokenIndex] = (this.doubleQuoteStart[this.tokenIndex] = this.doubleQuoteEnd[this.tokenIndex] = this.hiddenToken[this.tokenIndex] = true);
				// Dot-joined parts are pulled in only while the next part has no leading spaces.
				// Example: schema . "t" . col written without gaps becomes schema."t".col as one
				// token.
				while (((this.tokens[this.tokenIndex].endsWith(".")) || (nextText(this.tokenIndex).startsWith("."))) && 
						(this.baseColumn[nextNonEmptyIndexAfter(this.tokenIndex)] == 0)) {
					if (nextText(this.tokenIndex).equals(".")) {
						this.tokens[this.tokenIndex] += nextText(this.tokenIndex);
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 1);
					}
					if (this.baseColumn[nextNonEmptyIndexAfter(this.tokenIndex)] == 0) {
						this.tokens[this.tokenIndex] += nextText(this.tokenIndex);
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 1);
					}
				}
			}
		}
	}

	// Joins multi-word keywords (e.g. "left outer join", "order by") into single tokens.
	private void joinKeywords() {

		for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount; this.tokenIndex += 1) {
			if (this.tokens[this.tokenIndex].equals("")) {
				this.tokenIndex = nextNonEmptyIndex(this.tokenIndex + 1);
			}
			if (!this.hiddenToken[this.tokenIndex]) {
				if (this.tokens[this.tokenIndex].equalsIgnoreCase("with"))
				{
					// The flag value 2 is Pattern.CASE_INSENSITIVE, as in the other compiled
					// patterns here. A hint such as "with ( nolock )" collapses with its three
					// following tokens into one token.
					if (findMatchText(Pattern.compile("with +(\\( *nolock *\\)|\\( *rowlock *\\)|\\( *tablock *\\))", 2), this.tokenIndex, 3, "M1")) {
						this.tokens[this.tokenIndex] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 3);
					}
					if ((this.dialect2.equalsIgnoreCase("SQL Server")) && 
							(findMatchText(Pattern.compile("with +EXECUTE +AS", 2), this.tokenIndex, 2, "N"))) {
						this.tokens[this.tokenIndex] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 2);
					}
				}
				String token2;
				if ((this.dialect2.equalsIgnoreCase("DB2/UDB")) && 
						(this.tokens[this.tokenIndex].equalsIgnoreCase("is"))) {
					// "is distinct from" is tested first. Once it matches, the token no longer
					// equals "is", and the four-word result then cannot equal "is not distinct
					// from".
					token2 = this.tokens[this.tokenIndex] + joinTokens(this.tokenIndex, 2, "1");
					if (token2.equalsIgnoreCase("is distinct from")) {
						this.tokens[this.tokenIndex] = token2;
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 2);
					}
					token2 = this.tokens[this.tokenIndex] + joinTokens(this.tokenIndex, 3, "1");
					if (token2.equalsIgnoreCase("is not distinct from")) {
						this.tokens[this.tokenIndex] = token2;
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 3);
					}
				}
				if (this.tokens[this.tokenIndex].equalsIgnoreCase("when"))
				{
					token2 = this.tokens[this.tokenIndex] + joinTokens(this.tokenIndex, 1, "1");
					if (token2.equalsIgnoreCase("when matched")) {
						this.tokens[this.tokenIndex] = token2;
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 1);
					}
					token2 = this.tokens[this.tokenIndex] + joinTokens(this.tokenIndex, 2, "1");
					if (token2.equalsIgnoreCase("when not matched")) {
						this.tokens[this.tokenIndex] = token2;
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 2);
					}
				}
				// Three-word phrases are tried before two-word ones at the same index. After a
				// three-word join, the two-word test sees the joined token plus the next word and
				// cannot match again.
				token2 = this.tokens[this.tokenIndex] + joinTokens(this.tokenIndex, 2, "1");
				if ((token2.equalsIgnoreCase("left outer join")) || (token2.equalsIgnoreCase("right outer join")) || 
						((token2.equalsIgnoreCase("right exception join")) && (this.dialect2.equalsIgnoreCase("DB2/UDB"))) || 
						((token2.equalsIgnoreCase("left exception join")) && (this.dialect2.equalsIgnoreCase("DB2/UDB"))) || 
						(token2.equalsIgnoreCase("full inner join")) || (token2.equalsIgnoreCase("for fetch only")) || 
						(token2.equalsIgnoreCase("full outer join")) || 
						((token2.equalsIgnoreCase("order siblings by")) && (this.dialect2.equalsIgnoreCase("Oracle"))) || 
						(token2.equalsIgnoreCase("is not null"))) {
					this.tokens[this.tokenIndex] = token2;
					clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 2);
				}
				token2 = this.tokens[this.tokenIndex] + joinTokens(this.tokenIndex, 1, "1");
				if ((token2.equalsIgnoreCase("inner join")) || (token2.equalsIgnoreCase("outer join")) || 
						((token2.equalsIgnoreCase("exception join")) && (this.dialect2.equalsIgnoreCase("DB2/UDB"))) || 
						(token2.equalsIgnoreCase("full join")) || 
						(token2.equalsIgnoreCase("left join")) || (token2.equalsIgnoreCase("right join")) || 
						((token2.equalsIgnoreCase("cross apply")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						((token2.equalsIgnoreCase("outer apply")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						((token2.equalsIgnoreCase("grant execute")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						(token2.equalsIgnoreCase("order by")) || 
						(token2.equalsIgnoreCase("sort by")) || 
						(token2.equalsIgnoreCase("group by")) || (token2.equalsIgnoreCase("union all")) || 
						(token2.equalsIgnoreCase("cross join")) || 
						(token2.equalsIgnoreCase("insert into")) || 
						((token2.equalsIgnoreCase("ins into")) && (this.dialect2.equalsIgnoreCase("Teradata"))) || 
						(token2.equalsIgnoreCase("select distinct")) || 
						(token2.equalsIgnoreCase("select all")) || 
						((token2.equalsIgnoreCase("sel distinct")) && (this.dialect2.equalsIgnoreCase("Teradata"))) || 
						((token2.equalsIgnoreCase("sel all")) && (this.dialect2.equalsIgnoreCase("Teradata"))) || 
						(token2.equalsIgnoreCase("alter table")) || 
						(token2.equalsIgnoreCase("alter view")) || 
						(token2.equalsIgnoreCase("truncate table")) || (
								(token2.equalsIgnoreCase("drop table")) && (!this.dialect2.equalsIgnoreCase("MYSQL"))) || (
										token2.equalsIgnoreCase("for insert")) || (
												token2.equalsIgnoreCase("for update")) || (
														token2.equalsIgnoreCase("for delete")) || (
																(token2.equalsIgnoreCase("create procedure")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || (
																		(token2.equalsIgnoreCase("create proc")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						((token2.equalsIgnoreCase("alter procedure")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						((token2.equalsIgnoreCase("alter proc")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						(token2.equalsIgnoreCase("drop procedure")) || 
						((token2.equalsIgnoreCase("create function")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						((token2.equalsIgnoreCase("alter function")) && (this.dialect2.equalsIgnoreCase("SQL Server"))) || 
						((token2.equalsIgnoreCase("start with")) && (this.dialect2.equalsIgnoreCase("Oracle"))) || 
						((token2.equalsIgnoreCase("connect by")) && (this.dialect2.equalsIgnoreCase("Oracle"))) || 
						(token2.equalsIgnoreCase("is null")) || 
						(token2.equalsIgnoreCase("not like")) || 
						(token2.equalsIgnoreCase("Rollback Transaction")) || 
						(token2.equalsIgnoreCase("begin catch")) || (token2.equalsIgnoreCase("end catch")) || 
						(token2.equalsIgnoreCase("begin tran")) || (token2.equalsIgnoreCase("begin try")) || 
						(token2.equalsIgnoreCase("end try")) || (token2.equalsIgnoreCase("Begin Transaction")) || 
						(token2.equalsIgnoreCase("with check")) || (token2.equalsIgnoreCase("with ur"))) {
					
					this.tokens[this.tokenIndex] = token2;
					clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 1);
				}
			}
		}
	}

	// Marks tokens that start a statement (select, insert, create table, ...) and counts them.
	private void markStatements() {
		int statements = 0;
		for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount; this.tokenIndex += 1) {
			if (this.tokens[this.tokenIndex].equals("")) {
				this.tokenIndex = nextNonEmptyIndex(this.tokenIndex + 1);
			}
			if (!this.hiddenToken[this.tokenIndex])
			{
				String token = this.tokens[this.tokenIndex];
				int k = this.tokenIndex;
				boolean matched = false;

				// Two forms of "with" count as a statement start: a named column list in
				// parentheses, or a name followed by an optional AS and "( SELECT".
				if (token.equalsIgnoreCase("with"))
				{
					if (matches(Pattern.compile("With +\\w+ *\\( *\\w+ *(, *\\w+ *)*\\)", 2), k, 24, "1"))
					{
						matched = true;
					}
					else if (matches(Pattern.compile("^With (\\w *)+(AS *)?\\( *SELECT", 2), k, 14, "1")) {
						matched = true;
					}
				}
				if ((isSelectKeyword(token)) || (token.equalsIgnoreCase("select distinct")) || 
						(token.equalsIgnoreCase("select all")) || (isUpdateKeyword(token)) || 
						(token.equalsIgnoreCase("intersect")) || (token.equalsIgnoreCase("except")) || 
						(token.equalsIgnoreCase("Minus")) || (token.equalsIgnoreCase("union")) || 
						(token.equalsIgnoreCase("union all")) || (isInsertKeyword(token)) || 
						(token.equalsIgnoreCase("insert into")) || (token.equalsIgnoreCase("ins into")))
				{
					matched = true;
				}
				else {
					boolean isDelete = false;
					if ((token.equalsIgnoreCase("DELETE")) || (
							(token.equalsIgnoreCase("DEL")) && (this.dialect2.equalsIgnoreCase("Teradata")))) {
						isDelete = true;
					}
					if ((isDelete) || 
							(token.equalsIgnoreCase("merge")) || 
							(token.equalsIgnoreCase("fetch")) || 
							(token.equalsIgnoreCase("alter table")) || 
							(token.equalsIgnoreCase("alter view")) || 
							(token.equalsIgnoreCase("drop table")) || 
							(token.equalsIgnoreCase("truncate table")) || 
							((token.equalsIgnoreCase("OPENQUERY")) && (this.dialect2.equalsIgnoreCase("SQL Server"))))
					{
						matched = true;
					}
				}
				// Every later test is guarded by !matched, so the first pattern that matches wins.
				// The words it absorbed, lastMatchSize - 1 of them after tokens[k], are cleared.
				if ((!matched) && (token.equalsIgnoreCase("declare")) && 
						(matchWords(Pattern.compile("declare +global +temporary +table", 2), k, 3, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}
				if ((!matched) && (this.dialect2.equalsIgnoreCase("SQL Server")) && 
						(matchWords(Pattern.compile("declare +@\\w+ +Table", 2), k, 2, "1")))
				{
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}

				if ((!matched) && (token.equalsIgnoreCase("COLLECT")) && 
						(this.dialect2.equalsIgnoreCase("Teradata")) && 
						(matchWords(Pattern.compile("collect +(stats|statistic) +on", 2), k, 2, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}

				if ((!matched) && (token.equalsIgnoreCase("LOCKING")) && 
						(this.dialect2.equalsIgnoreCase("Teradata")) && 
						(matchWords(Pattern.compile("LOCKING +TABLE", 2), k, 1, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}
				if ((token.equalsIgnoreCase("RETURNS")) && 
						(this.dialect2.equalsIgnoreCase("SQL Server")) && (!matched) && 
						(matchWords(Pattern.compile("returns +@\\w+ +Table", 2), k, 2, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}
				// The order of these tests decides which pattern takes the words. For example, the
				// general "create table" pattern runs before the MySQL one, so the MySQL pattern
				// only takes forms the general one does not match, such as "create temporary
				// table".
				if (token.equalsIgnoreCase("CREATE"))
				{
					if ((!matched) && (matchWords(Pattern.compile("create +(or +replace +)?View", 2), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (matchWords(Pattern.compile("create +(or +replace +)?Table", 2), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (matchWords(Pattern.compile("create +global +temporary +table", 2), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (this.dialect2.equalsIgnoreCase("Teradata")) && 
							(matchWords(Pattern.compile("create +(set +(volatile +)?|multiset +(volatile +)?)?Table", 2), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (matchWords(Pattern.compile("create +(unique +|clustered +|nonclustered +)?Index", 2), k, 2, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (this.dialect2.equalsIgnoreCase("MYSQL")) && 
							(matchWords(Pattern.compile("create +(temporary +)?table +(if +not +exists)?", 2), k, 5, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
				}
				if ((!matched) && (this.dialect2.equalsIgnoreCase("MYSQL")) && 
						(matchWords(Pattern.compile("drop +(temporary +)?table +(if +exists)?", 2), k, 4, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}
				// k equals tokenIndex here, so the flag lands on the token that holds the joined
				// statement keyword.
				if (matched) {
					this.isDml[this.tokenIndex] = true;
					statements++;
				}
			}
		}
		// The extra slot count grows with the number of statement starts, with a floor of 10 when
		// none are found.
		this.extraTokenSlots = (statements + 10);
	}
}
