package DraroTor;
import java.util.Collections;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Formats one SQL text. dialect, dialect2, dialectName, dialectSuffix, quoteChar, customEndMarker
 * and the public string fields must be set before configure, which runs the whole pipeline. A null
 * dialect or dialect2 throws on equalsIgnoreCase.
 */
public final class SqlFormatter
{

    private Pattern identifierPattern;
    public String versionPartA;
    public String commentStart;
    public String closeTag;
    public String indentText;
    public String newlineText;
    public String spaceText;
    public String columnSeparator;
    public String tabText;

    private String versionDigits;
    private String yearPatternChar;
    private String monthPatternChar;
    private String dayPatternChar;

    private int endOffset;
    private int dateStamp;

    boolean atEnd;
    private int parenthesisCount;
    private int extraTokenSlots;
    private int maxSpaces =  200;

    private String warnings;

    String currentCommand;
    private String delimiterChars;

    private StringTokenizer sqlTokenizer;
    private StringBuilder tokenBuffer;

    private StringBuilder outputBuffer;

    private String rawSql;
    private String sqlText;
    private StringBuilder formatBuffer;

    /**
     * Parallel per-token arrays indexed from 1 to tokenCount, with empty sentinels at 0 and
     * tokenCount+1. All of them are allocated together in tokenize.
     */
    private String[] tokens;
    private boolean[] blockEnd;
    private boolean[] caseEnd;
    private boolean[] doubleQuoteEnd;
    private boolean[] commentClosed;
    private boolean[] isCommentStart;
    private boolean[] blockCommentEnd;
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
    private boolean[] otherEnd;

    private boolean[] blockIn;
    private boolean[] caseIn;
    private boolean[] doubleQuoteIn;
    private boolean[] isComment;
    private boolean[] isLineComment;
    private boolean[] delimiterStart;
    private boolean[] frozenZoneIn;
    private boolean[] hiddenToken;
    private boolean[] blockCommentStart;
    private boolean[] otherIn;
    private boolean[] isCode;
    private boolean[] isBlockStart;
    private boolean[] inSelectList;
    private boolean[] afterSelect;
    private boolean[] isOnClause;
    private boolean[] inJoinCondition;
    private boolean[] fromIn;
    private boolean[] inWhere;
    private boolean[] groupByIn;
    private boolean[] inOrderBy;
    private boolean[] trailingIn;

    private boolean[] tokenMarked;

    private boolean[] blockStart;
    private boolean[] caseStart;
    private boolean[] doubleQuoteStart;
    private boolean[] commentStart2;
    private boolean[] isCommentToken;
    private boolean[] blockCommentOpen;
    private boolean[] isFlushed;
    private boolean[] frozenZoneStart;
    private boolean[] isProcedureName;
    private boolean[] isDelimiter;
    private boolean[] isClauseStart;
    private boolean[] otherStart;
    private boolean[] aliasCandidate;
    private boolean[] isColumn;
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
    private boolean[] isCaseToken;
    private boolean[] isDml;
    private String[] blockType;
    private boolean[] isFormatted;
    private byte[] tokenDepth;
    private int[] baseColumn;
    private int[] frozenIndents;
    private short[] inputLineBreaks;
    private short[] bracketDepth;

    /**
     * Per-bracket arrays, allocated in configure only after the token passes have run.
     */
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

    private int tokenIndex;
    private int tokenCount;

    private LinkedList keywordList = new LinkedList();
    private String dataTypes = "@%rowtype@%type@bigint@binary@bit@boolean@char@constant@date@datetime@dec@decimal@int@integer@money@number@numeric@nvarchar@real@simple_integer@smallint@time@tinyint@varchar@varchar2@varray@";

    private String joinKeywords = "@left outer join@right outer join@full inner join@full outer join@inner join@outer join@left join@full join@right join@cross join@join@";
    private String clauseKeywords = "@from@where@on@having@into@group by@sort by@order siblings by@order by@when matched@when not matched@using@";

    /**
     * Index n holds a string of n spaces, for n from 0 to maxSpaces.
     */
    private String[] spaceCache = new String[maxSpaces + 1];
    private String lineSeparator = System.getProperty("line.separator");
    private String codePrefix;
    private String codeLinePrefix;
    private String codeLineSuffix;
    private String codeSuffix;
    private int bindCount;

