package DraroTor;

import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Holds all state for formatting: settings, keyword lists and per-token arrays. Every field is
 * mutable and nothing here is synchronized. Being final, it cannot be subclassed.
 */
public final class SqlFormatter {

    private Pattern identifierPattern;

    private String matchedText;

    /**
     * Short, so a match size above 32767 cannot be stored.
     */
    private short lastMatchSize;

    /**
     * The only boolean here that starts true; every other uninitialized flag starts false.
     */
    private boolean formatEnabled = true;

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

    /**
     * Level ceiling for the entry tables. Rows are indexed 0 to maxLevel, so 16 gives 17 rows.
     * Changing it after construction does not resize arrays that were already allocated.
     */
    private short maxLevel = 16;

    /**
     * Second dimension of the entry tables, so slots 0 to 102 are valid per level. Like maxLevel,
     * it is only read when those tables are created.
     */
    private int tokenCapacity = 103;

    private int extraTokenSlots;

    /**
     * Also sizes lineEnds, barPositions and levelCounts, but only when the instance is built.
     * Later changes leave those arrays at their original length.
     */
    private int capacity = 200;

    /**
     * Upper bound on the space-run cache below, which has maxSpaces + 1 entries so a run of
     * exactly maxSpaces still has a slot.
     */
    private int maxSpaces = 200;

    /**
     * Per-token arrays that have no initializer stay null until assigned. Code indexing them
     * before then would throw NullPointerException.
     */
    private int[] lineWidths;

    private short[] depths;

    private short[] columnWidths;

    private int[] sqlStartTokens;

    private int[] sqlEndTokens;

    private short[] savedIndents;

    private boolean[] isKeywordToken;

    private boolean[] commentStartFlags;

    private boolean[] hasIndentFlag;

    private boolean[] sqlIsSubSql;

    private String warnings;

    private String warningText;

    private String summaryText;

    String currentCommand;

    private boolean outputReady;

    private String delimiterChars;

    private StringTokenizer sqlTokenizer;

    private StringBuilder tokenBuffer;

    private StringBuilder outputBuffer;

    private String rawSql;

    private String sqlText;

    private StringBuilder formatBuffer;

    private boolean noListBreak;

    /**
     * Token text array with no initializer, so it starts as null.
     */
    private String[] tokens;

    private boolean[] isSelectCloseBreak;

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

    private boolean[] tokenFlagS;

    private boolean[] blockIn;

    private boolean[] caseIn;

    private boolean[] doubleQuoteIn;

    private boolean[] isComment;

    private boolean[] isLineComment;

    private boolean[] delimiterStart;

    private boolean[] frozenZoneIn;

    private boolean[] hiddenToken;

    private boolean[] blockCommentStart;

    private boolean[] tokenFlagC;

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

    private boolean[] tokenFlagN2;

    private boolean[] hasPendingBreak;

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

    private boolean[] tokenFlagDa;

    private boolean[] aliasCandidate;

    private boolean[] isColumn;

    private boolean[] joinStart;

    private boolean[] isStartJoinOn;

    private boolean[] fromStart;

    private boolean[] whereStart;

    private boolean[] groupByStart;

    private int[] blockIds;

    private short[] blockIndex;

    private boolean[] hasPendingIndent;

    private boolean[] canGetLineBreakAfter;

    private boolean[] isCaseToken;

    private boolean[] isDml;

    private String[] blockType;

    private boolean[] isFormatted;

    /**
     * Starts at 4. Being a byte, it can only hold values from -128 to 127.
     */
    private byte currentStyle = 4;

    private byte[] tokenDepth;

    private int[] baseColumn;

    private int[] frozenIndents;

    private short[] inputLineBreaks;

    private short[] bracketDepth;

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
     * Sized from capacity, so capacity must stay declared above this line. Otherwise it would
     * still be 0 here and the array would be empty. With capacity at 200, valid indexes are 0 to
     * 199. Entries are short, so the largest position that can be stored is 32767.
     */
    private short[] lineEnds = new short[capacity];

    private short[] barPositions = new short[capacity];

    private int[] levelCounts = new int[capacity];

    private String contextWord;

    private String blockKind;

    private String currentToken;

    private int currentIndex;

    private String lastDeclaration;

    private int parenDepthCount;

    private int tokenIndex;

    private int scanIndex;

    private int tokenCount;

    private int cursorDepth;

    private boolean hasMatch;

    private String lastKeyword;

    private String previousKeyword;

