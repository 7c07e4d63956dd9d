/*
 * Tests SqlFormatter alone, without widgets: each test builds a formatter with the desktop's
 * codes, changes one or a few option fields, calls configure with the SQL and reads
 * getFormattedText, or renders into a DefaultStyledDocument through applyColors or analyzeSql.
 * configure must run before any text is read, and the expected strings fix exact spacing, line
 * breaks and case. The options covered are line width, output language, database dialect,
 * comments, case and spacing, bind variables, the free version's line limit and the release-date
 * check.
 */
package DraroTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

class SqlFormatterTest
{
    /**
     * At the default width this query stays on one line; narrow splits it at every clause and list
     * item.
     */
    private static final String QUERY = "select a, b, c from t where x = 1 and y = 2 or z = 3";

    /**
     * A formatter as the desktop hands it over: its release codes, and atEnd set, since the
     * desktop's licence file replaces the expiry check.
     */
    private static SqlFormatter formatter()
    {
        SqlFormatter formatter = new SqlFormatter();
        formatter.versionPartA = "9";
        formatter.commentStart = "0";
        formatter.closeTag = "0";
        formatter.indentText = "2";
        formatter.newlineText = "1";
        formatter.spaceText = "0";
        formatter.columnSeparator = "5";
        formatter.tabText = "1";
        formatter.atEnd = true;
        return formatter;
    }

    private static String format(SqlFormatter formatter, String sql)
    {
        formatter.configure(sql);
        return formatter.getFormattedText();
    }

    private static String narrow(String sql)
    {
        SqlFormatter formatter = formatter();
        // A width of 10 is narrower than any clause, so every clause and list item goes on a line
        // of its own.
        formatter.lineWidth = 10;
        return format(formatter, sql);
    }

    @Test
    void plainTextPutsClausesOnTheirOwnLinesWithUpperCaseKeywords()
    {
        String sql = "select e.id, d.name, count(*) from emp e join dept d on e.dept_id = d.id "
                + "where e.salary > 1000 and d.name like 'S%' group by e.id, d.name order by 1";
        // Keywords are padded to the width of GROUP BY plus a space, and list items are padded
        // before their commas, so e.id is padded to the length of d.name.
        assertEquals("SELECT   e.id  ,\n"
                + "         d.name,\n"
                + "         COUNT(*)\n"
                + "FROM     emp e\n"
                + "JOIN     dept d\n"
                + "ON       e.dept_id = d.id\n"
                + "WHERE    e.salary  > 1000\n"
                + "AND      d.name LIKE 'S%'\n"
                + "GROUP BY e.id,\n"
                + "         d.name\n"
                + "ORDER BY 1", format(formatter(), sql));
    }

    @Test
    void applyColorsGivesKeywordsAndIdentifiersTheirOwnColours() throws Exception
    {
        SqlFormatter formatter = formatter();
        // Each colour is set to a different field; the assertions below show where each one lands.
        formatter.headerColor = 0x111111;
        formatter.literalColor = 0xFF0000;
        formatter.tableColor = 0x00FF00;
        formatter.operatorColor = 0x0000FF;
        formatter.functionColor = 0x00AA00;
        formatter.configure("select a, 'x' from t -- note\nwhere b = 1");
        StyledDocument document = new DefaultStyledDocument();
        formatter.applyColors(document);

        String text = formatter.getText(document);
        // The line comment is rewritten as a block comment, and the newline it ended with stays as
        // the only line break.
        assertEquals("SELECT a, 'x' FROM t /*-- note*/\nWHERE b = 1", text);
        assertEquals(new Color(0xFF0000), colourAt(document, text.indexOf("SELECT")));
        assertEquals(new Color(0x00FF00), colourAt(document, text.indexOf("FROM")));
        assertEquals(new Color(0x0000FF), colourAt(document, text.indexOf("'x'")));
        assertEquals(new Color(0x00AA00), colourAt(document, text.indexOf("note")));
        // The column after SELECT must get a colour different from the keyword.
        assertNotEquals(colourAt(document, text.indexOf("SELECT")), colourAt(document, text.indexOf(" a")));
    }

    private static Color colourAt(StyledDocument document, int offset)
    {
        return StyleConstants.getForeground(document.getCharacterElement(offset).getAttributes());
    }

    @Test
    void outputLanguageWrapsTheSqlInStringCodeWithTheVariableName()
    {
        SqlFormatter formatter = formatter();
        // dialect picks the output language by the name shown on its button, and dialectName is
        // the variable the code declares.
        formatter.dialect = "Java StringBuffer(1)";
        formatter.dialectName = "query";
        assertEquals("StringBuffer query = new StringBuffer();\n"
                + "query.append(\"SELECT a FROM t WHERE b = 'x'\");", format(formatter, "select a from t where b = 'x'"));

        formatter = formatter();
        formatter.dialect = "VB String(1)";
        formatter.dialectName = "s";
        formatter.lineWidth = 10;
        // At width 10, VB output gives one assignment per formatted line, each piece keeping its
        // trailing space so the joined string reads as one statement.
        assertEquals("s = \"\"\n"
                + "s = s & \"SELECT a \"\n"
                + "s = s & \"FROM   t \"\n"
                + "s = s & \"WHERE  b = 'x'\"", format(formatter, "select a from t where b = 'x'"));
    }