    boolean compact;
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
    boolean isWrapLongLines;
    boolean inLiteral;
    String quoteChar;
    String dialectName;
    short indentSize;
    boolean debugMode;
    String customEndMarker;
    String dialect;
    String dialectSuffix;
    String dialect2;
    boolean isIndentEnabled;
    int firstTokenLine;
    boolean allowCte;

    /**
     * Instance state is appended to, not replaced. A second call on the same object adds the
     * dialect keywords and the reserved words again and appends dialectSuffix again.
     */
    public final void configure(final String s)
    {
        final SqlFormatter _this = this;
        sqlText = s;
        if (_this.dialect2.equalsIgnoreCase("Oracle"))
        {
            // Appended entries need only a trailing "@", because each list already ends with one.
            _this.clauseKeywords = _this.clauseKeywords + "returning@";
        }
        if (_this.dialect2.equalsIgnoreCase("Teradata"))
        {
            _this.clauseKeywords = _this.clauseKeywords + "qualify@";
        }
        if (_this.dialect2.equalsIgnoreCase("SQL Server"))
        {
            _this.joinKeywords = _this.joinKeywords + "cross apply@outer apply@";
            _this.functionNames = _this.functionNames + "floor@";
        }
        if (_this.dialect2.equalsIgnoreCase("DB2/UDB"))
        {
            _this.clauseKeywords = _this.clauseKeywords + "queryno@";
            _this.joinKeywords = new StringBuilder().append(_this.joinKeywords).append("exception join@left exception join@").append("right exception join@").toString();
        }
        if (_this.dialect2.equalsIgnoreCase("MYSQL"))
        {
            _this.clauseKeywords = _this.clauseKeywords + "limit@offset@";
        }
        if (_this.dialect2.equalsIgnoreCase("PostgreSQL"))
        {
            _this.clauseKeywords = _this.clauseKeywords + "limit@offset@";
        }
        // Pattern flag 2 is CASE_INSENSITIVE. For SQL Server the optional outer delimiters are the
        // pair `"[` and `"]` rather than a lone double quote.
        if (_this.dialect2.equalsIgnoreCase("SQL Server"))
        {
            _this.identifierPattern = Pattern.compile("^(\"\\[)?([a-zA-Z0-9_$%@#&§\"\\[\\]])+(\\.+([a-zA-Z0-9_$%@#&§\"\\[\\]])+)*(\"\\])?$", 2);
        }
        else
        {
            _this.identifierPattern = Pattern.compile("^\"?([a-zA-Z0-9_$%@#&§\"\\[\\]])+(\\.+([a-zA-Z0-9_$%@#&§\"\\[\\]])+)*\"?$", 2);
        }
        // The code wrappers are set only when dialect equals one of these names, ignoring case.
        // For any other name they keep their previous values.
        if (_this.dialect.equalsIgnoreCase("SQL"))
        {
            _this.codePrefix = "";
            _this.codeLinePrefix = "";
            _this.codeLineSuffix = _this.lineSeparator;
            _this.codeSuffix = "";
        }
        if (_this.dialect.equalsIgnoreCase("Java StringBuffer(1)"))
        {
            _this.codePrefix = new StringBuilder("StringBuffer ").append(_this.dialectName).append(" = new StringBuffer();").append(_this.lineSeparator).toString();
            _this.codeLinePrefix = _this.dialectName + ".append(\"";
            _this.codeLineSuffix = new StringBuilder(" \\n\");").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\");";
        }
        if (_this.dialect.equalsIgnoreCase("Java StringBuffer(2)"))
        {
            _this.codePrefix = new StringBuilder("StringBuffer ").append(_this.dialectName).append(" = new StringBuffer();").append(_this.lineSeparator).toString();
            _this.codeLinePrefix = _this.dialectName + ".append(\"";
            _this.codeLineSuffix = new StringBuilder(" \");").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\");";
        }
        if (_this.dialect.equalsIgnoreCase("Java String(1)"))
        {
            _this.codePrefix = _this.dialectName + " = \"\" +" + _this.lineSeparator;
            _this.codeLinePrefix = "\"";
            _this.codeLineSuffix = new StringBuilder(" \" +").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("Java String(2)"))
        {
            _this.codePrefix = _this.dialectName + " = \"\" " + _this.lineSeparator;
            _this.codeLinePrefix = "+\"";
            _this.codeLineSuffix = new StringBuilder(" \" ").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("Pascal String"))
        {
            _this.codePrefix = _this.dialectName + " := '' " + _this.lineSeparator;
            _this.codeLinePrefix = "+'";
            _this.codeLineSuffix = new StringBuilder(" ' ").append(_this.lineSeparator).toString();
            _this.codeSuffix = "';";
        }
        if (_this.dialect.equalsIgnoreCase("PHP String(1)"))
        {
            _this.codePrefix = new StringBuilder().append("$").append(_this.dialectName).append("  = \"\";").append(_this.lineSeparator).toString();
            _this.codeLinePrefix = new StringBuilder().append("$").append(_this.dialectName).append(" .= \"").toString();
            _this.codeLineSuffix = new StringBuilder(" \";").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\";";
        }
        if (_this.dialect.equalsIgnoreCase("PHP String(2)"))
        {
            _this.codePrefix = _this.dialectName + " = \"\" ." + _this.lineSeparator;
            _this.codeLinePrefix = "\"";
            _this.codeLineSuffix = new StringBuilder(" \" .").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("PowerBuilder"))
        {
            _this.codePrefix = _this.dialectName + " = \"\" " + _this.lineSeparator;
            _this.codeLinePrefix = _this.dialectName + " = " + _this.dialectName + " + \"";
            _this.codeLineSuffix = new StringBuilder(" \"").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("MSSQL String"))
        {
            _this.codePrefix = new StringBuilder().append("SELECT @").append(_this.dialectName).append(" = ").toString();
            _this.codeLinePrefix = "N'";
            _this.codeLineSuffix = new StringBuilder(" ' +").append(_this.lineSeparator).toString();
            _this.codeSuffix = "'";
        }
        if (_this.dialect.equalsIgnoreCase("C# StringBuilder(1)"))
        {
            _this.codePrefix = new StringBuilder("StringBuilder ").append(_this.dialectName).append(" = new StringBuilder();").append(_this.lineSeparator).toString();
            _this.codeLinePrefix = _this.dialectName + ".Append(\"";
            _this.codeLineSuffix = new StringBuilder(" \");").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\");";
        }
        if (_this.dialect.equalsIgnoreCase("C# StringBuilder(2)"))
        {
            _this.codePrefix = new StringBuilder("StringBuilder ").append(_this.dialectName).append(" = new StringBuilder();").append(_this.lineSeparator).toString();
            _this.codeLinePrefix = _this.dialectName + ".AppendLine(\"";
            _this.codeLineSuffix = new StringBuilder(" \");").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\");";
        }
        if (_this.dialect.equalsIgnoreCase("VB String(1)"))
        {
            _this.codePrefix = _this.dialectName + " = \"\"" + _this.lineSeparator;
            _this.codeLinePrefix = _this.dialectName + " = " + _this.dialectName + " & \"";
            _this.codeLineSuffix = new StringBuilder(" \"").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("VB String(2)"))
        {
            _this.codePrefix = _this.dialectName + "= \"\" & _" + _this.lineSeparator;
            _this.codeLinePrefix = "\"";
            _this.codeLineSuffix = new StringBuilder(" \" & _").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("VB String(3)"))
        {
            _this.codePrefix = _this.dialectName + " = \"\"" + _this.lineSeparator;
            _this.codeLinePrefix = _this.dialectName + " = " + _this.dialectName + " & \"";
            _this.codeLineSuffix = new StringBuilder(" \" & vbcrlf ").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("VB String(4)"))
        {
            _this.codePrefix = _this.dialectName + " = \"\"" + _this.lineSeparator;
            _this.codeLinePrefix = _this.dialectName + " = " + _this.dialectName + " & \"";
            _this.codeLineSuffix = new StringBuilder(" \" & Chr$(13) ").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("VB String(5)"))
        {
            _this.codePrefix = _this.dialectName + " = \"\"" + _this.lineSeparator;
            _this.codeLinePrefix = _this.dialectName + " = " + _this.dialectName + " & \"";
            _this.codeLineSuffix = new StringBuilder(" \"").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("VB StringBuilder") || _this.dialect.equalsIgnoreCase("ASP StringBuilder"))
        {
            _this.codePrefix = new StringBuilder("Dim ").append(_this.dialectName).append(" As New StringBuilder").append(_this.lineSeparator).toString();
            _this.codeLinePrefix = _this.dialectName + ".Append(\"";
            _this.codeLineSuffix = new StringBuilder(" \")").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\")";
        }
        if (_this.dialect.equalsIgnoreCase("Concatenated SQL(1)"))
        {
            _this.codePrefix = _this.dialectName + "=\"\" " + _this.lineSeparator;
            _this.codeLinePrefix = "||\"";
            _this.codeLineSuffix = new StringBuilder(" \" ").append(_this.lineSeparator).toString();
            _this.codeSuffix = "\"";
        }
        if (_this.dialect.equalsIgnoreCase("Concatenated SQL(2)"))
        {
            _this.codePrefix = _this.dialectName + "='' " + _this.lineSeparator;
            _this.codeLinePrefix = "||'";
            _this.codeLineSuffix = new StringBuilder(" ' ").append(_this.lineSeparator).toString();
            _this.codeSuffix = "'";
        }
        if (_this.dialect2.equalsIgnoreCase("Teradata"))
        {
            Collections.addAll(_this.keywordList, _this.teradataKeywords);
        }
        else
        {
            Collections.addAll(_this.keywordList, _this.reservedWords);
        }
        // The list is sorted once, after both the Teradata and the default word sets have been
        // merged in.
        Collections.sort(_this.keywordList);
        // dialectSuffix should keep the "@"-terminated form, because it is appended directly after
        // the list's final "@".
        _this.dataTypes = _this.dataTypes + _this.dialectSuffix;
        _this.bindCount = 0;
        _this.warnings = "";
        _this.spaceCache[0] = "";
        for (int l = 1; l <= _this.maxSpaces; l++)
        {
            // Each entry extends the previous one by one space, e.g. index 3 is "   ".
            _this.spaceCache[l] = _this.spaceCache[l - 1] + " ";
        }
        _this.yearPatternChar = "y";
        _this.monthPatternChar = "M";
        _this.dayPatternChar = "d";
        _this.versionDigits = _this.indentText;
        _this.versionDigits = _this.versionDigits + _this.closeTag;
        _this.versionDigits = _this.versionDigits + _this.commentStart;
        _this.versionDigits = _this.versionDigits + _this.versionPartA;
        _this.versionDigits = _this.versionDigits + _this.spaceText;
        _this.versionDigits = _this.versionDigits + _this.newlineText;
        _this.versionDigits = _this.versionDigits + _this.tabText;
        _this.versionDigits = _this.versionDigits + _this.columnSeparator;
        // parseInt throws NumberFormatException unless the eight concatenated public strings form
        // a valid int. A null field is appended as the text "null" and also fails here.
        _this.endOffset = Integer.parseInt(_this.versionDigits);
        final DateValue date = new DateValue(_this);
        // The pattern built from the three characters reads yyyyMMdd. The formatted result must be
        // all digits for parseInt; eight digits stay below the int limit of 2,147,483,647.
        _this.dateStamp = Integer.parseInt(new PatternDateFormat(this, new StringBuilder().append(_this.yearPatternChar).append(_this.yearPatternChar).append(_this.yearPatternChar).append(_this.yearPatternChar).append(_this.monthPatternChar).append(_this.monthPatternChar).append(_this.dayPatternChar).append(_this.dayPatternChar).toString()).format(date));
        _this.formatBuffer = new StringBuilder();
        _this.tokenBuffer = new StringBuilder();
        _this.outputBuffer = new StringBuilder();
        final String text = _this.sqlText;
        final SqlFormatter _this2 = _this;

        // Each character here is its own delimiter, including every character of quoteChar and
        // customEndMarker, so a marker only arrives as a single token when it is one character
        // long. Because every delimiter is a separate token, a multi-character marker can never
        // equal one token in tokenize.
        _this2.delimiterChars = new StringBuilder("[]|+-`/*:;,()!<>= \\ \n \t \f \r \b").append(_this2.quoteChar).append(_this2.customEndMarker).toString();

        // Delimiters come back as tokens because tokenize needs the spaces and line breaks to
        // record each token's indentation and preceding line breaks.
        _this2.sqlTokenizer = new StringTokenizer(text, _this2.delimiterChars, true);
        tokenize();
        mergeTokens();
        joinEscapes();
        resetFlags();
        classifyTokens2();
        if (dialect2.equalsIgnoreCase("SQL Server"))
        {
            classifyOpenQuery();
        }
        markSeparated();
        mergeOperators();
        mergeJoinKeywords();
        markStatements();
        final SqlFormatter _this3 = this;
        // Bracket slots are the "(" count plus extraTokenSlots plus ten spare, e.g. 3 open
        // brackets and no extra slots give 13. The sum is taken after the merging passes, which
        // may change extraTokenSlots.
        _this3.parenthesisCount = _this3.parenthesisCount + _this3.extraTokenSlots + 10;

        _this3.nestLevel = new short[_this3.parenthesisCount];
        _this3.brPrimaryIndents = new short[_this3.parenthesisCount];
        _this3.brSetIndentToCursor = new boolean[_this3.parenthesisCount];
        _this3.isHeaderGroup = new boolean[_this3.parenthesisCount];
        _this3.brIndentsBefore = new short[_this3.parenthesisCount];
        _this3.argumentCount = new short[_this3.parenthesisCount];
        _this3.hasBrackets = new boolean[_this3.parenthesisCount];
        _this3.skipInSearch = new boolean[_this3.parenthesisCount];
        _this3.brSurroundsSql = new boolean[_this3.parenthesisCount];
        _this3.brSurroundsCondition = new boolean[_this3.parenthesisCount];
        _this3.brOpen = new boolean[_this3.parenthesisCount];
        _this3.afterSqlMasterKeyword = new boolean[_this3.parenthesisCount];
        _this3.afterInsertValues = new boolean[_this3.parenthesisCount];
        _this3.brAfterOther = new boolean[_this3.parenthesisCount];
        _this3.brPrecedingTokens = new String[_this3.parenthesisCount];
        _this3.brSqlKeywords = new String[_this3.parenthesisCount];
        _this3.parentIndex = new int[_this3.parenthesisCount];
        // The passes below read the per-bracket arrays, so they must come after the allocation
        // above.
        flushPending();
        joinQualifiedNames();
        applyAlignment();
        // With indentation off, applyIndentation is skipped and the columns are left as the
        // earlier passes set them.
        if (isIndentEnabled)
        {
            applyIndentation();
        }
        markBreaks();
        markBreakAfterJoin();
        markUnionBreaks();
        markConcatSecond();
        markConcat();
        markWhere();
        applyTabs();
        markJoinConditions();
        markClauses();
        markAliasCandidates();
        markIdentifiers();
        markFinalStates();
        // tokenIndex here is whatever position the last pass left, so the branch depends on the
        // state of that token.
        if (isCode[tokenIndex])
        {
            markCaseBlocks();
        }
        else
        {
            markBeginCaseBlocks();
        }
        finishBlocks();
    }