    /**
     * Raw LinkedList, so the compiler checks no element type. Anything added comes back as Object.
     */
    private LinkedList keywordList = new LinkedList<>();

    /**
     * Entries are not all single lowercase words. Many are multi-word phrases, such as "group by"
     * and "left outer join", and a few are in mixed case, such as "Begin Transaction".
     */
    private String[] reservedWords = {"abs", "add", "after", "alias", "all", "alter", "and", "any", "as", "asc", "atomic", "avg", "alter procedure", "alter table", "begin catch", "begin tran", "Begin Transaction", "begin try", "begin", "between", "binary", "bit", "blob", "boolean", "break", "by", "call", "cascade", "case", "cast", "char", "char_convert", "character", "check", "checkpoint", "chr", "clob", "close", "coalesce", "comment", "commit", "connect", "constraint", "continue", "convert", "count", "create", "cross", "current", "current_date", "current_time", "current_timestamp", "cursor", "connect by", "create function", "create procedure", "create view", "create table", "create index", "create unique index", "cross join", "date", "dateadd", "datediff", "datename", "datepart", "datetime", "day", "dba", "dbo", "dbspace", "deallocate", "dec", "decimal", "declare", "decode", "default", "delete", "desc", "distinct", "do", "double", "drop", "drop procedure", "drop table", "each", "else", "elseif", "encrypted", "end", "endif", "escape", "exception", "exception join", "exec", "execute", "exists", "exit", "end catch", "end try", "fetch", "first", "float", "for", "for fetch only", "foreign", "from", "full", "function", "full inner join", "full join", "full outer join", "getdate", "getutcdate", "go", "goto", "grant", "group", "group by", "having", "holdlock", "identified", "if", "in", "index", "initial", "inner", "inner join", "inout", "insert", "instead", "int", "integer", "into", "is", "is distinct from", "is not distinct from", "isolation", "is not null", "is null", "isnull", "join", "key", "left join", "left exception join", "left outer join", "left", "len", "length", "like", "lock", "long", "loop", "match", "max", "membership", "message", "min", "mode", "modify", "month", "money", "named", "natural", "nclob", "new", "next", "noholdlock", "nolock", "not", "not like", "ntext", "null", "nullif", "number", "numeric", "varchar", "nvl", "of", "off", "old", "on", "open", "option", "options", "or", "order", "others", "out", "outer", "order by", "order siblings by", "outer join", "package", "passthrough", "pctincrease", "precision", "prepare", "primary", "print", "privileges", "proc", "procedure", "raiserror", "readtext", "real", "reference", "references", "referencing", "release", "remote", "rename", "replace", "replicate", "resource", "restrict", "return", "revoke", "right", "rollback", "round", "right join", "right exception join", "right outer join", "Rollback Transaction", "rtrim", "save", "savepoint", "schedule", "select", "set", "share", "sign", "simple_integer", "smallint", "snapshot", "some", "sql", "sqlcode", "sqlid", "sqlstate", "start", "statement", "stop", "storage", "substr", "subtrans", "subtransaction", "sum", "synchronize", "synonym", "syntax_error", "sys", "select distinct", "sort by", "start with", "sysdate", "table", "tablespace", "temporary", "then", "time", "timestamp", "timestmp", "tinyint", "to", "to_char", "tran", "translate", "trigger", "trunc", "truncate", "tsequal", "truncate table", "union all", "union", "unique", "unknown", "update", "upper", "use", "user", "using", "validate", "values", "varbinary", "varchar2", "varchar", "variable", "varying", "view", "when", "where", "while", "with", "with ur", "work", "writetext", "year"};