    @Test
    void databaseRulesFollowDialect2()
    {
        String sql = "select e.id from emp e cross apply fn(e.id) x where e.salary > 1000 and e.id = 1";
        // Without dialect2, CROSS APPLY is not treated as a join: only CROSS is upper-cased and it
        // stays on the FROM line.
        assertTrue(format(formatter(), sql).contains("FROM   emp e CROSS apply fn(e.id) x\n"));
        SqlFormatter sqlServer = formatter();
        sqlServer.dialect2 = "SQL Server";
        // For SQL Server, CROSS APPLY becomes its own clause, and the keyword column widens to 12,
        // its length plus one space.
        assertTrue(format(sqlServer, sql).contains("FROM        emp e\nCROSS APPLY fn(e.id) x\n"));

        SqlFormatter mysql = formatter();
        mysql.dialect2 = "MYSQL";
        assertTrue(format(mysql, "select a from t limit 10 offset 5").endsWith("LIMIT 10 OFFSET 5"));
        // LIMIT and OFFSET are upper-cased only for MYSQL; otherwise they are left as typed.
        assertTrue(format(formatter(), "select a from t limit 10 offset 5").endsWith("limit 10 offset 5"));

        sqlServer = formatter();
        sqlServer.dialect2 = "SQL Server";
        // The procedure header keeps its WITH clause as typed, and a line break comes before the
        // body's SELECT.
        assertEquals("CREATE PROCEDURE p\nwith execute as owner AS\nSELECT a FROM t",
                format(sqlServer, "create procedure p with execute as owner as select a from t"));
    }

    @Test
    void analyzeSqlReportsStatementsColumnsTablesAndWhereColumns() throws Exception
    {
        SqlFormatter formatter = formatter();
        formatter.showWarnings = true;
        formatter.configure("select e.id, d.name from emp e, dept d where e.dept_id = d.id and salary > 10");
        StyledDocument document = new DefaultStyledDocument();
        formatter.analyzeSql(document);
        String report = document.getText(0, document.getLength());

        assertTrue(report.contains("SQL Number: 1 Master Keyword: SELECT"));
        assertTrue(report.contains("----------------------------------\nSQL number: 1 Column: e.id\nSQL number: 1 Column: d.name\n"));
        // The (?s) flag lets .* span newlines; each table is listed with its alias under View, in
        // FROM order.
        assertTrue(report.matches("(?s).*Table: emp +View: e .*Table: dept +View: d .*"));
        assertTrue(report.contains("The following columns are used in WHERE conditions"));
        // Prefixed columns resolve to tables through their aliases, e to emp and d to dept, while
        // the unprefixed salary gets no table and shows as (undefined).
        assertTrue(report.matches("(?s).*Column: dept_id +Table: emp .*Column: id +Table: dept .*Column: salary +Table: \\(undefined\\).*"));
    }

    @Test
    void theFreeVersionFormatsOnly100Lines()
    {
        StringBuilder sql = new StringBuilder();
        for (int i = 1; i <= 150; i++)
        {
            // Each statement takes one input line, giving 150 lines.
            sql.append("update t set c = ").append(i).append(" where id = ").append(i).append(";\n");
        }
        SqlFormatter free = formatter();
        free.setFormatEnabled(false);
        free.showWarnings = true;
        String text = format(free, sql.toString());

        // Statement 50 is the last one that comes out, and the free-version banner closes the
        // text.
        assertTrue(text.contains("UPDATE t SET c = 50 WHERE id = 50;"));
        assertTrue(!text.contains("c = 51"));
        assertTrue(text.endsWith("/* The free version only formats 100 lines */\n/*******************************************/\n"));
        // The same input with the full formatter keeps all 150 statements.
        assertTrue(format(formatter(), sql.toString()).contains("UPDATE t SET c = 150 WHERE id = 150;"));
    }

    @Test
    void pastTheReleaseDateTheSqlComesBackUnchanged() throws Exception
    {
        SqlFormatter formatter = formatter();
        // Clearing atEnd puts the formatter past its release date: the text comes back exactly as
        // given.
        formatter.atEnd = false;
        assertEquals("select a from t where b = 1", format(formatter, "select a from t where b = 1"));

        StyledDocument document = new DefaultStyledDocument();
        document.insertString(0, "old output", null);
        formatter.applyColors(document);
        // applyColors replaces the document's earlier contents with the unchanged SQL instead of
        // appending to them.
        assertEquals("select a from t where b = 1", formatter.getText(document));
    }