    private void tokenize()
    {
        String s = "";
        int spaceCount = 0;
        short newlineCount = 0;
        int i = 0;
        // with debugMode set, only the text after a customEndMarker token is collected
        boolean flag;
        if (debugMode)
        {
            flag = false;
        }
        else
        {
            flag = true;
        }
        int tokenTotal = sqlTokenizer.countTokens();
        // Two extra slots hold the empty sentinels at index 0 and at tokenCount+1, so passes can
        // look one token back or ahead without a bounds check.
        int amount = sqlTokenizer.countTokens() + 2;
        this.tokens = new String[amount];
        this.baseColumn = new int[amount];
        this.frozenIndents = new int[amount];
        this.inputLineBreaks = new short[amount];
        this.bracketDepth = new short[amount];
        this.blockEnd = new boolean[amount];
        this.caseEnd = new boolean[amount];
        this.doubleQuoteEnd = new boolean[amount];
        this.commentClosed = new boolean[amount];
        this.isCommentStart = new boolean[amount];
        this.blockCommentEnd = new boolean[amount];
        this.delimiterEnd = new boolean[amount];
        this.frozenZoneEnd = new boolean[amount];
        this.closesParen = new boolean[amount];
        this.clauseEnd = new boolean[amount];
        this.clauseEndCopy = new boolean[amount];
        this.isEndSelectList = new boolean[amount];
        this.isEndJoin = new boolean[amount];
        this.isEndJoinOn = new boolean[amount];
        this.fromEnd = new boolean[amount];
        this.whereEnd = new boolean[amount];
        this.groupByEnd = new boolean[amount];
        this.isEndOrderBy = new boolean[amount];
        this.otherEnd = new boolean[amount];
        this.blockIn = new boolean[amount];
        this.caseIn = new boolean[amount];
        this.doubleQuoteIn = new boolean[amount];
        this.isComment = new boolean[amount];
        this.isLineComment = new boolean[amount];
        this.delimiterStart = new boolean[amount];
        this.frozenZoneIn = new boolean[amount];
        this.hiddenToken = new boolean[amount];
        this.blockCommentStart = new boolean[amount];
        this.otherIn = new boolean[amount];
        this.isCode = new boolean[amount];
        this.isBlockStart = new boolean[amount];
        this.inSelectList = new boolean[amount];
        this.afterSelect = new boolean[amount];
        this.isOnClause = new boolean[amount];
        this.inJoinCondition = new boolean[amount];
        this.fromIn = new boolean[amount];
        this.inWhere = new boolean[amount];
        this.groupByIn = new boolean[amount];
        this.inOrderBy = new boolean[amount];
        this.trailingIn = new boolean[amount];
        this.tokenMarked = new boolean[amount];
        this.blockStart = new boolean[amount];
        this.caseStart = new boolean[amount];
        this.doubleQuoteStart = new boolean[amount];
        this.commentStart2 = new boolean[amount];
        this.isCommentToken = new boolean[amount];
        this.blockCommentOpen = new boolean[amount];
        this.isFlushed = new boolean[amount];
        this.frozenZoneStart = new boolean[amount];
        this.isProcedureName = new boolean[amount];
        this.isDelimiter = new boolean[amount];
        this.isClauseStart = new boolean[amount];
        this.aliasCandidate = new boolean[amount];
        this.isColumn = new boolean[amount];
        this.joinStart = new boolean[amount];
        this.isStartJoinOn = new boolean[amount];
        this.fromStart = new boolean[amount];
        this.whereStart = new boolean[amount];
        this.groupByStart = new boolean[amount];
        this.isStartOrderBy = new boolean[amount];
        this.otherStart = new boolean[amount];
        this.blockIds = new int[amount];
        this.blockIndex = new short[amount];
        this.hasPendingIndent = new boolean[amount];
        this.canGetLineBreakAfter = new boolean[amount];
        this.isCaseToken = new boolean[amount];
        this.isDml = new boolean[amount];
        this.blockType = new String[amount];
        this.isFormatted = new boolean[amount];
        this.tokenDepth = new byte[amount];
        this.tokens[0] = "";
        this.baseColumn[0] = 0;
        this.frozenIndents[0] = 0;
        this.inputLineBreaks[0] = 0;
        this.tokenIndex = 1;
        while (this.sqlTokenizer.hasMoreTokens())
        {
            String token = this.sqlTokenizer.nextToken();
            if (flag)
            {
                // Spaces, form feeds and backspaces count toward the next token's indentation and
                // are never stored. A tab is a delimiter but is not counted here, so it is stored
                // as a token.
                if (!token.equals(" ") && !token.equals("\f") && !token.equals("\b"))
                {
                    if (token.equals("\r"))
                    {
                        // A "\r" is ignored unless the line separator is exactly "\r". With "\r\n"
                        // input, each line then counts one break, from the "\n".
                        if (!lineSeparator.equals("\r"))
                        {
                            continue;
                        }
                        // newlineCount is a short, so more than 32767 consecutive line breaks wrap
                        // to a negative value.
                        newlineCount = (short)(newlineCount + 1);
                        spaceCount = 0;
                    }
                    else if (token.equals("\n"))
                    {
                        newlineCount = (short)(newlineCount + 1);
                        spaceCount = 0;
                    }
                    else if (debugMode && token.equalsIgnoreCase(customEndMarker) && !s.equals("\\"))
                    {
                        flag = false;
                        newlineCount = (short)(newlineCount + 1);
                        spaceCount = 0;
                    }
                    else
                    {
                        this.tokens[this.tokenIndex] = token;
                        // The spaces since the previous token or line break are stored both as the
                        // working column and as the frozen copy. Later passes can change
                        // baseColumn while frozenIndents keeps the input value.
                        this.frozenIndents[this.tokenIndex] = spaceCount;
                        this.baseColumn[this.tokenIndex] = spaceCount;
                        this.inputLineBreaks[this.tokenIndex] = newlineCount;
                        this.tokenBuffer.append(this.tokens[this.tokenIndex]);
                        if (this.tokens[this.tokenIndex].equals("("))
                        {
                            // Counts "(" tokens; configure sizes the bracket arrays from this
                            // count.
                            i++;
                        }
                        containsKeyword(this.tokens[this.tokenIndex], this.keywordList);
                        spaceCount = 0;
                        newlineCount = 0;
                        // Stored tokens occupy 1..tokenCount, and index 0 stays the empty
                        // sentinel.
                        this.tokenIndex++;
                    }
                }
                else
                {
                    spaceCount++;
                }
            }
            else if (token.equalsIgnoreCase(customEndMarker))
            {
                flag = true;
            }
            s = token;
        }
        if (this.tokenIndex > tokenTotal)
        {
            this.tokenCount = tokenTotal;
        }
        else
        {
            this.tokenCount = this.tokenIndex - 1;
        }
        if (allowCte)
        {
            // On empty input this reads the default 0, because the arrays always have at least two
            // slots.
            firstTokenLine = baseColumn[1];
        }
        // The trailing sentinel is reset to empty so lookahead past the last token sees no text,
        // no spaces and no line breaks.
        this.tokens[this.tokenCount + 1] = "";
        this.baseColumn[this.tokenCount + 1] = 0;
        this.frozenIndents[this.tokenCount + 1] = 0;
        this.inputLineBreaks[this.tokenCount + 1] = 0;
        // rawSql is the stored tokens joined with all whitespace removed.
        this.rawSql = this.tokenBuffer.toString();
        // parenthesisCount counts "(" tokens only; closing brackets are not counted.
        this.parenthesisCount = i;
    }