    private String[] teradataKeywords = {"abort", "abortsession", "abs", "access_lock", "account", "acos", "acosh", "add", "add_months", "admin", "after", "aggregate", "all", "alter", "amp", "and", "ansidate", "any", "arglparen", "as", "asc", "asin", "asinh", "at", "atan", "atan2", "atanh", "atomic", "authorization", "ave", "average", "avg", "before", "begin", "between", "bigint", "binary", "blob", "both", "bt", "but", "by", "byte", "byteint", "bytes", "call", "case", "casespecific", "case_n", "cast", "cd", "char", "char2hexint", "character", "characters", "character_length", "chars", "char_length", "check", "checkpoint", "class", "clob", "close", "cluster", "cm", "coalesce", "collation", "collect", "column", "comment", "commit", "compress", "constraint", "constructor", "consume", "contains", "continue", "convert_table_header", "corr", "cos", "cosh", "count", "covar_pop", "covar_samp", "create", "cross", "cs", "csum", "ct", "cube", "current", "current_date", "current_time", "current_timestamp", "cursor", "cv", "cycle", "database", "datablocksize", "date", "dateform", "day", "deallocate", "dec", "decimal", "declare", "default", "deferred", "degrees", "del", "delete", "desc", "deterministic", "diagnostic", "disabled", "distinct", "do", "domain", "double", "drop", "dual", "dump", "dynamic", "each", "echo", "else", "elseif", "enabled", "end", "eq", "equals", "error", "errorfiles", "errortables", "escape", "et", "except", "exec", "execute", "exists", "exit", "exp", "explain", "external", "extract", "fallback", "fastexport", "fetch", "first", "float", "for", "foreign", "format", "found", "freespace", "from", "full", "function", "ge", "generated", "give", "grant", "graphic", "group", "grouping", "gt", "handler", "hash", "hashamp", "hashbakamp", "hashbucket", "hashrow", "having", "help", "hour", "identity", "if", "immediate", "in", "inconsistent", "index", "initiate", "inner", "inout", "input", "ins", "insert", "instance", "instead", "int", "integer", "integerdate", "intersect", "interval", "into", "is", "iterate", "jar", "join", "journal", "key", "kurtosis", "language", "large", "le", "leading", "leave", "left", "like", "limit", "ln", "loading", "local", "locator", "lock", "locking", "log", "logging", "logon", "long", "loop", "lower", "lt", "macro", "map", "mavg", "max", "maximum", "mcharacters", "mdiff", "merge", "method", "min", "mindex", "minimum", "minus", "minute", "mlinreg", "mload", "mod", "mode", "modifies", "modify", "monitor", "monresource", "monsession", "month", "msubstr", "msum", "multiset", "named", "natural", "ne", "new", "new_table", "next", "no", "none", "not", "nowait", "null", "nullif", "nullifzero", "numeric", "object", "objects", "octet_length", "of", "off", "old", "old_table", "on", "only", "open", "option", "or", "order", "ordering", "out", "outer", "over", "overlaps", "override", "parameter", "password", "percent", "percent_rank", "perm", "permanent", "position", "precision", "prepare", "preserve", "primary", "privileges", "procedure", "profile", "protection", "public", "qualified", "qualify", "quantile", "queue", "radians", "random", "range_n", "rank", "reads", "real", "recursive", "references", "referencing", "regr_avgx", "regr_avgy", "regr_count", "regr_intercept", "regr_r2", "regr_slope", "regr_sxx", "regr_sxy", "regr_syy", "relative", "release", "rename", "repeat", "replace", "replcontrol", "replication", "request", "restart", "restore", "result", "resume", "ret", "retrieve", "return", "returns", "revalidate", "revoke", "right", "rights", "role", "rollback", "rollforward", "rollup", "row", "rowid", "rows", "row_number", "sample", "sampleid", "scroll", "second", "sel", "select", "session", "set", "setresrate", "sets", "setsessrate", "show", "sin", "sinh", "skew", "smallint", "some", "soundex", "specific", "spool", "sql", "sqlexception", "sqltext", "sqlwarning", "sqrt", "ss", "start", "startup", "statement", "statistics", "stddev_pop", "stddev_samp", "stepinfo", "string_cs", "subscriber", "substr", "substring", "sum", "summary", "suspend", "table", "tan", "tanh", "tbl_cs", "temporary", "terminate", "then", "threshold", "time", "timestamp", "timezone_hour", "timezone_minute", "title", "to", "top", "trace", "trailing", "transaction", "transform", "translate", "translate_chk", "trigger", "trim", "type", "uc", "udtcastas", "udtcastlparen", "udtmethod", "udttype", "udtusage", "uescape", "undefined", "undo", "union", "unique", "until", "upd", "update", "upper", "uppercase", "user", "using", "value", "values", "varbyte", "varchar", "vargraphic", "varying", "var_pop", "var_samp", "view", "volatile", "when", "where", "while", "width_bucket", "with", "without", "work", "year", "zeroifnull", "zone"};

