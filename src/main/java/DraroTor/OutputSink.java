package DraroTor;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

/**
 * The document the formatter writes to, with the text styles that applyColors colours and
 * appendText chooses by style code.
 */
final class OutputSink
{
    Document document;

    /**
     * Every style begins as an empty attribute set. The four aliases below share objects with
     * these, so an attribute set on one also shows through its partner.
     */
    MutableAttributeSet plainStyle = new SimpleAttributeSet();
    MutableAttributeSet identifierStyle = new SimpleAttributeSet();
    MutableAttributeSet functionStyle = new SimpleAttributeSet();
    MutableAttributeSet operatorStyle = new SimpleAttributeSet();
    MutableAttributeSet headerStyle = new SimpleAttributeSet();
    MutableAttributeSet literalStyle = new SimpleAttributeSet();
    MutableAttributeSet tableStyle = new SimpleAttributeSet();
    MutableAttributeSet defaultStyle = new SimpleAttributeSet();

    /**
     * Style 3 is a line comment, written like a block comment (style 5).
     */
    MutableAttributeSet keywordStyle = functionStyle;

    /**
     * Style 6 is a DML, set, DDL or join keyword.
     */
    MutableAttributeSet commentStyle = literalStyle;

    /**
     * Style 8 is a clause keyword.
     */
    MutableAttributeSet stringStyle = tableStyle;

    /**
     * Style 9 is a column.
     */
    MutableAttributeSet numberStyle = defaultStyle;

    /**
     * Holds a reference to one of the sets above, not a copy. It begins as the plain style.
     */
    MutableAttributeSet currentStyle = plainStyle;

    Color headerColor;
    Color identifierColor;
    Color functionColor;
    Color literalColor;
    Color operatorColor;
    Color tableColor;
    Color defaultColor;

    OutputSink(Document document)
    {
        this.document = document;
    }

    void clear() throws BadLocationException
    {
        // Removes the whole text. On an empty document this removes zero characters.
        document.remove(0, document.getLength());
    }

    /**
     * Reads from offset 0 to the current length, so the result is the document's full text.
     */
    static String getText(StyledDocument document)
    {
        try
        {
            return document.getText(0, document.getLength());
        }
        catch (BadLocationException e)
        {
            // An unreadable range gives empty text instead of an exception, so callers always get
            // a string.
            return "";
        }
    }
}
