package DraroTor;
import java.util.Collections;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.text.StyledDocument;

/**
 * Formats SQL by writing tokens either to a plain buffer or to a styled Swing document, and lines
 * up matching tokens on neighbouring lines through the entry tables below.
 */
public final class SqlFormatter {
    private String matchedText;

    private short lastMatchSize;

    public String indentText;

    public String newlineText;

    public String spaceText;

    public String closeTag;

    public String commentStart;

    /**
     * The table initialisers further down read maxLevel and capacity, so these two fields must
     * stay declared above them. Every table has maxLevel + 1 rows, which gives depths 0 to 16.
     */
    private short maxLevel = 16;

    /**
     * This is the starting number of entry slots per depth. recordEntry adds 1000 whenever a row
     * fills up.
     */
    private int capacity = 103;

    private StringBuilder outputBuffer;

    private String[] tokens;

    private int[] blockIds;

    /**
     * The default of 4 selects plainStyle in appendText.
     */
    private byte styleCode = 4;

    private int[] baseColumn;

    private short[] inputLineBreaks;

    private short[] nestLevel;

    private int lineNumber;

    private int[] levelCounts = new int[lineCapacity];

    private int tokenIndex;

    private int scanIndex;

    private int tokenCount;

    private int cursorDepth;

    private boolean hasMatch;

    private int currentColumn;

    private String[][] entryText = new String[maxLevel + 1][capacity];

    private int[][] entryIndex = new int[maxLevel + 1][capacity];

    private int[][] entryLevel = new int[maxLevel + 1][capacity];

    private int[][] entryEnd = new int[maxLevel + 1][capacity];

    private short[][] entryDepth = new short[maxLevel + 1][capacity];

    private short[][] entryKind = new short[maxLevel + 1][capacity];

    private int[] columnCounts = new int[maxLevel + 1];

    boolean firstOption;

    boolean secondOption;

    boolean thirdOption;

    boolean fourthOption;

    int maxLineLength;

    String dialect2;

    boolean breakBeforeEnd;

    private OutputSink sink;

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
        // When this is true, text goes into sink.document with a style chosen by styleCode.
        // Otherwise it is appended to outputBuffer, where empty strings are skipped.
        if (breakBeforeEnd) {
            try {
                switch (styleCode) {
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
            if (columnCounts[blockDepth] >= capacity) {
                capacity = capacity + 1000;
                String[][] newEntryText =
                    new String[maxLevel + 1][capacity];
                int[][] newEntryIndex = new int[maxLevel + 1][capacity];
                int[][] newEntryLevel = new int[maxLevel + 1][capacity];
                int[][] newEntryEnd = new int[maxLevel + 1][capacity];
                short[][] newEntryDepth =
                    new short[maxLevel + 1][capacity];
                short[][] newEntryKind =
                    new short[maxLevel + 1][capacity];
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
        // matchedText is reset, so it is "" whenever the pattern does not match.
        matchedText = "";
        Matcher to = pattern.matcher(tokens[begin] + joinTokens(begin, end, from));
        if (to.find()) {
            matchedText = to.group();
        }
        return to.find();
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