    /**
     * Every name is wrapped in '@' on both sides, including the first and the last. A search for
     * '@' + word + '@' therefore matches a whole entry and not a fragment, so "date" does not
     * match inside "datetime". Entries may contain spaces, as in "group by".
     */
    private String functionNames = "@abs@avg@between@case@cast@char@char_convert@character@chr@coalesce@convert@count@current_date@current_time@current_timestamp@cursor@date@dateadd@datediff@datename@datepart@datetime@day@dec@decimal@decode@default@distinct@double@else@elseif@group by@@if@in@left@len@length@like@match@max@min@month@named@natural@nclob@new@next@number@numeric@nvl@real@round@rtrim@sign@smallint@substr@sum@synchronize@synonym@time@timestamp@timestmp@tinyint@to_char@tran@translate@unique@upper@validate@varbinary@varchar2@varchar@variable@varying@year@";

    /**
     * Same '@'-bounded layout as functionNames. New commands need an '@' after them, and the
     * leading '@' must stay.
     */
    private String sqlPlusCommands = "@accept@append@archive@attribute@break@btitle@change@clear@commit@column@compute@connect@copy@define@del@describe@disconnect@edit@execute@exit@get@help@host@input@list@password@pause@print@prompt@quit@recover@remark@repfooter@repheader@rollback@run@save@set@show@shutdown@spool@start@startup@store@timing@ttitle@undefine@variable@whenever@";

    /**
     * Same '@'-bounded layout. Two entries start with '%', so entries are not limited to plain
     * words.
     */
    private String dataTypes = "@%rowtype@%type@bigint@binary@bit@boolean@char@constant@date@datetime@dec@decimal@int@integer@money@number@numeric@nvarchar@real@simple_integer@smallint@time@tinyint@varchar@varchar2@varray@";

    /**
     * Longer phrases are listed ahead of the shorter ones they contain. For example, "left outer
     * join" comes before "outer join" and "join". Any new phrase should be placed ahead of its
     * shorter forms.
     */
    private String joinKeywords = "@left outer join@right outer join@full inner join@full outer join@inner join@outer join@left join@full join@right join@cross join@join@";

    /**
     * Same ordering as joinKeywords: "order siblings by" precedes "order by". Multi-word clauses
     * sit next to single words, all '@'-bounded.
     */
    private String clauseKeywords = "@from@where@on@having@into@group by@sort by@order siblings by@order by@when matched@when not matched@using@";

    /**
     * '@'-bounded like the other keyword strings. Some entries are phrases, such as "begin
     * transaction" and "end catch".
     */
    private String blockKeywords = "@alter proc@alter procedure@close@commit@create procedure@deallocate@declare@drop procedure@exec@execute@go@goto@grant execute@if@loop@open@print@return@rollback transaction@while@begin catch@begin tran@begin transaction@begin try@else@end catch@end try@end@set@then@";

    /**
     * Holds maxSpaces + 1 slots, which is 201, so index n can hold a run of n spaces for n from 0
     * to 200. This relies on maxSpaces being initialized above this line.
     */
    private String[] spaceCache = new String[maxSpaces + 1];

    private short indentLevel;

    private short extraIndent;

    private short endDepth;

    private short continuationIndent;

    private short pendingIndent;

    private short indentAfter;

    private short indentUnit;

    /**
     * Read once per instance when it is constructed. The value depends on the platform: "\n" on
     * Unix-like systems and "\r\n" on Windows.
     */
    private String lineSeparator = System.getProperty("line.separator");

    private short breakBefore;

    private short breakAfter;

    private short baseIndent;

    private int currentColumn;

    private short commaCount;

    /**
     * The six entry tables are parallel and all sized [maxLevel + 1][tokenCapacity], which is 17
     * by 103. A level and slot pair that is valid in one is valid in all of them. They must stay
     * declared after maxLevel and tokenCapacity. Field initializers run in textual order, so
     * moving them above those fields would size them from default zeros, giving [1][0].
     */
    private String[][] entryText = new String[maxLevel + 1][tokenCapacity];

    private int[][] entryIndex = new int[maxLevel + 1][tokenCapacity];

    private int[][] entryLevel = new int[maxLevel + 1][tokenCapacity];

    private int[][] entryEnd = new int[maxLevel + 1][tokenCapacity];

    private short[][] entryDepth = new short[maxLevel + 1][tokenCapacity];

    private short[][] entryKind = new short[maxLevel + 1][tokenCapacity];

    /**
     * One count per level, 17 entries, matching the first dimension of the entry tables.
     */
    private int[] columnCounts = new int[maxLevel + 1];

    private String codePrefix;

    private String codeLinePrefix;

    private String codeLineSuffix;

    private String codeSuffix;

    private String outputBuffer2;

    private int savedSpaces;

    private String pendingText;

    private int pendingCount;