    private void mergeTokens()
    {
        tokenIndex = 1;
        // The last token never starts a merge because there is nothing after it to join.
        while (tokenIndex < tokenCount)
        {
            // Empty entries are skipped so that a merge always pairs two real tokens.
            if (tokens[tokenIndex].equals(""))
            {
                tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
            }
            // Merging looks at the next non-empty token, not the next slot, so cleared slots
            // between two pieces do not block a join.
            int nextIndex = nextNonEmptyIndexAfter(tokenIndex);
            // glues unspaced comment markers (--, //, /*, */) into one token
            if (baseColumn[nextIndex] == 0 && inputLineBreaks[nextIndex] == 0 && (tokens[tokenIndex].endsWith("-") && tokens[nextIndex].equalsIgnoreCase("-") || tokens[tokenIndex].equalsIgnoreCase("/") && tokens[nextIndex].equalsIgnoreCase("/") || tokens[tokenIndex].equalsIgnoreCase("/") && tokens[nextIndex].equalsIgnoreCase("*") || tokens[tokenIndex].equalsIgnoreCase("*") && tokens[nextIndex].equalsIgnoreCase("/")))
            {
                tokens[tokenIndex] += tokens[nextIndex];
                clearTokens(nextIndex, 1);
                // The merged token is checked again against the one after it. Since dashes match
                // with endsWith, "-" "-" "-" becomes "---". A slash pair stops at "//", because
                // "//" is not equal to "/".
                tokenIndex--;
            }
            tokenIndex++;
        }
    }
}