    @Test
    void lineBreakOptions()
    {
        assertEquals("SELECT a, b, c FROM t WHERE x = 1 AND y = 2 OR z = 3", format(formatter(), QUERY));
        assertEquals("SELECT a,\n       b,\n       c\nFROM   t\nWHERE  x = 1\nAND    y = 2\nOR     z = 3", narrow(QUERY));

        SqlFormatter commas = formatter();
        commas.lineWidth = 10;
        // This setOptions combination moves the commas to the start of each continuation line.
        commas.setOptions(true, false, true, false, true, true);
        assertTrue(format(commas, QUERY).startsWith("SELECT a\n       , b\n       , c\nFROM"));

        SqlFormatter union = formatter();
        union.lineWidth = 10;
        union.breakOnUnion = true;
        // breakOnUnion puts a blank line before and after UNION.
        assertEquals("SELECT a\nFROM   t\n\nUNION\n\nSELECT b\nFROM   u", format(union, "select a from t union select b from u"));

        SqlFormatter inList = formatter();
        inList.lineWidth = 10;
        inList.inlistLimit = 2;
        // With a limit of 2, the nested list stays whole and the items wrap; the continuation is
        // indented 13 columns, the length of the text up to and including "IN (".
        assertTrue(format(inList, "select a from t where x in (('p', 'q'), 'r', 's')").endsWith("IN (('p', 'q'), 'r',\n             's')"));
    }

    @Test
    void alignmentOptions()
    {
        String sql = "select aaaa, b from t where x = 1 and yyyyyy = 2";
        // By default, = signs in consecutive conditions line up after the longest left-hand side,
        // here yyyyyy.
        assertTrue(narrow(sql).endsWith("WHERE  x      = 1\nAND    yyyyyy = 2"));
        SqlFormatter unaligned = formatter();
        unaligned.lineWidth = 10;
        unaligned.alignOperators = false;
        assertTrue(format(unaligned, sql).endsWith("WHERE  x = 1\nAND    yyyyyy = 2"));

        SqlFormatter oracle = formatter();
        oracle.dialect2 = "Oracle";
        // For Oracle, declaration names are padded to the longest one and their types are
        // upper-cased.
        assertTrue(format(oracle, "create procedure p (a in number) is\n x number;\n yyy varchar2(10);\nbegin\n null;\nend;")
                .contains("x   NUMBER;\n        yyy VARCHAR2(10);"));
    }

    @Test
    void commentOptions()
    {
        String sql = "select a -- first\nfrom t";
        // By default a line comment survives as a block comment at the end of its line.
        assertEquals("SELECT a /*-- first*/\nFROM t", format(formatter(), sql));
        SqlFormatter removing = formatter();
        removing.keepCommentsInline = true;
        // With keepCommentsInline set, the comment is dropped entirely.
        assertEquals("SELECT a\nFROM t", format(removing, sql));

        SqlFormatter frozen = formatter();
        frozen.allowCase = true;
        frozen.emitSummaries = false;
        // With these two settings, the text between the FORMAT_OFF and FORMAT_ON markers comes
        // back verbatim, spacing and marker included.
        assertTrue(format(frozen, "-- FORMAT_OFF\nselect  b\n  from u /* keep */ where  x=1;\n-- FORMAT_ON\nselect c from v")
                .contains("\n  from u /* keep */ where  x=1;\n-- FORMAT_ON\n"));
    }

    @Test
    void caseAndSpacingOptions()
    {
        String sql = "select count(a),b from t where x=1";
        SqlFormatter formatter = formatter();
        formatter.lowerCaseKeywords = true;
        formatter.spaceCommaOption = "oneSpaceAfterComma";
        formatter.equalCommaOption = "oneSpaceAroundEqual";
        formatter.spaceInsideBracketOption = "oneSpaceInsideBracket";
        // The three spacing options take their setting as a string value.
        assertEquals("select count( a ), b from t where x = 1", format(formatter, sql));

        formatter = formatter();
        formatter.alignColumns2 = true;
        // With alignColumns2 set, the upper-case input comes back wholly lower-cased, identifiers
        // included, with its spacing unchanged.
        assertEquals("select count(a),b from t where x=1", format(formatter, sql.toUpperCase()));
    }

    @Test
    void bindVariablesAndFromCounting()
    {
        SqlFormatter binds = formatter();
        binds.replaceBinds = true;
        binds.commentBinds = true;
        // replaceBinds puts ? in place of :x, and commentBinds keeps the original name in a
        // trailing comment.
        assertEquals("SELECT a FROM t WHERE b = ? /* :x */", format(binds, "select a from t where b = :x"));
        // Binds are replaced inside a PL/SQL block too, whose body is indented 8 spaces.
        assertEquals("BEGIN\n        x := ? /* :y */;\nEND;", format(binds, "begin x := :y; end;"));

        SqlFormatter warned = formatter();
        warned.replaceBinds = true;
        warned.showWarnings = true;
        String once = format(warned, "select a from t where b = :x");
        assertTrue(once.endsWith("* The reason of the change is:                           *\n --> Replaced Host variables"));
        // Reading the text a second time gives the same result, so the warning is not appended
        // twice.
        assertEquals(once, warned.getFormattedText());

        SqlFormatter counting = formatter();
        counting.countFromClauses = true;
        String sql = "select a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15 from t";
        // With countFromClauses, the fifteen-column list and its FROM stay on one line.
        assertTrue(format(counting, sql).endsWith("a14, a15 FROM t"));
    }
}