    private String pendingTextAlt;

    private int pendingWidthAlt;

    private boolean commentFound;

    private boolean inCommentBlock;

    private boolean bracketsRemoved;

    private int bracketLevel;

    private int bindCount;

    private boolean inStatementBody;

    private int clauseDepth;

    private boolean isInProcedure;

    private boolean inBody;

    private boolean inDeclareSection;

    private boolean inCursorDecl;

    private boolean functionSeen;

    /**
     * Package-private settings with no initializer start at false, 0 or null. Code in the same
     * package can set them directly, without going through a method.
     */
    boolean upperCaseKeywords;

    boolean lowerCaseKeywords;

    boolean upperCaseIdentifiers;

    boolean lowerCaseIdentifiers;

    boolean breakBeforeComma;

    boolean alignAliases;

    boolean alignEquals;

    boolean alignOperators;

    private boolean breakAfterComma;

    private boolean breakBeforeAnd;

    private boolean breakAfterOr;

    private boolean breakAfterAnd;

    boolean indentSubqueries;

    boolean indentJoins;

    boolean breakBeforeJoin;

    boolean breakAfterSelect;

    boolean breakAfterFrom;

    boolean breakAfterWhere;

    String keywordCaseMode;

    String identifierCaseMode;

    short indentSize;

    boolean useTabs;

    String commentPrefix;

    String commentSuffix;

    /**
     * Plain int with no initializer, so it is 0 until set.
     */
    int lineWidth;

    int tabWidth;

    int commaPosition;

    String outputLanguage;

    String stringDelimiter;

    String statementDelimiter;

    boolean removeLineBreaks;

    boolean keepEmptyLines;

    private boolean isInExpression;

    boolean breakBeforeOr;

    boolean breakBeforeThen;

    boolean breakBeforeElse;

    boolean breakBeforeWhen;

    boolean breakAfterCase;

    boolean breakBeforeEnd;

    private boolean isAlignedGroup;

    boolean indentCase;

    boolean indentCaseWhen;

    boolean alignCase;

    boolean spaceAroundOperators;

    boolean spaceAfterComma;

    boolean spaceInsideBrackets;

    boolean removeSpaces;

    boolean removeComments;

    boolean keepComments;

    boolean formatComments;

    boolean breakBeforeLineComment;

    boolean breakAfterLineComment;

    boolean breakLongLines;

    boolean breakInsertValues;

    boolean breakUpdateSet;

    boolean alignInsertValues;

    boolean alignUpdateSet;

    boolean indentProcedureBody;

    boolean breakBeforeUnion;

    boolean breakAfterUnion;

    boolean breakBeforeOrderBy;

    boolean breakBeforeGroupBy;

    String codeLanguage;

    String codeVariableName;

    String codeIndent;

    int lineLengthLimit;

    int commentLineLength;

    boolean wrapInCode;

    boolean escapeQuotes;

    boolean breakBeforeBracket;

    boolean breakAfterBracket;

    boolean breakInsideBrackets;

    boolean alignBrackets;

    boolean indentBrackets;

    private boolean hasMaxColumn;

    private int maxColumn;

    boolean breakBeforeConcat;

    boolean breakAfterConcat;

    boolean alignConcat;

    boolean breakBeforeArithmetic;

    boolean alignComments;

    boolean alignColumnAliases;

    boolean breakSelectList;

    boolean breakFromList;

    boolean breakGroupByList;

    boolean breakOrderByList;

    boolean breakFunctionArguments;

    boolean alignFunctionArguments;

    boolean indentWithClause;

    boolean breakCteList;

    boolean breakBeforeOn;

    boolean breakAfterOn;

    boolean indentOnClause;

    String replaceFrom;

    String replaceTo;

    boolean convertQuotes;

    boolean stripEmptyLines;

    boolean trimTrailingSpaces;

    boolean breakBeforeInto;

    boolean breakAfterInto;

    boolean breakBeforeValues;

    boolean breakBeforeSet;

    boolean alignSetAssignments;

    boolean breakBeforeHaving;

    boolean breakBeforeLimit;

    boolean formatSqlPlus;

    boolean formatTeradata;

    boolean formatProcedures;

    boolean addSemicolons;

    int smallSqlLength;

    int bracketLevelLimit;

    int commaLineLimit;

    int andOrLineLimit;

    int caseLineLimit;

    int indentLevelLimit;

    private OutputSink sink;

    /**
     * Byte set to 8.
     */
    private byte typeModulo = 8;

}
