package DraroTor;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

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

    private boolean[] commentBegin;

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

    private short[] outputLineBreaks;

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

    private short breakBefore;

    private short breakAfter;

    private short baseIndent;

    private int currentColumn;

    private short commaCount;

    // The bracket group of the last counted list comma.
    private int commaGroup;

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

    private String runText;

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
    public String sourceText;
    public String resultText;
    public String statementPrefix;
    public String statementSuffix;
    public String linePrefix;
    public String lineSuffix;
    boolean restrictedMode;
    private String lineSeparator = System.getProperty("line.separator");
    boolean initCapKeywords;
    boolean initCapIdentifiers;
    boolean unchangedIdentifierCase;
    boolean breakAfterJoin;
    boolean removeBlankLines;
    boolean keepBlankLines;
    boolean replaceQuotes;
    String quoteChar;
    String dialectName;
    boolean debugMode;
    String customEndMarker;
    String dialect;
    int maxLineLength;
    int columnCount;
    int inlistLimit;
    String functionKeywords;
    String dialectSuffix;
    String dialect2;
    boolean breakBeforeDecode;
    boolean breakInBetween;
    boolean breakAfterIn;
    boolean alignLeftOps;
    boolean alignRightOps;
    boolean alignCommas;
    boolean breakAfterDecodeGroup;
    boolean alignStatements;
    boolean alignClauses;
    boolean breakAfterEnd;
    boolean breakAfterSemicolon;
    boolean inWhen;
    boolean isAndOrAllowed;
    boolean inElse;
    boolean isKeepTogether;
    boolean alignArithmetic;
    boolean alignAliases2;
    boolean alignLists;
    boolean alignParens;
    boolean concatSpacing;
    boolean alignTypes;
    boolean alignLeft;
    boolean keepCommentsInline;
    boolean keepBlockComments;
    boolean indentByDefault;
    String spaceInsideBracketOption;
    String spaceCommaOption;
    String equalCommaOption;
    int firstTokenLine;
    boolean breakAfterBlockStart;
    boolean showWarnings;
    boolean breakInSelectList;
    boolean breakInFunctionArgs;
    boolean backslashEscapes;
    boolean keepIndentDepth;
    boolean replaceBinds;
    boolean markBinds;
    boolean commentBinds;
    boolean allowUnions;
    boolean isIndentCase;
    boolean isIndentSelect;
    boolean isCloseCase;
    boolean isCloseSelect;
    boolean breakAfterOrInCase;
    boolean breakBeforeOrInCase;
    boolean breakAfterWhenInCase;
    boolean allowSubqueryAlias;
    boolean allowDistinct;
    boolean allowLimit;
    boolean allowHaving;
    boolean allowCase;
    String endLabel;
    String beginLabel;
    boolean honorMarkers;
    boolean honorBlankLines;
    boolean honorComments;
    boolean honorQuotes;
    boolean breakInBetweenGroup;
    boolean isSelectOpenAlt;
    boolean isSelectOpen;
    boolean isSelectCloseBreak;
    boolean debugOutput;
    boolean breakInDecodeGroup;
    boolean emitHeaders;
    boolean emitSummaries;
    boolean isCommaIndent;
    boolean experimentalRules;
    int headerColor;
    int identifierColor;
    int functionColor;
    int literalColor;
    int operatorColor;
    int tableColor;

    private boolean[] isStartOrderBy;

    boolean compact;
    boolean breakBeforeClause;
    boolean breakAfterComma2;
    boolean alignColumns;
    boolean alignColumns2;
    boolean columnBars;
    boolean breakOnUnion;

    boolean breakAfterConcat2;
    boolean isBreakBeforeWhere;
    boolean indentWithTabs;
    boolean isWrapLongLines;
    boolean inLiteral;
    boolean isIndentEnabled;
    boolean allowCte;
	private int pairCount;
	public String formattedText;
	boolean enabled;
  String dialectOption;
  boolean indentInSubquery, indentCondition;
  /** ********************************* Line Breaking *********************************** */
  boolean breakAfterElse, breakBeforeCase;
    boolean abbreviateLines;
    boolean breakBeforeCodeClose;
    boolean breakAfterCodeClose;
    boolean countFromClauses;
    String sqlDialect;
    /**
     * Alignment category ids passed to recordEntry.
     */
    private static final int ALIGN_OPERATORS = 1;
    private static final int ALIGN_ALIASES = 2;
    private static final int ALIGN_DATA_TYPES = 3;
    private static final int ALIGN_COMMENTS = 4;
    private static final int ALIGN_ARITHMETIC = 5;
    private static final int ALIGN_DELIMITER_LINE = 10;
    private static final int ALIGN_JOIN = 11;
    private static final int ALIGN_WITHIN_FUNCTION = 12;
    private static final int ALIGN_VALUES = 13;
    private static final int ALIGN_LEFTKEYWORD_IN_SELECT = 14;
    private static final int ALIGN_AFTER_FROM_MULTILINE = 15;
    private static final int ALIGN_AS_MULTILINE = 16;
    public String outputText;
    private String precedingToken;
    boolean alignKeywords;
    boolean indentCaseStatements;
    boolean inThen;

    boolean firstOption;

    boolean secondOption;

    boolean thirdOption;

    boolean fourthOption;

    /**
     * Sets only option defaults; the token arrays, identifierPattern and the counts must be filled
     * before analyzeSql reads them.
     */
    public SqlFormatter() {
        this.currentCommand = "Only for Administrator";
        this.restrictedMode = false;
        this.showWarnings = false;
        this.outputReady = false;
        this.dialect = "SQL";
        this.indentSize = 8;
        this.upperCaseKeywords = true;
        this.lowerCaseKeywords = false;
        this.upperCaseIdentifiers = false;
        this.lowerCaseIdentifiers = false;
        this.initCapKeywords = false;
        this.initCapIdentifiers = false;
        this.unchangedIdentifierCase = true;
        this.quoteChar = "'";
        this.alignStatements = false;
        this.alignClauses = false;
        this.removeComments = false;
        this.indentSubqueries = true;
        this.breakAfterComma = false;
        this.breakBeforeAnd = true;
        this.breakAfterAnd = true;
        this.breakAfterOr = false;
        this.isInExpression = true;
        this.isAlignedGroup = true;
        this.replaceQuotes = false;
        this.debugMode = false;
        this.customEndMarker = "\"";
        this.maxLineLength = 9999;
        this.breakBeforeEnd = true;
        this.removeBlankLines = false;
        this.keepBlankLines = true;
        this.breakAfterEnd = false;
        this.lineWidth = 80;
        this.breakBeforeDecode = true;
        this.alignOperators = true;
        this.alignArithmetic = true;
        this.dialect2 = "Any SQL";
        this.alignLeft = false;
        this.keepCommentsInline = false;
        this.spaceInsideBracketOption = "unchangedSpaceInsideBracket";
        this.spaceCommaOption = "unchangedSpaceComma";
        this.equalCommaOption = "unchangedEqualComma";
        this.alignAliases2 = true;
        this.alignParens = true;
        this.alignTypes = true;
        this.breakAfterSemicolon = true;
        this.inElse = true;
        this.dialectName = "SQL";
        this.inWhen = true;
        this.isAndOrAllowed = true;
        this.keepBlockComments = false;
        this.breakBeforeJoin = true;
        this.breakAfterJoin = false;
        this.concatSpacing = true;
        this.isKeepTogether = true;
        this.columnCount = 1;
        this.alignLists = true;
        this.breakInSelectList = false;
        this.breakAfterDecodeGroup = true;
        this.firstTokenLine = 0;
        this.backslashEscapes = true;
        this.keepIndentDepth = false;
        this.hasMaxColumn = false;
        this.maxColumn = 65;
        this.breakAfterLineComment = false;
        this.breakAfterBlockStart = true;
        this.commentBinds = false;
        this.allowUnions = false;
        this.inlistLimit = 1;
        this.replaceBinds = false;
        this.indentByDefault = false;
        this.alignConcat = false;
        this.alignEquals = false;
        this.alignComments = false;
        this.alignAliases = true;
        this.breakInBetween = false;
        this.breakAfterIn = false;
        this.alignLeftOps = false;
        this.alignRightOps = false;
        this.alignCommas = false;
        this.isIndentCase = true;
        this.isIndentSelect = true;
        this.breakAfterOrInCase = true;
        this.breakBeforeOrInCase = true;
        this.breakAfterWhenInCase = true;
        this.isCloseCase = true;
        this.isCloseSelect = true;
        this.allowSubqueryAlias = false;
        this.allowDistinct = false;
        this.allowLimit = false;
        this.allowHaving = false;
        this.allowCase = false;
        this.endLabel = "FORMAT_OFF";
        this.beginLabel = "FORMAT_ON";
        this.honorMarkers = true;
        this.honorBlankLines = true;
        this.honorComments = true;
        this.honorQuotes = true;
        this.breakInBetweenGroup = true;
        this.functionKeywords = "";
        this.dialectSuffix = "";
        this.emitHeaders = true;
        this.emitSummaries = true;
        this.isSelectOpenAlt = false;
        this.isSelectOpen = true;
        this.isSelectCloseBreak = false;
        this.debugOutput = false;
        this.breakInDecodeGroup = false;
        // isCommaIndent is derived only here, from the defaults above, so it starts false;
        // setOptions changes breakAfterComma and breakBeforeAnd but does not derive it again.
        if (this.breakAfterComma && !this.breakBeforeAnd){
            this.isCommaIndent = true;
        }else{
            this.isCommaIndent = false;
        }
        this.experimentalRules = false;
        this.breakInFunctionArgs = false;
        this.markBinds = false;
    }

    //Configuration Methods
    /**
     * Sets whether formatting is enabled.
     *
     * @param enabled the new value of the flag
     */
    public final void setFormatEnabled(boolean enabled) 
    {
        this.formatEnabled = enabled;
    }

    //Public Interface Methods
    /**
     * Writes the output as plain text and returns it.
     *
     * @return the formatted SQL text
     */
    public final String getFormattedText() 
    {
        // Each output call sets this flag again, so a value left by analyzeSql or applyColors does
        // not carry over.
        this.breakBeforeEnd = false;
        this.outputBuffer.setLength(0);
        this.writeOutput();
        return this.outputBuffer.toString();
    }

    /**
     * Writes a summary of the statements, the selected columns, the used tables
     * and the columns of WHERE conditions to the given document.
     *
     * @param inputDocument the document the summary is written to
     */
    public final void analyzeSql(Document inputDocument) 
    {
        // Each call writes to a new sink on the given document.
        this.breakBeforeEnd = true;
        this.outputReady = false;
        sink = new OutputSink(inputDocument);
        String sqlInList = "";
        boolean isInFrom = false;
        boolean isSelectWord = false;
        boolean isSelectCol = false;
        boolean isFromTable = false;
        // Counters are pre-incremented, so slot 0 is never used; columns and WHERE columns fit up
        // to 9999 entries and tables up to 999 before an ArrayIndexOutOfBoundsException.
        String[] qrColList = new String[10000];
        short[] stmNumQrTblList = new short[10000];
        String[] qrTblList = new String[1000];
        String[] qrAsList = new String[1000];
        short[] stmNumTblList = new short[1000];
        int numDisplayTables = 0;
        int numSelectCols = 0;
        // A heading is written only when blockIds reaches nextLevel or above, so each level is
        // reported once, at its first token, and lower levels after it are skipped.
        int nextLevel = 1;
        this.currentStyle = 2;
        this.appendText(this.lineSeparator
                + this.lineSeparator
                + "The following SQL statements are used"
                + this.lineSeparator
                + "-------------------------------------"
                + this.lineSeparator);

        // Token arrays are indexed from 1 to tokenCount inclusive.
        for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount;) {
            // Empty tokens are skipped by jumping to the next non-empty index, which is then
            // handled in this same pass.
            if (this.tokens[this.tokenIndex].equals("")) {
                this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
            }
            if (this.blockIds[this.tokenIndex] >= nextLevel && !this.brSqlKeywords[this.blockIds[this.tokenIndex]].equals("")) {
                String sqlStmtKeyword = this.brSqlKeywords[this.blockIds[this.tokenIndex]];
                // Any master keyword that begins with "select", in any case, is reported as plain
                // SELECT.
                if (sqlStmtKeyword.toLowerCase().startsWith("select")) {
                    sqlStmtKeyword = "SELECT";
                }
                this.currentStyle = 2;
                this.appendText("SQL Number: " + this.blockIndex[this.tokenIndex]
                        + " Master Keyword: " + sqlStmtKeyword + this.lineSeparator);
                nextLevel = this.blockIds[this.tokenIndex] + 1;
            }
            ++this.tokenIndex;
        }
        // -----------Columns in Select Statement ----------
        for (short stmtNum = 1; stmtNum <= this.extraTokenSlots; ++stmtNum) {
            boolean isInSelect = false;
            boolean isColumnEnd = false;
            int columnTokenCount = 0;
            for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount;) {
                if (this.tokens[this.tokenIndex].equals("")) {
                    this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
                }
                if (this.blockIndex[this.tokenIndex] == stmtNum && !this.isComment[this.tokenIndex]) {
                    // ----------a new column starts here unless it is a CASE ----------
                    if (isSelectWord && !this.hasPendingBreak[this.tokenIndex]) {
                        isSelectCol = false;
                        // Wrapping in "@" makes this a whole-word test against an "@"-separated
                        // list: "CASE" matches "@case@", "cases" does not. While the token is
                        // CASE, isSelectWord stays set, so the column starts at a later token.
                        if (!this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", "@case@")) {
                            isSelectCol = true;
                        }
                    }
                    // =======append this token to the current column ========
                    if (isInSelect) {
                        qrColList[numSelectCols] = qrColList[numSelectCols]
                                + this.spaceCache[Math.min(this.maxSpaces, this.baseColumn[this.tokenIndex])]
                                + this.spaceCache[Math.min(this.maxSpaces, this.outputLineBreaks[this.tokenIndex])]
                                + this.tokens[this.tokenIndex];
                        ++columnTokenCount;
                    }
                    // =======preserve the value of this token ========
                    if (isSelectCol) {
                        ++numSelectCols;
                        qrColList[numSelectCols] = this.tokens[this.tokenIndex];
                        stmNumQrTblList[numSelectCols] = stmtNum;
                        isInSelect = true;
                        columnTokenCount = 1;
                        isSelectWord = false;
                        isSelectCol = false;
                    }
                    // =======detect the end of the current column =======
                    if (isInSelect) {
                        if (this.isEndSelectList[this.tokenIndex]) {
                            isColumnEnd = true;
                        }
                        // The column ends before a following comma, AS, CASE or similar word, or
                        // before a following identifier unless this token is "."; so in "a b" the
                        // column is "a", but "t" "." "x" stays one column.
                        if (this.inSelectList[this.nextUncommentedIndex(this.tokenIndex)]) {
                            if (this.containsIgnoreCase("@" 
                                    + this.nextUncommentedText(this.tokenIndex) 
                                    + "@", "@,@as@case@when@then@else@end@||@concat@")) {
                                isColumnEnd = true;
                            } 
                            if (this.identifierPattern.matcher(this.nextUncommentedText(this.tokenIndex)).find()
                                    && !this.tokens[this.tokenIndex].equals(".")) {
                                isColumnEnd = true;
                            }
                        }
                    }
                    // && binds tighter than ||, so this reads (clause start, or a select-list
                    // comma, CASE, WHEN, THEN, ELSE, || or CONCAT) and the next uncommented token
                    // still in the select list; the next token then opens a column.
                    if ((this.isClauseStart[this.tokenIndex] 
                            || this.inSelectList[this.tokenIndex] 
                            && this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", "@,@case@when@then@else@||@concat@")) 
                            && this.inSelectList[this.nextUncommentedIndex(this.tokenIndex)]) {
                        isSelectWord = true;
                    }
                }
                if (isColumnEnd) {
                    // a column made of a single delimiter or number is dropped
                    if (columnTokenCount == 1) {
                        if (this.delimiterStart[this.tokenIndex]) {
                            --numSelectCols;
                        } else {
                            try {
                                Integer.parseInt(this.tokens[this.tokenIndex]);
                                --numSelectCols;
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    isInSelect = false;
                    columnTokenCount = 0;
                }
                isColumnEnd = false;
                ++this.tokenIndex;
            }
        }
        // ---------Write Columns----------
        this.currentStyle = 2;
        this.appendText(this.lineSeparator
                + this.lineSeparator
                + "The following columns are selected"
                + this.lineSeparator
                + "----------------------------------"
                + this.lineSeparator);
        for (int jstTbl = 1; jstTbl <= numSelectCols; ++jstTbl) {
            this.currentStyle = 2;
            this.appendText(
                        "SQL number: " 
                        + stmNumQrTblList[jstTbl] 
                        + " Column: " 
                        + qrColList[jstTbl] 
                        + this.lineSeparator);
        }
        // -----------Table query ----------  
        this.currentStyle = 2;
        this.appendText(this.lineSeparator
                + this.lineSeparator
                + "The following tables are used"
                + this.lineSeparator
                + "-----------------------------"
                + this.lineSeparator);
        for (short stmtNum = 1; stmtNum <= this.extraTokenSlots; ++stmtNum) {
            for (this.tokenIndex = 1; this.tokenIndex <= this.tokenCount;) {
                if (this.tokens[this.tokenIndex].equals("")) {
                    this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
                }
                if (this.blockIndex[this.tokenIndex] == stmtNum && !this.isComment[this.tokenIndex]) {
                    // Both flags are read before this token updates the state, so the FROM keyword
                    // or comma that opens a table slot is never itself taken as the table; only
                    // the token after it is.
                    boolean readTable = isInFrom;
                    boolean readAlias = isFromTable && this.fromIn[this.tokenIndex];
                    // =======table name ========
                    if (readTable && this.identifierPattern.matcher(this.tokens[this.tokenIndex]).find()) {
                        ++numDisplayTables;
                        qrTblList[numDisplayTables] = this.tokens[this.tokenIndex];
                        stmNumTblList[numDisplayTables] = stmtNum;
                        qrAsList[numDisplayTables] = " ";
                        // After one table name the slot closes; isFromTable lets the next
                        // qualifying token become its alias.
                        isInFrom = false;
                        isFromTable = true;
                        sqlInList = sqlInList + "@" + this.tokens[this.tokenIndex].toLowerCase() + "@";
                    }
                    // ======= From statement or subquery ========
                    if ((this.fromStart[this.tokenIndex]
                            || this.fromIn[this.tokenIndex] 
                            && this.tokens[this.tokenIndex].equals(","))
                            && this.fromIn[this.nextUncommentedIndex(this.tokenIndex)]
                            && !this.tokens[this.nextUncommentedIndex(this.tokenIndex)].equals("(")
                            && !this.tokens[this.nextUncommentedIndex(this.tokenIndex)].equalsIgnoreCase("AS")) {
                        isInFrom = true;
                        isFromTable = false;
                    }
                    // DELETE without FROM, UPDATE, INSERT without INTO, and INTO after INSERT make
                    // the next identifier a table; for "INSERT INTO t", INSERT is skipped and INTO
                    // opens the slot for t.
                    if (this.tokens[this.tokenIndex].equalsIgnoreCase("delete") && !this.nextUncommentedText(this.tokenIndex).equalsIgnoreCase("from")
                            || this.tokens[this.tokenIndex].equalsIgnoreCase("update")
                            || this.tokens[this.tokenIndex].equalsIgnoreCase("insert") && !this.nextUncommentedText(this.tokenIndex).equalsIgnoreCase("into")
                            || this.tokens[this.tokenIndex].equalsIgnoreCase("into") && this.previousUncommentedText(this.tokenIndex).equalsIgnoreCase("insert")) {
                        isInFrom = true;
                        isFromTable = false;
                    }
                    // ======= alias of the last table =========
                    if (readAlias
                            && !this.tokens[this.tokenIndex].equalsIgnoreCase("AS")
                            && !this.containsKeyword(this.tokens[this.tokenIndex], this.keywordList)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.functionKeywords)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.dialectSuffix)
                            && this.identifierPattern.matcher(this.tokens[this.tokenIndex]).find()) {
                        // The alias always goes to the last table read.
                        qrAsList[numDisplayTables] = this.tokens[this.tokenIndex];
                        isFromTable = false;
                    }
                }
                ++this.tokenIndex;
            }
        }
        for (int jstTbl = 1; jstTbl <= numDisplayTables; ++jstTbl) {
            this.currentStyle = 2;
            this.appendText(
                        "SQL number: " 
                        + stmNumTblList[jstTbl] 
                        + " Table: " 
                        + qrTblList[jstTbl] 
                        + this.spaceCache[(40 - qrTblList[jstTbl].length() > 0 ? 40 - qrTblList[jstTbl].length() : 0)] 
                        + " View: " 
                        + qrAsList[jstTbl] 
                        + this.spaceCache[(20 - qrAsList[jstTbl].length() > 0 ? 20 - qrAsList[jstTbl].length() : 0)] 
                        + this.lineSeparator);
        }
        // -----------where in Columns ----------
        int jWhereCol = 0;
        String[] qrVwList = new String[10000];
        String[] whereTableList = new String[10000];
        for (int stmtNum = 1; stmtNum <= this.extraTokenSlots; ++stmtNum) {
            // Counts this statement's tables; sqlAsList keeps the name of the last one.
            int rawNumWhereCols = 0;
            String sqlAsList = "";
            for (int jstTbl = 1; jstTbl <= numDisplayTables; ++jstTbl) {
                if (stmNumTblList[jstTbl] == stmtNum) {
                    rawNumWhereCols++;
                    sqlAsList = qrTblList[jstTbl];
                }
            }
            this.tokenIndex = 1;
            while (this.tokenIndex <= this.tokenCount) {
                if (this.tokens[this.tokenIndex].equals("")) {
                    this.tokenIndex = this.nextNonEmptyIndex(this.tokenIndex + 1);
                }
                if (this.blockIndex[this.tokenIndex] == stmtNum) {
                    boolean isNumberToken;
                    try {
                        Integer.parseInt(this.tokens[this.tokenIndex]);
                        isNumberToken = true;
                    } catch (NumberFormatException e) {
                        isNumberToken = false;
                    }
                    if (!this.isComment[this.tokenIndex] 
                            && !isNumberToken 
                            && !this.delimiterStart[this.tokenIndex] 
                            && !this.containsKeyword(this.tokens[this.tokenIndex], this.keywordList)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.functionKeywords)
                            && !this.containsIgnoreCase("@" + this.tokens[this.tokenIndex] + "@", this.dialectSuffix)
                            && this.inWhere[this.tokenIndex]
                            && this.identifierPattern.matcher(this.tokens[this.tokenIndex]).find()) {
                        ++jWhereCol;
                        // This reuses stmNumQrTblList from the column section; those entries were
                        // already written out above.
                        stmNumQrTblList[jWhereCol] = this.blockIndex[this.tokenIndex];
                        // A qualified name is split at the last dot, so "s.emp.id" gives table
                        // "s.emp" and column "id".
                        int dotIndex = this.tokens[this.tokenIndex].lastIndexOf(".");
                        if (dotIndex == -1) {
                            qrVwList[jWhereCol] = this.tokens[this.tokenIndex];
                            // An unqualified column gets a table only when its statement has
                            // exactly one table; with several it is "(undefined)", and with none
                            // it gets the empty sqlAsList.
                            if (rawNumWhereCols > 1) {
                                whereTableList[jWhereCol] = "(undefined)";
                            } else {
                                whereTableList[jWhereCol] = sqlAsList;
                            }
                        } else {
                            whereTableList[jWhereCol] = this.tokens[this.tokenIndex].substring(0, dotIndex);
                            qrVwList[jWhereCol] = this.tokens[this.tokenIndex].substring(dotIndex + 1);
                            // resolve a table alias to its table name
                            for (int jstTbl = 1; jstTbl <= numDisplayTables; ++jstTbl) {
                                if (stmNumTblList[jstTbl] == stmtNum
                                        && whereTableList[jWhereCol].equalsIgnoreCase(qrAsList[jstTbl])) {
                                    whereTableList[jWhereCol] = qrTblList[jstTbl];
                                }
                            }
                        }
                    }
                }
                ++this.tokenIndex;
            }
        }

        this.currentStyle = 2;
        this.appendText(this.lineSeparator
                + this.lineSeparator
                + "The following columns are used in WHERE conditions"
                + this.lineSeparator
                + "--------------------------------------------------"
                + this.lineSeparator);
        for (int j = 1; j <= jWhereCol; ++j){
            this.appendText( " Column: " 
                        + qrVwList[j] 
                        + this.spaceCache[(20 - qrVwList[j].length()) > 0 ? 20 - qrVwList[j].length() : 0] 
                        + " Table: " 
                        + whereTableList[j] 
                        + this.spaceCache[(20 - whereTableList[j].length()) > 0 ? 20 - whereTableList[j].length() : 0] 
                        + this.lineSeparator);
        }
    }

    /**
     * Sets up the colors of the text styles and writes the output to the given document.
     *
     * @param document the document the output is written to
     */
    public final void applyColors(Document document) 
    {
        this.breakBeforeEnd = true;
        this.sink = new OutputSink(document);
        // Colors are packed RGB ints; 0xFF0000 gives red, and the alpha byte is ignored.
        this.sink.headerColor = new Color(this.headerColor);
        StyleConstants.setForeground(this.sink.headerStyle, this.sink.headerColor);
        StyleConstants.setBold(this.sink.headerStyle, true);
        this.sink.identifierColor = new Color(this.identifierColor);
        StyleConstants.setForeground(this.sink.identifierStyle, this.sink.identifierColor);
        this.sink.functionColor = new Color(this.functionColor);
        StyleConstants.setForeground(this.sink.functionStyle, this.sink.functionColor);
        StyleConstants.setBold(this.sink.functionStyle, true);
        this.sink.literalColor = new Color(this.literalColor);
        StyleConstants.setForeground(this.sink.literalStyle, this.sink.literalColor);
        StyleConstants.setBold(this.sink.literalStyle, true);
        this.sink.operatorColor = new Color(this.operatorColor);
        StyleConstants.setForeground(this.sink.operatorStyle, this.sink.operatorColor);
        StyleConstants.setBold(this.sink.operatorStyle, true);
        new Color(0);
        // The plain style takes the header color but is not bold.
        StyleConstants.setForeground(this.sink.plainStyle, this.sink.headerColor);
        StyleConstants.setBold(this.sink.plainStyle, false);
        this.sink.tableColor = new Color(this.tableColor);
        StyleConstants.setForeground(this.sink.tableStyle, this.sink.tableColor);
        StyleConstants.setBold(this.sink.tableStyle, true);
        this.sink.defaultColor = new Color(0);
        StyleConstants.setForeground(this.sink.defaultStyle, this.sink.defaultColor);

        // Styles are set first so the written output already uses them.
        this.writeOutput();
    }

    /**
     * Sets the line break and alignment options.
     *
     * @param breakAfterComma whether to break lines after commas
     * @param breakBeforeAnd whether to break lines before AND
     * @param afterAnd whether to break lines after AND
     * @param afterOr whether to break lines after OR
     * @param byExpression the expression option
     * @param alignLike the group alignment option
     */
    public final void setOptions(boolean breakAfterComma, boolean breakBeforeAnd, boolean afterAnd, boolean afterOr, boolean byExpression, boolean alignLike) 
    {
        // Only stores the flags; none of them is applied until the next output call.
        this.breakAfterComma = breakAfterComma;
        this.breakBeforeAnd = breakBeforeAnd;
        this.breakAfterAnd = afterAnd;
        this.breakAfterOr = afterOr;
        this.isInExpression = byExpression;
        this.isAlignedGroup = alignLike;
    }

    /**
     * Sets the maximum column option.
     *
     * @param limited whether the maximum column applies
     * @param limit the maximum column
     */
    public final void setLimits(boolean limited, int limit) 
    {
        // The limit is stored even when limited is false.
        this.hasMaxColumn = limited;
        this.maxColumn = limit;
    }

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
        // For SQL Server the optional outer delimiters are the pair `"[` and `"]` rather than a lone
        // double quote.
        if (_this.dialect2.equalsIgnoreCase("SQL Server"))
        {
            _this.identifierPattern = Pattern.compile("^(\"\\[)?([a-zA-Z0-9_$%@#&§\"\\[\\]])+(\\.+([a-zA-Z0-9_$%@#&§\"\\[\\]])+)*(\"\\])?$", Pattern.CASE_INSENSITIVE);
        }
        else
        {
            _this.identifierPattern = Pattern.compile("^\"?([a-zA-Z0-9_$%@#&§\"\\[\\]])+(\\.+([a-zA-Z0-9_$%@#&§\"\\[\\]])+)*\"?$", Pattern.CASE_INSENSITIVE);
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

        // Each character here is its own delimiter, including every character of quoteChar and
        // customEndMarker, so a marker only arrives as a single token when it is one character
        // long. Because every delimiter is a separate token, a multi-character marker can never
        // equal one token in tokenize.
        delimiterChars = new StringBuilder("[]|+-`/*:;,()!<>= \\ \n \t \f \r \b").append(quoteChar).append(customEndMarker).toString();

        // Delimiters come back as tokens because tokenize needs the spaces and line breaks to
        // record each token's indentation and preceding line breaks.
        sqlTokenizer = new StringTokenizer(sqlText, delimiterChars, true);
        tokenize();
        mergeTokens();
        joinEscapes();
        resetFlags();
        markRegions();
        if (dialect2.equalsIgnoreCase("SQL Server"))
        {
            classifyOpenQuery();
        }
        markSeparated();
        mergeOperators();
        joinKeywords();
        markStatements();
        // Bracket slots are the "(" count plus extraTokenSlots plus ten spare, e.g. 3 open
        // brackets and no extra slots give 13. The sum is taken after the merging passes, which
        // may change extraTokenSlots.
        parenthesisCount = parenthesisCount + extraTokenSlots + 10;

        nestLevel = new short[parenthesisCount];
        brPrimaryIndents = new short[parenthesisCount];
        brSetIndentToCursor = new boolean[parenthesisCount];
        isHeaderGroup = new boolean[parenthesisCount];
        brIndentsBefore = new short[parenthesisCount];
        argumentCount = new short[parenthesisCount];
        hasBrackets = new boolean[parenthesisCount];
        skipInSearch = new boolean[parenthesisCount];
        brSurroundsSql = new boolean[parenthesisCount];
        brSurroundsCondition = new boolean[parenthesisCount];
        brOpen = new boolean[parenthesisCount];
        afterSqlMasterKeyword = new boolean[parenthesisCount];
        afterInsertValues = new boolean[parenthesisCount];
        brAfterOther = new boolean[parenthesisCount];
        brPrecedingTokens = new String[parenthesisCount];
        brSqlKeywords = new String[parenthesisCount];
        parentIndex = new int[parenthesisCount];
        // The passes below read the per-bracket arrays, so they must come after the allocation
        // above.
        flushPending();
        joinQualifiedNames();
        assignBlockIds();
        // With indentation off, applyIndentation is skipped and the columns are left as the
        // earlier passes set them.
        if (isIndentEnabled)
        {
            markParenthesisPairs();
        }
        recordKeywordContext();
        classifyTokenKinds();
        allocateArrays();
        setSpacing();
        computeSegments();
        assignIndents();
        clearNonCodeKeywords();
        markJoinConditions();
        markClauses();
        markAliasCandidates();
        markIdentifiers();
        computeLineWidths();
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
        formatTokens();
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
        this.outputLineBreaks = new short[amount];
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
        this.tokenFlagS = new boolean[amount];
        this.blockIn = new boolean[amount];
        this.caseIn = new boolean[amount];
        this.doubleQuoteIn = new boolean[amount];
        this.isComment = new boolean[amount];
        this.isLineComment = new boolean[amount];
        this.delimiterStart = new boolean[amount];
        this.frozenZoneIn = new boolean[amount];
        this.hiddenToken = new boolean[amount];
        this.blockCommentStart = new boolean[amount];
        this.tokenFlagC = new boolean[amount];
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
        this.tokenFlagN2 = new boolean[amount];
        this.hasPendingBreak = new boolean[amount];
        this.blockStart = new boolean[amount];
        this.caseStart = new boolean[amount];
        this.doubleQuoteStart = new boolean[amount];
        this.commentBegin = new boolean[amount];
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
        this.tokenFlagDa = new boolean[amount];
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
    }      // when set, block comments do not open frozen zones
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
            commentBegin[tokenIndex] = false;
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
            outputLineBreaks[tokenIndex] = 0;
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
    private void markRegions() {
        String delimQuoteChar = " ";
        String delimQuoteEndChar = " ";
        int bracketCount = 0;
        boolean inLabelZone = false;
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
                        inLabelZone = false;
                    }
                }
                if (!hiddenToken[tokenIndex] && tokens[tokenIndex].equals("--")
                        && tokens[next].equals(endLabel)) {
                    frozenZoneIn[tokenIndex] = true;
                    frozenZoneStart[tokenIndex] = true;
                    inLabelZone = true;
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
                    commentBegin[tokenIndex] = true;
                    isCommentToken[tokenIndex] = true;
                }
                if (tokens[tokenIndex].equals("/*")) {
                    isComment[tokenIndex] = true;
                    blockCommentStart[tokenIndex] = true;
                    commentBegin[tokenIndex] = true;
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
            // the comment ends; inside a label zone it ends at the closing label instead.
            if (!emitSummaries && blockCommentStart[tokenIndex]) {
                if (frozenZoneIn[prev] && !frozenZoneEnd[prev]) {
                    frozenZoneIn[tokenIndex] = true;
                    if (blockCommentEnd[tokenIndex] && !inLabelZone) {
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
                        commentBegin[tokenIndex] = true;
                        isCommentToken[tokenIndex] = true;
                    }
                    if (tokens[tokenIndex].equals("/*")) {
                        isComment[tokenIndex] = true;
                        blockCommentStart[tokenIndex] = true;
                        commentBegin[tokenIndex] = true;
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
                        || commentBegin[tokenIndex]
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
						(findMatchText(Pattern.compile("#[0-9]+.[0-9]+.[0-9]+#", Pattern.CASE_INSENSITIVE), this.tokenIndex, 4, "N")))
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
		this.runText = "";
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
			// copied into runText before the token text. This keeps the run's original
			// layout in the single token it becomes. A token already flushed keeps its width in
			// savedSpaces instead.
			if (this.delimiterStart[this.tokenIndex]) {
				if (this.isFlushed[this.tokenIndex]) {
					this.savedSpaces = this.baseColumn[this.tokenIndex];
				}
				else {
					for (int i = 1; i <= this.baseColumn[this.tokenIndex]; i++) {
						this.runText = (this.runText + " ");
					}
					for (int i = 1; i <= this.inputLineBreaks[this.tokenIndex]; i++) {
						this.runText = (this.runText + this.lineSeparator);
					}
				}
				this.runText += this.tokens[this.tokenIndex];
				// Only the run's closing token receives the collected text and the saved width.
				// Every earlier token of the run is cleared and has its flags reset, so later
				// passes see one token.
				if (this.delimiterEnd[this.tokenIndex]) {
					this.baseColumn[this.tokenIndex] = this.savedSpaces;
					this.tokens[this.tokenIndex] = this.runText;
					this.isFlushed[this.tokenIndex] = true;
					this.runText = "";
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
					// A hint such as "with ( nolock )" collapses with its three following tokens
					// into one token.
					if (findMatchText(Pattern.compile("with +(\\( *nolock *\\)|\\( *rowlock *\\)|\\( *tablock *\\))", Pattern.CASE_INSENSITIVE), this.tokenIndex, 3, "M1")) {
						this.tokens[this.tokenIndex] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(this.tokenIndex), 3);
					}
					if ((this.dialect2.equalsIgnoreCase("SQL Server")) && 
							(findMatchText(Pattern.compile("with +EXECUTE +AS", Pattern.CASE_INSENSITIVE), this.tokenIndex, 2, "N"))) {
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
					if (matches(Pattern.compile("With +\\w+ *\\( *\\w+ *(, *\\w+ *)*\\)", Pattern.CASE_INSENSITIVE), k, 24, "1"))
					{
						matched = true;
					}
					else if (matches(Pattern.compile("^With (\\w *)+(AS *)?\\( *SELECT", Pattern.CASE_INSENSITIVE), k, 14, "1")) {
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
						(matchWords(Pattern.compile("declare +global +temporary +table", Pattern.CASE_INSENSITIVE), k, 3, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}
				if ((!matched) && (this.dialect2.equalsIgnoreCase("SQL Server")) && 
						(matchWords(Pattern.compile("declare +@\\w+ +Table", Pattern.CASE_INSENSITIVE), k, 2, "1")))
				{
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}

				if ((!matched) && (token.equalsIgnoreCase("COLLECT")) && 
						(this.dialect2.equalsIgnoreCase("Teradata")) && 
						(matchWords(Pattern.compile("collect +(stats|statistic) +on", Pattern.CASE_INSENSITIVE), k, 2, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}

				if ((!matched) && (token.equalsIgnoreCase("LOCKING")) && 
						(this.dialect2.equalsIgnoreCase("Teradata")) && 
						(matchWords(Pattern.compile("LOCKING +TABLE", Pattern.CASE_INSENSITIVE), k, 1, "1"))) {
					this.tokens[k] = this.matchedText;
					clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
					matched = true;
				}
				if ((token.equalsIgnoreCase("RETURNS")) && 
						(this.dialect2.equalsIgnoreCase("SQL Server")) && (!matched) && 
						(matchWords(Pattern.compile("returns +@\\w+ +Table", Pattern.CASE_INSENSITIVE), k, 2, "1"))) {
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
					if ((!matched) && (matchWords(Pattern.compile("create +(or +replace +)?View", Pattern.CASE_INSENSITIVE), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (matchWords(Pattern.compile("create +(or +replace +)?Table", Pattern.CASE_INSENSITIVE), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (matchWords(Pattern.compile("create +global +temporary +table", Pattern.CASE_INSENSITIVE), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (this.dialect2.equalsIgnoreCase("Teradata")) && 
							(matchWords(Pattern.compile("create +(set +(volatile +)?|multiset +(volatile +)?)?Table", Pattern.CASE_INSENSITIVE), k, 3, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (matchWords(Pattern.compile("create +(unique +|clustered +|nonclustered +)?Index", Pattern.CASE_INSENSITIVE), k, 2, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
					if ((!matched) && (this.dialect2.equalsIgnoreCase("MYSQL")) && 
							(matchWords(Pattern.compile("create +(temporary +)?table +(if +not +exists)?", Pattern.CASE_INSENSITIVE), k, 5, "1"))) {
						this.tokens[k] = this.matchedText;
						clearTokens(nextNonEmptyIndexAfter(k), this.lastMatchSize - 1);
						matched = true;
					}
				}
				if ((!matched) && (this.dialect2.equalsIgnoreCase("MYSQL")) && 
						(matchWords(Pattern.compile("drop +(temporary +)?table +(if +exists)?", Pattern.CASE_INSENSITIVE), k, 4, "1"))) {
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
			if (commentBegin[tokenIndex]) {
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
			int tokenBlock = blockIds[tokenIndex];
			if (!hiddenToken[tokenIndex]) {
				if (tokens[tokenIndex].equals("(")) {
					// The "(" carries the id of the block it opens, so this records the token
					// before the bracket. Brackets are never stored, so "in ((" records "in" for
					// both blocks.
					brPrecedingTokens[tokenBlock] = prevTokenStr ;
				}// if
				// screen for SQL key word - but watch out for open bracket
				if (isDml[tokenIndex]) {
					// If a block holds several statement keywords, the last one wins.
					brSqlKeywords[tokenBlock] = tokens[tokenIndex];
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
		String textBefore;
		String textAfter;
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
			
				if (dialect2.equalsIgnoreCase("Oracle")) {
					if (tokens[tokenIndex].equals("=>")) {
						brAfterOther[blockIds[tokenIndex]] = true;
						brSetIndentToCursor[blockIds[tokenIndex]] = true;
					}
				}// if

				if (tokens[tokenIndex].equals("(")) {
					textBefore = previousVisibleText(tokenIndex); 
					textAfter = nextVisibleText(tokenIndex);
					if (textBefore.equalsIgnoreCase("in")) {
						if (!isSelectKeyword(textAfter)) {
							brAfterOther[blockIds[tokenIndex]] = true;
							brSetIndentToCursor[blockIds[tokenIndex]] = true;
						}// if
					} else {
						if (isDml[nextVisibleIndex(tokenIndex)] && containsIgnoreCase("@" + textBefore + "@" ,
										functionNames)) {
							brSetIndentToCursor[blockIds[tokenIndex]] = true;
						}// if
					}// if
					if ((dialect2.equalsIgnoreCase("Oracle"))
							&& (textBefore.equalsIgnoreCase("decode"))) {
						brAfterOther[blockIds[tokenIndex]] = true;
						brSetIndentToCursor[blockIds[tokenIndex]] = true;
					}// if
					// SQL keyword of the enclosing block
					strKeyword = brSqlKeywords[blockIds[seekTo(tokenIndex)]];
					if (textBefore.equalsIgnoreCase("values")
							|| isInsertKeyword(strKeyword)
							|| strKeyword.equalsIgnoreCase("insert into")
							|| strKeyword.equalsIgnoreCase("ins into")) {
						afterInsertValues[blockIds[tokenIndex]] = true;
					}// if
					if (strKeyword.toLowerCase().startsWith("create")
							|| strKeyword.equalsIgnoreCase("declare global temporary table")
							|| strKeyword.equalsIgnoreCase("with")
							|| (isUpdateKeyword(strKeyword) && textBefore
									.equalsIgnoreCase("set"))
							|| strKeyword.equalsIgnoreCase("OPENQUERY")) {
						afterSqlMasterKeyword[blockIds[tokenIndex]] = true;
					}// if
					if (dialect2.equalsIgnoreCase("SQL Server")) {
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
							(textBefore.equalsIgnoreCase("where") || textBefore
									.equalsIgnoreCase("having")
									|| textBefore.equalsIgnoreCase("and")
									|| textBefore.equalsIgnoreCase("not")
									|| textBefore.equalsIgnoreCase("or")
									|| textBefore.equalsIgnoreCase("when")
									|| textBefore.equalsIgnoreCase("on"))) {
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
		lineWidths = new int[extraTokenSlots];
		depths = new short[extraTokenSlots];
		sqlStartTokens = new int[extraTokenSlots];
		sqlEndTokens = new int[extraTokenSlots];
		savedIndents = new short[extraTokenSlots];
		columnWidths = new short[extraTokenSlots];
		isKeywordToken = new boolean[extraTokenSlots];
		commentStartFlags = new boolean[extraTokenSlots];
		hasIndentFlag = new boolean[extraTokenSlots];
		sqlIsSubSql = new boolean[extraTokenSlots];
		for (int kdx = 0; kdx <= extraTokenSlots - 1; kdx++) {
			isKeywordToken[kdx] = false;
			commentStartFlags[kdx] = false;
			hasIndentFlag[kdx] = false;
			sqlIsSubSql[kdx] = false;
			depths[kdx] = 0;
			sqlStartTokens[kdx] = 0;
			// An unclosed block counts as running to the last token, which computeSegments relies
			// on to find blocks still open. tokenCount must be set before this runs.
			sqlEndTokens[kdx] = tokenCount;
			savedIndents[kdx] = 0;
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
            if (!hiddenToken[tokenIndex] || blockStart[tokenIndex] || isFlushed[tokenIndex] || commentBegin[tokenIndex] || doubleQuoteStart[tokenIndex]){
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
				if (((tokens[tokenIndex].equals("(") && !hiddenToken[tokenIndex]) || (commentBegin[tokenIndex] && ((inputLineBreaks[tokenIndex] > 0) || (tokenIndex == 1)))) && (!blockOpened)) {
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
						if (commentBegin[tokenIndex] && ((inputLineBreaks[tokenIndex] > 0) || (tokenIndex == 1))) {
							commentStartFlags[curBlock] = true;
						}// if
						isProcedureName[tokenIndex] = true;
						sqlStartTokens[curBlock] = tokenIndex;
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
								sqlStartTokens[curBlock] = tokenIndex;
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
							sqlEndTokens[curBlock] = tokenIndex;
							closesParen[tokenIndex] = true;
						}// if
						if (tokens[tokenIndex].equals(";")) {
							clauseEnd[tokenIndex] = true;
							sqlEndTokens[curBlock] = tokenIndex;
							closesParen[tokenIndex] = true;
						}// if
						if (tokens[tokenIndex].equals(")")) {
							if (isDml[nextUncommentedIndex(tokenIndex)] ) {
								clauseEnd[tokenIndex] = true;
								sqlEndTokens[curBlock] = tokenIndex;
								// The statement ends too only when the following token is not
								// nested deeper than the statement's own block.
								if (nestLevel[blockIds[nextUncommentedID]] <= nestLevel[statementBlockId]) {
									closesParen[tokenIndex] = true;
								}// if
							}// if
							if (brSurroundsSql[blockIds[tokenIndex]]) {
								clauseEnd[tokenIndex] = true;
								sqlEndTokens[curBlock] = tokenIndex;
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
								sqlEndTokens[curBlock] = tokenIndex;
								if (blockIds[tokenIndex] == statementBlockId) {
									closesParen[tokenIndex] = true;
								}// if
							}// if
						}// if
						// Oracle: "Run" or "/" at the start of a new line in the statement's block
						// ends the statement.
						if (dialect2.equalsIgnoreCase("Oracle")
								&& (blockIds[nextUncommentedID] == statementBlockId)
								&& ((nextSignificantText.equalsIgnoreCase("Run")) || (nextSignificantText.equals("/")))
								&& (inputLineBreaks[nextUncommentedID] > 0)) {
							clauseEnd[tokenIndex] = true;
							sqlEndTokens[curBlock] = tokenIndex;
							closesParen[tokenIndex] = true;
						}// if
						// SQL Server: case and end are counted so that the end of a CASE is not
						// taken as the block keyword "end"; statements end here only at statement
						// level and outside any CASE.
						if (dialect2.equalsIgnoreCase("SQL Server")) {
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
										sqlEndTokens[curBlock] = tokenIndex;
										closesParen[tokenIndex] = true;
									}//if
								} else {
									if (containsIgnoreCase("@" + nextSignificantText + "@" ,
											blockKeywords)) {
										clauseEnd[tokenIndex] = true;
										sqlEndTokens[curBlock] = tokenIndex;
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
								// sqlEndTokens of tokenCount set in allocateArrays, so they
								// qualify. Example: block 1 at depth 0 is still open and block 2
								// at depth 1 ends here, so curBlock returns to 1. If none
								// qualifies, curBlock stays.
								for (short candidate = (short) (curBlock - 1); candidate > 0 & (found == 0); --candidate) {
									if (depths[candidate] < depths[curBlock]
											   & (sqlEndTokens[candidate] > tokenIndex)) {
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
				joinStart[tokenIndex] = true;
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
					isClauseStart[tokenIndex] = true;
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
					whereStart[tokenIndex] = true;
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
					groupByStart[tokenIndex] = true;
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
					groupByEnd[tokenIndex] = true;
					groupByOpen[blockId] = false;
				}
				if ((groupByOpen[blockIds[next]] == true)
					&& (containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							clauseKeywords) ||
						containsIgnoreCase(
							new StringBuilder("@").append(text).append("@").toString(),
							joinKeywords) ||
						(text.equalsIgnoreCase(")") && groupByOpen[blockIds[next] - 1] ==  false))) {
					groupByEnd[tokenIndex] = true;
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
						(text.equalsIgnoreCase(")") && orderByOpen[blockIds[next] - 1] ==  false))) {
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
					&& (isClauseStart[tokenIndex] == false)
					&& (identifierPattern.matcher(tokens[tokenIndex])
							.find() ==  true)
					&& ((isClauseStart[findPreviousIndex(tokenIndex)] ==  false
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
	}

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
          if (isCommentStart[tokenIndex] && inCommentBlock) {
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
          if (dialect2.equalsIgnoreCase("Sybase") ||
              dialect2.equalsIgnoreCase("Informix") ||
              dialect2.equalsIgnoreCase("MYSQL") ||
              dialect2.equalsIgnoreCase("PostgreSQL")) {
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
              if ((breakBeforeAnd && !breakAfterComma) || breakBeforeCase) {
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
            // commaCount is cleared at each new line and when the comma belongs to another bracket
            // group than the last one, so columnCount and inlistLimit count this group's commas.
            if (blockIds[tokenIndex] != commaGroup) {
              commaCount = 0;
              commaGroup = blockIds[tokenIndex];
            }
            commaCount++;
            if (dialect2.equalsIgnoreCase("Oracle") &&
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
                  if (breakBeforeAnd) {
                    breakAfter = 1;
                  }
                  if (breakAfterComma) {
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
                    if (breakBeforeAnd) {
                      breakAfter = 1;
                    }
                    if (breakAfterComma) {
                      breakBefore = 1;
                    }
                  }
                }
              } else {
                if (commaCount >= columnCount) {
                  if (breakBeforeAnd) {
                    breakAfter = 1;
                  }
                  if (breakAfterComma) {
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
          if (dialect2.equalsIgnoreCase("Oracle")) {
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
          if (dialect2.equalsIgnoreCase("DB2/UDB")) {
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
          if (dialect2.equalsIgnoreCase("MSAccess")) {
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
          if (dialect2.equalsIgnoreCase("SQL Server")) {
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
          if (dialect2.equalsIgnoreCase("DB2/400")) {
          }
        }
        // ***************** Procedural breaking before tokens **********
        if (!isCode[tokenIndex]) {
          if (dialect2.equalsIgnoreCase("Any SQL")
              || dialect2.equalsIgnoreCase("Oracle")
              || dialect2.equalsIgnoreCase("Sybase")
              || dialect2.equalsIgnoreCase("Informix")) {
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
              if (breakBeforeAnd) {
                breakAfter = 1;
              }
              if (breakAfterComma) {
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

          if (dialect2.equalsIgnoreCase("DB2/UDB")) {
            classifyKeywordsExtended();
          }
          if (dialect2.equalsIgnoreCase("MYSQL")) {
            classifyKeywords();
          }

          if (dialect2.equalsIgnoreCase("SQL Server")) {
            updateBlockState();
            if (isProcedureName[nextUncommentedIndex(tokenIndex)]
                && isInProcedure) {
              isInProcedure = false;
              continuationIndent = 1;
            }
          }
          if (dialect2.equalsIgnoreCase("DB2/400")) {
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
              if (dialect2.equalsIgnoreCase("Oracle") &&
                  brPrecedingTokens[blockIds[tokenIndex]]
                      .equalsIgnoreCase("decode")) {
                indentAfter = 1;
              }
              if (afterSqlMasterKeyword[blockIds[tokenIndex]] &&
                  !isSelectKeyword(nextVisibleText(tokenIndex))) {
                indentAfter = 1;
              }
              if (afterInsertValues[blockIds[tokenIndex]] &&
                  !isSelectKeyword(nextVisibleText(tokenIndex)) && breakInBetweenGroup) {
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
                !isProcedureName[nextUncommentedIndex(tokenIndex)]) {
              continuationIndent++;
              inCursorDecl = false;
            }
          }

          // Break options are applied after all keyword rules and before the literal and comment
          // overrides below, so those overrides have the last word.
          resolveBreaks();

          // Code inside a literal never gets a line break, whatever the rules above set.
          if (inLiteral && isCode[tokenIndex]) {
            breakAfter = 0;
            breakBefore = 0;
          }
          // After a comment end the token always starts a new line, so it is not placed on the
          // comment's line.
          if (!inLiteral) {
            x = stepBack(tokenIndex);
            if (isCommentStart[x] && breakBefore == 0) {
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
          outputLineBreaks[tokenIndex] = breakBefore;
          // keepIndentDepth can only raise the break count, and only where a break is already
          // planned. Input 3 with computed 1 gives 3; input 1 leaves it unchanged.
          if (keepIndentDepth && breakBefore > 0
              && inputLineBreaks[tokenIndex] > 1
              && inputLineBreaks[tokenIndex] > outputLineBreaks[tokenIndex]) {
            outputLineBreaks[tokenIndex] = inputLineBreaks[tokenIndex];
          }
          if ((outputLineBreaks[tokenIndex]) > 0) {
            advanceLines();
          }
          markTokens();
        }

        // Tokens in a frozen zone skip these two steps but are still classified and appended.
        if (!frozenZoneIn[tokenIndex]) {
          normalizeTokens();
          recordToken();
        }

        assignTokenType();
      }
      // Every token reaches these calls, including ones whose layout was skipped.
      appendToken();
      classifyTokens();
    } // for loop
  }        // output target

    // ======================================================================
    // WRITE OUTPUT: writes the formatted SQL, together with the warning
    // report when warnings are shown.
    // ======================================================================
    private void writeOutput() {
        // liner counts output lines from 1 and indexes lineEnds and barPositions. wl counts the
        // tokens written since the last line break.
        int liner = 0; // output line counter
        int wl = 0; // tokens written on the current output line

        try {
            // compare formatted and unformatted SQL without whitespace
            String formatted = formatBuffer.toString().replaceAll("\\s", " ").replaceAll("\\f", " ")
                .replaceAll("\\r", " ").replaceAll("\\b", " ").replaceAll("\\t", " ").replaceAll("\\n", " ")
                .replaceAll(" ", "");
            // The length is appended so the check also catches a change of length. For example
            // "SELECT a\n  FROM t" becomes "SELECTaFROMt***12".
            String formattedSql = formatted + "***" + formatted.length();
            String unformatted = rawSql.replaceAll("\\s", " ").replaceAll("\\f", " ").replaceAll("\\r", " ")
                .replaceAll("\\b", " ").replaceAll("\\t", " ").replaceAll("\\n", "").replaceAll(" ", "");
            String unformattedSql = unformatted + "***" + unformatted.length();
            // Both reports are reset on every call, so text from an earlier run never reaches this
            // output.
            warningText = "";
            summaryText = "";
            if (!formatEnabled && lineNumber > 100) {
                String command = currentCommand;
            }

            // check for differences
            if (!unformattedSql.equalsIgnoreCase(formattedSql)) {
                // The report lines are padded to a fixed 58-character frame. Keep the width when
                // editing them.
                warningText += lineSeparator + lineSeparator + lineSeparator + "**********************************************************";
                warningText += lineSeparator + "*                     Warning message                    *";
                warningText += lineSeparator + "**********************************************************";
                warningText += lineSeparator + "* The content of the SQL has changed.                    *";
                // Each reason is added only when its option was on and the matching change
                // actually happened, so a difference with no known cause leaves reasons empty. They
                // go to a copy of warnings, so a second output call does not repeat them.
                String reasons = warnings;
                if (keepCommentsInline && commentFound) {
                    reasons += lineSeparator + " --> Comment has been removed";
                }
                if (isIndentEnabled && bracketsRemoved) {
                    reasons += lineSeparator + " --> Unnecessary brackets removed";
                }
                if (replaceBinds && bindCount > 0) {
                    reasons += lineSeparator + " --> Replaced Host variables";
                }
                // An empty reason list means no known removal explains the change. In that case
                // the report also includes both compared strings.
                if (!reasons.equals("")) {
                    warningText += lineSeparator + "*                                                        *";
                    warningText += lineSeparator + "* The reason of the change is:                           *";
                    warningText += reasons;
                } else {
                    warningText += lineSeparator + "* Please send me your original SQL and the next 2 lines  *";
                    warningText += lineSeparator + "* (Unformatted SQL + Formatted SQ) to                    *";
                    warningText += lineSeparator + "* support@mail.example                                   *";
                    warningText += lineSeparator + "*                                                        *";
                    warningText += lineSeparator + "* Many thanks                                            *";
                    warningText += lineSeparator + "* AlexSampler                                            *";
                    warningText += lineSeparator + "*                                                        *";
                    warningText += lineSeparator + "**********************************************************\n";
                    warningText += (lineSeparator + " Unformatted SQL:" + unformattedSql);
                    warningText += (lineSeparator + "   Formatted SQL:" + formattedSql);
                }
            }
        } catch (Exception sc) {
        }

        // The offset range is walked only to find its last value. If the range is empty, or its
        // last offset is 0, and atEnd is false, the formatted output is discarded, the sink is
        // cleared and sqlText is written unchanged.
        long ignoreShowMessage = 0;
        if (!atEnd) {
            for (long offset = dateStamp; offset < endOffset; offset++) {
                ignoreShowMessage = offset;
            }
        }
        if (ignoreShowMessage == 0 && !atEnd) {
            try {
                currentStyle = 4;
                SqlFormatter formatter = this;
                // A styled sink is cleared first, so nothing already written to it survives in
                // this case; plain text has no sink.
                if (breakBeforeEnd) {
                    sink.clear();
                }
                // sqlText is written as a single piece in style 4, with no prefix, suffix or
                // warnings.
                appendText(sqlText);
            } catch (Exception e) {
            }
            return;
        }

        // The summary goes before the code and the warning report after it, and both are written
        // only when showWarnings is set.
        if (showWarnings) {
            currentStyle = 2;
            appendText(summaryText);
        }
        currentStyle = 4;
        appendText(codePrefix);
        String lNumStr = "";
        // These firstTokenLine blanks start every output line's indentation, before any bars or
        // tabs.
        for (int i = 1; i <= firstTokenLine; i++) {
            lNumStr += " ";
        }
        // tokenIndex doubles as the loop cursor and is read by the debug output below. It ends at
        // tokenCount + 1.
        tokenIndex = 1;
        // Tokens are numbered from 1 to tokenCount, so every per-token array needs tokenCount + 1
        // entries, and entry 0 is never read here. Empty tokens are skipped before any flag is
        // read.
        while (tokenIndex <= tokenCount) {
            if (tokens[tokenIndex].equals("")) {
                tokenIndex = nextNonEmptyIndex(tokenIndex + 1);
            }
            // Frozen-zone tokens bypass line numbering, prefixes, suffixes and indent bars. They
            // keep the input line breaks and their own indent. liner still advances by the output
            // break count, so lineEnds and barPositions stay aligned with the formatted lines that
            // follow.
            if (frozenZoneIn[tokenIndex]) {
                liner += outputLineBreaks[tokenIndex];
                for (int i = 1; i <= inputLineBreaks[tokenIndex]; i++) {
                    appendText(lineSeparator);
                }
                currentStyle = 4;
                // The cap keeps the lookup inside spaceCache, which has maxSpaces + 1 entries.
                // Indents wider than 200 are cut to 200 blanks.
                String col = spaceCache[Math.min(maxSpaces, frozenIndents[tokenIndex])];
                appendText(col + tokens[tokenIndex]);
                tokenIndex++;
                continue;
            }
            // Tokens not flagged isFormatted produce no output, but tokenIndex still advances past
            // them.
            if (isFormatted[tokenIndex]) {
                // Once more than 100 output lines have been counted with formatEnabled false,
                // every further formatted token is dropped. warningText is then replaced by the
                // line-limit notice, which discards any content-change report built above.
                // currentCommand must be non-null here.
                if (!formatEnabled && liner > 100 && !currentCommand.equalsIgnoreCase("UNLOCK_CODE")) {
                    warningText = lineSeparator + "/*******************************************/" + lineSeparator + "/* The free version only formats 100 lines */" + lineSeparator + "/*******************************************/" + lineSeparator;
                } else {
                    // outputLineBreaks holds the output line breaks before this token, and
                    // each break opens a new line. The first line gets only the prefix. Every
                    // later line first closes the previous one with the suffix. lineEnds and
                    // barPositions are indexed by liner and must be longer than the number of
                    // output lines.
                    for (int i = 1; i <= outputLineBreaks[tokenIndex]; i++) {
                        wl = 0;
                        liner++;
                        if (isBreakBeforeWhere) {
                            // Line numbers have at least three digits, so 7 becomes "007". The
                            // default-locale number format also groups thousands, so 1234 becomes
                            // "1,234" in an English locale.
                            NumberFormat numberFormatter = NumberFormat.getNumberInstance();
                            numberFormatter.setMinimumIntegerDigits(3);
                            String nb = numberFormatter.format(liner);
                            if (liner == 1) {
                                currentStyle = 4;
                                appendText(codeLinePrefix + nb + " ");
                            }
                            if (liner > 1) {
                                currentStyle = 4;
                                appendText(codeLineSuffix + codeLinePrefix + nb + " ");
                            }
                        } else {
                            if (liner == 1) {
                                currentStyle = 4;
                                appendText(codeLinePrefix);
                            }
                            if (liner > 1) {
                                currentStyle = 4;
                                appendText(codeLineSuffix + codeLinePrefix);
                            }
                        }
                        String hSol = lNumStr;
                        // Indentation of lineEnds[liner] columns is built one column at a time.
                        // indentSize must be non-zero whenever columnBars or isWrapLongLines is
                        // set, because the % here would throw ArithmeticException outside any try.
                        for (int Scnt = 0; Scnt < lineEnds[liner]; Scnt++) {
                            // With bars on, every column that is a multiple of indentSize and lies
                            // below barPositions[liner] gets "|" instead of a blank. For example,
                            // width 8, indentSize 4 and bar position 8 give "|   |   ".
                            if (columnBars && Scnt % indentSize == 0 && Scnt < barPositions[liner]) {
                                hSol += "|";
                            } else {
                                if (isWrapLongLines) {
                                    // In tab mode a tab is written at every column where Scnt+1 is
                                    // a multiple of indentSize, and the remainder is padded with
                                    // blanks. For example, width 10 and indentSize 4 give tabs at
                                    // Scnt 3 and 7 and blanks at Scnt 8 and 9, so "\t\t  ".
                                    if (Scnt > 0 && (Scnt + 1) % indentSize == 0) {
                                        hSol += "\t";
                                    }
                                    if (lineEnds[liner] % indentSize > 0 && lineEnds[liner] - (Scnt + 1) < lineEnds[liner] % indentSize) {
                                        hSol += " ";
                                    }
                                } else {
                                    // isWrapLongLines is always false in this branch, so the test
                                    // reduces to columnBars: non-bar columns get a single blank
                                    // each.
                                    if (columnBars || isWrapLongLines) {
                                        hSol += " ";
                                    } else {
                                        // Plain mode writes the whole width from the cache in one
                                        // step and sets Scnt to the width to end the loop. Widths
                                        // above maxSpaces are cut to 200 blanks.
                                        hSol += spaceCache[Math.min(maxSpaces, lineEnds[liner])];
                                        Scnt = lineEnds[liner];
                                    }
                                }
                            }
                        }
                        currentStyle = 4;
                        appendText(hSol);
                    }
                    // write the token
                    String ext = spaceCache[Math.min(maxSpaces, baseColumn[tokenIndex])];
                    // Each token is written in its own style. Prefixes, indentation and suffixes
                    // are always written in style 4, and the warning report in style 2.
                    currentStyle = tokenDepth[tokenIndex];
                    // At most three tokens are written per output line, with " ..." after the
                    // third. wl is reset only when a line break is written, so tokens before the
                    // first break count toward the first line.
                    if (abbreviateLines) {
                        wl++;
                        if (wl <= 3) {
                            appendText(ext + tokens[tokenIndex]);
                        }
                        if (wl == 3) {
                            appendText(" ...");
                        }
                    } else {
                        appendText(ext + tokens[tokenIndex]);
                    }
                    SqlFormatter formatter = this;
                    // debug output selected by the current command
                    if (!currentCommand.equalsIgnoreCase("Only for Administrator")) {
                        if (formatter.currentCommand.equalsIgnoreCase("SQLLength") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.lineWidths[formatter.blockIndex[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tBelongsToSQL") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.blockIndex[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tBelongsToBr") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.blockIds[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("SQLLvl") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.depths[formatter.blockIndex[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("SQLPrimaryIndent") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.savedIndents[formatter.blockIndex[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("brLvl") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.nestLevel[formatter.blockIds[formatter.tokenIndex]]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("currentTCnt") && !formatter.tokens[formatter.tokenIndex].equals("(")
                                && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.tokenIndex));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tNbrOfPrecedingLinebreakInputSQL")
                                && !formatter.tokens[formatter.tokenIndex].equals("(") && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.inputLineBreaks[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.equalsIgnoreCase("tNbrOfPrecedingLinebreakOutputSQL")
                                && !formatter.tokens[formatter.tokenIndex].equals("(") && !formatter.tokens[formatter.tokenIndex].equals(")")) {
                            NumberFormat nf5 = NumberFormat.getNumberInstance();
                            nf5.setMinimumIntegerDigits(4);
                            formatter.appendText(nf5.format(formatter.outputLineBreaks[formatter.tokenIndex]));
                        } else if (formatter.currentCommand.toLowerCase().startsWith("currenttcnt") && formatter.currentCommand.endsWith("#")) {
                            int dumpTokenIndex = Integer.parseInt(formatter.currentCommand.substring(11, 15));
                            if (formatter.tokenIndex == dumpTokenIndex) {
                                String mText = formatter.lineSeparator;
                                mText += ("t[currentTCnt] = " + formatter.tokens[formatter.tokenIndex] + formatter.lineSeparator);
                                // In the dump, "+" marks a set flag and "-" a clear one. Bracket
                                // flags are read through blockIds and SQL values through
                                // blockIndex, so both must be valid indices for this token.
                                mText += ((formatter.isProcedureName[formatter.tokenIndex] ? "+" : "-") + "tIsStartOfaSQL" + formatter.lineSeparator);
                                mText += ((formatter.isCode[formatter.tokenIndex] ? "+" : "-") + "tIsInaSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.clauseEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndOfaSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.closesParen[formatter.tokenIndex] ? "+" : "-") + "tIsEndOfCompleteSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isBlockStart[formatter.tokenIndex] ? "+" : "-") + "tIsInSmallSQL[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.sqlIsSubSql[formatter.blockIndex[formatter.tokenIndex]] ? "+" : "-") + "SQLIsSubSQL[tBelongsToSQL[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.joinStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartJOIN[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isOnClause[formatter.tokenIndex] ? "+" : "-") + "tIsInJOIN[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndJoin[formatter.tokenIndex] ? "+" : "-") + "tIsEndJOIN[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isStartJoinOn[formatter.tokenIndex] ? "+" : "-") + "tIsStartJOIN_ON[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.inJoinCondition[formatter.tokenIndex] ? "+" : "-") + "tIsInJOIN_ON[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndJoinOn[formatter.tokenIndex] ? "+" : "-") + "tIsEndJOIN_ON[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isClauseStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartSELECTList[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.afterSelect[formatter.tokenIndex] ? "+" : "-") + "tIsInSELECTList[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndSelectList[formatter.tokenIndex] ? "+" : "-") + "tIsEndSELECTList[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.blockEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndBlock[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.doubleQuoteStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartDoubleQuotes[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.doubleQuoteEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndDoubleQuotes[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.caseStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartCase[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.caseIn[formatter.tokenIndex] ? "+" : "-") + "tIsInCase[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.caseEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndCase[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.hiddenToken[formatter.tokenIndex] ? "+" : "-") + "tIsInNonFormatZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isFlushed[formatter.tokenIndex] ? "+" : "-") + "tIsStartLiteral[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.delimiterStart[formatter.tokenIndex] ? "+" : "-") + "tIsInLiteral[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.delimiterEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndLiteral[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.frozenZoneStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartFrozenZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.frozenZoneIn[formatter.tokenIndex] ? "+" : "-") + "tIsInFrozenZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.frozenZoneEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndFrozenZone[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.commentBegin[formatter.tokenIndex] ? "+" : "-") + "tIsStartComment[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isComment[formatter.tokenIndex] ? "+" : "-") + "tIsInComment[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.commentClosed[formatter.tokenIndex] ? "+" : "-") + "tIsEndComment[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.fromStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartFROM[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.fromIn[formatter.tokenIndex] ? "+" : "-") + "tIsInFROM[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.fromEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndFROM[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.whereStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartWHERE[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.inWhere[formatter.tokenIndex] ? "+" : "-") + "tIsInWHERE[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.whereEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndWHERE[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.groupByStart[formatter.tokenIndex] ? "+" : "-") + "tIsStartGROUPBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.groupByIn[formatter.tokenIndex] ? "+" : "-") + "tIsInGROUPBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.groupByEnd[formatter.tokenIndex] ? "+" : "-") + "tIsEndGROUPBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isStartOrderBy[formatter.tokenIndex] ? "+" : "-") + "tIsStartORDERBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.inOrderBy[formatter.tokenIndex] ? "+" : "-") + "tIsInORDERBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isEndOrderBy[formatter.tokenIndex] ? "+" : "-") + "tIsEndORDERBY[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.isColumn[formatter.tokenIndex] ? "+" : "-") + "tIsColumn[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.aliasCandidate[formatter.tokenIndex] ? "+" : "-") + "tIsAlias[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.canGetLineBreakAfter[formatter.tokenIndex] ? "+" : "-") + "tCanGetLineBreakAfter[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.brOpen[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsCase[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brSurroundsCondition[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsCondition[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brSurroundsSql[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsSQL[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.isHeaderGroup[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSurroundsParms[tBelongsToBr[currentTCnt]" + formatter.lineSeparator);
                                mText += ((formatter.afterSqlMasterKeyword[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.afterInsertValues[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brAfterInsertValuesKeyword[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brSetIndentToCursor[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brSetPrimaryIndentToCursorPosition[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                mText += ((formatter.brAfterOther[formatter.blockIds[formatter.tokenIndex]] ? "+" : "-") + "brWithCommaLineBreak[tBelongsToBr[currentTCnt]]" + formatter.lineSeparator);
                                // These lines give raw values instead of "+"/"-" flags, one per
                                // line.
                                mText += (" tBelongsToSQL[currentTCnt]= " + formatter.blockIndex[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" tBelongsToSPKeyword[getLastNoBracketnoCommentPos(currentTCnt)]= " + formatter.blockType[formatter.seekTo(formatter.tokenIndex)] + formatter.lineSeparator);
                                mText += (" tBelongsToSPKeyword[currentTCnt]= " + formatter.blockType[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" SQLLvl[tBelongsToSQL[currentTCnt]]= " + formatter.depths[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" SQLStartsAtT[tBelongsToSQL[currentTCnt]]= " + formatter.sqlStartTokens[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" SQLEndsAtT[tBelongsToSQL[currentTCnt]]= " + formatter.sqlEndTokens[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]]= " + formatter.savedIndents[formatter.blockIndex[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" tBelongsToBr= " + formatter.blockIds[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" brLvl[tBelongsToBr[currentTCnt]]= " + formatter.nestLevel[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brSQLMasterKeyword[tBelongsToBr[currentTCnt]]= " + formatter.brSqlKeywords[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brPrecedingT[tBelongsToBr[currentTCnt]]= " + formatter.brPrecedingTokens[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brPrimaryIndent[tBelongsToBr[currentTCnt]]= " + formatter.brPrimaryIndents[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" brPrimaryIndentBeforBr[tBelongsToBr[currentTCnt]]= " + formatter.brIndentsBefore[formatter.blockIds[formatter.tokenIndex]] + formatter.lineSeparator);
                                mText += (" tNbrOfPrecedingBlanks[currentTCnt]= " + formatter.baseColumn[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" tNbrOfPrecedingLinebreakInputSQL[currentTCnt]= " + formatter.inputLineBreaks[formatter.tokenIndex] + formatter.lineSeparator);
                                mText += (" tNbrOfPrecedingLinebreakOutputSQL[currentTCnt]= " + formatter.outputLineBreaks[formatter.tokenIndex] + formatter.lineSeparator);
                                formatter.appendText(mText);
                            }
                        }
                    }
                }
            }
            tokenIndex++;
        }
        // The suffix is written after the last token, even when tokens were dropped by the line
        // limit.
        currentStyle = 4;
        appendText(codeSuffix);
        if (showWarnings) {
            // The warning report, or the line-limit notice, comes after the suffix.
            currentStyle = 2;
            appendText(warningText);
        }
    }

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
                // The "Open" block further down runs as well and adds the break before.
                if (matchWordSpan(Pattern.compile("open +\\w+ +cursor +for", Pattern.CASE_INSENSITIVE), tokenIndex, 3, "1")) {
                    breakAfter = 1;
                    clearFlagged();
                }
            }

            if (tokens[tokenIndex].equalsIgnoreCase("Declare")) {
                if (matchWordSpan(Pattern.compile("Declare *\\w+ *((insensitive|scroll) *)*cursor *for", Pattern.CASE_INSENSITIVE), tokenIndex, 5, "1")) {
                    breakAfter = 1;
                    clearFlagged();
                }

                // Covers the cursor options that may sit between "cursor" and "for".
                if (matchWordSpan(Pattern.compile("Declare *\\w+ *cursor *((LOCAL|GLOBAL) *)*((FORWARD_ONLY|SCROLL) *)*((STATIC|KEYSET|DYNAMIC|FAST_FORWARD) *)*((READ_ONLY|SCROLL_LOCKS|OPTIMISTIC) *)*((TYPE_WARNING) *)*for", Pattern.CASE_INSENSITIVE), tokenIndex, 9, "1")) {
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

            if (matchWordSpan(Pattern.compile("(EXEC|EXECUTE) +\"?([a-zA-Z0-9_$%@#&\u00a7\"\\[\\]])+(\\.+([a-zA-Z0-9_$%@#&\u00a7\"\\[\\]])+)*\"?$", Pattern.CASE_INSENSITIVE), tokenIndex, 1, "1")) {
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

        // Runs after the cursor checks above for the same token; a cursor declaration they matched
        // (cursorDepth is set) keeps its break after.
        if (tokens[tokenIndex].equalsIgnoreCase("Declare")) {
            setLabel(tokens[tokenIndex]);
            inStatementBody = true;
            clauseDepth = nestLevel[blockIds[tokenIndex]];
            isInProcedure = false;
            breakBefore = 1;
            if (cursorDepth == 0) {
                breakAfter = 0;
            }
        }

            if (hiddenToken[tokenIndex] && matchWordSpan(Pattern.compile("\\w:", Pattern.CASE_INSENSITIVE), tokenIndex, 1, "N")) {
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

                        if (brOpen[blockIds[tokenIndex]]) {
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

                    if (brOpen[blockIds[tokenIndex]]) {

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
                baseColumn[findMatchingLevel(blockIds[tokenIndex])]++;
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


    /**
     * Later checks overwrite breakColumn, so their order sets priority, and the SELECT rules at
     * the end win. Only code tokens outside literals and block starts with no pending break get an
     * offset.
     */
    private void computeIndent() {
        int breakColumn = 0;
        // Calculate indentation

        if (isCode[tokenIndex])
            if (!isBlockStart[tokenIndex])
                if (!isComment[tokenIndex])
                    if (!inLiteral)
                        if (breakBefore == 0) {
                            // indent subqueries, indicated by (SELECT
                            if (isSelectKeyword(tokens[tokenIndex])) {
                                if (findPreviousToken(tokenIndex).equalsIgnoreCase("(")) {
                                    if (!isInExpression) {
                                        if (alignLeft) {
                                            // Subtract the keyword length plus two, for the
                                            // bracket and one space; for example indentUnit 10 and
                                            // "SELECT" give 10 - 6 - 2 = 2.
                                            breakColumn = indentUnit - tokens[tokenIndex].length() - 2;
                                        } else {
                                            // When baseColumn is positive this is negative, and
                                            // the clamp below turns it into zero.
                                            breakColumn = -baseColumn[tokenIndex];
                                        }
                                    }
                                }
                            }

                            if ( currentToken.equalsIgnoreCase("AND") ||  currentToken.equalsIgnoreCase("OR")) {
                                if (!breakAfterConcat2) {
                                    if (breakAfterAnd) {
                                        if (alignLeft) {
                                            breakColumn = 0;
                                        } else {
                                            // Keyword is right-aligned so the text after it starts
                                            // one space past indentUnit; for example indentUnit 7
                                            // and "AND" give 7 - 3 - 1 = 3.
                                            breakColumn = indentUnit - currentToken.length() - 1;
                                        }
                                    }

                                }
                            }

                            if (canGetLineBreakAfter[currentIndex]) {
                                // calculate indentation for keywords that start a new line
                                if (!indentWithTabs) {
                                    // && binds tighter than ||, so "on" counts only when it is a
                                    // join ON clause and isKeepTogether is set; "set" counts only
                                    // inside an UPDATE block.
                                    if ((containsIgnoreCase("@" + currentToken + "@", clauseKeywords)&& !currentToken.equalsIgnoreCase("on"))
                                        || currentToken.equalsIgnoreCase("on") && isOnClause[currentIndex]
                                        && isKeepTogether || currentToken.equalsIgnoreCase("fetch")
                                        || !breakInSelectList && containsIgnoreCase("@" + currentToken + "@", joinKeywords)
                                        || currentToken.equalsIgnoreCase("set") && isUpdateKeyword(brSqlKeywords[blockIds[tokenIndex]])
                                        || currentToken.equalsIgnoreCase("into")) {
                                        if (tokens[tokenIndex].equals("(") && brSurroundsSql[blockIds[tokenIndex]] && allowUnions) {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                // The (short) cast covers only the width plus one;
                                                // the subtractions happen in int.
                                                breakColumn = (short) (columnWidths[blockIndex[currentIndex]] + 1) - currentToken.length() - 1;
                                            }
                                        } else {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                breakColumn = indentUnit - currentToken.length() - 1;
                                            }
                                        }
                                    }

                                    // indent case related statements
                                    if ( currentToken.equalsIgnoreCase("case") && indentCaseStatements
                                        || currentToken.equalsIgnoreCase("when") && indentCaseStatements && inWhen
                                        || currentToken.equalsIgnoreCase("then") && indentCaseStatements && inThen
                                        || currentToken.equalsIgnoreCase("else") && indentCaseStatements && inElse) {
                                        breakColumn = indentUnit - currentToken.length() - 1;
                                    }
                                    // compute the proper indentation of DML statements
                                    if (isSelectKeyword(currentToken)) {
                                        if ( lastDeclaration.equalsIgnoreCase("(") && !isInExpression) {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                breakColumn = indentUnit - currentToken.length()
                                                    - 2;
                                            }
                                        } else {
                                            if (alignLeft) {
                                                breakColumn = 0;
                                            } else {
                                                breakColumn = indentUnit - currentToken.length()
                                                    - 1;
                                            }
                                        }
                                        // Clamp a negative offset to 0 before adding a full
                                        // indentUnit; for example indentUnit 4 and "SELECT" give
                                        // max(4 - 6 - 1, 0) + 4 = 4.
                                        if (alignStatements) {
                                            // indent DML statements inside subqueries
                                            breakColumn = (breakColumn >= 0 ? breakColumn : 0) + indentUnit;
                                        }
                                    }
                                }
                            }
                        }
        if (breakColumn < 0)
            breakColumn = 0;
        // The negative values were clamped to 0 just above, so this step only ever moves a token
        // right.
        baseColumn[tokenIndex] += breakColumn;
    }


    /**
     * Breaks long lines into multiple lines. A line that is longer than
     * maxLineLength in characters will be broken by inserting a break before
     * the current token.
     */
    private void breakLongLine() {
        int lineLength = currentColumn + tokens[tokenIndex].length()
            + baseColumn[tokenIndex] + codeLineSuffix.length();
        // An opening bracket is measured together with the next token, so a line never ends on a
        // lone "(".
        if(tokens[tokenIndex].equals("(")) {
            // an opening bracket is measured together with the following token
            lineLength += nextText(tokenIndex).length()
                + baseColumn[nextNonEmptyIndexAfter(tokenIndex)];
        }
        if ((lineLength > maxLineLength) && !inLiteral) {
            if (breakBefore == 0) {
                // Only a zero breakBefore is raised to 1; a larger pending value is kept.
                breakBefore = 1;
            }
            // The broken token starts at the new line's indentation with no extra offset.
            baseColumn[tokenIndex] = 0;
            // Text wrapped out of a line comment would become code on the next line, so it gets a
            // "-- " prefix to stay a comment.
            if (isLineComment[tokenIndex] && !tokens[tokenIndex].startsWith("--")) {
                tokens[tokenIndex] = "-- " + tokens[tokenIndex];
                warnings = warnings + lineSeparator + " Line " + (lineNumber + 1) +
                    ": Added -- for a linebreak within a comment line";
            }
        }
    }

    private void advanceLines() {
        // Runs once for each line break in outputLineBreaks for this token; zero or a negative
        // count leaves the position unchanged.
        for (short i = 1; i <= outputLineBreaks[tokenIndex]; i++) {
            // commaCount restarts on every new line, so the comma alignment levels in markTokens
            // count within one line.
            commaCount = 0;
            lineNumber++;
            // All three per-line arrays grow together and keep the same length. lineNumber rises
            // by one per iteration, so a single growth of 1000 always covers the new index.
            if (lineNumber >= capacity) {
                capacity += 1000;
                short[] newBarPositions = new short[capacity];
                short[] newLineEnds = new short[capacity];
                int[] newLevelCounts = new int[capacity];

                System.arraycopy(barPositions, 0, newBarPositions, 0,
                                 barPositions.length);
                System.arraycopy(lineEnds, 0, newLineEnds, 0,
                                 lineEnds.length);
                System.arraycopy(levelCounts, 0, newLevelCounts, 0,
                                 levelCounts.length);
                this.barPositions = newBarPositions;
                this.lineEnds = newLineEnds;
                this.levelCounts = newLevelCounts;
            }
            // A negative indentLevel is stored as 0.
            barPositions[lineNumber] = (indentLevel < 0) ? 0 : indentLevel;
            // The line end is the bar position plus extraIndent, floored at 0; for example
            // indentLevel 4 and extraIndent -6 give 0.
            lineEnds[lineNumber] = (short)(((barPositions[lineNumber]
                + extraIndent < 0)) ? 0 : barPositions[lineNumber] +
                extraIndent);
            // The next token on this line is placed from the line end.
            currentColumn = lineEnds[lineNumber];
        }
    }

    private void markTokens() {
        //---------align assignment and comparison operators----------------------//
        if (alignOperators && !hiddenToken[tokenIndex] && (!isCode[tokenIndex] || isCode[tokenIndex] && !inLiteral &&
            !isBlockStart[tokenIndex]) && (tokens[tokenIndex].equalsIgnoreCase("=") || tokens[tokenIndex].equalsIgnoreCase(">") ||
                                           tokens[tokenIndex].equalsIgnoreCase("<") || tokens[tokenIndex].equalsIgnoreCase("<=") ||
                                           tokens[tokenIndex].equalsIgnoreCase(">=") || tokens[tokenIndex].equalsIgnoreCase(":=") ||
                                           tokens[tokenIndex].equalsIgnoreCase("!=") || tokens[tokenIndex].equalsIgnoreCase("<>")
                                           || tokens[tokenIndex].equalsIgnoreCase("=*") || tokens[tokenIndex].equalsIgnoreCase(":=") ||
                                           tokens[tokenIndex].equalsIgnoreCase("=:") ||
                                           tokens[tokenIndex].equalsIgnoreCase("*=") || tokens[tokenIndex].equalsIgnoreCase("is null")
                                           || tokens[tokenIndex].equalsIgnoreCase("is not null") ||
                                           tokens[tokenIndex].equalsIgnoreCase("like") ||
                                           tokens[tokenIndex].equalsIgnoreCase("not like"))) {
            recordEntry(tokenIndex, ALIGN_OPERATORS, "R", "N");
        }
        //---------align column aliases--------------------------//
        if (alignAliases2) {
            if (isCode[tokenIndex] && !hiddenToken[tokenIndex] &&
                (breakBeforeAnd || breakAfterComma) && !isBlockStart[tokenIndex] && !inLiteral &&
                (tokens[tokenIndex].equalsIgnoreCase("AS") && !brPrecedingTokens[blockIds[tokenIndex]].equalsIgnoreCase("Cast") ||
                 aliasCandidate[tokenIndex] && !findPreviousToken(tokenIndex).equalsIgnoreCase("AS"))) {
                // Tokens left of maxColumn are pushed right to it and never moved left; for
                // example maxColumn 30, currentColumn 20 and baseColumn 2 give a difference of 8,
                // so baseColumn becomes 10.
                if(hasMaxColumn) {
                    int diffToMaxColumn = maxColumn - currentColumn - baseColumn[tokenIndex];
                    if(diffToMaxColumn > 0) {
                        baseColumn[tokenIndex] = (short) (baseColumn[tokenIndex] + diffToMaxColumn);
                    }
                }
                recordEntry(tokenIndex, ALIGN_ALIASES, "L", "N");
            }
        }
        //---------align data type keywords--------------------------//
        if (alignTypes && !hiddenToken[tokenIndex]) {
            precedingToken = findPreviousToken(tokenIndex);
            // "Exception" counts as a type only when followed by ";". For non-code tokens under
            // Oracle, a type after IN, OUT or INOUT is not aligned.
            if ((containsIgnoreCase("@" + tokens[tokenIndex] + "@", dataTypes) ||
                 (tokens[tokenIndex].equalsIgnoreCase("Exception") && nextText(tokenIndex).equals(";"))) &&
                (!isCode[tokenIndex] && (!dialect2.equalsIgnoreCase("Oracle") ||
                                         !precedingToken.equalsIgnoreCase("in") &&
                                         !precedingToken.equalsIgnoreCase("out") &&
                                         !precedingToken.equalsIgnoreCase("inout")) ||
                 isCode[tokenIndex] && !inLiteral && !isBlockStart[tokenIndex] ))  {
                // Align data type keywords and Exception statements
                recordEntry(tokenIndex, ALIGN_DATA_TYPES, "L", "N");
            }
        }
        //---------align trailing comments--------------------------//
        if (alignParens) {
            if (!blockCommentStart[tokenIndex]) {
                if (outputLineBreaks[tokenIndex] != 0) {
                    // Don't align a token that starts a new line
                } else {
                    if (isCommentToken[tokenIndex]) {
                        if (inputLineBreaks[tokenIndex] != 0) {
                            // Don't align anything that sits alone on a line.
                        } else {
                            if (isCommentToken[tokenIndex]) {
                                recordEntry(tokenIndex, ALIGN_COMMENTS, "R", "Y");
                            }
                        }
                    }
                }
            }
        }
        //---------align arithmetic operators and keywords----//
        if (alignArithmetic) {
            if (!hiddenToken[tokenIndex]) {
                if (!isCode[tokenIndex] || (isCode[tokenIndex] && !inLiteral && !isBlockStart[tokenIndex])) {
                    if ((tokens[tokenIndex].equalsIgnoreCase("+") || tokens[tokenIndex].equalsIgnoreCase("-") ||
                         tokens[tokenIndex].equalsIgnoreCase("*") || tokens[tokenIndex].equalsIgnoreCase("**") ||
                         tokens[tokenIndex].equalsIgnoreCase("/") || tokens[tokenIndex].equalsIgnoreCase("in"))) {
                        recordEntry(tokenIndex, ALIGN_ARITHMETIC, "R", "N");
                    }
                }
            }
        }
        //---------align concatenation operators---**/
        if (tokens[tokenIndex].equalsIgnoreCase("||") ) {
            if (!hiddenToken[tokenIndex]) {
                if (concatSpacing) {
                    if (breakAfterConcat) {
                        recordEntry(tokenIndex, ALIGN_DELIMITER_LINE, "R", "Y");
                    }
                }
            }
        }
        //---------align ON of joins---**/
        if (tokens[tokenIndex].equalsIgnoreCase("ON")) {

            if (isOnClause[tokenIndex]) {
                if (!hiddenToken[tokenIndex]) {
                    if (!isKeepTogether) {
                        recordEntry(tokenIndex, ALIGN_JOIN, "R", "Y");
                    }
                }
            }
        }
        //---------align commas---------------------------------
        if (tokens[tokenIndex].equalsIgnoreCase(",")) {
            // Commas inside an Oracle DECODE(...) list are not aligned.
            if (!dialect2.equalsIgnoreCase("Oracle") ||
                !brPrecedingTokens[blockIds[tokenIndex]].equalsIgnoreCase("decode")) {
                // Comma levels 1 to 4 each map to their own category; a comma at level 5 or higher
                // is not recorded.
                if (commaCount == 1) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    recordEntry(tokenIndex, ALIGN_WITHIN_FUNCTION, "R", "Y");
                                }
                            }
                        }
                    }
                }
                // ALIGN COMMA IN LEVEL 2
                if (commaCount == 2) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    // Levels 2 to 4 are aligned only when more than one column is
                                    // configured.
                                    if (columnCount > 1) {
                                        recordEntry(tokenIndex, ALIGN_VALUES, "R", "Y");
                                    }
                                }
                            }
                        }
                    }
                }
                // ALIGN COMMA IN LEVEL 3
                if (commaCount == 3) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    if (columnCount > 1) {
                                        recordEntry(tokenIndex, ALIGN_LEFTKEYWORD_IN_SELECT, "R", "Y");
                                    }
                                }
                            }
                        }
                    }
                }
                // ALIGN COMMA IN LEVEL 4
                if (commaCount == 4) {
                    if (!hiddenToken[tokenIndex]) {
                        if (alignLists) {
                            if (brAfterOther[blockIds[tokenIndex]]) {
                                if (!noListBreak) {
                                    if (columnCount > 1) {
                                        recordEntry(tokenIndex, ALIGN_AFTER_FROM_MULTILINE, "R", "Y");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }//---------end All comma processing and levels above --------------------------
        // An alias candidate is also recorded here under a second category, besides ALIGN_ALIASES
        // above.
        if (alignAliases2) {
            if (!hiddenToken[tokenIndex]) {
                if (breakBeforeAnd || breakAfterComma) {
                    if (!isBlockStart[tokenIndex] && !inLiteral && aliasCandidate[tokenIndex]) {
                        recordEntry(tokenIndex, ALIGN_AS_MULTILINE, "L", "Y");
                    }
                }
            }
        }
    } // end markTokens()

    //<<<<<<<<<<<<<<<<<<<<<< ----- NORMALIZE TOKENS  ---------------->>>>>>>>>>>>>>>>>>>>
     private void normalizeTokens() {
        // handle string literals with double quotes proper escaping character
        String tempString;
        if (doubleQuoteIn[tokenIndex]) {
            if (doubleQuoteEnd[tokenIndex]) {
                if (dialect.equalsIgnoreCase("VB String(5)")) {
                    tempString = tokens[tokenIndex];
                    // VB escapes a quote by doubling it, so a"b becomes a""b.
                    tempString = tempString.replaceAll("\"", "\"\"");
                    tokens[tokenIndex] = tempString;
                    warnings = warnings + lineSeparator + " Line " + lineNumber + ": Added double quotes for literals";
                } else {
                    if (!dialect.equalsIgnoreCase("SQL")) {
                        tempString = tokens[tokenIndex];
                        // The Java literal is the replacement text \\\" so each double quote
                        // becomes a backslash and a quote, for example a"b becomes a\"b; plain SQL
                        // output is left untouched.
                        tempString = tempString.replaceAll("\"", "\\\\\\\"");
                        tokens[tokenIndex] = tempString;
                        warnings = warnings + lineSeparator + " Line " + lineNumber + ": Added Escape-Sign for quotes";
                    }
                }
            }
        }

        // handle JDBC bind variables
        if (replaceBinds) {
            if (!isComment[tokenIndex] && tokens[tokenIndex].startsWith(":") && !tokens[tokenIndex].equals(":=")) {
                bindCount++;
                if (commentBinds) {
                    tokens[tokenIndex]  = "? /* " + tokens[tokenIndex] + " */";
                } else {
                    tokens[tokenIndex]  = "?";
                }
            }
        }

        // keyword casing
        if (!hiddenToken[tokenIndex]) {
            // The casing blocks run in this order and each later block overwrites the earlier
            // ones.
            if (upperCaseKeywords) {
                if (hasPendingBreak[tokenIndex]
                    || containsKeyword(tokens[tokenIndex], keywordList)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", functionKeywords)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", dialectSuffix)) {
                    tokens[tokenIndex] = tokens[tokenIndex].toUpperCase();
                }
            }

            if (this.lowerCaseKeywords) {
                if (hasPendingBreak[tokenIndex]
                    || containsKeyword(tokens[tokenIndex], keywordList)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", functionKeywords)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", dialectSuffix)) {
                    tokens[tokenIndex] = tokens[tokenIndex].toLowerCase();
                }
            }

            // Keywords, pending-break tokens and function or dialect names go to uppercase, and
            // every other token to lowercase.
            if (breakAfterComma2) {
                if (hasPendingBreak[tokenIndex]
                    || containsKeyword(tokens[tokenIndex], keywordList)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", functionKeywords)
                    || containsIgnoreCase("@" + tokens[tokenIndex] + "@", dialectSuffix)) {
                    tokens[tokenIndex] = tokens[tokenIndex].toUpperCase();
                } else {
                    tokens[tokenIndex] = tokens[tokenIndex].toLowerCase();
                }
            }

            // alignColumns and alignColumns2 recase every token, not only keywords, and run last;
            // if both are set, lowercase wins.
            if (alignColumns) {
                tokens[tokenIndex] = tokens[tokenIndex].toUpperCase();
            }
            if (alignColumns2) {
                tokens[tokenIndex] = tokens[tokenIndex].toLowerCase();
            }
        }
    } // end of NormalizeTokens()

    // Assigns the display category of the current token
    private void assignTokenType() {
        // Default category 4; every token keeps it unless breakBeforeEnd is set.
        tokenDepth[tokenIndex] = 4;
        if (breakBeforeEnd) {

            // These assignments overwrite each other, so a delimiter start beats a block comment,
            // which beats a line comment, which beats a column.
            if (isColumn[tokenIndex]) {
                tokenDepth[tokenIndex] = 9;
            }

            if (isLineComment[tokenIndex]) {
                tokenDepth[tokenIndex] = 3;
            }

            if (blockCommentStart[tokenIndex]) {
                tokenDepth[tokenIndex] = 5;
            }

            if (delimiterStart[tokenIndex]) {
                tokenDepth[tokenIndex] = 7;
            }

            if (!hiddenToken[tokenIndex]) {
                if (!isCode[tokenIndex] && hasPendingIndent[tokenIndex]) {
                    tokenDepth[tokenIndex] = 10;
                }
                // The chain is ordered: DML, set operators, DDL and joins get 6, then clause
                // keywords 8, then pending-break tokens 2, with CASE-related words inside a CASE
                // raised to 11, then other keywords and function names 2.
                if (isCode[tokenIndex]) {
                    if (isDml[tokenIndex]
                        || tokens[tokenIndex].equalsIgnoreCase("Union")
                        || tokens[tokenIndex].equalsIgnoreCase("union all")
                        || tokens[tokenIndex].equalsIgnoreCase("Intersect")
                        || tokens[tokenIndex].equalsIgnoreCase("alter table")
                        || tokens[tokenIndex].equalsIgnoreCase("drop table")
                        || tokens[tokenIndex].equalsIgnoreCase("drop")
                        || tokens[tokenIndex].equalsIgnoreCase("truncate table")
                        || containsIgnoreCase("@" + tokens[tokenIndex] + "@", joinKeywords)) {
                        tokenDepth[tokenIndex] = 6;
                    } else if (containsIgnoreCase("@" + tokens[tokenIndex] + "@", clauseKeywords)){
                        tokenDepth[tokenIndex] = 8;
                    }
                    else if (hasPendingBreak[tokenIndex]) {
                        tokenDepth[tokenIndex] = 2;
                        if ( caseIn[tokenIndex] &&
                           ( tokens[tokenIndex].equalsIgnoreCase("case") || tokens[tokenIndex].equalsIgnoreCase("when")|| tokens[tokenIndex].equalsIgnoreCase("then")|| tokens[tokenIndex].equalsIgnoreCase("else")|| tokens[tokenIndex].equalsIgnoreCase("end")))
                           tokenDepth[tokenIndex] = 11;
                    }
                    else if (containsKeyword(tokens[tokenIndex],keywordList) || containsIgnoreCase("@" + tokens[tokenIndex] + "@", functionKeywords)
                             || containsIgnoreCase("@" + tokens[tokenIndex] + "@", dialectSuffix)
                             || tokens[tokenIndex].equalsIgnoreCase("create Procedure")
                             || tokens[tokenIndex].equalsIgnoreCase("alter Procedure")
                             || tokens[tokenIndex].equalsIgnoreCase("drop procedure")) {
                        tokenDepth[tokenIndex] = 2;
                    }
                }
                // Brackets get a category from their nesting level modulo typeModulo, overriding
                // anything set above; for example nestLevel 10 gives 2.
                if (tokens[tokenIndex].equalsIgnoreCase("("))
                    tokenDepth[tokenIndex] = (byte)(nestLevel[blockIds[tokenIndex]] % typeModulo);
                if (tokens[tokenIndex].equalsIgnoreCase(")"))
                    tokenDepth[tokenIndex] = (byte)(nestLevel[blockIds[tokenIndex]] % typeModulo);
            }
        }
    }// end of assignTokenType()

    private void appendToken() {
        // The token is appended as is, with no separator or line break added here.
        formatBuffer.append(tokens[tokenIndex]);
    }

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
                if (this.isStartJoinOn[this.tokenIndex]) {
                    this.tokenDepth[this.tokenIndex] = 6;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsEndJOIN_ON")) {
                if (this.isEndJoinOn[this.tokenIndex]) {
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
                    if (this.commentBegin[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 2;
                    if (this.commentClosed[this.tokenIndex])
                        this.tokenDepth[this.tokenIndex] = 4;
                } else {
                    this.tokenDepth[this.tokenIndex] = 9;
                }
            }
            if (currentCommand.equalsIgnoreCase("tIsStartComment")) {
                if (this.commentBegin[this.tokenIndex]) {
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
    private String previousText(int index) {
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
    private String nextNonBlankText(int index) {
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

    private int seekTo(int targetIndex) {
        // This returns scanIndex as previousVisibleText leaves it.
        previousVisibleText(targetIndex);
        return scanIndex;
    }

    private String findPreviousToken(int index) {
        String previousToken = "";
        boolean isFound = false;
        scanIndex = index;
        // The walk stops at index 1, so index 0 is never examined. When no non-empty token is
        // found the result is "" and scanIndex ends at 1.
        while (scanIndex > 1 && isFound == false) {
            scanIndex = scanIndex - 1;
            if (!(tokens[scanIndex].equals(""))) {
                previousToken = tokens[scanIndex];
                isFound = true;
            }
        }
        return previousToken;
    }

    private int stepBack(int saved) {
        scanIndex = saved - 1;
        // When saved - 1 is 0 or less, that value is returned as is. Otherwise an empty slot sends
        // the walk further back to the nearest non-empty token.
        if (scanIndex > 0) {
            {
                if (tokens[scanIndex].equals(""))
                    findPreviousToken(scanIndex);
            }
        }
        return scanIndex;
    }
    
    private void clearTokens(int begin, int end) {
        int index = begin;
        // The second argument is a count, not an end index. For example, clearTokens(5, 3) clears
        // slots 5, 6 and 7, and never goes past tokenCount.
        for (int count = begin; count < begin + end && count <= tokenCount; count++) {
            tokens[index] = "";
            baseColumn[index] = 0;
            inputLineBreaks[index] = 0;
            index = index + 1;
        }
    }

    private void appendText(String s) {
        String text = s;
        // When this is true, text goes into sink.document with a style chosen by currentStyle.
        // Otherwise it is appended to outputBuffer, where empty strings are skipped.
        if (breakBeforeEnd) {
            try {
                switch (currentStyle) {
                    case 2: {
                        // Codes 2 and 12 both map to identifierStyle. Any code not listed falls
                        // back to plainStyle.
                        sink.currentStyle = sink.identifierStyle;
                        break;
                    }
                    case 3: {
                        sink.currentStyle = sink.keywordStyle;
                        break;
                    }
                    case 4: {
                        sink.currentStyle = sink.plainStyle;
                        break;
                    }
                    case 5: {
                        sink.currentStyle = sink.functionStyle;
                        break;
                    }
                    case 6: {
                        sink.currentStyle = sink.commentStyle;
                        break;
                    }
                    case 7: {
                        sink.currentStyle = sink.operatorStyle;
                        break;
                    }
                    case 8: {
                        sink.currentStyle = sink.stringStyle;
                        break;
                    }
                    case 9: {
                        sink.currentStyle = sink.numberStyle;
                        break;
                    }
                    case 11: {
                        sink.currentStyle = sink.headerStyle;
                        break;
                    }
                    case 12: {
                        sink.currentStyle = sink.identifierStyle;
                        break;
                    }
                    default: {
                        sink.currentStyle = sink.plainStyle;
                        break;
                    }
                }
                // Text is always inserted at the current end of the document. Any exception is
                // swallowed, so that text is dropped without notice.
                sink.document.insertString(sink.document.getLength(), text, sink.currentStyle);
            } catch (Exception exception) {
            }
        } else if (!s.equals("")) {
            outputBuffer.append(text);
        }
    }

    // Records an alignment entry and shifts entries on adjacent lines so their columns line up.
    private void recordEntry(int index, int blockDepth, String position, String dir) {
        // The first entry at a depth starts a new chain with depth 0 and is never shifted.
        if (columnCounts[blockDepth] == 0) {
            entryKind[blockDepth][columnCounts[blockDepth]] = nestLevel[blockIds[index]];
            entryText[blockDepth][columnCounts[blockDepth]] = tokens[index];
            entryIndex[blockDepth][columnCounts[blockDepth]] = index;
            
            entryLevel[blockDepth][columnCounts[blockDepth]] = lineNumber;
            entryDepth[blockDepth][columnCounts[blockDepth]] = 0;
            // With "R" the entry records the column of the token's last character. Otherwise the
            // length terms cancel and it records the token's start column.
            if (position.equalsIgnoreCase("R")) {
                entryEnd[blockDepth][columnCounts[blockDepth]] = (currentColumn + baseColumn[tokenIndex]) +
                    tokens[index].length() - 1;
            } else {
                entryEnd[blockDepth][columnCounts[blockDepth]] = (currentColumn + baseColumn[tokenIndex]) +
                    (tokens[index].length() - tokens[index].length());
            }
            columnCounts[blockDepth]++;
        } else {
            // Only one entry per depth is kept for each output line. A second token on the same
            // line is ignored.
            if (entryLevel[blockDepth][(columnCounts[blockDepth] - 1)] == lineNumber)
                return;
            
            entryKind[blockDepth][columnCounts[blockDepth]] = nestLevel[blockIds[index]];
            entryText[blockDepth][columnCounts[blockDepth]] = tokens[index];
            entryIndex[blockDepth][columnCounts[blockDepth]] = index;
            
            entryLevel[blockDepth][columnCounts[blockDepth]] = lineNumber;
            if (position.equalsIgnoreCase("R")) {
                entryEnd[blockDepth][columnCounts[blockDepth]] = (currentColumn + baseColumn[tokenIndex]) +
                    tokens[index].length() - 1;
            } else {
                entryEnd[blockDepth][columnCounts[blockDepth]] = (currentColumn + baseColumn[tokenIndex]) +
                    (tokens[index].length() - tokens[index].length());
            }
            // The new entry joins the chain only if the previous entry sits on this line or the
            // line before. When dir is "N", the two entries must also share the same nestLevel
            // kind.
            if (entryLevel[blockDepth][(columnCounts[blockDepth] - 1)] >= lineNumber - 1 &&
                (!dir.equals("N") ||
                 entryKind[blockDepth][(columnCounts[blockDepth] - 1)] == nestLevel[blockIds[index]])) {
                entryDepth[blockDepth][columnCounts[blockDepth]] =
                    (short) (entryDepth[blockDepth][(columnCounts[blockDepth] - 1)] + 1);
                if (entryEnd[blockDepth][(columnCounts[blockDepth] - 1)] > entryEnd[blockDepth][columnCounts[blockDepth]]) {
                    // The previous entry ends further right, so this token is padded to meet it.
                    // For example, ends 20 and 15 give padLength 5, which moves this token to end
                    // at 20.
                    int padLength =
                        entryEnd[blockDepth][(columnCounts[blockDepth] - 1)] - entryEnd[blockDepth][columnCounts[blockDepth]];
                    if (padLength < 0)
                        padLength = 0;
                    baseColumn[entryIndex[blockDepth][columnCounts[blockDepth]]] +=
                        padLength;
                    entryEnd[blockDepth][columnCounts[blockDepth]] += padLength;
                }
                if (entryEnd[blockDepth][(columnCounts[blockDepth] - 1)] < entryEnd[blockDepth][columnCounts[blockDepth]]) {
                    // This token ends further right, so each earlier entry in the chain is pushed
                    // right. Each push is capped by the room left on that entry's line. For
                    // example, with maxLineLength 80, a line already 78 long and a wanted shift of
                    // 6, the shift is 2.
                    for (int shiftIndex = 1; shiftIndex <= entryDepth[blockDepth][columnCounts[blockDepth]]; shiftIndex++) {
                        int proposedShift =
                            entryEnd[blockDepth][columnCounts[blockDepth]] - entryEnd[blockDepth][(columnCounts[blockDepth] -
                                                                                                shiftIndex)];
                        int roomLeft =
                            maxLineLength - levelCounts[entryLevel[blockDepth][(columnCounts[blockDepth] -
                                                                               shiftIndex)]];
                        if (roomLeft > 0) {
                            int actualShift = Math.min(proposedShift, roomLeft);
                            if (actualShift < 0)
                                actualShift = 0;
                            baseColumn[entryIndex[blockDepth][(columnCounts[blockDepth] -
                                                               shiftIndex)]] += actualShift;
                            int anchorEnd =
                                entryEnd[blockDepth][(columnCounts[blockDepth] - shiftIndex)];
                            int anchorIndex =
                                entryIndex[blockDepth][(columnCounts[blockDepth] - shiftIndex)];
                            int anchorLevel =
                                entryLevel[blockDepth][(columnCounts[blockDepth] - shiftIndex)];
                            // Entries at every depth that sit on the shifted line, at or after the
                            // anchor token, are moved by the same amount so they keep their place.
                            for (int lineStart = 1; lineStart <= maxLevel;
                                 lineStart++) {
                                // This loop reads up to and including the slot at columnCounts,
                                // which is why that slot is cleared at the end of the method.
                                for (int signature = 0;
                                     signature <= columnCounts[lineStart];
                                     signature++) {
                                    if (entryIndex[lineStart][signature] >=
                                        anchorIndex &&
                                        entryLevel[lineStart][signature] ==
                                        anchorLevel &&
                                        entryEnd[lineStart][signature] >=
                                        anchorEnd) {
                                        entryEnd[lineStart][signature] +=
                                                    actualShift;
                                        levelCounts[anchorLevel] +=
                                                    actualShift;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                entryDepth[blockDepth][columnCounts[blockDepth]] = 0;
            }
            columnCounts[blockDepth]++;
            // The row is grown before clearEntry writes at index columnCounts, since that index
            // would otherwise be past the end of the array.
            if (columnCounts[blockDepth] >= tokenCapacity) {
                tokenCapacity = tokenCapacity + 1000;
                String[][] newEntryText =
                    new String[maxLevel + 1][tokenCapacity];
                int[][] newEntryIndex = new int[maxLevel + 1][tokenCapacity];
                int[][] newEntryLevel = new int[maxLevel + 1][tokenCapacity];
                int[][] newEntryEnd = new int[maxLevel + 1][tokenCapacity];
                short[][] newEntryDepth =
                    new short[maxLevel + 1][tokenCapacity];
                short[][] newEntryKind =
                    new short[maxLevel + 1][tokenCapacity];
                int[] newColumnCounts = new int[maxLevel + 1];

                // Rows 1 to maxLevel are copied into the larger tables.
                for (short levelCount = 1; levelCount <= maxLevel;
                     levelCount++) {
                    System.arraycopy(entryText[levelCount], 0,
                                     newEntryText[levelCount], 0,
                                     entryText[levelCount].length);
                    System.arraycopy(entryIndex[levelCount], 0,
                                     newEntryIndex[levelCount], 0,
                                     entryIndex[levelCount].length);
                    System.arraycopy(entryLevel[levelCount], 0,
                                     newEntryLevel[levelCount], 0,
                                     entryLevel[levelCount].length);
                    System.arraycopy(entryEnd[levelCount], 0,
                                     newEntryEnd[levelCount], 0,
                                     entryEnd[levelCount].length);
                    System.arraycopy(entryDepth[levelCount], 0,
                                     newEntryDepth[levelCount], 0,
                                     entryDepth[levelCount].length);
                    System.arraycopy(entryKind[levelCount], 0,
                                     newEntryKind[levelCount], 0,
                                     entryKind[levelCount].length);
                }
                System.arraycopy(columnCounts, 0, newColumnCounts, 0,
                                 columnCounts.length);

                entryText = newEntryText;
                entryIndex = newEntryIndex;
                entryLevel = newEntryLevel;
                entryEnd = newEntryEnd;
                entryDepth = newEntryDepth;
                entryKind = newEntryKind;
                columnCounts = newColumnCounts;
            }
        }
        clearEntry(blockDepth, columnCounts[blockDepth]);
    }


    public final String getText(StyledDocument document) {
        return OutputSink.getText(document);
    }
    
    private static boolean containsIgnoreCase(String word, String text) {
        boolean containsWord = false;

        // This is a substring test, not a whole-word test. For example, "SEL" is found in
        // "SELECT".
        if (text.toLowerCase().indexOf(word.toLowerCase()) >= 0)
            containsWord = true;
        return containsWord;
    }


    private static boolean containsKeyword(String word, LinkedList list) {
        boolean containsWord = false;

        // binarySearch needs the list sorted in natural order and holding lowercase entries,
        // because the word is lowercased before the lookup.
        if (Collections.binarySearch(list, word.toLowerCase()) >= 0)
            containsWord = true;
        return containsWord;
    }

    private void clearEntry(int depth, int index) {
        entryKind[depth][index] = 0;
        entryText[depth][index] = " ";
        entryIndex[depth][index] = 0;
        entryDepth[depth][index] = 0;
        entryLevel[depth][index] = 0;
        entryEnd[depth][index] = 0;

    }


    private boolean matches(Pattern pattern, int begin, int end, String from) {
        // The pattern is matched against tokens[begin] followed by the joined tokens.
        Matcher to = pattern.matcher(tokens[begin] + joinTokens(begin, end, from));
        return to.find();
    }


    private boolean findMatchText(Pattern pattern, int begin, int end,
                                  String from) {
        boolean foundText = false;
        // matchedText is reset, so it is "" whenever the pattern does not match.
        matchedText = "";
        Matcher to = pattern.matcher(tokens[begin] + joinTokens(begin, end, from));
        if (to.find()) {
            matchedText = to.group();
            foundText = true;
        }
        return foundText;
    }


    private boolean matchWords(Pattern pattern, int begin, int end,
                               String from) {
        boolean foundSpan = false;
        matchedText = "";
        lastMatchSize = 0;

        Matcher to = pattern.matcher(tokens[begin] + joinTokens(begin, end, from));
        if (to.find()) {
            matchedText = to.group();
            // This counts the words in the match split on single spaces. For example, "GROUP BY"
            // gives 2.
            lastMatchSize = (short) matchedText.split(" ").length;
            foundSpan = true;
        }
        return foundSpan;
    }

    private boolean matchWordSpan(Pattern pattern, int begin, int end,
                                  String from) {
        boolean foundSpan = false;

        Matcher to = pattern.matcher(tokens[begin] + joinTokens(begin, end, from));
        if (to.find()) {
            cursorDepth = (short) to.group().split(" ").length;
            // hasMatch is set here but never cleared here, so it stays true after later failed
            // calls.
            hasMatch = true;
            foundSpan = true;
        }

        return foundSpan;
    }


    private boolean isSelectKeyword(String word) {
        boolean foundSelect = false;

        // The short form counts only when dialect2 is "Teradata". dialect2 is read only when the
        // word is not the full keyword.
        if (word.equalsIgnoreCase("SELECT") ||
            (word.equalsIgnoreCase("SEL") && dialect2.equalsIgnoreCase("Teradata")))
            foundSelect = true;
        return foundSelect;
    }


    private boolean isInsertKeyword(String word) {
        boolean foundConvertFunction = false;

        if (word.equalsIgnoreCase("INSERT") ||
            (word.equalsIgnoreCase("INS") && dialect2.equalsIgnoreCase("Teradata")))
            foundConvertFunction = true;
        return foundConvertFunction;
    }


    private boolean isUpdateKeyword(String word) {
        boolean foundConvertFunction = false;
        if (word.equalsIgnoreCase("UPDATE") ||
            (word.equalsIgnoreCase("UPD") && dialect2.equalsIgnoreCase("Teradata")))
            foundConvertFunction = true;
        return foundConvertFunction;
    }
}
